/*
 * Tests the imageone Promotion code against the database of the FirebaseApp named secondary and a
 * local MockWebServer. promotion() builds a WRPromotion whose callback stores the lists it
 * delivers in ads and customAds. The tests write AdsData, CustomAdsData and BasicData under the
 * app's name, with BasicData written after the data paths, then check which lists arrive and what
 * is cached in Constants preferences. Other tests go through MainActivity's back button to the
 * exit and promotion dialogs, check that ad clicks POST a report to the server set with
 * APIClient.setBaseUrl, and check the storage permission requests. restore() puts back the default
 * locale and base URL after each test.
 */
package com.solsalin.babyshowerinvitation;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import imageone.Promotion.WRPromotion;
import imageone.Promotion.dialog.DialogCustomAdsAlert;
import imageone.Promotion.dialog.DialogCustomAdsImage;
import imageone.Promotion.dialog.DialogExit;
import imageone.Promotion.entity.AdsData;
import imageone.Promotion.entity.CustomAdsData;
import imageone.Promotion.utils.APIClient;
import imageone.Promotion.utils.Constants;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Promotion data, the exit and promotion dialogs, the ad click report, and the storage
 * permissions.
 */
public class PromotionTest extends AppTestCase {

    /**
     * ad() fills the placeholders in order: name, lowercase name for the package, language, name
     * for the url, then the ShowHomeDialog and ShowDialog flags. The alert's OK button is expected
     * to read Install from DialogButtonText.
     */
    private static final String AD = "{\"AppsName\":\"%s\",\"PackageName\":\"com.example.%s\",\"Language\":\"%s\","
            + "\"Url\":\"https://example.com/%s\",\"ShowHomeDialog\":%s,\"ShowDialog\":%s,\"AppsDialog\":\"assets://Cards/boy_1.png\","
            + "\"DialogHeaderColor\":\"#AD1457\",\"DialogHeaderTextColor\":\"#FFFFFF\",\"DialogBackgroundColor\":\"#FFFFFF\","
            + "\"DialogButtonColor\":\"#4A148C\",\"DialogButtonTextColor\":\"#FFFFFF\",\"DialogButtonText\":\"Later_0,Install_1\"}";

    /**
     * The default locale is captured at construction so restore() can undo the French locale set
     * in customAdsFallBackToEnglishOnce.
     */
    private final Locale locale = Locale.getDefault();
    private final Context context = RuntimeEnvironment.getApplication();
    private final Constants constants = new Constants(context);
    private WRPromotion.OnWRPromotionInitialized reports;
    /**
     * Both lists stay null until the promotion callback has run, which the waits rely on.
     */
    private ArrayList<AdsData> ads;
    private ArrayList<CustomAdsData> customAds;

    @After
    public void restore() {
        Locale.setDefault(locale);
        // The base URL is reset so one test's MockWebServer address does not carry into the next.
        APIClient.getInstance().setBaseUrl(APIClient.DEFAULT_BASE_URL);
    }

    @Test
    public void aHigherRemoteVersionIsDownloadedAndCached() {
        promotion();
        server("AdsData").setValue(JsonParser.parseString("[{\"ScreenName\":\"Remote\"}]"));
        server("CustomAdsData").setValue(JsonParser.parseString("{\"a\":" + ad("One", "EN", true, false) + "}"));
        // Remote versions 2 and 1 are above anything cached in a fresh run, so both lists must be
        // downloaded.
        server("BasicData").setValue(JsonParser.parseString("{\"AdsVersion\":2,\"CustomAdsVersion\":1}"));

        waitFor(() -> ads != null && customAds != null && !customAds.isEmpty());
        assertEquals("Remote", ads.get(0).getScreenName());
        assertEquals("One", customAds.get(0).getAppsName());
        // The versions and both data strings must then be written to preferences.
        assertEquals(2, constants.readPrefInt("AdsVersion"));
        assertEquals(1, constants.readPrefInt("CustomAdsVersion"));
        assertTrue(constants.readPrefString("AdsData").contains("Remote"));
        assertTrue(constants.readPrefString("CustomAdsData").contains("One"));
    }

