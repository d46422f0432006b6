/*
 * Finds the largest text size that fits the padded area by binary search over StaticLayout
 * measurements. The search reruns whenever the text, view size, maximum or minimum changes, and
 * each result is cached under a key built from those values and the typeface. Drawing layers up to
 * four kinds of pass through TextView's own onDraw: each outer shadow, the stroke, the fill with
 * an optional gradient, then each inner shadow cut out in its own layer. Those passes change the
 * text colour, so frozen suppresses the invalidate and requestLayout calls they trigger.
 */
package com.solsalin.babyshowerinvitation.customview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * TextView that shrinks its text until it fits the view, between the minimum size and the size
 * last set, and draws a gradient fill, outer and inner shadows and an outer stroke.
 */
public class AutoResizeTextView extends AppCompatTextView {

    /**
     * Largest size in pixels, taken from the last setTextSize call or at construction; reAdjust
     * never goes above it.
     */
    private float maxTextSize;
    /**
     * Smallest size in pixels; it is 0 until setMinTextSize is called, so text may shrink close to
     * nothing.
     */
    private float minTextSize;
    private boolean enableSizeCache = true;
    /**
     * Maps text, area, limits and typeface hash to the size found; only setEnableSizeCache clears
     * it.
     */
    private HashMap<String, Float> sizeCache = new HashMap<>();

    private int gradientStart, gradientCenter, gradientEnd;
    private ArrayList<Shadow> outerShadows = new ArrayList<>();
    private ArrayList<Shadow> innerShadows = new ArrayList<>();
    private float strokeWidth;
    private int strokeColor;
    /**
     * Set while onDraw changes the text colour, so that the change does not ask for another draw.
     */
    private boolean frozen;

    public AutoResizeTextView(Context context) {
        super(context);
        maxTextSize = getTextSize();
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        maxTextSize = getTextSize();
        reAdjust();
    }

