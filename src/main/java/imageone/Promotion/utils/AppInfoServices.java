/*
 * Sends a from-app and to-app pair through ApiInterface without waiting: submitAppInfo builds the
 * service from APIClient, enqueues the call and only logs the outcome, so callers get no result or
 * error back.
 */
package imageone.Promotion.utils;

import android.app.Activity;
import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppInfoServices {

    private Activity context;

    public AppInfoServices(Activity activity) {
        context = activity;
    }

    public void submitAppInfo(String fromApp, String toApp) {
        ApiInterface apiService = APIClient.getInstance().getRetrofit(context).create(ApiInterface.class);
        Call<String> call = apiService.submitAppInfo(fromApp, toApp);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // For a non-2xx reply Retrofit's body() is null, so this line logs "res = null"
                // instead of an error text.
                Log.i("Response", "res = " + response.body());
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.i("Response", "fail = " + t.toString());
            }
        });
    }
}
