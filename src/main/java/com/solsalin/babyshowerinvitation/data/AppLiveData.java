/*
 * Gson-mapped model of a JSON object with two string ids, two integer refresh values, and lists of
 * "Ads" and "Images" entries, each entry a Version, Name and URL triple. Gson fills the private
 * fields by their SerializedName keys, so it does not matter where RefreshBanner and
 * RefreshInterstitial are declared in the class. The getters and setters only read and replace
 * fields, with no validation or copying of lists.
 */
package com.solsalin.babyshowerinvitation.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppLiveData {

    @SerializedName("ADMOB_ID_BANNER")
    private String ADMOB_ID_BANNER;
    @SerializedName("ADMOB_ID_INTERSTITIAL")
    private String ADMOB_ID_INTERSTITIAL;

    /**
     * Null when the JSON has no "Ads" key. The getter returns the same list reference that Gson
     * built.
     */
    @SerializedName("Ads")
    private List<AdsBean> Ads;
    @SerializedName("Images")
    private List<ImagesBean> Images;

    /**
     * Backed by the int declared at the bottom of the class. It is 0 when the JSON omits
     * "RefreshBanner".
     */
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

    public String getADMOB_ID_BANNER() {
        return ADMOB_ID_BANNER;
    }

    public void setADMOB_ID_BANNER(String ADMOB_ID_BANNER) {
        this.ADMOB_ID_BANNER = ADMOB_ID_BANNER;
    }

    public String getADMOB_ID_INTERSTITIAL() {
        return ADMOB_ID_INTERSTITIAL;
    }

    public void setADMOB_ID_INTERSTITIAL(String ADMOB_ID_INTERSTITIAL) {
        this.ADMOB_ID_INTERSTITIAL = ADMOB_ID_INTERSTITIAL;
    }

    public List<AdsBean> getAds() {
        return Ads;
    }

    public void setAds(List<AdsBean> Ads) {
        this.Ads = Ads;
    }

    public List<ImagesBean> getImages() {
        return Images;
    }

    public void setImages(List<ImagesBean> Images) {
        this.Images = Images;
    }

    /**
     * AdsBean and ImagesBean use the same three keys but are separate types, so the two JSON lists
     * bind independently.
     */
    public static class AdsBean {

        @SerializedName("Version")
        private int Version;
        @SerializedName("Name")
        private String Name;
        @SerializedName("URL")
        private String URL;

        public int getVersion() {
            return Version;
        }

        public void setVersion(int Version) {
            this.Version = Version;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getURL() {
            return URL;
        }

        public void setURL(String URL) {
            this.URL = URL;
        }
    }

    public static class ImagesBean {

        @SerializedName("Version")
        private int Version;
        @SerializedName("URL")
        private String URL;
        @SerializedName("Name")
        private String Name;

        public int getVersion() {
            return Version;
        }

        public void setVersion(int Version) {
            this.Version = Version;
        }

        public String getURL() {
            return URL;
        }

        public void setURL(String URL) {
            this.URL = URL;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }
    }

    /**
     * Declared after the nested classes. Methods may use a field declared later in the class body,
     * so the accessors above refer to it directly.
     */
    @SerializedName("RefreshBanner")
    private int RefreshBanner;

    @SerializedName("RefreshInterstitial")
    private int RefreshInterstitial;
}