    @Test
    public void anEqualRemoteVersionReadsTheCache() {
        // The cache already holds versions 2 and 1 with their data, matching the remote versions
        // below, so the remote AdsData must not replace the cached list.
        constants.storePrefInt("AdsVersion", 2);
        constants.storePrefInt("CustomAdsVersion", 1);
        constants.storePrefString("AdsData", "[{\"ScreenName\":\"Cached\"}]");
        constants.storePrefString("CustomAdsData", "[" + ad("Kept", "EN", true, false) + "]");
        promotion();
        server("AdsData").setValue(JsonParser.parseString("[{\"ScreenName\":\"Remote\"}]"));
        server("BasicData").setValue(JsonParser.parseString("{\"AdsVersion\":2,\"CustomAdsVersion\":1}"));

        waitFor(() -> ads != null);
        assertEquals("Cached", ads.get(0).getScreenName());
        assertEquals("Kept", customAds.get(0).getAppsName());
    }

    @Test
    public void customAdsFallBackToEnglishOnce() {
        // A French default locale, with only EN and DE ads offered later, exercises the language
        // fallback.
        Locale.setDefault(Locale.FRENCH);
        promotion();
        server("AdsData").setValue(JsonParser.parseString("[]"));
        server("BasicData").setValue(JsonParser.parseString("{\"AdsVersion\":1,\"CustomAdsVersion\":1}"));
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // With no CustomAdsData path yet, the main looper runs one task at a time, at most 50,
        // until idle; the callback must by then have delivered an empty custom list.
        for (int i = 0; i < 50 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
        assertTrue(looper.isIdle() && customAds.isEmpty());

        server("CustomAdsData").setValue(JsonParser.parseString(
                "{\"a\":" + ad("English", "EN", true, false) + ",\"b\":" + ad("German", "DE", true, false) + "}"));
        server("BasicData").setValue(JsonParser.parseString("{\"AdsVersion\":1,\"CustomAdsVersion\":2}"));

        // After the custom version rises to 2, only the English ad is kept: nothing matches
        // French, and German is not used as a fallback.
        waitFor(() -> customAds != null && !customAds.isEmpty());
        assertEquals(1, customAds.size());
        assertEquals("English", customAds.get(0).getAppsName());
    }

    @Test
    public void aFailingServerServesTheCache() {
        // Only cached BasicData and AdsData exist. With the secondary database taken offline, the
        // cached ads must be delivered and the custom list must be empty.
        constants.storePrefString("BasicData", "{\"AccountName\":\"Cached\",\"AdsVersion\":3}");
        constants.storePrefString("AdsData", "[{\"ScreenName\":\"Cached\"}]");
        promotion();
        FirebaseDatabase.getInstance(FirebaseApp.getInstance("secondary")).goOffline();

        waitFor(() -> ads != null);
        assertEquals("Cached", ads.get(0).getScreenName());
        assertTrue(customAds.isEmpty());
    }

    @Test
    public void backWithoutAdsOffersToExit() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // With no custom ads, the back button shows DialogExit directly, and showExitButton(false)
        // hides btnExit.
        main.get().onBackPressed();
        DialogExit exit = (DialogExit) shown();
        exit.showExitButton(false);
        assertEquals(View.GONE, exit.findViewById(R.id.btnExit).getVisibility());
        exit.findViewById(R.id.btnCancel).performClick();
        // Cancel closes the dialog and leaves the activity running.
        assertTrue(!exit.isShowing() && !main.get().isFinishing());

        main.get().onBackPressed();
        // Rate must open the store page for this app's package.
        shown().findViewById(R.id.btnRate).performClick();
        assertEquals("market://details?id=com.solsalin.babyshowerinvitation",
                shadowOf(main.get()).getNextStartedActivity().getDataString());
        shown().findViewById(R.id.btnExit).performClick();
        // Exit must finish the activity.
        assertTrue(main.get().isFinishing());
    }

    @Test
    public void backWithAdsShowsThePromotionThenTheExitDialog() {
        // alert true and image false make an ad that appears only as the home alert.
        MainActivity main = homeWithAd(ad("Balloons", "EN", true, false));

        main.onBackPressed();
        Dialog alert = shown();
        assertTrue(alert instanceof DialogCustomAdsAlert);
        assertEquals("Install", ((android.widget.TextView) alert.findViewById(R.id.alertOk)).getText().toString());
        // Backing out of the alert must bring up the exit dialog.
        alert.onBackPressed();
        assertTrue(shown() instanceof DialogExit);
    }

