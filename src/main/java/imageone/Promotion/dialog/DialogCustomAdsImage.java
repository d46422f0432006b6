/*
 * Shows a promotional image for one ad from a shared list, with a close button. Calling showDialog
 * on a launcher instance creates a second instance, copies a random index into its pos and shows
 * it. That instance's onCreate loads the ad's dialog image with Universal Image Loader, resizes
 * the ImageView to the bitmap's aspect ratio once loading finishes, and sizes the window from the
 * screen. Tapping the image reports the ad's package with the host package to AppInfoServices,
 * opens the store link and dismisses. Close and Back dismiss through dismissDialog and its
 * listener; a failed load calls dismiss directly.
 */
package imageone.Promotion.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import imageone.Promotion.entity.CustomAdsData;
import imageone.Promotion.utils.AppInfoServices;
import imageone.supportlibrary.R;
import imageone.wideredlib.WRCommon;

import java.util.ArrayList;
import java.util.Random;

public class DialogCustomAdsImage extends Dialog{
    private String imageStoreLink;
    private ImageView adImage;
    private ImageButton closeAdBtn;
    private ArrayList<CustomAdsData> customAdsDatas;
    /**
     * The bitmap size is recorded when loading completes and read later in the posted resize step.
     */
    private int imageWidth;
    private int imageHeight;
    private OnImageBackPressedListener listener;
    private Context context;

    /**
     * Ad index read by onCreate and by the click handler. It stays 0 unless showDialog copies a
     * random index in.
     */
    private int pos;
    private DialogCustomAdsImage shownDialog;

    public DialogCustomAdsImage(Context context, ArrayList<CustomAdsData> customAdsData) {
        super(context);
        this.context = context;
        this.customAdsDatas = customAdsData;

    }

    public void setOnImageBackPressedListener(OnImageBackPressedListener onBackPressedListener) {
        this.listener = onBackPressedListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title request has to come before the content view is set, so it sits ahead of
        // super.onCreate and setContentView.
        this.getWindow().getAttributes().windowAnimations = R.style.ImageAnimation;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_image);

        adImage = findViewById(R.id.adImage);
        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AppInfoServices((Activity) context).submitAppInfo(context.getPackageName(), customAdsDatas.get(pos).getPackageName());
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(imageStoreLink)));
                dismissDialog(false);
            }
        });

        // Only this first load carries the listener. A failure dismisses without notifying the
        // listener, and a success triggers the aspect-ratio resize.
        ImageLoader.getInstance().displayImage(customAdsDatas.get(pos).getAppsDialog(), adImage, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                dismiss();
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                imageWidth = bitmap.getWidth();
                imageHeight = bitmap.getHeight();
                Log.e("TAG", "imageWidth: " + imageWidth +  " imageHeight: " + imageHeight);

                // The resize is posted so that it runs after adImage is laid out and its width and
                // height hold real values.
                adImage.post(new Runnable() {
                    @Override
                    public void run() {
                        // Check current screen is landscape...
                        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            // Calculate the width according to height in order to maintain the aspect ratio
                            int h = adImage.getHeight();
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) adImage.getLayoutParams();
                            // Width scales with the measured height. An 800x600 bitmap in a
                            // 450-pixel-tall view gets width 800*450/600 = 600; integer arithmetic
                            // truncates any remainder.
                            layoutParams.width = imageWidth * h / imageHeight;
                            layoutParams.height = h;
                            adImage.setLayoutParams(layoutParams);
                        } else {
                            // Calculate the height according to width in order to maintain the aspect ratio
                            int w = adImage.getWidth();
                            // Height scales with the measured width. The same 800x600 bitmap in a
                            // 1000-pixel-wide view gets height 600*1000/800 = 750.
                            int h = imageHeight * w / imageWidth;
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) adImage.getLayoutParams();
                            layoutParams.width = w;
                            layoutParams.height = h;
                            adImage.setLayoutParams(layoutParams);
                        }
                        // FIT_XY fills the view exactly, and the view now has the image's ratio,
                        // so the image is not distorted.
                        adImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                });
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });

        closeAdBtn =  findViewById(R.id.closeAdBtn);
        closeAdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog(false);
            }
        });

        WRCommon wrCommon = new WRCommon(context);
        // Index 0 is used as the screen width and index 1 as the height. In landscape the window
        // height is the screen height minus a twentieth (1080 gives 1026) and the width wraps. In
        // portrait the window width is the screen width minus a fiftieth (1080 gives 1059) and the
        // height wraps.
        int[] size = wrCommon.getScreenSizeInPixels();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());

        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = size[1] - (size[1] / 20);
        } else {
            lp.width = size[0] - (size[0] / 50);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }

        // Sets imageStoreLink for the click handler and loads the same image again, this time
        // without a listener. The window attributes are applied after this.
        setupImageDialog(pos);
        getWindow().setAttributes(lp);
        setCancelable(false);
    }
    void setupImageDialog(int position){
        imageStoreLink = customAdsDatas.get(position).getUrl();
        ImageLoader.getInstance().displayImage(customAdsDatas.get(position).getAppsDialog(), adImage);
    }

    boolean getStatus(){
        return (customAdsDatas == null) || customAdsDatas.size()!=0;

    }

    public void showDialog(Context context){
        // At most one shown instance exists at a time, and an empty list shows nothing.
        if (shownDialog == null || !shownDialog.isShowing()){
            if (customAdsDatas.isEmpty()){
            }else {
                shownDialog = new DialogCustomAdsImage(context, customAdsDatas);
                shownDialog.setOnImageBackPressedListener(listener);
                pos = new Random().nextInt(customAdsDatas.size());
                // The shown dialog reads its own position when it is created
                shownDialog.pos = pos;
                try {
                    // shownDialog's views do not exist yet, so exceptions here are swallowed. Its
                    // onCreate loads the image using the position copied above.
                    shownDialog.setupImageDialog(pos);
                }catch (Exception ignored){
                }
                shownDialog.show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back dismisses despite setCancelable(false), and it reports true to the listener.
        dismissDialog(true);
    }

    void dismissDialog(boolean shouldShowExitDialog) {
        if (listener != null) {
            listener.onImageBackPressed(shouldShowExitDialog);
        }

        dismiss();
    }

    public interface OnImageBackPressedListener{
        void onImageBackPressed(boolean shouldShowExitDialog);
    }
}
