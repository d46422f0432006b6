/*
 * Pans and zooms the image by editing a single Matrix and applying it with setImageMatrix after
 * every change. Each touch goes first to the scale detector, and the gesture detector is skipped
 * while a pinch is in progress, so a two-finger zoom does not also drag. zoom tracks the scale
 * relative to the fitted image and is clamped between 1 and MAX_ZOOM. A fit requested before the
 * view has a size is deferred until onSizeChanged.
 */
package com.solsalin.babyshowerinvitation.customimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView whose image is dragged with one finger and zoomed with two, through its matrix. A
 * double tap zooms in twice about the tap, or back to the fitted image, and is reported.
 */
public class GestureImageview extends AppCompatImageView {

    /**
     * Upper limit on zoom relative to the fitted image, enforced by zoomBy.
     */
    private static final float MAX_ZOOM = 5f;

    private Matrix matrix = new Matrix();
    /**
     * 1 means the fitted scale; fitImage resets it to 1 and zoomBy keeps it within 1 to MAX_ZOOM.
     */
    private float zoom = 1f;
    /**
     * Set when a fit is requested before the view has a size, so that onSizeChanged runs the fit
     * later.
     */
    private boolean fitPending;
    private onDoubleTap doubleTapListener;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public interface onDoubleTap {
        void gettouchEvent();

        void getDoubleTapEvent();
    }

    public GestureImageview(Context context) {
        this(context, null);
    }

    public GestureImageview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The distances are the previous position minus the current one, so they are
                // negated to move the image with the finger.
                matrix.postTranslate(-distanceX, -distanceY);
                setImageMatrix(matrix);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A zoomed image returns to the fit and a fitted one doubles about the tap point,
                // so repeated double taps toggle between 1 and 2.
                if (zoom > 1f) {
                    fitImage();
                } else {
                    zoomBy(2f, e.getX(), e.getY());
                }
                if (doubleTapListener != null) {
                    doubleTapListener.getDoubleTapEvent();
                }
                return true;
            }
        });
    }

    public void onDoubleTapListner(onDoubleTap listener) {
        doubleTapListener = listener;
    }

    /**
     * Shows the bitmap; with fit, it is scaled to fill the view and centred.
     */
    public void setImageBitmap(Bitmap bitmap, boolean fit) {
        // Without fit the current matrix is kept, so a new bitmap inherits the previous pan and
        // zoom.
        super.setImageBitmap(bitmap);
        if (fit) {
            fitPending = true;
            fitImage();
        }
    }


    /**
     * Scales by the larger of the two ratios, so the image covers the view and the overflow is
     * cropped, then centres it. A 1000 by 500 image in a 400 by 400 view scales by 0.8 to 800 by
     * 400 and moves by -200 in x.
     */
    private void fitImage() {
        if (getDrawable() == null) {
            return;
        }
        if (getWidth() == 0 || getHeight() == 0) {
            fitPending = true;
            return;
        }
        fitPending = false;
        float imageWidth = getDrawable().getIntrinsicWidth();
        float imageHeight = getDrawable().getIntrinsicHeight();
        float scale = Math.max(getWidth() / imageWidth, getHeight() / imageHeight);
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate((getWidth() - imageWidth * scale) / 2, (getHeight() - imageHeight * scale) / 2);
        zoom = 1f;
        setImageMatrix(matrix);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // The factor is recomputed from the clamped zoom, so a pinch stops at the limits; at zoom
        // 4, a factor of 2 becomes 1.25.
        float newZoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
        factor = newZoom / zoom;
        zoom = newZoom;
        matrix.postScale(factor, factor, focusX, focusY);
        setImageMatrix(matrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (fitPending) {
            fitImage();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch event is reported through gettouchEvent, not only taps.
        if (doubleTapListener != null) {
            doubleTapListener.gettouchEvent();
        }
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // Always consumes the event, so the whole gesture stream reaches this view.
        return true;
    }
}
