/*
 * Shows one photo slot of an invitation layout: a black frame holding a gesture-zoomable image
 * view that starts hidden, with a pick icon over it. A picture arrives in one of two ways: from a
 * Uri, loaded asynchronously by Universal Image Loader, or from a ChildViewData.IMAGEBean, whose
 * size and position also set this frame's layout params. Both paths end on the main thread by
 * hiding the pick icon, showing the image view and giving it the bitmap. Taps on the pick icon and
 * double taps on the image are forwarded to the registered ZoomLayoutListner.
 */
package com.solsalin.babyshowerinvitation.customimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solsalin.babyshowerinvitation.R;
import com.solsalin.babyshowerinvitation.data.ChildViewData;
import com.solsalin.babyshowerinvitation.data.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.Serializable;

public class ZoomLayout extends RelativeLayout implements Serializable {
    private static final long serialVersionUID = 1L;
    Context context;
    /**
     * Last bitmap delivered by a Uri load; the IMAGEBean path does not set it, so getImage returns
     * null until a setImage(Uri) load has completed.
     */
    Bitmap bitmap;
    /**
     * Always this layout; kept so inner classes can pass the frame itself to onImagePick.
     */
    RelativeLayout layGroup;
    public GestureImageview zoomImageView;
    public ImageView ivPick;
    /**
     * Source of size, position and a stored bitmap; it also receives each bitmap loaded from a
     * Uri, so it must be set before such a load finishes.
     */
    ChildViewData.IMAGEBean imageBean;
    Utils utils;

    public ZoomLayout(Context context) {
        super(context);
        this.context = context;
        this.layGroup = this;
        // These params are shared by this layout and the image view.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        setLayoutParams(params);
        setBackgroundColor(Color.BLACK);
        this.zoomImageView = new GestureImageview(context);
        // Matrix scaling lets GestureImageview apply its own pan and zoom transform; the view
        // stays GONE until a bitmap is shown, so only the black background and the pick icon are
        // visible at first.
        this.zoomImageView.setScaleType(ImageView.ScaleType.MATRIX);
        this.zoomImageView.setVisibility(View.GONE);
        this.zoomImageView.setLayoutParams(params);
        this.zoomImageView.onDoubleTapListner(new DoubleTapHandler());
        this.ivPick = new ImageView(context);
        this.ivPick.setImageResource(R.drawable.ic_frame_image);
        this.ivPick.setOnClickListener(new PickClickListener());
        // The image view and the pick button are added after a short delay
        new Handler(Looper.getMainLooper()).postDelayed(new AddViewsRunnable(), 100);
        setGravity(Gravity.CENTER);
    }

    /**
     * Replaces the MATCH_PARENT params from the constructor with an explicit box: a bean of width
     * 300, height 200, x 20, y 40 gives a 300 by 200 view offset 20 px from the left and 40 px
     * from the top of its RelativeLayout parent.
     */
    private void setLayoutWH(int w, int h, int mLeft, int mTop) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.width = w;
        params.height = h;
        params.leftMargin = mLeft;
        params.topMargin = mTop;
        setLayoutParams(params);
        invalidate();
    }

    public Bitmap getImage() {
        return this.bitmap;
    }

    public void setImage(Uri imageUri) {
        // Loading runs asynchronously and success is handled by LoadingListener; a failed or
        // cancelled load changes nothing, so the pick icon stays showing.
        ImageLoader.getInstance().loadImage(imageUri.toString(), new LoadingListener());
    }

    /**
     * If the bean holds no bitmap nothing changes and the pick icon stays visible. The 500 ms
     * delay is longer than the 100 ms one in the constructor and both use the main looper, so the
     * image view is already attached when it gets the bitmap.
     */
    private void setImage() {
        Bitmap localBitmap = this.imageBean.getBitmap(this.context);
        if (localBitmap != null) {
            this.zoomImageView.setScaleType(ImageView.ScaleType.MATRIX);
            new Handler(Looper.getMainLooper()).postDelayed(new BitmapRunnable(localBitmap), 500);
        }
    }

    public ChildViewData.IMAGEBean getImageBeanEntity() {
        return this.imageBean;
    }

    public void setImageBeanEntity(ChildViewData.IMAGEBean imageBean) {
        this.imageBean = imageBean;
        Log.d("AddChildImageView", "From height width");
        // Geometry is applied before the picture is read from the bean.
        setLayoutWH(imageBean.getWIDTH(), imageBean.getHEIGHT(), imageBean.getX(), imageBean.getY());
        setImage();
    }

    class PickClickListener implements OnClickListener {
        public void onClick(View v) {
            // There is no null check, so a ZoomLayoutListner must be registered before the pick
            // icon can be clicked.
            ZoomLayout.this.zoomLayoutListner.onImagePick(ZoomLayout.this.layGroup);
        }
    }

    class DoubleTapHandler implements GestureImageview.onDoubleTap {
        /**
         * Left empty, so only double taps reach the listener, identified by this view's id.
         */
        public void gettouchEvent() {
        }

        public void getDoubleTapEvent() {
            ZoomLayout.this.zoomLayoutListner.onDoubleTapped(ZoomLayout.this.getId());
        }
    }

    class BitmapRunnable implements Runnable {
        /**
         * Bitmap read from the bean, held until the delayed run shows it.
         */
        final Bitmap localBitmap;

        BitmapRunnable(Bitmap bitmap) {
            this.localBitmap = bitmap;
        }

        public void run() {
            ZoomLayout.this.ivPick.setVisibility(View.GONE);
            ZoomLayout.this.zoomImageView.setVisibility(View.VISIBLE);
            ZoomLayout.this.zoomImageView.setImageBitmap(this.localBitmap, true);
        }
    }

    class LoadingListener implements ImageLoadingListener {
        public void onLoadingStarted(String imageUri, View view) {
        }

        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        }

        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // The field is stored first, then display is queued on the image view's message queue
            // so the view changes run on the main thread.
            ZoomLayout.this.bitmap = loadedImage;
            ZoomLayout.this.zoomImageView.post(new BitmapShower());
        }

        public void onLoadingCancelled(String imageUri, View view) {
        }

        class BitmapShower implements Runnable {
            public void run() {
                ZoomLayout.this.ivPick.setVisibility(View.GONE);
                ZoomLayout.this.zoomImageView.setVisibility(View.VISIBLE);
                ZoomLayout.this.zoomImageView.setImageBitmap(ZoomLayout.this.bitmap, true);
                // Writes the loaded picture back into the bean so the bean carries the bitmap that
                // is now shown.
                ZoomLayout.this.imageBean.setBitmap(ZoomLayout.this.context, ZoomLayout.this.bitmap);
            }
        }
    }

    class AddViewsRunnable implements Runnable {
        /**
         * ivPick is added after zoomImageView, so it draws on top until it is hidden.
         */
        public void run() {
            ZoomLayout.this.ivPick.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            ZoomLayout.this.addView(ZoomLayout.this.zoomImageView);
            ZoomLayout.this.addView(ZoomLayout.this.ivPick);
        }
    }

    /**
     * Host callbacks: onDoubleTapped gets this view's id and onImagePick gets this frame.
     */
    public interface ZoomLayoutListner {
        void onDoubleTapped(int id);

        void onImagePick(View view);
    }

    private ZoomLayoutListner zoomLayoutListner;

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnZoomLayoutListner(ZoomLayoutListner callback){
        this.zoomLayoutListner=callback;
    }
}
