/*
 * Builds a movable, resizable, rotatable text sticker and keeps a JSONResponse.TextArtEntity in
 * step with every change to it. The constructor inflates the layout and wires four handles: drag
 * on the text, a scale handle, a rotate handle, and delete and flip buttons. The touch handlers
 * all change this view's RelativeLayout.LayoutParams or rotation and write the result back to the
 * entity. setTextArtEntity must be called before any setter that writes to the entity, because
 * those setters use it without a null check. The effect setters (gradient, shadow, stroke) store
 * their values in fields, and settextEffects then re-applies all of them together.
 */
package com.solsalin.babyshowerinvitation.customview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.solsalin.babyshowerinvitation.R;
import com.solsalin.babyshowerinvitation.data.JSONResponse;
import com.solsalin.babyshowerinvitation.data.Utils;

import imageone.wideredlib.WRCommon;

import java.io.Serializable;

@SuppressLint("ViewConstructor")
public class TextArtView extends RelativeLayout implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Colour fields use 0 to mean "not set". color1 to color3 are the gradient's start, centre and
     * end colours.
     */
    private int color1 = Color.BLACK, color2 = Color.BLACK, color3 = Color.BLACK, textStrokeColor = 0, textShadowColor = 0, textInnerShadowColor = 0;
    /**
     * The shadow offsets start at 5 px. pivx and pivy hold the screen-space centre that the rotate
     * handle turns around.
     */
    private int textShadowXoffset = 5, textShadowYoffset = 5, pivx, pivy;
    private float textStrokeWidth = 1;
    public AutoResizeTextView textViewArt;
    private Activity context;
    private TextArtListener textArtListener;
    private LayoutInflater mInflater;
    private Button btndel, btnrot, btnscl, btnflip;
    private RelativeLayout layGroup, layBg;
    /**
     * basex and basey are shared by the drag, scale and rotate handlers, and each handler reloads
     * them on its own ACTION_DOWN. basew and baseh hold the box size at the moment a scale gesture
     * starts.
     */
    private int basex, basey, basew, baseh;
    /**
     * margl and margt hold the left and top margins at the start of a scale gesture, so each move
     * is measured from a fixed origin.
     */
    private float startDegree, margl, margt;
    private View imgring;
    private Utils utils;
    private JSONResponse.TextArtEntity textArtEntity;
    /**
     * Holds the screen size in pixels. Index 0 is the width, which sets the default box size.
     */
    private int[] size;

    public TextArtView(final Activity context, Utils util) {
        super(context);
        this.context = context;
        this.utils = util;
        WRCommon wrCommon = new WRCommon(context);
        size = wrCommon.getScreenSizeInPixels();
        layGroup = this;
        basex = 0;
        basey = 0;
        pivx = 0;
        pivy = 0;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.textart, this, true);
        layBg = (RelativeLayout) getParent();

        textViewArt = findViewById(R.id.textviewart);
        textViewArt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // The entity can still be null here because the placeholder text set just below
                // fires this watcher before any entity is attached.
                if (textArtEntity != null) {
                    textArtEntity.setText(s.toString());
                }
            }
        });
        // The text size of 400 with a minimum of 8 gives the auto-resizing text view room to
        // shrink the text to fit the box.
        textViewArt.setText(context.getString(R.string.double_tap_to_edit));
        textViewArt.setGravity(Gravity.CENTER);
        textViewArt.setEnableSizeCache(true);
        textViewArt.setTextSize(400);
        textViewArt.setMinTextSize(8);

        btndel = findViewById(R.id.close);
        btnrot = findViewById(R.id.rotate);
        btnscl = findViewById(R.id.zoom);
        btnflip = findViewById(R.id.flip);

        imgring = findViewById(R.id.outring);
        TextViewTouchListener mTextViewTouchListener = new TextViewTouchListener(context);
        textViewArt.setOnTouchListener(mTextViewTouchListener);

        btnscl.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Raw screen coordinates are used because the view itself moves and resizes during
                // the gesture, so coordinates local to the view would shift under the finger.
                int x_cord = (int) event.getRawX();
                int y_cord = (int) event.getRawY();
                RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        basex = x_cord;
                        basey = y_cord;
                        basew = layGroup.getWidth();
                        baseh = layGroup.getHeight();
                        int[] location = new int[2];
                        layGroup.getLocationOnScreen(location);
                        margl = parms.leftMargin;
                        margt = parms.topMargin;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // This is the drag direction in screen degrees, normalised to the range 0
                        // to 360.
                        float ang = (float) Math.toDegrees(Math.atan2((y_cord - basey), (x_cord - basex)));
                        if (ang < 0) {
                            ang = ang + 360;
                        }

                        int x = (x_cord - basex);
                        int y = (y_cord - basey);
                        // Drag distance, projected onto the view's rotated axes
                        double dist = Math.sqrt((x * x) + (y * y));
                        // The drag is projected onto the box's own axes by subtracting its
                        // rotation. For example, with the box rotated 90°, a drag straight down
                        // (90°) becomes a pure +x drag of the same length.
                        x = (int) (dist * Math.cos(Math.toRadians(ang - layGroup.getRotation())));
                        y = (int) (dist * Math.sin(Math.toRadians(ang - layGroup.getRotation())));


                        // The size grows by twice the projected drag while the margin moves back
                        // by one drag, so the box stays centred. For example, with basew 200 and x
                        // 30, nw is 260 and the left edge moves 30 left, so the centre stays at
                        // margl + 100.
                        int nw = (x * 2) + basew;
                        int nh = (y * 2) + baseh;


                        // The width is accepted only between a seventh of the layout width and
                        // 1.25 times it. For a layout width of 700 that range is 101 to 874.
                        // Outside it, the width and left margin stay as they were.
                        if (nw > (utils.getLayoutWidth() / 7) && nw < utils.getLayoutWidth() + (utils.getLayoutWidth() / 4)) {
                            parms.width = nw;
                            parms.leftMargin = (int) margl - x;
                        }

                        // The height's lower bound uses a seventh of the layout width, and its
                        // upper bound is 1.25 times the layout height.
                        if (nh > (utils.getLayoutWidth() / 7) && nh < utils.getLayoutHeight() + (utils.getLayoutHeight() / 4)) {
                            parms.height = nh;
                            parms.topMargin = (int) margt - y;
                        }

                        layGroup.setLayoutParams(parms);
                        textArtEntity.setParams(parms);
                        break;

                    case MotionEvent.ACTION_POINTER_DOWN:
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_POINTER_UP:
                        // A long click is fired on release, so a long-click listener on this view
                        // is told when a resize ends.
                        layGroup.performLongClick();
                        Log.e("Move", "Width:+" + parms.width + " Height:" + parms.height);
                        Log.d("Move", "Width:+" + textArtEntity.getParams().width + " Height:" + textArtEntity.getParams().height);
                        break;
                }
                layGroup.invalidate();
                return true;
            }
        });

        btnrot.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();
                int x_cord = (int) event.getRawX();
                int y_cord = (int) event.getRawY();

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The parent is read again here because the view is only attached to its
                        // parent after it is constructed.
                        layBg = (RelativeLayout) getParent();
                        int[] loc = new int[2];
                        layBg.getLocationOnScreen(loc);
                        startDegree = layGroup.getRotation();
                        // The pivot is the box's centre in screen coordinates: the parent's screen
                        // position plus the margins plus half the size.
                        pivx = parms.leftMargin + (getWidth() / 2) + loc[0];
                        pivy = parms.topMargin + (getHeight() / 2) + loc[1];
                        basex = x_cord - pivx;
                        // y is measured upward from the pivot (pivy minus y) so that atan2 gives
                        // ordinary counterclockwise angles.
                        basey = pivy - y_cord;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int movex = x_cord - pivx;
                        int movey = pivy - y_cord;
                        // Start angle minus current angle gives the clockwise turn that
                        // View.setRotation expects. For example, dragging from straight right (0°)
                        // to straight down (−90° with y measured upward) gives 90, which turns the
                        // box 90° clockwise.
                        int angle = (int) (Math.toDegrees(
                                Math.atan2(basey, basex)) - Math.toDegrees(
                                Math.atan2(movey, movex)));
                        if (angle < 0) {
                            angle = angle + 360;
                        }
                        layGroup.setLayerType(LAYER_TYPE_HARDWARE, null);
                        // The turn is added to the rotation the box had at touch-down and wrapped
                        // into the range 0 to 360.
                        rotate((startDegree + angle) % 360);
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_POINTER_UP:
                        break;
                }
                layGroup.invalidate();
                return true;
            }
        });

        btndel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told before the view is removed, so it still receives the
                // attached view.
                if (textArtListener != null)
                    textArtListener.onClosed(layGroup);
                layBg = (RelativeLayout) getParent();
                layBg.performClick();
                layBg.removeView(layGroup);
            }
        });

        btnflip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setFlip();
            }
        });
    }

    public void setOnTextArtListener(TextArtListener textArtListener) {
        this.textArtListener = textArtListener;
    }

    public JSONResponse.TextArtEntity getTextArtEntity() {
        return textArtEntity;
    }

    /**
     * The entity is assigned first because every setter called below also writes back to it. Saved
     * params are restored as they are. Without saved params, a default box is built.
     */
    public void setTextArtEntity(JSONResponse.TextArtEntity textArtEntity) {
        this.textArtEntity = textArtEntity;

        if (textArtEntity.getParams() != null) {
            setParams(textArtEntity.getParams());
        } else {
            // Padding of invisible border
            float paddingbtm = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());

            float WIDTH = textArtEntity.getWidth();
            float HEIGHT = textArtEntity.getHeight();

            float X = (int) getResources().getDimension(R.dimen.clip_art_padding);
            float Y = (int) getResources().getDimension(R.dimen.clip_art_padding);
            float width = utils.getPercentageRelativeToLayoutWidth(WIDTH) + (2 * paddingbtm);
            float height = utils.getPercentageRelativeToLayoutHeight(HEIGHT) + (2 * paddingbtm);
            Log.e("Final Width:", "Final Width:" + width);
            Log.e("Final Height:", "Final Height:" + height);
            // The default box is a square a 3.5th of the screen width wide (for example 308 px on
            // a 1080 px screen). It is pulled in by the 12 dp border padding and gets negative
            // right and bottom margins of that padding.
            setLayoutWH((int) (size[0] / 3.5), (int) (size[0] / 3.5), (int) (X - paddingbtm), (int) (Y - paddingbtm), paddingbtm);
        }

        setAlignment(textArtEntity.getAlignment());
        rotate(textArtEntity.getRotation());
        setText(textArtEntity.getText());

        // If color
        setTextColor(textArtEntity.getColor());

        // If font
        String FONTPATH = textArtEntity.getFont();
        if (FONTPATH != null && !FONTPATH.isEmpty()) {
            try {
                setFontFromAssets(FONTPATH);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // If border
        String BORDERCOLOR = textArtEntity.getBorder_color();
        float BORDERWIDTH = textArtEntity.getBorder_width();
        // Color.parseColor throws on text it cannot parse, so the border colour must be valid
        // colour text when it is not empty.
        if (!BORDERCOLOR.isEmpty() && BORDERWIDTH > 0) {
            setStrokeColor(Color.parseColor(BORDERCOLOR));
            setStrokeSize((int) BORDERWIDTH);
        }

        // Gradient
        String GCOLOR1 = textArtEntity.getGradient_start_color();
        String GCOLOR2 = textArtEntity.getGradient_center_color();
        String GCOLOR3 = textArtEntity.getGradient_end_color();
        // A gradient is applied only when all three colours are present.
        if (!GCOLOR1.isEmpty() && !GCOLOR2.isEmpty() && !GCOLOR3.isEmpty()) {
            setTextGradientStart(Color.parseColor(GCOLOR1));
            setTextGradientCenter(Color.parseColor(GCOLOR2));
            setTextGradientEnd(Color.parseColor(GCOLOR3));
        }

        // Underline
        boolean UNDERLINE = textArtEntity.getUnderline();
        if (UNDERLINE) {
            underline(true);
        }

        boolean FLIP = textArtEntity.getFlip();
        if (FLIP) {
            // setFlip toggles the entity's flip flag, so the entity is toggled once first. The
            // stored flag then ends up true again while the text view is mirrored.
            textArtEntity.flip();
            setFlip();
        }

        // Blur radius
        float SHADOWR = textArtEntity.getShadow_radius();
        // Offsets
        float SHADOWX = textArtEntity.getShadow_x_offset();
        float SHADOWY = textArtEntity.getShadow_y_offset();
        // Color
        String SHADOWC = textArtEntity.getShadow_color();
        // If shadow details
        if (SHADOWR != 0 && SHADOWX != 0 && SHADOWY != 0 && !SHADOWC.isEmpty()) {
            int color = Color.parseColor(SHADOWC);
            // The offsets are set before the colours because settextEffects and addInnerShadow
            // read the offset fields when they run.
            setOffSet((int) SHADOWX, (int) SHADOWY);
            setShadowColor(color);
            setInnerShadowColor(color);
        }
    }

    public void setOffSet(int x, int y) {
        textShadowXoffset = x;
        textShadowYoffset = y;
        settextEffects();
        textArtEntity.setShadow_x_offset(x);
        textArtEntity.setShadow_y_offset(y);
    }

    public void setShadowColor(int color) {
        textShadowColor = color;
        settextEffects();
        // The stored radius of 10 matches the fixed 10f blur used for both shadows.
        textArtEntity.setShadow_radius(10);
        textArtEntity.setShadow_color(utils.getColor(color));
    }

    public void setInnerShadowColor(int color) {
        // A colour of 0 removes all inner shadows. Any other colour adds one using the current
        // offsets.
        if (color == 0) {
            textViewArt.clearInnerShadows();
        } else {
            textViewArt.addInnerShadow(10f, textShadowXoffset, textShadowYoffset, color);
        }
        textInnerShadowColor = color;
    }

    /**
     * This overload re-applies the stored inner shadow colour, for example after the offsets
     * change.
     */
    public void setInnerShadowColor() {
        if (textInnerShadowColor == 0) {
            textViewArt.clearInnerShadows();
        } else {
            textViewArt.addInnerShadow(10f, textShadowXoffset, textShadowYoffset, textInnerShadowColor);
        }
    }

    class TextViewTouchListener implements OnTouchListener {
        final GestureDetector gestureDetector;
        final Activity context;

        TextViewTouchListener(Activity context) {
            this.context = context;
            gestureDetector = new GestureDetector(this.context, new DoubleTapListener());
        }

        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View v, MotionEvent event) {
            Log.e(context.getLocalClassName(), "getId:" + getId());
            RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) layGroup
                    .getLayoutParams();
            // While the text view is selected the touch is not consumed and returns false, so the
            // text view receives the touch itself.
            if (textViewArt.isSelected()) {
                return false;
            } else {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        layGroup.performClick();
                        layBg = (RelativeLayout) getParent();
                        btndel.setVisibility(View.VISIBLE);
                        btnrot.setVisibility(View.VISIBLE);
                        btnscl.setVisibility(View.VISIBLE);
                        btnflip.setVisibility(VISIBLE);
                        imgring.setVisibility(View.VISIBLE);
                        // The offset from the finger to the box's top-left margin is stored, so
                        // the box keeps that offset as it follows the drag.
                        basex = (int) (event.getRawX() - parms.leftMargin);
                        basey = (int) (event.getRawY() - parms.topMargin);
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int x_cord = (int) event.getRawX();
                        int y_cord = (int) event.getRawY();
                        int w = layGroup.getWidth();
                        int h = layGroup.getHeight();
                        int wh = layBg.getWidth();
                        int hh = layBg.getHeight();
                        // The box's left margin is kept between minus half its width and the
                        // parent width minus half its width, so its centre stays inside the parent
                        // horizontally. The vertical check below does the same for the top margin.
                        if (x_cord - basex > -(w / 2)
                                && x_cord - basex < (wh - (w / 2))) {
                            parms.leftMargin = x_cord - basex;
                        }
                        if (y_cord - basey > -(h / 2)
                                && y_cord - basey < (hh - (h / 2))) {
                            parms.topMargin = y_cord - basey;
                        }
                        // Large negative right and bottom margins let the box extend past the
                        // parent's right and bottom edges at its set size.
                        parms.rightMargin = -1000;
                        parms.bottomMargin = -1000;
                        layGroup.setLayoutParams(parms);
                        textArtEntity.setParams(parms);
                        break;
                }
                layGroup.invalidate();
                // Every event is passed to the gesture detector so it can detect double taps.
                return gestureDetector.onTouchEvent(event);
            }
        }

        class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (textArtListener != null) {
                    textArtListener.onDoubleTapped(layGroup, textViewArt.getText().toString());
                }
                return false;
            }
        }
    }

    /**
     * Hides every handle and the ring, and stops the text from taking focus or clicks.
     */
    public void disableAll() {
        btndel.setVisibility(INVISIBLE);
        btnrot.setVisibility(INVISIBLE);
        btnscl.setVisibility(INVISIBLE);
        imgring.setVisibility(INVISIBLE);
        btnflip.setVisibility(INVISIBLE);
        textViewArt.setCursorVisible(false);
        textViewArt.setSelected(false);
        textViewArt.setFocusable(false);
        textViewArt.setFocusableInTouchMode(false);
        textViewArt.setClickable(false);
    }

    public int getTextGravity() {
        return textViewArt.getGravity();
    }

    public void setFontFromAssets(String FONTPATH) {
        // Fonts are loaded from the assets folder "Font/". The entity stores only the relative
        // path, which setTextArtEntity later passes back in here.
        setFont(Typeface.createFromAsset(context.getAssets(), "Font/" + FONTPATH));
        textArtEntity.setFont(FONTPATH);
    }

    public void setTextGradientStart(int color1) {
        this.color1 = color1;
        textArtEntity.setGradient_start_color(utils.getColor(color1));
        settextEffects();
    }

    public void setTextGradientCenter(int color2) {
        this.color2 = color2;
        textArtEntity.setGradient_center_color(utils.getColor(color2));
        settextEffects();
    }

    public void setTextGradientEnd(int color3) {
        this.color3 = color3;
        textArtEntity.setGradient_end_color(utils.getColor(color3));
        settextEffects();
    }

    @SuppressLint("RtlHardcoded")
    public void setAlignment(int align) {
        textArtEntity.setAlignment(align);
        switch (align) {
            case 0:
                textViewArt.setGravity(Gravity.START | Gravity.CENTER);
                break;
            // Alignment center
            case 1:
                textViewArt.setGravity(Gravity.CENTER);
                break;
            case 2:
                textViewArt.setGravity(Gravity.END | Gravity.CENTER);
                break;
        }

    }

    public void setStrokeColor(int color) {
        textStrokeColor = color;
        textArtEntity.setBorder_color(utils.getColor(color));
        settextEffects();
    }

    public void setStrokeSize(float size) {
        textStrokeWidth = size;
        textArtEntity.setBorder_width(size);
        settextEffects();
    }

    public float getStrokeWidth() {
        return textViewArt.getStrokeWidth();
    }

    /**
     * Re-applies the gradient, outer shadow and stroke from the fields together, so a change to
     * any one effect keeps the others in place.
     */
    public void settextEffects() {
        textViewArt.setGradient(color1, color2, color3);
        if (textShadowColor != 0) {
            textViewArt.addOuterShadow(10f, textShadowXoffset,
                    textShadowYoffset, textShadowColor);
        } else textViewArt.clearOuterShadows();
        textViewArt.setOuterStroke(textStrokeWidth, textStrokeColor);
        layGroup.invalidate();
        textViewArt.invalidate();
        textViewArt.reAdjust();
        invalidate();
    }

    private void setFont(Typeface tf) {
        textViewArt.setTypeface(tf);
        textViewArt.reAdjust();
    }

    /**
     * The entity stores alpha on a 0 to 255 scale. For example, 0.5 becomes 128, from
     * Math.round(127.5).
     */
    public void setTextAlpha(float alpha) {
        textViewArt.setAlpha(alpha);
        textArtEntity.setAlpha(Math.round(255 * alpha));
    }

    /**
     * Returns the text view's alpha rather than this layout's.
     */
    public float getAlpha() {
        return textViewArt.getAlpha();
    }

    public int getTextAlpha() {
        return Math.round(255 * textViewArt.getAlpha());
    }

    /**
     * Converts a 0 to 255 value to a fraction. For example, 128 becomes about 0.502.
     */
    public void setTextAlpha(int alpha) {
        setTextAlpha(alpha / 255f);
    }

    /**
     * Does nothing when utils is null. Any exception is printed and then ignored.
     */
    public void setTextColor(int color) {
        if (utils != null) {
            try {
                textViewArt.setTextColor(color);
                // Resets the gradient colours to 0 so that the next settextEffects does not
                // re-apply an earlier gradient over the plain colour.
                color1 = 0;
                color2 = 0;
                color3 = 0;
                settextEffects();
                textArtEntity.setColor(utils.getColor(color));
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    public void setTextColor(String TEXTCOLOR) {
        if (TEXTCOLOR != null) {
            int color = Color.parseColor(TEXTCOLOR);
            setTextColor(color);
        }
    }

    public TextPaint getPaint() {
        return textViewArt.getPaint();
    }

    private void setStyle(int style) {
        textViewArt.setTypeface(textViewArt.getTypeface(), style);
        textViewArt.reAdjust();
        textViewArt.invalidate();

    }

    public void underline(boolean isSelected) {
        if (isSelected) {
            // setPaintFlags replaces every paint flag. Passing true leaves only the underline flag
            // set, and passing false clears all flags.
            textViewArt.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        } else {
            textViewArt.setPaintFlags(0);
        }
    }

    public void setFlip() {
        // Mirrors only the text view, by turning it 180° about the Y axis. The handles are not
        // mirrored. The entity's flip flag is toggled on every call.
        if (textViewArt.getRotationY() == 180.0f) {
            textViewArt.setRotationY(0.0f);
        } else {
            textViewArt.setRotationY(180.0f);
        }
        textArtEntity.flip();
    }

    public void setText(String s) {
        textViewArt.setText(s);
        textArtEntity.setText(s);
    }

    public void rotate(float r) {
        // A hardware layer is set before rotating, the same as the rotate handle does during a
        // drag.
        layGroup.setLayerType(LAYER_TYPE_HARDWARE, null);
        layGroup.setRotation(r);
        layGroup.invalidate();
        textArtEntity.setRotation(r);
    }

    private void setLayoutWH(int width, int height, int leftmargin, int topmargin, float rightmarginfloat) {
        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        parms.width = width;
        parms.height = height;
        parms.leftMargin = leftmargin;
        parms.topMargin = topmargin;
        // The padding is turned into an equal negative right and bottom margin.
        int rightmarginint = (int) -rightmarginfloat;
        parms.rightMargin = rightmarginint;
        parms.bottomMargin = rightmarginint;
        layGroup.setLayoutParams(parms);
        layGroup.invalidate();
        textArtEntity.setParams(parms);
    }

    /**
     * Applies saved params directly and stores the same object back into the entity.
     */
    private void setParams(RelativeLayout.LayoutParams parms) {
        layGroup.setLayoutParams(parms);
        layGroup.invalidate();
        textArtEntity.setParams(parms);
    }

    public interface TextArtListener {

        void onDoubleTapped(View v, String text);

        void onClosed(View v);

        void onSingleTapped(View v);
    }



}
