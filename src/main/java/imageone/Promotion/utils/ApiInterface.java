/*
 * Declares one form-encoded POST that sends two strings under the Field names and yields the reply
 * as a String.
 */
package imageone.Promotion.utils;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiInterface {

    @FormUrlEncoded
    @POST("forms/d/e/YOUR_FORM_ID/formResponse")
    Call<String> submitAppInfo(@Field("entry.1919505670") String fromAppName, @Field("entry.260071188") String toAppName);
}
