// Replacement for the showcase library's class of the same name, written from this app's calls.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One step of a tour, laid over the whole screen: the screen dimmed, the target's rectangle
 * marked, the content text and, below it, the dismiss text to tap.
 */
public class MaterialShowcaseView extends LinearLayout {
    View target;
    final TextView content;
    final TextView dismiss;
    private final Paint paint = new Paint();

    MaterialShowcaseView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setWillNotDraw(false);
        // Taps that miss the dismiss text stop here, not on the screen below.
        setClickable(true);
        this.content = new TextView(context);
        this.dismiss = new TextView(context);
        this.content.setGravity(Gravity.CENTER);
        this.dismiss.setGravity(Gravity.CENTER);
        this.dismiss.setPadding(0, 48, 0, 0);
        addView(this.content);
        addView(this.dismiss);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(6);
        this.paint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xC0000000);
        int[] at = new int[2];
        int[] own = new int[2];
        this.target.getLocationInWindow(at);
        getLocationInWindow(own);
        int left = at[0] - own[0];
        int top = at[1] - own[1];
        canvas.drawRect(left, top, left + this.target.getWidth(), top + this.target.getHeight(), this.paint);
    }

    public static class Builder {
        private final MaterialShowcaseView view;

        public Builder(Activity activity) {
            this.view = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            this.view.target = target;
            return this;
        }

        public Builder setDismissText(CharSequence text) {
            this.view.dismiss.setText(text);
            return this;
        }

        public Builder setDismissTextColor(int color) {
            this.view.dismiss.setTextColor(color);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            this.view.content.setText(text);
            return this;
        }

        public Builder setContentTextColor(int color) {
            this.view.content.setTextColor(color);
            return this;
        }

        /**
         * The rectangle is the only shape that this replacement draws.
         */
        public Builder withRectangleShape() {
            return this;
        }

        public MaterialShowcaseView build() {
            return this.view;
        }
    }
}
