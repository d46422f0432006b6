/*
 * Stand-in for svg-android's SVGParser, which no package registry here serves: hands the parsing
 * and drawing on to com.caverock.androidsvg.
 */
package com.larvalabs.svgandroid;

import android.content.res.AssetManager;

import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;

public class SVGParser {

    /**
     * Parse failures throw androidsvg's SVGParseException in this stub, unlike svg-android, which
     * throws its own SVGParseException.
     */
    public static SVG getSVGFromAsset(AssetManager assetManager, String svgPath) throws SVGParseException, IOException {
        return new SVG(com.caverock.androidsvg.SVG.getFromAsset(assetManager, svgPath).renderToPicture());
    }
}
