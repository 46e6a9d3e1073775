/*
 * A clickable mic view that flips a recording flag on each click, swaps its background between the
 * on and off drawables, and calls the listener's start or finish to match. It draws the word "MIC"
 * centred over that background.
 */
package com.Almefen.Notes.VoiceNotes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.Almefen.Notes.R;

/**
 * The mic control: a tap turns it on, the next tap turns it off, and the listener hears each
 * change.
 */
public class VoiceView extends View {
    private OnRecordListener listener;
    private boolean recording;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface OnRecordListener {
        void onRecordStart();

        void onRecordFinish();
    }

    public VoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setBackgroundResource(R.drawable.mic_off);
        this.paint.setColor(Color.WHITE);
        this.paint.setTextAlign(Paint.Align.CENTER);
        // 18 is scaled by density, so on a density 2.0 screen the text is 36 px.
        this.paint.setTextSize(18 * getResources().getDisplayMetrics().density);
    }

    public void setOnRecordListener(OnRecordListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        // The flag starts false, so the first click is a start. It flips before the background and
        // listener, so both see the new state.
        this.recording = !this.recording;
        setBackgroundResource(this.recording ? R.drawable.mic_on : R.drawable.mic_off);
        // With no listener set, the flag and drawable still change.
        if (this.listener != null) {
            if (this.recording) {
                this.listener.onRecordStart();
            } else {
                this.listener.onRecordFinish();
            }
        }
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ascent is negative, so this baseline centres the text vertically: height 100, ascent
        // -14 and descent 4 give (100 + 14 - 4) / 2 = 55.
        canvas.drawText("MIC", getWidth() / 2f, (getHeight() - this.paint.ascent() - this.paint.descent()) / 2f, this.paint);
    }
}