    public void setMinTextSize(float minTextSize) {
        // Takes sp and stores pixels, so 12 on a display with scaled density 2 becomes 24.
        this.minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, minTextSize, getResources().getDisplayMetrics());
        reAdjust();
    }

    public void setEnableSizeCache(boolean enable) {
        enableSizeCache = enable;
        sizeCache.clear();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        reAdjust();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        reAdjust();
    }

    /**
     * Sets the largest text size, between the minimum and the size set, at which the text fits.
     */
    public void reAdjust() {
        // The superclass constructor sets the text before this class's field initialisers run, so
        // onTextChanged can arrive here while sizeCache is still null.
        if (sizeCache == null) {
            return;
        }
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        // Before layout there is no area to fit, so nothing changes until onSizeChanged.
        if (width <= 0 || height <= 0 || maxTextSize <= 0) {
            return;
        }
        CharSequence text = getText();
        Typeface typeface = getTypeface();
        // Line spacing and other paint settings are not part of the key, only the text, area, both
        // limits and the typeface.
        String key = text + "|" + width + "|" + height + "|" + maxTextSize + "|" + minTextSize + "|" + (typeface == null ? 0 : typeface.hashCode());
        Float size = enableSizeCache ? sizeCache.get(key) : null;
        if (size == null) {
            size = fittingSize(text, width, height);
            if (enableSizeCache) {
                sizeCache.put(key, size);
            }
        }
        if (size != getTextSize()) {
            // Calls the superclass directly, so the override does not overwrite maxTextSize with
            // the shrunk size.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    /**
     * Returns the maximum if it fits. Otherwise it halves the interval until the bounds are within
     * half a pixel and returns the lower bound, the last size known to fit or the minimum. From 10
     * to 40, where sizes up to 30 fit, it ends at 29.6875.
     */
    private float fittingSize(CharSequence text, int width, int height) {
        // If the minimum exceeds the maximum, both bounds equal the maximum and that size is
        // returned without searching.
        float low = Math.min(minTextSize, maxTextSize);
        float high = maxTextSize;
        if (fits(text, high, width, height)) {
            return high;
        }
        while (high - low > 0.5f) {
            float middle = (low + high) / 2;
            if (fits(text, middle, width, height)) {
                low = middle;
            } else {
                high = middle;
            }
        }
        return low;
    }

    private boolean fits(CharSequence text, float size, int width, int height) {
        // Measures with a copy of the paint, so the size the view draws with is untouched.
        TextPaint paint = new TextPaint(getPaint());
        paint.setTextSize(size);
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .setIncludePad(getIncludeFontPadding())
                .setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE)
                .build();
        if (layout.getHeight() > height) {
            return false;
        }
        for (int line = 0; line < layout.getLineCount(); line++) {
            int end = layout.getLineEnd(line);
            // A line ending between two non-space characters has split a word, which counts as not
            // fitting, so long words shrink the text instead of being broken.
            boolean brokenWord = end < text.length() && end > 0
                    && !Character.isWhitespace(text.charAt(end - 1)) && !Character.isWhitespace(text.charAt(end));
            if (brokenWord || layout.getLineWidth(line) > width) {
                return false;
            }
        }
        return true;
    }

    /**
     * A gradient from top to bottom over the text; three zero colours mean no gradient.
     */
    public void setGradient(int start, int center, int end) {
        gradientStart = start;
        gradientCenter = center;
        gradientEnd = end;
        invalidate();
    }

    public void addOuterShadow(float r, float dx, float dy, int color) {
        addShadow(outerShadows, r, dx, dy, color);
    }

    public void clearOuterShadows() {
        outerShadows.clear();
        invalidate();
    }

    public void addInnerShadow(float r, float dx, float dy, int color) {
        addShadow(innerShadows, r, dx, dy, color);
    }

    public void clearInnerShadows() {
        innerShadows.clear();
        invalidate();
    }

    private void addShadow(ArrayList<Shadow> shadows, float r, float dx, float dy, int color) {
        for (Shadow existing : shadows) {
            // An identical shadow is ignored, so repeated calls with the same values draw it only
            // once.
            if (existing.r == r && existing.dx == dx && existing.dy == dy && existing.color == color) {
                return;
            }
        }
        shadows.add(new Shadow(r, dx, dy, color));
        invalidate();
    }

    /**
     * A stroke around the outside of the letters; colour 0 or width 0 means none.
     */
    public void setOuterStroke(float width, int color) {
        strokeWidth = width;
        strokeColor = color;
        invalidate();
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean gradient = gradientStart != 0 || gradientCenter != 0 || gradientEnd != 0;
        boolean stroke = strokeColor != 0 && strokeWidth > 0;
        if (!gradient && !stroke && outerShadows.isEmpty() && innerShadows.isEmpty()) {
            super.onDraw(canvas);
            return;
        }
        frozen = true;
        ColorStateList colors = getTextColors();
        TextPaint paint = getPaint();

        for (Shadow shadow : outerShadows) {
            // A zero radius would remove the shadow layer, so it is raised to 0.01 to keep sharp
            // shadows drawn.
            paint.setShadowLayer(Math.max(shadow.r, 0.01f), shadow.dx, shadow.dy, shadow.color);
            super.onDraw(canvas);
        }
        paint.clearShadowLayer();

        if (stroke) {
            // TextView.onDraw takes its paint colour from the text colours, so the colour is
            // switched through setTextColor, and frozen stops this from scheduling another draw.
            setTextColor(strokeColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            // The stroke is centred on the outline, so the width is doubled; the fill drawn next
            // covers the inner half, leaving strokeWidth outside the letters.
            paint.setStrokeWidth(strokeWidth * 2);
            super.onDraw(canvas);
            paint.setStyle(Paint.Style.FILL);
            setTextColor(colors);
        }

        if (gradient) {
            // The gradient spans the text area inside the top and bottom padding.
            paint.setShader(new LinearGradient(0, getCompoundPaddingTop(), 0, getHeight() - getCompoundPaddingBottom(),
                    new int[]{gradientStart, gradientCenter, gradientEnd}, null, Shader.TileMode.CLAMP));
        }
        super.onDraw(canvas);
        paint.setShader(null);

        for (Shadow shadow : innerShadows) {
            // The shadow colour inside the letters, less a blurred copy moved by the offset,
            // leaves the colour along the edges facing away from the offset.
            int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            setTextColor(shadow.color);
            super.onDraw(canvas);
            // Opaque black, so DST_OUT removes the shadow colour completely wherever the shifted,
            // blurred copy lands.
            setTextColor(0xFF000000);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            paint.setMaskFilter(new BlurMaskFilter(Math.max(shadow.r, 0.01f), BlurMaskFilter.Blur.NORMAL));
            // restoreToCount undoes this translation together with the layer.
            canvas.translate(shadow.dx, shadow.dy);
            super.onDraw(canvas);
            canvas.restoreToCount(layer);
            paint.setXfermode(null);
            paint.setMaskFilter(null);
        }
        setTextColor(colors);
        frozen = false;
    }

    @Override
    public void invalidate() {
        // While frozen, colour changes made in onDraw do not schedule another draw, which would
        // otherwise repeat without end.
        if (!frozen) {
            super.invalidate();
        }
    }

    @Override
    public void requestLayout() {
        if (!frozen) {
            super.requestLayout();
        }
    }

    /**
     * One shadow: blur radius, x and y offset, and colour.
     */
    private static class Shadow {
        final float r, dx, dy;
        final int color;

        Shadow(float r, float dx, float dy, int color) {
            this.r = r;
            this.dx = dx;
            this.dy = dy;
            this.color = color;
        }
    }
}
