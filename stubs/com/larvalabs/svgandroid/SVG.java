/*
 * Stand-in for svg-android's SVG, which no package registry here serves: a parsed image kept as
 * a Picture, drawn by com.caverock.androidsvg (see SVGParser).
 */
package com.larvalabs.svgandroid;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

public class SVG {

    private final Picture picture;

    SVG(Picture picture) {
        this.picture = picture;
    }

    public PictureDrawable createPictureDrawable() {
        return new PictureDrawable(picture);
    }
}
