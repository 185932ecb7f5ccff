package clubs.zerotwo.com.miclubapp.net;

import android.content.Context;

import clubs.zerotwo.com.miclubapp.ClubApplication;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.kbeanie.multipicker.api.entity.ChosenFile;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * What the Java clients of the club server share: the Jackson mapper, the Retrofit instance for
 * the member's (private) calls, the request parameter maps and the multipart file parts.
 */
public class RetrofitUtils {

    private static final int CONNECTION_TIME_OUT = 90000;
    private static final int READ_TIME_OUT = 90000;

    /**
     * Matches JSON keys whatever their letter case and skips keys no field takes.
     */
    public static ObjectMapper createDefaultMapper() {
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        return mapper;
    }

    /**
     * Retrofit for the club server at the server URL setting (ClubContext.getUrlTmpPreferences),
     * sending the API token and the member's session token on every call, answering raw Strings.
     */
    public static Retrofit createRetrofitPrivate(Context context) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(READ_TIME_OUT, TimeUnit.MILLISECONDS)
                .connectTimeout(CONNECTION_TIME_OUT, TimeUnit.MILLISECONDS)
                .addInterceptor(new APITokenIntercetorJacksonRetrofit())
                .addInterceptor(new SessionIntercetorJacksonRetrofit(context))
                .addInterceptor(interceptor)
                .build();

        return new Retrofit.Builder()
                .baseUrl(((ClubApplication) ClubApplication.getAndContext()).getContext().getUrlTmpPreferences())
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(okHttpClient)
                .build();
    }

    /**
     * Form fields can't be null: each null value becomes "".
     */
    public static void replaceNullValues(Map<String, String> params) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                entry.setValue("");
            }
        }
    }

    /**
     * Copies the caller's fields (may be null) over the request parameters, a null value as "".
     */
    public static void processParams(Map<String, String> params, Map<String, String> dataForm) {
        if (dataForm != null) {
            for (Map.Entry<String, String> entry : dataForm.entrySet()) {
                params.put(entry.getKey(), entry.getValue() != null ? entry.getValue() : "");
            }
        }
        replaceNullValues(params);
    }

    public static MultipartBody.Part createMultipartParam(ChosenFile chosenFile, String paramName) {
        return createMultipartParam(chosenFile.getOriginalPath(), paramName);
    }

    /**
     * The file at filePath as the form field paramName, under the file's own name.
     */
    public static MultipartBody.Part createMultipartParam(String filePath, String paramName) {
        File file = new File(filePath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file);
        return MultipartBody.Part.createFormData(paramName, file.getName(), requestFile);
    }
}
