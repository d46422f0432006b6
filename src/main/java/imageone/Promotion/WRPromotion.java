/*
 * Loads promotion data from a separate Firebase Realtime Database app and caches it in preferences
 * through Constants. The constructor registers that app and attaches a lasting listener to the
 * BasicData node. Each time BasicData arrives, its ads and custom-ads version numbers are compared
 * with the stored ones to decide between fetching fresh lists and reading the cached JSON. Custom
 * ads are queried by device language and fall back to English once when none match. Whenever basic
 * data and both lists are non-null, the registered callback receives all three, and a cancelled
 * BasicData read fills any missing values from the cache.
 */
package imageone.Promotion;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import imageone.Promotion.entity.AdsData;
import imageone.Promotion.entity.BasicData;
import imageone.Promotion.entity.CustomAdsData;
import imageone.Promotion.utils.Constants;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;

public class WRPromotion {

    private Context context;
    private Constants constants;
    private String locale;
    private FirebaseDatabase database;

    private BasicData basicData = null;
    private ArrayList<AdsData> adsDataList = null;
    private ArrayList<CustomAdsData> customAdsDataList = null;
    private String firebaseAppName = null;
    /**
     * Set when the English fallback query is issued, so the shared custom-ads listener asks for it
     * at most once per fetch; getCustomAdsDataFromFirebase resets it.
     */
    private boolean englishCustomAdsAsked = false;
    private Gson gson = new Gson();

    /**
     * Stays null until setOnWRPromotionInitialized is called; every notification point checks it,
     * so results reported while it is null go nowhere.
     */
    private OnWRPromotionInitialized onWRPromotionInitialized;

    /**
     * May be called several times: on each BasicData change, after each completed fetch, and again
     * after the English fallback.
     */
    public static interface OnWRPromotionInitialized {
        public void onInitialized(BasicData basicData, ArrayList<AdsData> adsDataList, ArrayList<CustomAdsData> customAdsDataList);
    }

    /**
     * firebase_app_name is the root path prefix for every node this class reads, for example
     * "<name>/BasicData".
     */
    public WRPromotion(Context context, String firebase_application_id, String firebase_api_key, String firebase_adsdata_database_url, String firebase_app_name){
        this.context = context;

        constants = new Constants(this.context);
        // Two-letter ISO language code such as "en", which the custom-ads query later uppercases
        // to "EN".
        locale = Locale.getDefault().getLanguage();

        FirebaseOptions options = new FirebaseOptions.Builder()
                .setApplicationId(firebase_application_id)
                .setApiKey(firebase_api_key)
                .setDatabaseUrl(firebase_adsdata_database_url)
                .build();

        // The app is registered under the fixed name "secondary" so its database stays separate
        // from the default Firebase app.
        FirebaseApp.initializeApp(context, options, "secondary");

        FirebaseApp secondary = FirebaseApp.getInstance("secondary");
        firebaseAppName = firebase_app_name;
        database = FirebaseDatabase.getInstance(secondary);
        getBasicDataFromFirebase();
    }

