/*
 * Posts form fields to the base URL itself, since "./" resolves there, and answers a String.
 */
package clubs.zerotwo.com.miclubapp.net;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The API-token service: the "gettoken" action.
 */
public interface APITokenServicePort {

    @FormUrlEncoded
    @POST("./")
    Call<String> setServerPost(@FieldMap Map<String, String> params);
}
