/*
 * Turns the gesture image view into a photo cell. Until an image has loaded through ImageLoader,
 * every touch is consumed and a finger lift asks the listener to pick an image. After that,
 * touches go to the base pan and zoom handling. Touch and double-tap reports from the base class
 * are forwarded, and the double tap carries this view's id.
 */
package com.solsalin.babyshowerinvitation.customimageview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * The image of a masked cell: until its image has loaded, a tap asks for an image; then it pans,
 * zooms, flips and reports touches and double taps.
 */
public class CustomImageView extends GestureImageview {

    private CustomImageViewListner listener;
    /**
     * Set only when a load completes, so a pending or failed load keeps the cell asking for an
     * image.
     */
    private boolean hasImage;

    public interface CustomImageViewListner {
        void onImagePick(View view);

        void onDoubleTapped(int id);

        void onTouch();
    }

    public CustomImageView(Activity context) {
        super(context);
        onDoubleTapListner(new onDoubleTap() {
            @Override
            public void gettouchEvent() {
                if (listener != null) {
                    listener.onTouch();
                }
            }

            @Override
            public void getDoubleTapEvent() {
                if (listener != null) {
                    listener.onDoubleTapped(getId());
                }
            }
        });
    }

    public void setOnCustomImageViewListner(CustomImageViewListner listener) {
        this.listener = listener;
    }

    /**
     * Loading is asynchronous; the bitmap is fitted to cover the view, and the fit waits for
     * layout if the view has no size yet.
     */
    public void SetImagePath(String path) {
        ImageLoader.getInstance().loadImage(path, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                hasImage = true;
                setImageBitmap(loadedImage, true);
            }
        });
    }

    /**
     * Mirrors the whole view horizontally by negating its scale, so a second call restores it.
     */
    public void flip() {
        setScaleX(-getScaleX());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!hasImage) {
            // Only ACTION_UP asks for a pick, so one tap asks once rather than on both down and
            // up.
            if (listener != null && event.getAction() == MotionEvent.ACTION_UP) {
                listener.onImagePick(this);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
