/*
 * Wraps a CustomImageView in a MaskableFrameLayout inflated from layout_cmask, so the picture can
 * be clipped by a rounded-rectangle mask and inset by proportional padding. Touches on the image
 * go to an optional OnImageTouchListener along with this layout's id and the layout itself, while
 * double taps and pick requests from the image are ignored. The remaining methods either delegate
 * to the image view (flip, image path) or restyle this layout (red selection background, padding,
 * mask corners).
 */
package com.solsalin.babyshowerinvitation.customview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.solsalin.babyshowerinvitation.R;
import com.solsalin.babyshowerinvitation.customimageview.CustomImageView;

import java.util.List;

public class CMaskLayout extends LinearLayout {
    public LayoutInflater mInflater;
    private MaskableFrameLayout maskableFrameLayout;
    /**
     * Four fractions, read as left, top, right and bottom, that setMargin multiplies by one margin
     * value; the list needs at least four entries.
     */
    private List<Double> paddings;
    private Activity context;
    private int cornerRadious;
    private ShapeDrawable shapeBackground;
    /**
     * Reused by every setCornerRadious call; holds an x and a y radius for each of the four
     * corners, as RoundRectShape expects.
     */
    private float[] radii;
    private CustomImageView customImageView;
    private int margin;

    public CMaskLayout(Activity context, List<Double> paddings) {
        super(context);
        this.context = context;
        this.paddings = paddings;

        this.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot true puts the layout_cmask views inside this layout, so
        // findViewById on this layout finds lay_mask next.
        mInflater.inflate(R.layout.layout_cmask, this, true);
        maskableFrameLayout = findViewById(R.id.lay_mask);

        init(context);
    }

    private void init(Activity context) {
        shapeBackground = new ShapeDrawable();
        radii = new float[8];
        customImageView = new CustomImageView(context);
        customImageView.setLayoutParams(
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        // The image fills the mask frame, so the mask shape set later clips the whole picture.
        maskableFrameLayout.addView(customImageView);

        // Inside the anonymous listener, this means the listener, so the outer layout is captured
        // here to pass to OnImageTouch.
        final View layout=this;

        customImageView.setOnCustomImageViewListner(new CustomImageView.CustomImageViewListner() {
            @Override
            public void onImagePick(View view) {

            }

            @Override
            public void onDoubleTapped(int id) {

            }

            @Override
            public void onTouch() {
                // The null check makes the touch listener optional; without one, touches are
                // dropped.
                if(onImageTouchListener!=null)
                    onImageTouchListener.OnImageTouch(getId(),layout);
            }
        });
    }

    public void flipImage(){
        customImageView.flip();
    }

    /**
     * Sets the rect_shape_red drawable as this layout's background; nothing in this class resets
     * it.
     */
    public void selectedForSwap(){
        // setBackground exists from Jelly Bean. Older versions fall back to setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        this.setBackground(ContextCompat.getDrawable(context,R.drawable.rect_shape_red));
        else
        this.setBackgroundDrawable(ContextCompat.getDrawable(context,R.drawable.rect_shape_red));
    }

    public interface OnImageTouchListener{
        void OnImageTouch(int id,View view);
    }

    private OnImageTouchListener onImageTouchListener;

    public void setOnImageTouchListener(OnImageTouchListener onImageTouchListener){
        this.onImageTouchListener=onImageTouchListener;
    }

    public void setImage(String path) {
        customImageView.SetImagePath(path);
    }

    /**
     * Each side is its fraction times margin, truncated to int: paddings 0.5, 1.0, 0.25, 1.0 with
     * margin 10 give padding 5, 10, 2, 10.
     */
    public void setMargin(int margin) {
        this.setPadding((int) (paddings.get(0) * margin),
                (int) (paddings.get(1) * margin),
                (int) (paddings.get(2) * margin),
                (int) (paddings.get(3) * margin));
    }

    /**
     * All eight radii get the same value, so every corner is an equal circular arc; rad 12 gives
     * 12 px corners.
     */
    public void setCornerRadious(int rad) {
        radii[0] = rad;
        radii[1] = rad;
        radii[2] = rad;
        radii[3] = rad;
        radii[4] = rad;
        radii[5] = rad;
        radii[6] = rad;
        radii[7] = rad;
        // A fresh RoundRectShape with no inner cutout is built on each call and handed to the mask
        // frame; invalidate requests a redraw so the new corners show.
        shapeBackground.setShape(new RoundRectShape(radii, null, null));
        shapeBackground.getPaint().setColor(Color.BLACK);
        maskableFrameLayout.setMask(shapeBackground);
        this.invalidate();
    }
}
