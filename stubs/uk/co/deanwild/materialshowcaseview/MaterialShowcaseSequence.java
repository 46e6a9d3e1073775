// Replacement for the showcase library's class of the same name, written from this app's calls.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A tour: shows its items one at a time over the activity, each after the config's delay, the
 * next once the last is dismissed. When the last is dismissed its id is recorded, and the tour
 * with that id never shows again.
 */
public class MaterialShowcaseSequence {
    private final Activity activity;
    private final String id;
    private final List<MaterialShowcaseView> items = new ArrayList<>();
    private ShowcaseConfig config = new ShowcaseConfig();
    private OnSequenceItemShownListener listener;

    public interface OnSequenceItemShownListener {
        void onShow(MaterialShowcaseView itemView, int position);
    }

    public MaterialShowcaseSequence(Activity activity, String id) {
        this.activity = activity;
        this.id = id;
    }

    public void setOnItemShownListener(OnSequenceItemShownListener listener) {
        this.listener = listener;
    }

    public void setConfig(ShowcaseConfig config) {
        this.config = config;
    }

    public MaterialShowcaseSequence addSequenceItem(MaterialShowcaseView item) {
        this.items.add(item);
        return this;
    }

    public void start() {
        if (!prefs().getBoolean(this.id, false)) {
            show(0);
        }
    }

    private SharedPreferences prefs() {
        return this.activity.getSharedPreferences("material_showcaseview_prefs", 0);
    }

    private void show(final int position) {
        if (position == this.items.size()) {
            prefs().edit().putBoolean(this.id, true).apply();
            return;
        }
        final MaterialShowcaseView item = this.items.get(position);
        final ViewGroup screen = (ViewGroup) this.activity.getWindow().getDecorView();
        item.dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                screen.removeView(item);
                MaterialShowcaseSequence.this.show(position + 1);
            }
        });
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                screen.addView(item, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                if (MaterialShowcaseSequence.this.listener != null) {
                    MaterialShowcaseSequence.this.listener.onShow(item, position);
                }
            }
        }, this.config.delay);
    }
}
