package clubs.zerotwo.com.miclubapp.net;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The public (no member session) actions of the club server: same endpoint and envelope as
 * ClubServiceRestPortRetrofit.
 */
public interface PublicClubServiceRestPort {

    @GET("./")
    Call<String> getUserAction(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("./")
    Call<String> setServerPost(@FieldMap Map<String, String> params);
}
