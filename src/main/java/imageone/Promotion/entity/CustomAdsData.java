/*
 * Carries one JSON record describing an app entry together with display switches and dialog
 * styling, filled by Gson through the SerializedName keys. Five boolean switches, ShowHomeDialog
 * included, sit beside strings for name, package, language and description, four Apps strings
 * (Icon, Dialog, Interstitial, Banner), seven Dialog styling strings and a Url. No getter or
 * setter validates or converts anything: each returns or stores the raw value, so any parsing of
 * colors or checks on the Url falls to the caller.
 */
package imageone.Promotion.entity;

import com.google.gson.annotations.SerializedName;

public class CustomAdsData {

    /**
     * A boolean key absent from the JSON stays false, so isShowDialog and the other is-getters
     * report false unless the record sets the key to true.
     */
    @SerializedName("ShowDialog")
    private boolean ShowDialog;
    @SerializedName("ShowMore")
    private boolean ShowMore;
    @SerializedName("AppsName")
    private String AppsName;
    /**
     * Uses the same JSON key as PackageName in BasicData, yet each class keeps its own copy, read
     * from whichever object it is parsed from.
     */
    @SerializedName("PackageName")
    private String PackageName;
    @SerializedName("Language")
    private String Language;
    @SerializedName("ShowBanner")
    private boolean ShowBanner;
    @SerializedName("AppsDescription")
    private String AppsDescription;
    @SerializedName("AppsIcon")
    private String AppsIcon;
    /**
     * AppsIcon, AppsDialog, AppsInterstitial and AppsBanner are kept as plain strings; nothing in
     * this class reads or checks their contents.
     */
    @SerializedName("AppsDialog")
    private String AppsDialog;
    @SerializedName("AppsInterstitial")
    private String AppsInterstitial;
    @SerializedName("ShowInterstitial")
    private boolean ShowInterstitial;
    @SerializedName("AppsBanner")
    private String AppsBanner;
    /**
     * The seven Dialog strings are returned exactly as parsed, and a missing key gives null, so
     * code that turns them into colors or button text must handle null itself.
     */
    @SerializedName("DialogHeaderColor")
    private String DialogHeaderColor;
    @SerializedName("DialogHeaderTextColor")
    private String DialogHeaderTextColor;
    @SerializedName("DialogBackgroundColor")
    private String DialogBackgroundColor;
    @SerializedName("DialogBackgroundTextColor")
    private String DialogBackgroundTextColor;
    @SerializedName("DialogButtonColor")
    private String DialogButtonColor;
    @SerializedName("DialogButtonTextColor")
    private String DialogButtonTextColor;
    @SerializedName("DialogButtonText")
    private String DialogButtonText;
    @SerializedName("ShowHomeDialog")
    private boolean ShowHomeDialog;

    /**
     * Stored without any format check; an empty or malformed value passes straight through to
     * whoever calls getUrl.
     */
    @SerializedName("Url")
    private String Url;

    /**
     * Accessors mirror the field names with a lower-case parameter, and booleans use the is
     * prefix; Gson writes the fields directly, so these setters play no part in parsing.
     */
    public String getDialogBackgroundColor() {
        return DialogBackgroundColor;
    }

    public void setDialogBackgroundColor(String dialogBackgroundColor) {
        DialogBackgroundColor = dialogBackgroundColor;
    }

    public String getDialogBackgroundTextColor() {
        return DialogBackgroundTextColor;
    }

    public void setDialogBackgroundTextColor(String dialogBackgroundTextColor) {
        DialogBackgroundTextColor = dialogBackgroundTextColor;
    }

    public String getDialogButtonColor() {
        return DialogButtonColor;
    }

    public void setDialogButtonColor(String dialogButtonColor) {
        DialogButtonColor = dialogButtonColor;
    }

    public String getDialogButtonText() {
        return DialogButtonText;
    }

    public void setDialogButtonText(String dialogButtonText) {
        DialogButtonText = dialogButtonText;
    }

    public String getDialogButtonTextColor() {
        return DialogButtonTextColor;
    }

    public void setDialogButtonTextColor(String dialogButtonTextColor) {
        DialogButtonTextColor = dialogButtonTextColor;
    }

    public String getDialogHeaderColor() {
        return DialogHeaderColor;
    }

    public void setDialogHeaderColor(String dialogHeaderColor) {
        DialogHeaderColor = dialogHeaderColor;
    }

    public String getDialogHeaderTextColor() {
        return DialogHeaderTextColor;
    }

    public void setDialogHeaderTextColor(String dialogHeaderTextColor) {
        DialogHeaderTextColor = dialogHeaderTextColor;
    }

    public boolean isShowDialog() {
        return ShowDialog;
    }

    public void setShowDialog(boolean showDialog) {
        ShowDialog = showDialog;
    }

    public boolean isShowMore() {
        return ShowMore;
    }

    public void setShowMore(boolean showMore) {
        ShowMore = showMore;
    }

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }

    public String getAppsName() {
        return AppsName;
    }

    public void setAppsName(String appsName) {
        AppsName = appsName;
    }

    public String getLanguage() {
        return Language;
    }

    public void setLanguage(String language) {
        Language = language;
    }

    public boolean isShowBanner() {
        return ShowBanner;
    }

    public void setShowBanner(boolean showBanner) {
        ShowBanner = showBanner;
    }

    public String getAppsDescription() {
        return AppsDescription;
    }

    public void setAppsDescription(String appsDescription) {
        AppsDescription = appsDescription;
    }

    public String getAppsIcon() {
        return AppsIcon;
    }

    public void setAppsIcon(String appsIcon) {
        AppsIcon = appsIcon;
    }

    public String getAppsDialog() {
        return AppsDialog;
    }

    public void setAppsDialog(String appsDialog) {
        AppsDialog = appsDialog;
    }

    public String getAppsInterstitial() {
        return AppsInterstitial;
    }

    public void setAppsInterstitial(String appsInterstitial) {
        AppsInterstitial = appsInterstitial;
    }

    public boolean isShowInterstitial() {
        return ShowInterstitial;
    }

    public void setShowInterstitial(boolean showInterstitial) {
        ShowInterstitial = showInterstitial;
    }

    public String getAppsBanner() {
        return AppsBanner;
    }

    public void setAppsBanner(String appsBanner) {
        AppsBanner = appsBanner;
    }

    public boolean isShowHomeDialog() {
        return ShowHomeDialog;
    }

    public void setShowHomeDialog(boolean showHomeDialog) {
        ShowHomeDialog = showHomeDialog;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }
}
