// Side bar of index letters (# and A-Z); touching or sliding over it reports the letter under the
// finger to the OnTouchLetterChangedListener.
package com.cynelio.meetingshare.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class FancyIndexerView extends View {
    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchLetterChangedListener listener;
    /**
     * Index of the highlighted letter, or -1 when no finger is down; drawing uses it, and it lets
     * onTouchEvent report only changes.
     */
    private int touched = -1;

    public interface OnTouchLetterChangedListener {
        void onTouchLetterChanged(String letter);
    }

    public FancyIndexerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchLetterChangedListener(OnTouchLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The height is split into 27 equal cells. The text is 80% of a cell, capped by 80% of the
        // width so a narrow bar does not clip the letters.
        float cell = getHeight() / (float) LETTERS.length;
        paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == touched ? 0xFF2E7DFF : 0xFF666666);
            // Each letter's baseline sits 20% of a cell above the bottom of its cell.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 1) - cell * 0.2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Finger y maps to a cell: with height 540 each cell is 20 px, so y=95 gives 4.75 → 4 →
        // "D". Clamping makes a finger dragged above or below the bar report "#" or "Z" rather
        // than index out of range.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The listener is called only when the cell changes, so sliding within one
                // letter's cell reports it once.
                if (index != touched) {
                    touched = index;
                    if (listener != null) {
                        listener.onTouchLetterChanged(LETTERS[index]);
                    }
                    invalidate();
                }
                return true;
            // Up, cancel or any other action clears the highlight. Returning true for DOWN is what
            // keeps the MOVE events coming to this view.
            default:
                touched = -1;
                invalidate();
                return true;
        }
    }
}
