/*
 * Serializable snapshot of a RelativeLayout.LayoutParams, limited to its width, height and four
 * margins. setLayoutParams copies these values in, and getLayoutParams rebuilds a new LayoutParams
 * from them. Rules, gravity and any other layout settings are not kept across the round trip.
 */
package com.solsalin.babyshowerinvitation.data;

import android.widget.RelativeLayout;

import java.io.Serializable;

public class RelativeLayoutParams implements Serializable {
    private static final long serialVersionUID = 1L;
    private int width;
    private int height;
    private int leftMargin;
    private int topMargin;
    private int rightMargin;
    private int bottomMargin;

    void setLayoutParams(RelativeLayout.LayoutParams params) {
        this.width = params.width;
        this.height = params.height;
        this.leftMargin = params.leftMargin;
        this.topMargin = params.topMargin;
        this.rightMargin = params.rightMargin;
        this.bottomMargin = params.bottomMargin;
    }

    RelativeLayout.LayoutParams getLayoutParams() {
        // Width and height are passed back exactly as stored, so MATCH_PARENT and WRAP_CONTENT
        // constants survive the round trip unchanged.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.leftMargin = leftMargin;
        params.topMargin = topMargin;
        params.rightMargin = rightMargin;
        params.bottomMargin = bottomMargin;
        return params;
    }
}
