/*
 * A clip-art widget that the user drags, resizes, rotates and mirrors inside a RelativeLayout
 * parent. Position and size live only in the group's margins and width/height, and rotation in the
 * View rotation. Every gesture writes the new values back into the attached ClipArtEntity so that
 * the entity keeps matching the screen. setClipArtEntity must run before any touch, colour,
 * opacity, flip or rotate call, because those dereference the entity. Images come from the
 * entity's bitmap or from ImageLoader. A delayed runnable then resizes the group to the bitmap's
 * aspect ratio and shows the image.
 */
package com.solsalin.babyshowerinvitation.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.solsalin.babyshowerinvitation.R;
import com.solsalin.babyshowerinvitation.data.JSONResponse;
import com.solsalin.babyshowerinvitation.data.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import imageone.wideredlib.WRCommon;

import java.io.Serializable;

public class ClipArtView extends RelativeLayout implements Serializable {
    /**
     * Event listener for Clip Arts
     */
    public interface ClipArtListner {
        /**
         * Event trigger for gesture detecting single tap.
         *
         * @param layGroup ClipArtView Group consisting image itself and its
         *                 control buttons
         */
        public void onSingleTaped(View layGroup);

        /**
         * Triggers on gesture detection of double tap.
         *
         * @param layGroup ClipArtView Group consisting image itself and its
         *                 control buttons
         */
        public void onDoubleTapped(View layGroup);

        /**
         * Triggers on close button press. Should remove the ClipArtView from
         * the canvas
         *
         * @param layGroup ClipArtView Group consisting image itself and its
         *                 control buttons
         */
        public void onClosed(View layGroup);

        /**
         * Triggers on Edit clicked.
         *
         * @param id       id of the edited clipart
         * @param layGroup ClipArtView Group consisting image itself and its
         *                 control buttons
         */
        public void onEditClicked(String id, View layGroup);
    }

    private static final long serialVersionUID = 1L;
    private LayoutInflater mInflater;
    private RelativeLayout layGroup;
    private RelativeLayout layBg;
    private View imgring;
    private ImageView image;
    private Button btndel, btnrot, btnscl, btnflip, btnedit;
    private Context context;
    /**
     * Touch anchors shared by all three touch handlers. Each handler overwrites them on its own
     * ACTION_DOWN, so one gesture must finish before another starts.
     */
    private int basex, basey;
    /**
     * Margins captured when a resize starts, so each move is measured from the original box rather
     * than from the previous move.
     */
    private int margl, margt;
    private int basew, baseh;
    private int pivx, pivy;
    private float startDegree;
    private Utils utils;
    private ClipArtListner clipArtListner;
    private DisplayImageOptions options;
    /**
     * Screen size in pixels; only element 0 (width) is read, to size a new clip art.
     */
    private int[] size;

    private JSONResponse.ClipArtEntity clipArtEntity;
    private String imageUri;
    /**
     * When true, the touch handlers consume events without acting, and close is ignored. Flip is
     * still allowed.
     */
    private boolean freeze = false;

    public ClipArtView(final Context context, Utils utils) {
        super(context);
        this.context = context;
        this.utils = utils;

        // The screen width captured here sizes clip arts that have no stored layout params.
        WRCommon common = new WRCommon(context);
        size = common.getScreenSizeInPixels();

        layGroup = this;
        // Both caches are enabled and the hourglass shows while loading, so reopening the same URL
        // avoids a second download.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).showImageOnLoading(ContextCompat.getDrawable(context, R.drawable.ic_hourglass))
                .bitmapConfig(Bitmap.Config.ARGB_8888).build();

        basex = 0;
        basey = 0;
        pivx = 0;
        pivy = 0;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.clipartview, this, true);
        image = findViewById(R.id.image);
        // The tag starts at 0 and is later replaced by the last colour passed to setColor.
        image.setTag(0);
        btndel = findViewById(R.id.close);
        btnrot = findViewById(R.id.rotate);
        btnscl = findViewById(R.id.zoom);
        btnflip = findViewById(R.id.flip);
        imgring = findViewById(R.id.outring);

