/*
 * Attaches the current session token to outgoing requests and recovers from token-related 401
 * replies. intercept takes the token from SessionTokenHelper.getToken.
 * checkForErrorCloseSessionToken closes the session through the SessionManager singleton when a
 * token lookup reports an error. getErrorData reads a 401 body into a ClubTokenError, and
 * getTryToken asks SessionTokenHelper.forceGetToken for a replacement, passing the token that
 * failed, and then resends. Every session close goes through SessionManager with the unathorized
 * string plus the server message, so the listener SessionManager holds decides what follows.
 */
package clubs.zerotwo.com.miclubapp.net;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.SessionToken;
import clubs.zerotwo.com.miclubapp.wrappers.sec.ClubTokenError;
import clubs.zerotwo.com.miclubapp.wrappers.sec.ClubTokenResponse;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the session bearer token to each request. On a 401 whose body has error code 200, it
 * refreshes the token and retries, at most twice. Any other 401 closes the session. I/O exceptions
 * are rethrown; other exceptions inside are logged, not thrown.
 */
public class SessionIntercetorJacksonRetrofit implements Interceptor {

    private static final String TAG = "SESSION_INTERCEPTOR";
    private final ObjectMapper objectMapper;
    private final Context context;

    /**
     * Uses the same case-insensitive mapping as the service client, so the error fields match
     * regardless of key case.
     */
    public SessionIntercetorJacksonRetrofit(Context context) {
        this.context = context;
        this.objectMapper = new ObjectMapper();
        this.objectMapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = null;
        try {
            final ClubTokenResponse<SessionToken> responseToken = SessionTokenHelper.getToken();
            // A token error closes the session but does not stop the request. It still goes out
            // below, with whatever getStringToken yields.
            checkForErrorCloseSessionToken(responseToken);
            // When no token is available this is an empty string, so the header becomes "Bearer "
            // with nothing after it.
            final String token = getStringToken(responseToken);
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();
            builder.header("Authorization", "Bearer " + token);
            response = chain.proceed(builder.build());
            // Only 401 is inspected. Any other status is returned to the caller untouched.
            if (response.code() == 401) {
                final ClubServerResponse<ClubTokenError> errorData = getErrorData(response);
                if (errorData.data != null) {
                    // Error code 200 inside the 401 body is the only case that triggers a refresh.
                    // Null data or any other code closes the session at once.
                    if (errorData.data.code == 200) {
                        // The first response is closed before the retry so its body and connection
                        // are released.
                        response.close();
                        Pair<Response, String> pair = getTryToken(request, chain, token);
                        if (pair == null) {
                            SessionManager.getInstance().closeSession(Utils.getStringText(context.getString(R.string.unathorized), errorData.message));
                            // chain.request() is the request as it entered this interceptor,
                            // without the Authorization header set here. Its response is returned
                            // after the session has been closed.
                            return chain.proceed(chain.request());
                        } else {
                            response = pair.first;
                            String tokenTemp = pair.second;
                            // The second round treats tokenTemp, the refreshed token, as the one
                            // to replace.
                            if (response !=null && response.code() == 401) {
                                ClubServerResponse<ClubTokenError> dataTokenTemp = getErrorData(response);
                                if (dataTokenTemp.data != null) {
                                    if (dataTokenTemp.data.code == 200) {
                                        response.close();
                                        pair = getTryToken(request, chain, tokenTemp);
                                        if (pair == null) {
                                            SessionManager.getInstance().closeSession(Utils.getStringText(context.getString(R.string.unathorized), dataTokenTemp.message));
                                            return chain.proceed(chain.request());
                                        } else {
                                            response = pair.first;
                                            // After the second retry a 401 still closes the
                                            // session, but that 401 response is what the caller
                                            // receives.
                                            if (response !=null && response.code() == 401) {
                                                SessionManager.getInstance().closeSession(Utils.getStringText(context.getString(R.string.unathorized), dataTokenTemp.message));
                                            }
                                        }
                                    } else {
                                        SessionManager.getInstance().closeSession(Utils.getStringText(context.getString(R.string.unathorized), dataTokenTemp.message));
                                    }
                                } else {
                                    SessionManager.getInstance().closeSession(Utils.getStringText(context.getString(R.string.unathorized), dataTokenTemp.message));
                                }
                            }
                        }
                    } else {
                        SessionManager.getInstance().closeSession(Utils.getStringText(context.getString(R.string.unathorized), errorData.message));
                    }
                } else {
                    SessionManager.getInstance().closeSession(Utils.getStringText(context.getString(R.string.unathorized), errorData.message));
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "Error en interceptor: " + e.getMessage(), e);
            throw e;
        } catch (Exception e) {
            // Other exceptions are only logged, and control falls through to the return below.
            Log.e(TAG, "Error en interceptor: " + e.getMessage(), e);
        }

        // response holds the last reply received, if any. Otherwise the original request is sent
        // once more without the token header.
        if (response != null) {
            return response;
        } else {
            return chain.proceed(chain.request());
        }
    }

    /**
     * Returns an empty string, never null, when the token response or its data object is missing.
     */
    private String getStringToken(ClubTokenResponse<SessionToken> sessionTokenClubTokenResponse) {
        String token = "";
        if (sessionTokenClubTokenResponse != null && sessionTokenClubTokenResponse.getDataObj()!=null) {
            token = sessionTokenClubTokenResponse.getDataObj().token;
        }
        return token;
    }

    /**
     * Reads a peeked copy of the body, so the response passed in can still be read afterwards.
     * Never returns null: a missing body or a parse failure gives
     * an empty ClubServerResponse with null data.
     */
    private ClubServerResponse<ClubTokenError> getErrorData(Response response) {
        try {
            if (response.body() != null) {
                // Long.MAX_VALUE lets the peek copy the entire body into memory.
                String jsonResponse = response.peekBody(Long.MAX_VALUE).string();
                return objectMapper.readValue(jsonResponse,
                        new TypeReference<ClubServerResponse<ClubTokenError>>() {});

            }
        } catch (Exception e) {
            Log.e(TAG, "Error al obtener datos de error: " + e.getMessage(), e);
        }
        return new ClubServerResponse<>();
    }

    /**
     * Returns null if the token refresh throws. The caller then closes the session. An I/O error,
     * such as a failed retried request, is rethrown.
     */
    private Pair<Response, String> getTryToken(Request request, Chain chain, final String token) throws IOException {
        try {
            // The token that just failed is passed in, so the helper can tell which token to
            // replace.
            final ClubTokenResponse<SessionToken> responseTokenTemp = SessionTokenHelper.forceGetToken(token);
            checkForErrorCloseSessionToken(responseTokenTemp);
            final String tokenTemp = getStringToken(responseTokenTemp);
            // Waits 10 seconds on the calling thread before resending, so one retry adds at least
            // 10 s and two add at least 20 s. An interrupt during the wait lands in the general
            // catch, which returns null, and the caller then closes the session.
            Thread.sleep(10000);

            Response clubResponse;
            // header() replaces any Authorization value already on the request.
            Request newRequest = request.newBuilder()
                    .header("Authorization", "Bearer " + tokenTemp)
                    .build();

            clubResponse = chain.proceed(newRequest);

            return new Pair<>(clubResponse, tokenTemp);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            Log.e(TAG, "Error al reintentar token: " + e.getMessage(), e);
        }

        return null;
    }

    /**
     * Does nothing for a null response or one without an error. It only closes the session and
     * never throws or changes the response.
     */
    private void checkForErrorCloseSessionToken(ClubTokenResponse<SessionToken> sessionTokenClubTokenResponse) {
        if (sessionTokenClubTokenResponse != null && sessionTokenClubTokenResponse.getError() != null) {
            SessionManager.getInstance().closeSession(Utils.getStringText(context.getString(R.string.unathorized), sessionTokenClubTokenResponse.getError().message));
        }
    }
}
