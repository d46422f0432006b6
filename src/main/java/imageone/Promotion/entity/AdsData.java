/*
 * Holds one JSON record of per-screen ad settings that Gson fills by matching the SerializedName
 * keys to fields, so renaming a key string breaks parsing while renaming a field does not. A key
 * missing from the JSON leaves its field at the Java default: 0 for SrNo and Loading, and null for
 * the three strings.
 */
package imageone.Promotion.entity;

import com.google.gson.annotations.SerializedName;

public class AdsData {

    @SerializedName("SrNo")
    private int SrNo;

    @SerializedName("ScreenName")
    private String ScreenName;

    @SerializedName("BannerType")
    private String BannerType;

    @SerializedName("InterstitialType")
    private String InterstitialType;

    @SerializedName("Loading")
    private int Loading;

    public int getSrNo() {
        return SrNo;
    }

    public void setSrNo(int srNo) {
        SrNo = srNo;
    }

    public String getScreenName() {
        return ScreenName;
    }

    public void setScreenName(String screenName) {
        ScreenName = screenName;
    }

    public String getBannerType() {
        return BannerType;
    }

    public void setBannerType(String bannerType) {
        BannerType = bannerType;
    }

    public String getInterstitialType() {
        return InterstitialType;
    }

    public void setInterstitialType(String interstitialType) {
        InterstitialType = interstitialType;
    }


    public int getLoading() {
        return Loading;
    }

    public void setLoading(int loading) {
        Loading = loading;
    }


}
