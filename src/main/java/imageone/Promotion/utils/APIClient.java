/*
 * Keeps one lazily created instance for the process. It builds a single Retrofit with a scalars
 * converter, so bodies are read as plain strings. The Retrofit is rebuilt after the base URL
 * changes.
 */
package imageone.Promotion.utils;

import android.content.Context;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * One Retrofit for the form that click reports are posted to. Its host is a setting: the form
 * host unless setBaseUrl points it elsewhere.
 */
public class APIClient {

    public static final String DEFAULT_BASE_URL = "https://docs.google.com/";

    private static APIClient apiClient;

    private String baseUrl = DEFAULT_BASE_URL;
    private Retrofit retrofit;

    public static APIClient getInstance() {
        if (apiClient == null) {
            apiClient = new APIClient();
        }
        return apiClient;
    }

    /**
     * Retrofit needs the URL to end in a slash; a bad value only fails at the next getRetrofit.
     */
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        // Drops the built Retrofit so the next getRetrofit uses the new URL; services created
        // earlier keep the old one.
        retrofit = null;
    }

    public Retrofit getRetrofit(Context context) {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
