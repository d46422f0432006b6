/*
 * Initialises the shared ImageLoader with its default configuration once per process, before any
 * screen loads images, and holds the promotion object and custom-ads list that MainActivity fills
 * in.
 */
package com.solsalin.babyshowerinvitation;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import imageone.Promotion.WRPromotion;
import imageone.Promotion.entity.CustomAdsData;

import java.util.ArrayList;

/**
 * Starts the image loader that every screen uses, and holds the promotion data for the process.
 */
public class BabyShowerApp extends Application {

    WRPromotion wrPromotion;
    ArrayList<CustomAdsData> customAdsDataList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