    private void getBasicDataFromFirebase() {
        DatabaseReference myRef = database.getReference(firebaseAppName + "/BasicData");
        // addValueEventListener stays attached, so this runs on the first read and again each time
        // BasicData changes on the server.
        myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                basicData = dataSnapshot.getValue(BasicData.class);

                // A missing node gives null; nothing is cached and no callback fires.
                if (basicData == null) {
                    return;
                }

                // Cached as JSON so onCancelled can rebuild BasicData without the network.
                String sBasicData = new Gson().toJson(basicData, BasicData.class);
                constants.storePrefString("BasicData", sBasicData);
                // Example: a remote AdsVersion of 3 against a stored 2 starts a fetch, while a
                // stored 3 reuses the cached list.
                if (basicData.getAdsVersion() > constants.readPrefInt("AdsVersion")) {
                    getAdsDataFromFirebase();
                } else {
                    /*
                    If we have buffered data then we use it.
                    */
                    if (adsDataList == null) {
                        // The empty list keeps adsDataList non-null when nothing is cached, so the
                        // callback can still fire with no ads.
                        adsDataList = new ArrayList<>();
                    } else {
                        adsDataList.clear();
                    }

                    // The TypeToken keeps the generic element type, which erasure would drop, so
                    // Gson builds AdsData objects.
                    Type listAdsData = new TypeToken<ArrayList<AdsData>>() {}.getType();
                    String jAdsData = constants.readPrefString("AdsData");

                    if (!jAdsData.equals("")) {
                        adsDataList = gson.fromJson(jAdsData, listAdsData);
                    }
                }

                if (basicData.getCustomAdsVersion() > constants.readPrefInt("CustomAdsVersion")) {
                    getCustomAdsDataFromFirebase();
                } else {
                    /*
                    If we have buffered data then we use it.
                    */
                    if (customAdsDataList == null) {
                        customAdsDataList = new ArrayList<>();
                    } else {
                        customAdsDataList.clear();
                    }

                    Type listCustomAdsData = new TypeToken<ArrayList<CustomAdsData>>() {}.getType();
                    String jCustomAdsData = constants.readPrefString("CustomAdsData");

                    if (!jCustomAdsData.equals("")) {
                        customAdsDataList = gson.fromJson(jCustomAdsData, listCustomAdsData);
                    }
                }

                // If a fetch was started and its list is still null, this check waits and the
                // fetch listener reports instead; when both lists come from the cache, it reports
                // at once.
                if (basicData != null && adsDataList != null && customAdsDataList != null) {
                    if (onWRPromotionInitialized != null) {
                        onWRPromotionInitialized.onInitialized(basicData, adsDataList, customAdsDataList);
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

                // Only fields that are still null are filled, so data from an earlier successful
                // read is kept.
                if (basicData == null) {
                    basicData = gson.fromJson(constants.readPrefString("BasicData"), BasicData.class);
                }

                if (adsDataList == null) {
                    adsDataList = new ArrayList<>();
                    Type listAdsData = new TypeToken<ArrayList<AdsData>>() {}.getType();
                    String jAdsData = constants.readPrefString("AdsData");
                    if (!jAdsData.equals("")) {
                        adsDataList = gson.fromJson(jAdsData, listAdsData);
                    }
                }

                if (customAdsDataList == null) {
                    customAdsDataList = new ArrayList<>();
                    Type listCustomAdsData = new TypeToken<ArrayList<CustomAdsData>>() {}.getType();
                    String jCustomAdsData = constants.readPrefString("CustomAdsData");
                    if (!jCustomAdsData.equals("")) {
                        customAdsDataList = gson.fromJson(jCustomAdsData, listCustomAdsData);
                    }
                }

                if (basicData != null && adsDataList != null && customAdsDataList != null) {
                    if (onWRPromotionInitialized != null) {
                        onWRPromotionInitialized.onInitialized(basicData, adsDataList, customAdsDataList);
                    }
                }
            }
        });
    }

    /**
     * A single read that rebuilds the list in child order, caches it, and then stores the version
     * so the next BasicData with the same version uses the cache.
     */
    private void getAdsDataFromFirebase() {
        DatabaseReference myRef = database.getReference(firebaseAppName + "/AdsData");
        myRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (adsDataList == null) {
                    adsDataList = new ArrayList<>();
                } else {
                    adsDataList.clear();
                }

                // Each child of the AdsData node becomes one list entry.
                for(DataSnapshot messageSnapshot:dataSnapshot.getChildren()){
                    AdsData adsData = messageSnapshot.getValue(AdsData.class);
                    adsDataList.add(adsData);
                }

                Type listAdsData = new TypeToken<ArrayList<AdsData>>() {}.getType();
                String jAdsData = new Gson().toJson(adsDataList, listAdsData);
                constants.storePrefString("AdsData", jAdsData);
                constants.storePrefInt("AdsVersion", basicData.getAdsVersion());

                // This reports only when the custom-ads list is ready too; otherwise the
                // custom-ads listener reports once its own read ends.
                if (basicData != null && adsDataList != null && customAdsDataList != null) {
                    if (onWRPromotionInitialized != null) {
                        onWRPromotionInitialized.onInitialized(basicData, adsDataList, customAdsDataList);
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }

    private void getCustomAdsDataFromFirebase() {
        // The query keeps only children whose Language field equals the uppercased language code,
        // for example "de" becomes "DE".
        Query query = database.getReference(firebaseAppName + "/CustomAdsData").orderByChild("Language").equalTo(locale.substring(0, 2).toUpperCase());
        englishCustomAdsAsked = false;
        query.addListenerForSingleValueEvent(valueEventListenerCustomAds);
    }

    /**
     * One listener serves both the language query and the English fallback, so both share the
     * englishCustomAdsAsked flag.
     */
    private ValueEventListener valueEventListenerCustomAds = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            if (customAdsDataList == null) {
                customAdsDataList = new ArrayList<>();
            } else {
                customAdsDataList.clear();
            }

            for (DataSnapshot messageSnapshot : dataSnapshot.getChildren()) {
                CustomAdsData customAdsData = messageSnapshot.getValue(CustomAdsData.class);
                customAdsDataList.add(customAdsData);
            }

            // No custom ads for the device language: fall back to English ones, once.
            if (customAdsDataList != null && customAdsDataList.size() == 0 && !englishCustomAdsAsked) {
                englishCustomAdsAsked = true;
                Query query = database.getReference(firebaseAppName + "/CustomAdsData").orderByChild("Language").equalTo("EN");
                query.addListenerForSingleValueEvent(valueEventListenerCustomAds);
            }

            // This step also runs for an empty language result, so the empty list is cached and
            // reported before the English result arrives; that result then replaces the list and
            // reports again.
            Type listCustomAdsData = new TypeToken<ArrayList<CustomAdsData>>() {}.getType();
            String jCustomAdsData = new Gson().toJson(customAdsDataList, listCustomAdsData);
            constants.storePrefString("CustomAdsData", jCustomAdsData);
            // Storing the version means the next BasicData with the same CustomAdsVersion takes
            // the cached branch.
            constants.storePrefInt("CustomAdsVersion", basicData.getCustomAdsVersion());

            // The adsDataList check delays reporting until the ads list exists, whether it was
            // fetched or read from the cache.
            if (adsDataList != null && onWRPromotionInitialized != null) {
                onWRPromotionInitialized.onInitialized(basicData, adsDataList, customAdsDataList);
            }
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {

        }
    };

    /**
     * Replaces any earlier callback; only the latest one is notified.
     */
    public void setOnWRPromotionInitialized(OnWRPromotionInitialized interfaceObject) {
        onWRPromotionInitialized = interfaceObject;
    }
}
