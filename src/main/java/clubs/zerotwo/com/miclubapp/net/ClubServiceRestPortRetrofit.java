package clubs.zerotwo.com.miclubapp.net;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;

/**
 * The club server's single endpoint, the server URL setting itself. The "action" parameter names
 * the operation; the answer is the raw JSON envelope (ClubServerResponse), parsed by the caller.
 */
public interface ClubServiceRestPortRetrofit {

    @GET("./")
    Call<String> getUserAction(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("./")
    Call<String> setServerPost(@FieldMap Map<String, String> params);

    @Multipart
    @POST("./")
    Call<String> setServerPostFiles(@PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> files);
}
