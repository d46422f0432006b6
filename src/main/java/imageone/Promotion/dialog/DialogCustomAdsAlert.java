/*
 * Shows a non-cancelable alert that promotes one randomly picked ad from a shared list, styled
 * with the colours and button labels carried by that ad. Calling showDialog on one instance builds
 * and shows a second instance. That instance's onCreate inflates the layout, picks a random index
 * and fills the views through setupDialog. OK dismisses the dialog, then after a delay opens the
 * ad's store link and reports the ad's package with the host package to AppInfoServices; Cancel
 * and Back only dismiss. Every dismissal goes through dismissDialog, which first tells the
 * optional listener whether Back caused it.
 */
package imageone.Promotion.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import imageone.Promotion.entity.CustomAdsData;
import imageone.Promotion.utils.AppInfoServices;
import imageone.supportlibrary.R;

import java.util.ArrayList;
import java.util.Random;

public class DialogCustomAdsAlert extends Dialog{
    private LinearLayout alertLayout;
    private TextView alertTitle, alertDesc, alertOk, alertCancel;

    private Context context;
    private OnAlertBackPressedListener onBackPressedListener;

    private String storeUrl;
    private ArrayList<CustomAdsData> customAdsDataList;
    /**
     * This is the instance that showDialog creates and shows. It is checked on each call so that a
     * second alert is not stacked over one that is still visible.
     */
    private DialogCustomAdsAlert shownDialog;

    private int pos;

    public DialogCustomAdsAlert(Context context, ArrayList<CustomAdsData> customAdsDataList) {
        super(context, R.style.dialog_theme);
        this.context = context;
        this.customAdsDataList = customAdsDataList;
    }

    public void setOnAlertBackPressedListener(OnAlertBackPressedListener onAlertBackPressedListener) {
        this.onBackPressedListener = onAlertBackPressedListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The animation and transparent background are set on the window, so only the dialog_alert
        // layout is drawn, without the default dialog background.
        this.getWindow().getAttributes().windowAnimations = R.style.AlertAnimation;
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_alert);
        // Outside touches and the default Back handling do not cancel the dialog; Back is routed
        // through the onBackPressed override instead.
        setCancelable(false);

        alertLayout = findViewById(R.id.alertLayout);
        alertTitle = findViewById(R.id.alertTitle);
        alertDesc = findViewById(R.id.alertDesc);
        alertOk = findViewById(R.id.alertOk);
        alertCancel = findViewById(R.id.alertCancel);

        alertOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog(false);
                // The store activity starts 600 ms after dismissal, so the dismissal runs first.
                // The context must be an Activity for the AppInfoServices cast to succeed.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl)));

                        new AppInfoServices((Activity) context).submitAppInfo(context.getPackageName(), customAdsDataList.get(pos).getPackageName());

                    }
                }, 600);
            }
        });

        alertCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog(false);
            }
        });

        // Picks a random index from 0 to size-1. An empty list throws here, so the dialog needs at
        // least one ad, which showDialog checks before showing it.
        pos = new Random().nextInt(customAdsDataList.size());

        setupDialog(pos);
    }

    public void showDialog(Activity context){
        if (shownDialog == null || !shownDialog.isShowing()) {
            // An empty list shows nothing and leaves shownDialog unchanged.
            if (customAdsDataList.isEmpty()) ;
            else {
                shownDialog = new DialogCustomAdsAlert(context, customAdsDataList);
                shownDialog.setOnAlertBackPressedListener(onBackPressedListener);
                pos = new Random().nextInt(customAdsDataList.size());
                try {
                    // This runs before shownDialog has created its views, so exceptions are
                    // swallowed. shownDialog's onCreate then picks its own random position and
                    // calls setupDialog again.
                    shownDialog.setupDialog(pos);
                } catch (Exception ignored) {
                }
                shownDialog.show();
            }
        }
    }

    /**
     * storeUrl is always the ad's own. The styling applies only when the ad has isShowHomeDialog
     * set; otherwise the layout keeps its defaults. Each colour field must be a string
     * Color.parseColor accepts, such as "#RRGGBB", or it throws.
     */
    public void setupDialog(int position){
        CustomAdsData customAdsData = customAdsDataList.get(position);
        storeUrl = customAdsData.getUrl();
        if (customAdsData != null && (customAdsData.isShowHomeDialog())){

            alertLayout.setBackgroundColor(Color.parseColor(customAdsData.getDialogBackgroundColor()));
            alertTitle.setBackgroundColor(Color.parseColor(customAdsData.getDialogHeaderColor()));
            alertTitle.setTextColor(Color.parseColor(customAdsData.getDialogHeaderTextColor()));
            alertTitle.setText(customAdsData.getAppsName());
            alertDesc.setTextColor(Color.parseColor("#123456"));
            alertDesc.setText(customAdsData.getAppsDescription());
            alertOk.setTextColor(Color.parseColor(customAdsData.getDialogButtonTextColor()));
            alertOk.setBackgroundColor(Color.parseColor(customAdsData.getDialogButtonColor()));

            // The labels come as two comma-separated entries, each a label with an underscore
            // suffix. The entry containing the character 0 anywhere gives the Cancel label, and
            // the other entry gives OK. For "Later_0,Install_1", Cancel is "Later" and OK is
            // "Install". If both entries contain 0, the second one wins. If there is only one
            // entry, the index error falls back to "Ok" and "Cancel". If neither entry contains 0,
            // both labels stay null.
            String[] buttonText = customAdsData.getDialogButtonText().split(",");
            String okButton = null, cancelButton = null;

            try {
                if (buttonText[0].contains("0")) {
                    cancelButton = buttonText[0].split("_")[0];
                    okButton = buttonText[1].split("_")[0];
                }
                if (buttonText[1].contains("0")) {
                    cancelButton = buttonText[1].split("_")[0];
                    okButton = buttonText[0].split("_")[0];
                }
            } catch (Exception e) {
                okButton = "Ok";
                cancelButton = "Cancel";
            }
            alertOk.setText(okButton);
            alertCancel.setTextColor(Color.parseColor(customAdsData.getDialogButtonTextColor()));
            alertCancel.setBackgroundColor(Color.parseColor(customAdsData.getDialogButtonColor()));
            alertCancel.setText(cancelButton);
        }
    }

    @Override
    public void onBackPressed() {
        // Back always dismisses, even though the dialog is not cancelable, and it reports true to
        // the listener.
        dismissDialog(true);
    }

    /**
     * The listener runs before dismiss, so the dialog is still showing when the listener is
     * called.
     */
    void dismissDialog(boolean shouldShowExitDialog) {
        if (onBackPressedListener != null) {
            onBackPressedListener.onAlertBackPressed(shouldShowExitDialog);
        }

        dismiss();
    }

    public interface OnAlertBackPressedListener {

        void onAlertBackPressed(boolean shouldShowExitDialog);
    }
}
