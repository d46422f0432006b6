/*
 * Fits a rectangle of a given aspect ratio inside a parent size and keeps the result in static
 * fields, so every holder of the single instance sees the same layout size. getInstance sets the
 * parent size and ratio and recomputes the fit on every call; the getters and percentage helpers
 * then read that shared result. The last call wins for all callers. Unit conversion and colour
 * formatting are stand-alone helpers.
 */
package com.solsalin.babyshowerinvitation.data;

import android.content.Context;
import android.util.DisplayMetrics;

public class Utils {

    static int xRatio = 1;
    static int yRatio = 1;
    static int layoutWidth, layoutHeight;
    private static int parentLayoutWidth, parentLayoutHeight;
    private static Utils utils;

    public static Utils getInstance(Context context, int[] parentLayout, int[] layout) {

        if (utils == null) {
            utils = new Utils();
        }

        parentLayoutWidth = parentLayout[0];
        parentLayoutHeight = parentLayout[1];

        xRatio = layout[0];
        yRatio = layout[1];

        init(context);

        return utils;
    }

    // Fits a layout of the given ratio inside the parent layout
    private static void init(Context context) {

        // Compares the two aspect ratios by cross-multiplying, which avoids division. For example,
        // a 3:4 ratio in a 600x1000 parent gives 3000 > 2400, so width becomes 600 and height
        // 600*4/3 = 800. Integer division truncates any fraction.
        if (xRatio * parentLayoutHeight > yRatio * parentLayoutWidth) {

            layoutWidth = parentLayoutWidth;
            layoutHeight = layoutWidth * yRatio / xRatio;

        } else if (xRatio * parentLayoutHeight < yRatio * parentLayoutWidth) {
            layoutHeight = parentLayoutHeight;
            layoutWidth = layoutHeight * xRatio / yRatio;

        } else {
            layoutWidth = parentLayoutWidth;
            // A ratio equal to the parent's fills it.
            layoutHeight = parentLayoutHeight;
        }
    }

    public static int dpToPx(Context context, int dp) {
        // Scales by the horizontal physical dpi over the 160 dpi baseline instead of the logical
        // density, then rounds to the nearest pixel.
        return Math.round(dp * (context.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    public int getLayoutWidth() {
        return layoutWidth;
    }

    public int getLayoutHeight() {
        return layoutHeight;
    }

    public float getPercentageRelativeToLayoutWidth(float percentage) {
        return (layoutWidth * percentage / 100);
    }

    public float getPercentageRelativeToLayoutHeight(float percentage) {
        return (layoutHeight * percentage / 100);
    }

    public String getColor(int color) {
        // Masks off the alpha byte so only six hex digits remain. For example, 0xFF336699 becomes
        // "#336699".
        return String.format("#%06X", (0xFFFFFF & color));
    }
}
