package com.solsalin.babyshowerinvitation.imagepicker.listeners;

import android.view.View;

/**
 * Interface for image click listener
 */

public interface OnImageClickListener {

    /**
     * Receives the clicked view and its adapter position.
     */
    void onClick(View view, int position);

}
