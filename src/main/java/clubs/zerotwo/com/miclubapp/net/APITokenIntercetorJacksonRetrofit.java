package clubs.zerotwo.com.miclubapp.net;

import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.sec.ClubTokenError;

import com.fasterxml.jackson.core.type.TypeReference;

import java.io.IOException;
import java.io.InterruptedIOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Adds the API token (TokenHelper) as the TokenID header. On a 401 whose body has error code 100
 * it fetches a new token and sends the request once more; any other answer is returned as it
 * came. The Jackson twin of modelviewkt.net.APITokenInterceptor.
 */
public class APITokenIntercetorJacksonRetrofit implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Response response = chain.proceed(original.newBuilder().header("TokenID", getToken(false)).build());
        String retryToken = null;
        try {
            ResponseBody body = response.body();
            if (response.code() == 401 && body != null) {
                // peekBody leaves the body readable for the caller when no retry happens.
                String bodyString = response.peekBody(Long.MAX_VALUE).string();
                ClubServerResponse<ClubTokenError> result = RetrofitUtils.createDefaultMapper()
                        .readValue(bodyString, new TypeReference<ClubServerResponse<ClubTokenError>>() {});
                if (result.data != null && result.data.code == 100) {
                    String token = getToken(true);
                    if (!TextUtils.isEmpty(token)) {
                        retryToken = token;
                    }
                }
            }
        } catch (Exception ex) {
            Log.d("Error api token", String.valueOf(ex.getMessage()));
        }
        if (retryToken != null) {
            response.close();
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
                throw new InterruptedIOException(ex.getMessage());
            }
            return chain.proceed(original.newBuilder().header("TokenID", retryToken).build());
        }
        return response;
    }

    /**
     * The stored token (or a forced new one); "" when there is none or the token service fails.
     */
    private String getToken(boolean force) {
        try {
            String token = force ? TokenHelper.forceGetToken() : TokenHelper.getToken();
            return token != null ? token : "";
        } catch (Exception ex) {
            Log.d("Error api token", String.valueOf(ex.getMessage()));
            return "";
        }
    }
}
