/*
 * Shows the image through two matrices. baseMatrix fits and centres the drawable in the view, and
 * zoomMatrix adds the user's zoom and pan in view coordinates. Each touch goes to both detectors.
 * Pinches, double taps and drags change zoomMatrix, and apply pushes the combined matrix to the
 * ImageView. update resets both matrices when the image or the view size changes.
 */
package com.velvorix.service.widgets.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Zoom for an ImageView: the image fits the view, pinch or double tap zooms it (up to 3x), a drag
 * moves the zoomed image, and a single tap is reported to the OnViewTapListener.
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {
    private static final float MAX_SCALE = 3f;

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private OnViewTapListener viewTapListener;

    public PhotoViewAttacher(ImageView view) {
        imageView = view;
        // The MATRIX scale type is needed for setImageMatrix to take effect.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        scaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The focus is the point between the fingers, so the image zooms around it.
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (viewTapListener != null) {
                    viewTapListener.onViewTap(imageView, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A zoomed image goes back to the fitted view; an unzoomed one doubles around the
                // tapped point.
                if (getScale() > 1f) {
                    zoomMatrix.reset();
                    apply();
                } else {
                    zoomBy(2f, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The distances are the previous position minus the current one, so they are
                // negated to move the image with the finger.
                zoomMatrix.postTranslate(-distanceX, -distanceY);
                apply();
                return true;
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
    }

    public float getScale() {
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        // Read from the zoom matrix alone, so 1 means fitted. zoomBy scales both axes by the same
        // amount, so the X value stands for both.
        return values[Matrix.MSCALE_X];
    }

    /**
     * Fits a new image to the view, unzoomed.
     */
    public void update() {
        Drawable drawable = imageView.getDrawable();
        int width = imageView.getWidth();
        int height = imageView.getHeight();
        baseMatrix.reset();
        zoomMatrix.reset();
        // Without a drawable or a size, the base matrix stays the identity. onLayoutChange calls
        // update again once the view is sized.
        if (drawable != null && width > 0 && height > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            // CENTER keeps the aspect ratio: a 2000 by 1000 image in a 500 by 500 view scales by
            // 0.25 to 500 by 250 and moves 125 down.
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Returning true keeps the whole gesture coming to this view.
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a change of size refits; moving the view without resizing keeps the zoom.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            update();
        }
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float scale = getScale();
        // Clamped to the range 1 to 3. At scale 2.5 a factor of 1.5 would give 3.75, so the step
        // applied is 3 / 2.5 = 1.2.
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        zoomMatrix.postScale(target / scale, target / scale, focusX, focusY);
        apply();
    }

    private void apply() {
        // The base is applied first and the zoom after it, so zoom and pan act in view coordinates
        // on the fitted image.
        Matrix matrix = new Matrix(baseMatrix);
        matrix.postConcat(zoomMatrix);
        imageView.setImageMatrix(matrix);
    }
}
