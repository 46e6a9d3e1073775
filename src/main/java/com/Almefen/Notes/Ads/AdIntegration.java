package com.Almefen.Notes.Ads;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import com.Almefen.Notes.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Base activity that puts a banner ad row into a layout of its screen.
 */
public class AdIntegration extends AppCompatActivity {

    /**
     * Adds a banner AdView to layout and loads it: a large banner when large is true, else a
     * standard one.
     */
    public void showAdd(Activity activity, LinearLayout layout, boolean large) {
        AdView adView = new AdView(activity);
        adView.setAdSize(large ? AdSize.LARGE_BANNER : AdSize.BANNER);
        adView.setAdUnitId(activity.getResources().getString(R.string.banner_ad_unit_id));
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
