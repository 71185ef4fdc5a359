/*
 * Draws the round avatar first, then a full ring in the track colour over it, then an arc in the
 * progress colour and the level text. The setters store their value and request a redraw.
 */
package com.velvorix.service.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.velvorix.service.R;

/**
 * A round avatar with a ring that shows the progress (0 to 100) towards the next level, and the
 * level itself at the bottom.
 */
public class CircleProgressImageView extends CircleImageView {
    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRing = new RectF();
    private int mProgress;
    private String mLevelText;

    public CircleProgressImageView(Context context) {
        this(context, null);
    }

    public CircleProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 3 dp in pixels, so at density 2 it is 6 px wide. The track and the
        // progress arc share it.
        float stroke = getResources().getDisplayMetrics().density * 3;
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(stroke);
        mTrackPaint.setColor(getResources().getColor(R.color.white));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setColor(getResources().getColor(R.color.orange));
        mTextPaint.setColor(getResources().getColor(R.color.white));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 11);
    }

    public void setProgress(int progress) {
        // Clamped so the sweep stays within one turn: 150 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    public void setLevelText(String levelText) {
        mLevelText = levelText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The parent restores its circle clip before returning, so the ring below is drawn
        // unclipped.
        super.onDraw(canvas);
        // A stroke is centred on the oval's edge. Insetting by half its width keeps the whole
        // stroke inside the square of side size centred in the view.
        float inset = mTrackPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        mRing.set((getWidth() - size) / 2 + inset, (getHeight() - size) / 2 + inset,
                (getWidth() + size) / 2 - inset, (getHeight() + size) / 2 - inset);
        canvas.drawOval(mRing, mTrackPaint);
        // Starts at -90 degrees, the top, and sweeps clockwise; progress 25 gives 90 degrees, a
        // quarter ring.
        canvas.drawArc(mRing, -90, 360f * mProgress / 100, false, mProgressPaint);
        if (mLevelText != null) {
            // The baseline sits one text size above the ring's bottom, so the text stays inside
            // the circle.
            canvas.drawText("LV" + mLevelText, getWidth() / 2f, mRing.bottom - mTextPaint.getTextSize(), mTextPaint);
        }
    }
}
