/*
 * Adds up to two headers to each request of the payment client. The first is an Authorization
 * bearer token fetched from an OAuthPaGoServiceClient owned by this interceptor; the second is a
 * sessionToken read from PGManager. Either header is left out when its value is empty, and token
 * errors are logged instead of failing the request.
 */
package clubs.zerotwo.com.miclubapp.paGo.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.paGo.utils.PGManager;

import java.io.IOException;
import java.text.ParseException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class IAPagoOAuthInterceptor implements Interceptor {

    private static final String AUTHORIZATION = "Authorization";
    private static final String SESSION_TOKEN = "sessionToken";

    /**
     * Created once per interceptor, so the token it caches is reused across every request this
     * interceptor handles.
     */
    private OAuthPaGoServiceClient tokenService;
    private String sessionToken = "";
    private Context context;

    private PGManager pgManager;

    public IAPagoOAuthInterceptor(Context mContext) {
        context = mContext;
        this.tokenService = new OAuthPaGoServiceClient();
        pgManager = PGManager.getInstance();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder requestBuilder = chain.request().newBuilder();

        try {
            // When no token is cached or the cached one has expired, this makes a blocking token
            // request inside the interceptor; an IOException from it is not caught and fails the
            // outgoing call.
            String token = tokenService.getToken();
            if (!TextUtils.isEmpty(token)) {
                requestBuilder.header(AUTHORIZATION, "bearer " + token);
            }
        } catch (OAuthPaGoServiceClient.OAuthTimeOutException | OAuthPaGoServiceClient.OAuthDataException | ParseException e) {
            Log.e("OAuth", "Error al obtener token", e);
        }

        // Obtener el sessionToken desde PGManager
        if (pgManager != null && context != null) {
            // Read again on every request when both are set, replacing any value given through
            // setSessionToken.
            String token = pgManager.getPG_X_S_T_K(context);
            sessionToken = token;
        }

        if (!TextUtils.isEmpty(sessionToken)) {
            requestBuilder.header(SESSION_TOKEN, sessionToken);
        }

        Request request = requestBuilder.build();
        return chain.proceed(request);
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String token) {
        this.sessionToken = token;
    }
}
