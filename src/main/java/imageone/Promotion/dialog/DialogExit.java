/*
 * Shows an exit screen that lists promoted apps in a two-column grid, with Cancel, Rate and an
 * optional Exit button. onCreate inflates the layout and wires AdapterCustomAds so that a tap on a
 * card opens the app's URL through WRCommon and reports the ad's package with the host package to
 * AppInfoServices. It then sizes the window to 90% of the screen. Cancel and Exit taps go to the
 * optional OnDialogButtonClick listener, so the host decides what Exit does. showExitButton
 * switches between one wide Rate button and Rate and Exit side by side.
 */
package imageone.Promotion.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import imageone.Promotion.adapter.AdapterCustomAds;
import imageone.Promotion.entity.CustomAdsData;
import imageone.Promotion.utils.AppInfoServices;
import imageone.Promotion.utils.GridSpacingItemDecoration;
import imageone.supportlibrary.R;
import imageone.wideredlib.WRCommon;

import java.util.ArrayList;

public class DialogExit extends Dialog implements View.OnClickListener {
    private Gson gson = new Gson();

    private Activity context;
    private RecyclerView recyclerView;
    private TextView btnRate;
    private TextView btnExit;
    private WindowManager.LayoutParams lp;
    private WRCommon wrCommon;

    private ArrayList<CustomAdsData> customAdsDataList;

    private OnDialogButtonClick onDialogButtonClick;

    public DialogExit(Activity context, ArrayList<CustomAdsData> customAdsDataList) {
        super(context);
        this.context = context;
        // The no-title feature is requested in the constructor, before onCreate sets the content
        // view, which is the order Window requires.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.setCancelable(true);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        this.customAdsDataList = customAdsDataList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exit);

        wrCommon = new WRCommon(context);

        findViewById(R.id.btnCancel).setOnClickListener(this);
        btnRate = findViewById(R.id.btnRate);
        btnExit = findViewById(R.id.btnExit);
        btnRate.setOnClickListener(this);
        btnExit.setOnClickListener(this);

        recyclerView = findViewById(R.id.recyclerView);

        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Uses two columns to match the grid, with the spacing taken from the size_text_03
        // dimension.
        GridSpacingItemDecoration itemOffsetDecoration = new GridSpacingItemDecoration(2, context.getResources().getDimensionPixelSize(R.dimen.size_text_03), true);

        AdapterCustomAds adapterCustomAds = new AdapterCustomAds(context, customAdsDataList);
        adapterCustomAds.setOnSelectListener(new AdapterCustomAds.OnSelectListener() {
            @Override
            public void onAppSelect(int position) {
                // Both callbacks do the same thing, so a tap on the card body or on its tvFree
                // label behaves the same way.
                wrCommon.GotoURL(customAdsDataList.get(position).getUrl());
                new AppInfoServices(context).submitAppInfo(context.getPackageName(), customAdsDataList.get(position).getPackageName());
            }

            @Override
            public void onFreeClick(int position) {
                wrCommon.GotoURL(customAdsDataList.get(position).getUrl());
                new AppInfoServices(context).submitAppInfo(context.getPackageName(), customAdsDataList.get(position).getPackageName());
            }
        });

        recyclerView.setAdapter(adapterCustomAds);
        recyclerView.addItemDecoration(itemOffsetDecoration);

        lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        int[] size = wrCommon.getScreenSizeInPixels();
        // Each side loses a tenth of the screen, so a 1080x1920 screen gives a 972x1728 window,
        // centred.
        lp.width = size[0] - (size[0] / 10);
        lp.height = size[1] - (size[1] / 10);
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnCancel) {
            // Cancel dismisses first and then notifies the listener. Exit only notifies and leaves
            // the dialog open. Rate neither dismisses nor notifies.
            dismiss();
            if (onDialogButtonClick != null) {
                onDialogButtonClick.onCancel();
            }
        } else if (view.getId() == R.id.btnRate) {
            wrCommon.RateThisApp();
        } else if (view.getId() == R.id.btnExit) {
            if (onDialogButtonClick != null) {
                onDialogButtonClick.onExit();
            }
        }
    }

    public void showExitButton(boolean show) {
        // btnRate and btnExit are only assigned in onCreate, so this must run after the dialog is
        // created. With Exit shown, both buttons share one params object with weight 49 each and
        // split the row evenly. With Exit hidden, Rate takes weight 100 alone, and Exit is GONE so
        // it takes no space. The same margin applies on all sides.
        int margin = (int) context.getResources().getDimension(R.dimen.size_text_02);
        if (show) {
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 49f);
            param.setMargins(margin, margin, margin, margin);
            btnRate.setLayoutParams(param);
            btnExit.setLayoutParams(param);
            btnExit.setVisibility(View.VISIBLE);
        } else {
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 100f);
            param.setMargins(margin, margin, margin, margin);
            btnRate.setLayoutParams(param);
            btnExit.setVisibility(View.GONE);
        }
    }

    public void setOnDialogButtonClickListenet(OnDialogButtonClick onDialogButtonClick) {
        this.onDialogButtonClick = onDialogButtonClick;
    }

    public interface OnDialogButtonClick {
        void onExit();

        void onCancel();
    }
}
