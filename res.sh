#!/usr/bin/env bash
# Called by pom.xml: unpacks the support library's AARs (classes into target/classes), compiles
# src/main/res with theirs into R sources and target/notes.ap_, and points Robolectric at both.
set -e
cd "$(dirname "$0")/target"
res=; extra=
for aar in $(find aar -name '*.aar'); do
  d=${aar%.aar}; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d classes -x 'META-INF/*'; fi
  done
  if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
  if [ -s "$d/R.txt" ]; then extra="$extra:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)"; fi
done
mkdir -p generated-sources/r classes/com/android/tools
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  -M ../src/main/AndroidManifest.xml -S ../src/main/res $res --extra-packages "${extra#:}" \
  -J generated-sources/r -F notes.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/notes.ap_" \
  "$(cd .. && pwd)/src/main/AndroidManifest.xml" > classes/com/android/tools/test_config.properties