    @Test
    public void tappingAnAdOpensItAndReportsTheClick() throws Exception {
        MockWebServer form = new MockWebServer();
        // One response is queued for each of the three clicks reported below.
        form.enqueue(new MockResponse().setBody("ok"));
        form.enqueue(new MockResponse().setBody("ok"));
        form.enqueue(new MockResponse().setBody("ok"));
        // Port 0 binds a free local port, which APIClient is then pointed at.
        form.start(InetAddress.getByName("127.0.0.1"), 0);
        APIClient.getInstance().setBaseUrl(form.url("/").toString());
        try {
            // With image true and alert false, the back button shows DialogCustomAdsImage instead
            // of the alert.
            MainActivity main = homeWithAd(ad("Rattle", "EN", false, true));

            main.onBackPressed();
            Dialog image = shown();
            assertTrue(image instanceof DialogCustomAdsImage);
            image.findViewById(R.id.adImage).performClick();
            // A click on the image must both POST a report and open the ad's url; takeRequest
            // waits up to 10 seconds for the report.
            assertClickReported(form.takeRequest(10, TimeUnit.SECONDS));
            assertEquals("https://example.com/Rattle", shadowOf(main).getNextStartedActivity().getDataString());

            main.onBackPressed();
            image = shown();
            // Backing out of the image dialog shows a dialog holding recyclerView, whose first
            // row's tvFree must open and report the same ad.
            image.onBackPressed();
            RecyclerView grid = shown().findViewById(R.id.recyclerView);
            waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
            grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvFree).performClick();
            assertClickReported(form.takeRequest(10, TimeUnit.SECONDS));
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals("https://example.com/Rattle", opened.getDataString());

            // An alert on an ad without its home dialog settings still opens and reports that ad
            new DialogCustomAdsAlert(main, ((BabyShowerApp) main.getApplication()).customAdsDataList).showDialog(main);
            shown().findViewById(R.id.alertOk).performClick();
            // The opened url is read only after 700 ms of idle time.
            idleFor(700);
            assertEquals("https://example.com/Rattle", shadowOf(main).getNextStartedActivity().getDataString());
            assertClickReported(form.takeRequest(10, TimeUnit.SECONDS));
        } finally {
            // The server is shut down in finally, so a failed assertion does not leave the port
            // bound.
            form.shutdown();
        }
    }

    @Test
    public void missingStoragePermissionsAreAskedForOnResume() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        // A first start with nothing granted must ask for read and write storage, in that order.
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked);

        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<ActivityEdit> edit = Robolectric.buildActivity(ActivityEdit.class, EditorTest.openEditor().getIntent()).setup();
        // With read granted, the editor must ask only for write.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(edit.get()).getLastRequestedPermission().requestedPermissions);

        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With both permissions granted, a new MainActivity must ask for nothing.
        assertNull(shadowOf(again).getLastRequestedPermission());
    }

    /**
     * The home screen once the promotion server has sent it the ad.
     */
    private static MainActivity homeWithAd(String ad) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        server("CustomAdsData").setValue(JsonParser.parseString("{\"a\":" + ad + "}"));
        // The wait ends once BabyShowerApp's customAdsDataList holds the one ad, so later back
        // presses can find it.
        server("BasicData").setValue(JsonParser.parseString("{\"AdsVersion\":0,\"CustomAdsVersion\":1}"));
        waitFor(() -> ((BabyShowerApp) main.getApplication()).customAdsDataList.size() == 1);
        return main;
    }

    private void promotion() {
        // The callback keeps only the two lists and ignores basicData.
        new WRPromotion(context, "id", "key", "url", context.getString(R.string.firebase_app_name)).setOnWRPromotionInitialized((basicData, adsDataList, customAdsDataList) -> {
            ads = adsDataList;
            customAds = customAdsDataList;
        });
    }

    /**
     * The app's data on the promotion server's stand-in.
     */
    private static DatabaseReference server(String path) {
        String app = RuntimeEnvironment.getApplication().getString(R.string.firebase_app_name);
        // Paths sit under the firebase_app_name string, the same name promotion() passes to
        // WRPromotion, in the secondary app's database.
        return FirebaseDatabase.getInstance(FirebaseApp.getInstance("secondary")).getReference(app + "/" + path);
    }

    private static String ad(String name, String language, boolean alert, boolean image) {
        // The lowercase name builds the package, so Rattle gives com.example.rattle, which
        // assertClickReported expects in the body.
        return String.format(AD, name, name.toLowerCase(Locale.ROOT), language, name, alert, image);
    }

    private static Dialog shown() {
        // Only a showing dialog counts, because a dismissed dialog can still be the latest one.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static void assertClickReported(RecordedRequest request) {
        assertEquals("POST", request.getMethod());
        // Every report must be a form POST to the same path, with a body that carries this app's
        // package and the ad's package.
        assertEquals("/forms/d/e/YOUR_FORM_ID/formResponse", request.getPath());
        assertEquals("entry.1919505670=com.solsalin.babyshowerinvitation&entry.260071188=com.example.rattle",
                request.getBody().readUtf8());
    }
}
