/*
 * Fetches a ClubToken from the club server over a Retrofit POST. The constructor calls init, which
 * builds the Jackson mapper, an OkHttp client and the APITokenServicePort proxy; getToken then
 * uses that proxy and mapper to send the request and parse the reply. Server rejections surface as
 * ServerDataException, other failures as TimeOutException, and an empty body or malformed JSON
 * yields null.
 */
package clubs.zerotwo.com.miclubapp.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.sec.ClubToken;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class APITokenServiceClient {
    /**
     * Both timeouts are in milliseconds: 90 * 1000 = 90000 ms, so 90 seconds.
     */
    private static final int CONNECTION_TIME_OUT = 90 * 1000;
    private static final int READ_TIME_OUT = 90 * 1000;
    private APITokenServicePort proxy = null;
    private ObjectMapper mMapper;
    private Context gContext;

    public APITokenServiceClient(Context pContext) {
        gContext = pContext;
        init();
    }

    public void init() {
        mMapper = new ObjectMapper();
        mMapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(READ_TIME_OUT, TimeUnit.MILLISECONDS)
                .connectTimeout(CONNECTION_TIME_OUT, TimeUnit.MILLISECONDS)
                .addInterceptor(interceptor).build();

        // The base URL is read from the application context once, here; a later change to it only
        // takes effect if init runs again.
        Retrofit retrofit =  new Retrofit.Builder()
                .baseUrl(((ClubApplication) ClubApplication.getAndContext()).getContext().getUrlTmpPreferences())
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(okHttpClient)
                .build();

        proxy = retrofit.create(APITokenServicePort.class);
    }

    public ClubToken getToken(ClubContext clubContext) throws IOException, TimeOutException, ServerDataException {
        try {
            Map<String, String> params = Utils.getCommonRequestParamsRetrofit(gContext);

            params.put("Usuario", clubContext.getaxtn());
            params.put("Clave", clubContext.getpxtkn());
            params.put("action", "gettoken");
            params.put("IDClub", clubContext.getCurrentIdClub());

            // Runs synchronously, so getToken must not be called on the main thread.
            Response<String> response = proxy.setServerPost(params).execute();
            String jsonData = response.body();
            // An empty or null body skips parsing and falls through to return null.
            if (!TextUtils.isEmpty(jsonData) && mMapper != null) {
                TypeReference<ClubServerResponse<List<ClubToken>>> typeRef = new TypeReference<ClubServerResponse<List<ClubToken>>>() {};
                ClubServerResponse<List<ClubToken>> items = mMapper.readValue(jsonData, typeRef);
                if(!items.status) throw new ServerDataException("Unathorized");

                // With status true and data [t1, t2], the first element t1 is returned; an empty
                // list or a null first element counts as unauthorized.
                if (items.data == null || items.data.isEmpty() || items.data.get(0) == null) throw new ServerDataException("Unathorized");

                return items.data.get(0);
            }
        } catch (JsonProcessingException e) {
            // Unparseable JSON is only logged, so the caller gets null rather than an exception.
            Log.d("json_Error",e.toString());
        }catch (ServerDataException sdge){
            throw sdge;
        }catch (Exception x) {
            // Any other failure, including network I/O errors from execute, is reported as
            // TimeOutException.
            throw new TimeOutException();
        }
        return null;
    }

    public class TimeOutException extends Exception {}
    public class ServerDataException extends Exception {
        public ServerDataException(String message){
            super(message);
        }
    }
}
