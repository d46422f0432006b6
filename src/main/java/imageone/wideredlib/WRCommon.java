/*
 * Wraps a context for small tasks: reading display metrics, opening links with view intents,
 * opening the store page with a web fallback, asking for garbage collection, and reading an asset
 * whole as UTF-8 text.
 */
package imageone.wideredlib;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Small helpers shared by the maker's apps: screen size, opening links and the store page, and
 * reading text assets.
 */
public class WRCommon {

    private Context context;

    public WRCommon(Context context) {
        this.context = context;
    }

    /**
     * Screen size as {width, height} in pixels.
     */
    public int[] getScreenSizeInPixels() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public void GotoURL(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The new-task flag lets this start an activity even when the context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens this app's page in the store app, or on the web where no store app is installed.
     */
    public void RateThisApp() {
        // The market link needs an app that handles it; without one, startActivity throws
        // ActivityNotFoundException and the web page is opened instead.
        try {
            GotoURL("market://details?id=" + context.getPackageName());
        } catch (ActivityNotFoundException e) {
            GotoURL("https://play.google.com/store/apps/details?id=" + context.getPackageName());
        }
    }

    /**
     * Only asks the runtime to finalize and collect; the runtime may ignore the request.
     */
    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * The asset's whole text, or null when it cannot be read.
     */
    public String loadJSONFromAsset(String fileName) {
        try (InputStream is = context.getAssets().open(fileName)) {
            // The buffer is sized from available(), the stream's count of bytes it can give
            // without blocking.
            byte[] buffer = new byte[is.available()];
            int read = 0;
            // read may return fewer bytes than asked, so it loops until the buffer is full or the
            // stream ends.
            while (read < buffer.length) {
                int n = is.read(buffer, read, buffer.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // Only the bytes actually read are decoded, so a short stream gives shorter text and
            // not trailing zeros.
            return new String(buffer, 0, read, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            // A missing asset also lands here, because open throws FileNotFoundException, which is
            // an IOException.
            ex.printStackTrace();
            return null;
        }
    }
}