        image.setOnTouchListener(new OnTouchListener() {
            final GestureDetector gestureDetector = new GestureDetector(context,
                    new GestureDetector.SimpleOnGestureListener() {

                        @Override
                        public boolean onDoubleTap(MotionEvent e) {
                            return false;
                        }
                    });

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so nothing beneath the frozen view reacts to
                // it either.
                if (freeze)
                    return freeze;
                LayoutParams layoutParams = (LayoutParams) layGroup.getLayoutParams();

                // Masking strips the pointer-index bits, so a second finger's down or up folds
                // into the plain action codes.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {

                    case MotionEvent.ACTION_DOWN:
                        layGroup.performClick();
                        enableAll();
                        // The anchor stores the finger's offset from the top-left margin. Example:
                        // rawX 300 with leftMargin 100 gives basex 200. A move to rawX 350 then
                        // yields leftMargin 150.
                        basex = (int) (event.getRawX() - layoutParams.leftMargin);
                        basey = (int) (event.getRawY() - layoutParams.topMargin);

                        break;
                    case MotionEvent.ACTION_MOVE:

                        int x_cord = (int) event.getRawX();
                        int y_cord = (int) event.getRawY();
                        // The parent is read on each move, because the view may be added to a
                        // parent after construction.
                        layBg = (RelativeLayout) getParent();
                        // A new position is accepted only while at most half of the view hangs off
                        // the parent's left or right edge. Otherwise that axis keeps its old
                        // margin, and the other axis is still allowed to move.
                        if (x_cord - basex > -(layGroup.getWidth() / 2)
                                && x_cord - basex < (layBg.getWidth() - (layGroup.getWidth() / 2))) {
                            layoutParams.leftMargin = x_cord - basex;
                        }
                        if (y_cord - basey > -(layGroup.getHeight() / 2)
                                && y_cord - basey < (layBg.getHeight() - (layGroup.getHeight() / 2))) {
                            layoutParams.topMargin = y_cord - basey;
                        }

                        // Large negative right and bottom margins stop the RelativeLayout from
                        // shrinking the view as it is dragged toward the parent's right or bottom
                        // edge.
                        layoutParams.rightMargin = -1000;
                        layoutParams.bottomMargin = -1000;

                        layGroup.setLayoutParams(layoutParams);

                        clipArtEntity.setParams(layoutParams);

                        break;
                }

                layGroup.invalidate();
                // The detector sees every event after the drag logic has run, whether or not the
                // drag moved the view.
                gestureDetector.onTouchEvent(event);

                return true;
            }
        });
        btnscl.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (freeze)
                    return freeze;
                int x_cord, y_cord, x, y;

                int[] intArr;

                x_cord = (int) event.getRawX();
                y_cord = (int) event.getRawY();
                LayoutParams layoutParams = (LayoutParams) layGroup
                        .getLayoutParams();
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:

                        // The resize starts from the raw finger position and the group's current
                        // measured size and margins.
                        basex = x_cord;
                        basey = y_cord;
                        basew = layGroup.getWidth();
                        baseh = layGroup.getHeight();
                        intArr = new int[2];
                        layGroup.getLocationOnScreen(intArr);
                        margl = layoutParams.leftMargin;
                        margt = layoutParams.topMargin;
                        break;
                    case MotionEvent.ACTION_MOVE:

                        // The finger's screen-space displacement is turned into polar form. It is
                        // then re-projected at (angle minus view rotation) so that x and y run
                        // along the rotated view's own axes.
                        float ang = (float) Math.toDegrees(Math.atan2(y_cord
                                - basey, x_cord - basex));
                        if (ang < 0)
                            ang += 360;
                        x = x_cord - basex;
                        y = y_cord - basey;
                        double dist = Math.sqrt(x * x + y * y);
                        x = (int) (dist * Math.cos(Math
                                .toRadians(ang - layGroup.getRotation())));
                        y = (int) (dist * Math.sin(Math
                                .toRadians(ang - layGroup.getRotation())));
                        int nw, nh;
                        // Growth is doubled and the margin shifted back by the same x, so the view
                        // grows evenly on both sides around a fixed centre. Example at rotation 0:
                        // a drag of (30, 40) gives dist 50 and x=30, y=40. Width becomes basew+60
                        // and leftMargin becomes margl-30.
                        nw = basew + 2 * x;
                        nh = baseh + 2 * y;
                        // Width must stay above one seventh of the layout width and below 1.25
                        // times it. Height's lower bound also uses getLayoutWidth()/7, and its
                        // upper bound is 1.25 times the layout height. An axis outside its range
                        // keeps its previous size and margin.
                        if (nw > (utils.getLayoutWidth() / 7)
                                && nw < (utils.getLayoutWidth() + (utils
                                .getLayoutWidth() / 4))) {
                            layoutParams.width = nw;
                            layoutParams.leftMargin = margl - x;
                        }
                        if (nh > (utils.getLayoutWidth() / 7)
                                && nh < (utils.getLayoutHeight() + (utils
                                .getLayoutHeight() / 4))) {
                            layoutParams.height = nh;
                            layoutParams.topMargin = margt - y;
                        }

                        layGroup.setLayoutParams(layoutParams);

                        clipArtEntity.setParams(layoutParams);

                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_POINTER_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Every end of a resize fires the group's long-click listeners.
                        layGroup.performLongClick();
                        Log.e("Move", "Width:+" + layoutParams.width + " Height:" + layoutParams.height);
                        Log.d("Move", "Width:+" + clipArtEntity.getParams().width + " Height:" + clipArtEntity.getParams().height);
                }

                layGroup.invalidate();

                return true;
            }
        });

        btnrot.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (freeze)
                    return freeze;
                LayoutParams lp = (LayoutParams) layGroup.getLayoutParams();
                layBg = (RelativeLayout) getParent();
                int x_cord, y_cord, currx, curry;
                int[] location = new int[2];
                // Finger coordinates are made relative to the parent's screen origin, so they
                // share one frame with the margins used for the pivot.
                layBg.getLocationOnScreen(location);
                x_cord = ((int) event.getRawX()) - location[0];
                y_cord = ((int) event.getRawY()) - location[1];
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startDegree = layGroup.getRotation();
                        // The pivot is the view centre in parent coordinates. The y axis is
                        // flipped (pivy - y) so that upward is positive for atan2.
                        pivx = lp.leftMargin + (getWidth() / 2);
                        pivy = lp.topMargin + (getHeight() / 2);
                        basex = x_cord - pivx;
                        basey = pivy - y_cord;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        currx = x_cord - pivx;
                        curry = pivy - y_cord;
                        double a1 = Math.atan2(basey, basex);
                        double a2 = Math.atan2(curry, currx);
                        // The start angle minus the current angle makes a clockwise drag positive,
                        // matching View rotation. Example: start vector (100, 0) and current (0,
                        // -100) give 0 - (-90) = 90, so the view turns 90° clockwise from
                        // startDegree.
                        int ang = (int) (Math.toDegrees(a1) - Math.toDegrees(a2));
                        if (ang < 0)
                            ang += 360;
                        layGroup.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                        // The result is wrapped into [0, 360) before it is applied and stored in
                        // the entity.
                        rotate((startDegree + ang) % 360);
                        break;
                }

                layGroup.invalidate();
                return true;
            }
        });

        btndel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal is left to the listener; this view only reports the close press.
                if (!freeze && clipArtListner != null)
                    clipArtListner.onClosed(layGroup);
            }
        });
        btnflip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                flip();
            }
        });
    }

    public void setOnClipArtListner(ClipArtListner clipArtListner) {
        this.clipArtListner = clipArtListner;
    }

    /**
     * Adjusts the size of the view to the aspect ratio of the image
     *
     * @param bitmap bitmap of the image
     */
    private void adjustSize(final Bitmap bitmap) {
        // The 500 ms delay on the main looper gives the group time to be laid out. The runnable
        // reads getWidth and getHeight, which are zero before layout.
        new Handler(Looper.getMainLooper()).postDelayed(new AdjustSizeRunnable(bitmap), 500);
    }

    /**
     * Fits the group's box to the bitmap's aspect ratio while keeping the box centred, then shows
     * the bitmap.
     */
    class AdjustSizeRunnable implements Runnable {
        final Bitmap bitmap;

        AdjustSizeRunnable(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public void run() {
            LayoutParams lp = (LayoutParams) layGroup.getLayoutParams();
            int newWidth;
            int newHeight;
            int dw, dh;
            dw = dh = 0;
            Log.d("bitmap", "Width:" + bitmap.getWidth() + " Height:" + bitmap.getHeight());

            // The box's longer side is kept and the other side is derived from the bitmap ratio.
            // For a square box, the bitmap's longer side decides instead. Example: a 300x200 box
            // with a 400x200 bitmap keeps height 200 and gets width 400, so dw is -100.
            if (layGroup.getWidth() > layGroup.getHeight()) {
                newHeight = layGroup.getHeight();
                newWidth = newHeight * bitmap.getWidth() / bitmap.getHeight();
                dw = layGroup.getWidth() - newWidth;
            } else if (layGroup.getWidth() < layGroup.getHeight()) {
                newWidth = layGroup.getWidth();
                newHeight = newWidth * bitmap.getHeight() / bitmap.getWidth();
                dh = layGroup.getHeight() - newHeight;
            } else if (bitmap.getWidth() < bitmap.getHeight()) {
                newHeight = layGroup.getHeight();
                newWidth = newHeight * bitmap.getWidth() / bitmap.getHeight();
                dw = layGroup.getWidth() - newWidth;
            } else if (bitmap.getWidth() > bitmap.getHeight()) {
                newWidth = layGroup.getWidth();
                newHeight = newWidth * bitmap.getHeight() / bitmap.getWidth();
                dh = layGroup.getHeight() - newHeight;
            } else {
                newWidth = layGroup.getWidth();
                newHeight = layGroup.getHeight();
            }
            Log.d("layout", "Width:" + newWidth + " Height:" + newHeight);

            if (newWidth != layGroup.getWidth()) {
                lp.width = newWidth;
            }
            if (newHeight != layGroup.getHeight()) {
                lp.height = newHeight;
            }
            // Half of the size change is added to each opposite margin, keeping the centre fixed.
            // With dw -100, the left and right margins each drop by 50. Integer halving can lose
            // one pixel on odd differences.
            if (dh != 0) {
                lp.topMargin += (dh / 2);
                lp.bottomMargin += (dh / 2);
            }
            if (dw != 0) {
                lp.leftMargin += (dw / 2);
                lp.rightMargin += (dw / 2);
            }

            // The entity receives the same LayoutParams object that the group uses, after the
            // edits.
            clipArtEntity.setParams(lp);
            layGroup.invalidate();
            // The bitmap is set only here, after the resize, so it never shows stretched in the
            // old box.
            image.setImageBitmap(bitmap);
        }
    }

    public void setScaleType(ImageView.ScaleType scalaType) {
        image.setScaleType(scalaType);
    }

    public JSONResponse.ClipArtEntity getClipArtEntity() {
        return clipArtEntity;
    }

    /**
     * Sets the ClipArt entity. Use this method to generate ClipArtView at the
     * View creation
     *
     * @param clipArtEnt ClipArtEntity with all the details about the Clip Art
     */
    public void setClipArtEntity(JSONResponse.ClipArtEntity clipArtEnt) {
        // Restores a saved clip art or creates a new one. Stored params are reused; otherwise a
        // square box is built from the screen width.
        clipArtEntity = clipArtEnt;
        if (clipArtEntity.getParams() != null) {
            setParams(clipArtEntity.getParams());
        } else {
            Log.d("AddClipArt", "From height width");
            float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0f, getResources()
                    .getDisplayMetrics());

            int pl, pt;
            // A new clip art is a square of screen width / 3.5. Example: 1080 px gives 308 px per
            // side.
            int width = (int) (size[0] / 3.5);
            int height = (int) (size[0] / 3.5);

            // The offset is the dimension resource minus 12 dp, and the same value is used for
            // both x and y.
            pl = (int) ((int) getResources().getDimension(R.dimen.clip_art_padding) - padding);
            pt = (int) ((int) getResources().getDimension(R.dimen.clip_art_padding) - padding);

            setLayoutWH(width, height, pl, pt, padding);
        }

        // Image loading starts before the rotation is applied. The resize that follows is delayed,
        // so the saved rotation is in place by then.
        setImage();
        rotate(clipArtEntity.getRotation());
        // flip() itself calls clipArtEntity.flip(). On this path the entity's flip is therefore
        // invoked twice, and only the image itself is mirrored once.
        if (clipArtEntity.getFlip()) {
            clipArtEntity.flip();
            flip();
        }

    }

    public void flip() {
        // The mirror is a 180° Y rotation of the image only. The control buttons and the ring are
        // never mirrored.
        if (image.getRotationY() == 180) {
            image.setRotationY(0);
        } else {
            image.setRotationY(180);
        }
        clipArtEntity.flip();
    }

    /**
     * set top right bottom left
     *
     * @param width  width of the view
     * @param height height of the view
     * @param x      x position from background
     * @param y      y position from background
     * @param pad    padding
     */
    private void setLayoutWH(int width, int height, int x, int y, float pad) {

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;
        // Negative right and bottom margins equal to the padding let the box extend past the
        // parent's edge by that amount.
        layoutParams.rightMargin = (int) -pad;
        layoutParams.bottomMargin = (int) -pad;

        layGroup.setLayoutParams(layoutParams);
        layGroup.invalidate();
        clipArtEntity.setParams(layoutParams);
    }

    /**
     * Set the positioning, width and height directly from this method
     *
     * @param layoutParams Standard layout parameters
     */
    private void setParams(LayoutParams layoutParams) {
        // The params object is applied as given and also stored in the entity, so later edits to
        // it affect both.
        layGroup.setLayoutParams(layoutParams);
        layGroup.invalidate();
        clipArtEntity.setParams(layoutParams);
    }

    /**
     * Hides the controls and the selection ring but keeps the image interactive. A touch on the
     * image calls enableAll again.
     */
    public void disableAll() {
        btndel.setVisibility(View.INVISIBLE);
        btnrot.setVisibility(View.INVISIBLE);
        btnscl.setVisibility(View.INVISIBLE);
        btnflip.setVisibility(View.INVISIBLE);
        imgring.setVisibility(View.INVISIBLE);
    }

    public void enableAll() {
        btndel.setVisibility(View.VISIBLE);
        btnrot.setVisibility(View.VISIBLE);
        btnscl.setVisibility(View.VISIBLE);
        btnflip.setVisibility(View.VISIBLE);
        imgring.setVisibility(View.VISIBLE);
    }

    public void setColor(String hex) {
        setColor(Color.parseColor(hex));
    }

    public void setColor(int color) {

        // The old filter is cleared first so that filters never stack on the drawable.
        image.getDrawable().setColorFilter(null);

        // Each output channel is the average of R, G and B (0.33 each) plus the target colour's
        // channel as an offset, and alpha passes through. This tints a grey version of the image.
        // Example: grey 90 with pure red gives about R=255 (clamped), G=89, B=89.
        image.getDrawable().setColorFilter(new ColorMatrixColorFilter(
                new float[]{.33f, .33f, .33f, 0, Color.red(color), .33f, .33f,
                        .33f, 0, Color.green(color), .33f, .33f, .33f, 0,
                        Color.blue(color), 0, 0, 0, 1, 0}));
        image.setTag(color);
        layGroup.performLongClick();
        // The entity stores the value returned by utils.getColor, not the raw int.
        clipArtEntity.setColor(utils.getColor(color));

    }

    private void setImage() {

        // A bitmap already held by the entity skips the network load.
        final Bitmap bitmap = clipArtEntity.getBitmap(context);

        if (bitmap != null) {
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            adjustSize(bitmap);
        } else {

            ImageLoader.getInstance().loadImage(clipArtEntity.getUrl(), options,
                    new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view,
                                                    FailReason failReason) {

                            // On a failed load, a bitmap the entity may now hold is tried before
                            // falling back to the hourglass.
                            Bitmap bitmap = clipArtEntity.getBitmap(context);
                            if (bitmap != null) {
                                adjustSize(bitmap);
                            } else {
                                // Without any bitmap, the entity is marked editable and the
                                // placeholder is centred rather than stretched.
                                clipArtEntity.setEditable(true);
                                image.setImageResource(R.drawable.ic_hourglass);
                                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            }
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view,
                                                      Bitmap loadedImage) {

                            if (loadedImage != null) {
                                adjustSize(loadedImage);
                                image.setScaleType(ImageView.ScaleType.FIT_XY);
                                // The loaded bitmap is stored in the entity and its effect id is
                                // reset to -1.
                                clipArtEntity.setBitmap(context, loadedImage);
                                clipArtEntity.setEffectId(-1);
                            } else {

                                clipArtEntity.setEditable(true);
                                image.setImageResource(R.drawable.ic_hourglass);
                                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
        }

    }

    public void setImage(Bitmap bitmap) {
        // Replaces the image in the entity, then resizes the box to the new bitmap's ratio after
        // the usual delay.
        clipArtEntity.setBitmap(context, bitmap);
        adjustSize(bitmap);
        layGroup.performLongClick();
    }

    public void setFreeze(boolean freeze) {
        this.freeze = freeze;
    }

    public void adjustOpacity(int alpha) {
        // Converts a 0–255 alpha to a fraction. Example: 128 gives about 0.502.
        adjustOpacity(alpha / 255.0f);
    }

    public void adjustOpacity(float alpha) {
        // Values outside [0, 1] are ignored without changing the view or the entity.
        if ((alpha >= 0) && (alpha <= 1)) {
            image.setAlpha(alpha);
            // The entity keeps the alpha on the 0–255 scale, rounded.
            clipArtEntity.setAlpha(Math.round(255.0f * alpha));
        }
    }

    public void resetImage() {
        layGroup.performLongClick();
    }

    public float getOpacity() {
        return image.getAlpha();
    }

    public int getImageOpacity() {
        // Converts the view alpha back to 0–255, matching what adjustOpacity stored in the entity.
        return Math.round(255.0f * image.getAlpha());
    }

    public void rotate(float rotation) {
        // The hardware layer is set before rotating, and every rotation is also written to the
        // entity.
        layGroup.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        layGroup.setRotation(rotation);
        layGroup.invalidate();
        clipArtEntity.setRotation(rotation);
    }
}
