package clubs.zerotwo.com.miclubapp.modelviewkt.net;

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
 * The calls of MiClubService. The repositories read the same envelope as a ResponseBody, a JsonObject
 * or a KTServerResponse, each by the type of the Callback it hands to enqueue, so the calls return a
 * raw Call: CallbackTypeCallAdapterFactory reads the body as the type that the callback declares.
 */
@SuppressWarnings("rawtypes")
public interface MiClubServicePort {

    @GET("./")
    Call getUserAction(@QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("./")
    Call postData(@FieldMap Map<String, Object> params);

    @Multipart
    @POST("./")
    Call postFiles(@PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> files);
}
