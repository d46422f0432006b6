/*
 * Holds an account-level settings record that Gson builds from JSON, reading each field from the
 * key in its SerializedName. When a key is absent the three version and refresh ints stay 0 and
 * the two strings stay null, so code comparing AdsVersion or CustomAdsVersion should treat 0 as
 * "not sent".
 */
package imageone.Promotion.entity;

import com.google.gson.annotations.SerializedName;

public class BasicData {

    @SerializedName("AccountName")
    private String AccountName;

    @SerializedName("AdsVersion")
    private int AdsVersion;

    @SerializedName("CustomAdsVersion")
    private int CustomAdsVersion;

    public int getCustomAdsVersion() {
        return CustomAdsVersion;
    }

    public void setCustomAdsVersion(int customAdsVersion) {
        CustomAdsVersion = customAdsVersion;
    }

    /**
     * Declared after the CustomAdsVersion accessors; field order in the source has no effect on
     * how Gson matches keys.
     */
    @SerializedName("PackageName")
    private String PackageName;

    @SerializedName("RefreshBanner")
    private int RefreshBanner;

    @SerializedName("RefreshInterstitial")
    private int RefreshInterstitial;

    public String getAccountName() {
        return AccountName;
    }

    public void setAccountName(String accountName) {
        AccountName = accountName;
    }

    public int getAdsVersion() {
        return AdsVersion;
    }

    public void setAdsVersion(int adsVersion) {
        AdsVersion = adsVersion;
    }

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }

    public int getRefreshBanner() {
        return RefreshBanner;
    }

    public void setRefreshBanner(int refreshBanner) {
        RefreshBanner = refreshBanner;
    }

    public int getRefreshInterstitial() {
        return RefreshInterstitial;
    }

    public void setRefreshInterstitial(int refreshInterstitial) {
        RefreshInterstitial = refreshInterstitial;
    }


}
