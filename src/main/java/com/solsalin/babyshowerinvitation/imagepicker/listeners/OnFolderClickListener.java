package com.solsalin.babyshowerinvitation.imagepicker.listeners;

import com.solsalin.babyshowerinvitation.imagepicker.model.Folder;

/**
 * Interface for folder click listener
 */

public interface OnFolderClickListener {

    /**
     * Called with the folder the user picked.
     */
    void onFolderClick(Folder bucket);

}
