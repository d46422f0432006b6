/*
 * Draws the palette as two stacked gradients and works out the picked colour with arithmetic in
 * colorAt, so that it matches what is drawn. onSizeChanged builds the gradients for the current
 * size. onDraw paints them and the marker. onTouchEvent moves the marker, stores the colour that
 * getColor returns and redraws.
 */
package com.solsalin.babyshowerinvitation.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A palette: hues run from left to right, and each hue runs from white at the top through the
 * pure hue in the middle to black at the bottom. Touching it picks the colour under the finger;
 * lifting the finger counts as a click.
 */
public class ColorPicker extends View {

    /**
     * Red sits at both ends so the gradient wraps back to red, matching the hue range of 0 to 360
     * that colorAt uses.
     */
    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};

    private Paint huePaint = new Paint();
    private Paint shadePaint = new Paint();
    private Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color = Color.WHITE;
    /**
     * Negative until the first touch, which keeps onDraw from drawing the marker; getColor returns
     * white until then.
     */
    private float markerX = -1, markerY = -1;

    public ColorPicker(Context context) {
        super(context);
    }

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getColor() {
        return color;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        huePaint.setShader(new LinearGradient(0, 0, w, 0, HUES, null, Shader.TileMode.CLAMP));
        // Laid over the hues: opaque white at the top fades to transparent at the middle, then to
        // opaque black at the bottom.
        shadePaint.setShader(new LinearGradient(0, 0, 0, h, new int[]{Color.WHITE, Color.TRANSPARENT, Color.BLACK},
                new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), huePaint);
        canvas.drawRect(0, 0, getWidth(), getHeight(), shadePaint);
        if (markerX >= 0) {
            markerPaint.setStyle(Paint.Style.FILL);
            markerPaint.setColor(color);
            // The radius is a twelfth of the height: a filled circle of the picked colour, then a
            // dark grey outline over it.
            canvas.drawCircle(markerX, markerY, getHeight() / 12f, markerPaint);
            markerPaint.setStyle(Paint.Style.STROKE);
            markerPaint.setStrokeWidth(3);
            markerPaint.setColor(Color.DKGRAY);
            canvas.drawCircle(markerX, markerY, getHeight() / 12f, markerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before layout there is no size to divide by, so touches are ignored and not consumed.
        if (getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        // Clamped to the view so a finger dragged outside still picks an edge colour; for example,
        // x = -20 becomes 0.
        markerX = Math.max(0, Math.min(getWidth() - 1, event.getX()));
        markerY = Math.max(0, Math.min(getHeight() - 1, event.getY()));
        color = colorAt(markerX / getWidth(), markerY / getHeight());
        invalidate();
        // Down and move events also update the colour; only the lift calls the click listener.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    /**
     * The colour drawn at a point, both coordinates as fractions of the view's size.
     */
    static int colorAt(float x, float y) {
        // Full saturation and value; for example, x = 0.66 gives hue 237.6.
        int hue = Color.HSVToColor(new float[]{x * 360f, 1f, 1f});
        // The top half blends white into the hue, so y = 0.25 is a half-way mix. The bottom half
        // blends the hue into black, so y = 0.5 gives the pure hue.
        if (y < 0.5f) {
            return mix(Color.WHITE, hue, y * 2);
        }
        return mix(hue, Color.BLACK, (y - 0.5f) * 2);
    }

    /**
     * Linear blend per channel, rounded; amount 0 gives from, 1 gives to, and the result is always
     * opaque.
     */
    private static int mix(int from, int to, float amount) {
        return Color.rgb(
                Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * amount),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * amount),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * amount));
    }
}
