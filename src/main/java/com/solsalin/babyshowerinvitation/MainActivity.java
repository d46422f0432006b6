/*
 * Shows one of three sections in flContainer, replacing the fragment each time a bottom tab is
 * tapped and marking only that tab selected. The promotion object is created once per process on
 * the application object, and its initialised callback copies the custom ads there. On Back the
 * ads are split into image ads and alert ads. The image dialog is shown first, else the alert
 * dialog, else the exit dialog directly, and the first two open the exit dialog only when their
 * callback asks for it.
 */
package com.solsalin.babyshowerinvitation;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solsalin.babyshowerinvitation.fragment.FragmentCards;
import com.solsalin.babyshowerinvitation.fragment.FragmentColor;
import com.solsalin.babyshowerinvitation.fragment.FragmentMyCards;

import imageone.Promotion.WRPromotion;
import imageone.Promotion.dialog.DialogCustomAdsAlert;
import imageone.Promotion.dialog.DialogCustomAdsImage;
import imageone.Promotion.dialog.DialogExit;
import imageone.Promotion.entity.AdsData;
import imageone.Promotion.entity.BasicData;
import imageone.Promotion.entity.CustomAdsData;
import imageone.supportlibrary.WideredActivity;

import java.util.ArrayList;

/**
 * Home screen: the Cards, Color and My Cards sections, one at a time, chosen in the bar below.
 * Back shows the promotion, then the exit dialog.
 */
public class MainActivity extends WideredActivity implements View.OnClickListener {

    private TextView tvCards, tvColor, tvMyCards;
    /**
     * The application object, whose custom-ads list onBackPressed and showExitDialog read.
     */
    private BabyShowerApp app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        tvCards = findViewById(R.id.tvCards);
        tvColor = findViewById(R.id.tvColor);
        tvMyCards = findViewById(R.id.tvMyCards);
        tvCards.setOnClickListener(this);
        tvColor.setOnClickListener(this);
        tvMyCards.setOnClickListener(this);

        // After recreation the fragment manager restores the shown fragment, so the default Cards
        // section is added only on a fresh start.
        if (savedInstanceState == null) {
            showSection(tvCards);
        }

        app = (BabyShowerApp) getApplication();
        // The promotion lives on the application object, so it is built only the first time; the
        // listener is reattached on every creation.
        if (app.wrPromotion == null) {
            app.wrPromotion = new WRPromotion(getApplicationContext(), getString(R.string.firebase_application_id),
                    getString(R.string.firebase_api_key), getString(R.string.firebase_database_url),
                    getString(R.string.firebase_app_name));
        }
        app.wrPromotion.setOnWRPromotionInitialized(new WRPromotion.OnWRPromotionInitialized() {
            @Override
            public void onInitialized(BasicData basicData, ArrayList<AdsData> adsDataList, ArrayList<CustomAdsData> customAdsDataList) {
                // Until this callback runs, the list is the empty one from BabyShowerApp, and Back
                // goes straight to the exit dialog.
                app.customAdsDataList = customAdsDataList;
            }
        });
    }

    @Override
    public void onClick(View v) {
        showSection(v);
    }

    /**
     * Any view other than the Color or My Cards tab shows Cards. Each tap creates a new fragment,
     * even when the tab is already selected.
     */
    private void showSection(View tab) {
        Fragment fragment;
        if (tab == tvColor) {
            fragment = new FragmentColor();
        } else if (tab == tvMyCards) {
            fragment = new FragmentMyCards();
        } else {
            fragment = new FragmentCards();
        }
        tvCards.setSelected(tab == tvCards);
        tvColor.setSelected(tab == tvColor);
        tvMyCards.setSelected(tab == tvMyCards);
        getSupportFragmentManager().beginTransaction().replace(R.id.flContainer, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        ArrayList<CustomAdsData> imageAds = new ArrayList<>();
        ArrayList<CustomAdsData> alertAds = new ArrayList<>();
        for (CustomAdsData customAdsData : app.customAdsDataList) {
            // An ad can land in both lists; image ads take precedence when both lists have
            // entries.
            if (customAdsData.isShowDialog()) {
                imageAds.add(customAdsData);
            }
            if (customAdsData.isShowHomeDialog()) {
                alertAds.add(customAdsData);
            }
        }

        if (!imageAds.isEmpty()) {
            DialogCustomAdsImage dialog = new DialogCustomAdsImage(this, imageAds);
            dialog.setOnImageBackPressedListener(new DialogCustomAdsImage.OnImageBackPressedListener() {
                @Override
                public void onImageBackPressed(boolean shouldShowExitDialog) {
                    if (shouldShowExitDialog) {
                        showExitDialog();
                    }
                }
            });
            dialog.showDialog(this);
        } else if (!alertAds.isEmpty()) {
            DialogCustomAdsAlert dialog = new DialogCustomAdsAlert(this, alertAds);
            dialog.setOnAlertBackPressedListener(new DialogCustomAdsAlert.OnAlertBackPressedListener() {
                @Override
                public void onAlertBackPressed(boolean shouldShowExitDialog) {
                    if (shouldShowExitDialog) {
                        showExitDialog();
                    }
                }
            });
            dialog.showDialog(this);
        } else {
            showExitDialog();
        }
    }

    /**
     * Exit dismisses the dialog and finishes the activity; Cancel only dismisses it.
     */
    private void showExitDialog() {
        final DialogExit dialogExit = new DialogExit(this, app.customAdsDataList);
        dialogExit.setOnDialogButtonClickListenet(new DialogExit.OnDialogButtonClick() {
            @Override
            public void onExit() {
                dialogExit.dismiss();
                finish();
            }

            @Override
            public void onCancel() {
                dialogExit.dismiss();
            }
        });
        dialogExit.show();
        dialogExit.showExitButton(true);
    }
}
