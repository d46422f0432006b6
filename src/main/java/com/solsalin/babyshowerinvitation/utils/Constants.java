/*
 * Adds to the library's preferences store one shared Universal Image Loader option set, so image
 * lists cache and decode pictures the same way.
 */
package com.solsalin.babyshowerinvitation.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.solsalin.babyshowerinvitation.R;

/**
 * The app's stored values, kept with the promotion library's, and the image options its strips
 * share.
 */
public class Constants extends imageone.Promotion.utils.Constants {

    /**
     * Caches in memory and on disk, follows EXIF rotation, shows the loading sticker meanwhile,
     * and decodes to ARGB_8888.
     */
    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .showImageOnLoading(R.drawable.loading_sticker)
            .bitmapConfig(Bitmap.Config.ARGB_8888).build();

    public Constants(Context context) {
        super(context);
    }
}
