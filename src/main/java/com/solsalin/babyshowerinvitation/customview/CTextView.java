/*
 * Sets a text view's typeface from a font file in the Font asset folder, loading each file only
 * once and sharing the loaded typeface between all instances through a static cache.
 */
package com.solsalin.babyshowerinvitation.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.HashMap;

/**
 * TextView whose typeface is a font from the Font assets folder, named as in R.string.font_name_*.
 */
public class CTextView extends AppCompatTextView {

    /**
     * Shared by every view for the life of the process and keyed by the name exactly as passed.
     */
    private static final HashMap<String, Typeface> TYPEFACES = new HashMap<>();

    public CTextView(Context context) {
        super(context);
    }

    public CTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFontStyle(String fontName) {
        Typeface typeface = TYPEFACES.get(fontName);
        if (typeface == null) {
            // On a miss, Font/<name> is read from assets and cached, so later calls with the same
            // name skip the file read.
            typeface = Typeface.createFromAsset(getContext().getAssets(), "Font/" + fontName);
            TYPEFACES.put(fontName, typeface);
        }
        setTypeface(typeface);
    }
}
