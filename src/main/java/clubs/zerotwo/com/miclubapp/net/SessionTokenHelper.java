/*
 * Supplies the session token, reusing the one cached in ClubContext preferences while it is valid
 * and otherwise requesting a new one through SessionTokenServiceClient and saving the returned
 * token and expiry times. State lives in two static fields set by init, which must run first;
 * until then getToken returns null and removeToken does nothing. getToken is synchronized on the
 * class, so concurrent refreshes run one at a time, and the overloads differ only in the force
 * flag and currentToken they pass. For "google" logins with an expired Google token, a blocking
 * silent sign-in runs before the request.
 */
package clubs.zerotwo.com.miclubapp.net;

import android.content.Context;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.googlesingin.GoogleAccountManager;
import clubs.zerotwo.com.miclubapp.wrappers.SessionToken;
import clubs.zerotwo.com.miclubapp.wrappers.sec.ClubTokenResponse;

import java.io.IOException;

public class SessionTokenHelper {

    private static Context context = null;
    private static ClubContext mContext = null;

    public static void init(Context context, ClubContext clubContext) {
        SessionTokenHelper.context = context;
        SessionTokenHelper.mContext = clubContext;
    }

    public static synchronized ClubTokenResponse<SessionToken> getToken(
            String data,
            String accionClub,
            boolean forceNewToken,
            String currentToken
    ) throws SessionTokenServiceClient.TimeOutException, IOException, SessionTokenServiceClient.ServerDataException {

        // Without init there is no ClubContext to read or write, so callers get null rather than a
        // token.
        if (mContext == null) {
            return null;
        }

        // Only consider expiration if user logged in with Google
        boolean googleTokenExpired =
                mContext.getLoginType().equals("google") && mContext.isGoogleTokenExpired();

        // The cached-token shortcuts apply only while Google credentials are valid; an expired
        // Google token always leads to a network request.
        if (!googleTokenExpired) {
            // If not forcing refresh, try to reuse session token from prefs
            if (!forceNewToken) {
                String token = mContext.getSessionTokensPrefs();
                // Reuse needs both a stored value and an unexpired session; otherwise control
                // falls through to a fresh request.
                if (token != null && !mContext.isSessionTokenExpired()) {
                    ClubTokenResponse<SessionToken> tokenResponse = new ClubTokenResponse<>();
                    tokenResponse.setDataObj(new SessionToken(token));
                    return tokenResponse;
                }
            } else {
                // forceNewToken=true - only refresh if the caller's token is still the stored one
                if (currentToken != null) {
                    String storedToken = mContext.getSessionTokensPrefs();

                    // Example: a caller holding token A calls forceGetToken(A) after A was already
                    // replaced by B in preferences; A differs from B, so B is returned with no
                    // request. A null currentToken skips this check and always refreshes.
                    if (!currentToken.equals(storedToken)) {
                        Log.d("CLUB_TAG", "Token validation failed: currentToken does not match stored token");

                        ClubTokenResponse<SessionToken> tokenResponse = new ClubTokenResponse<>();
                        tokenResponse.setDataObj(new SessionToken(storedToken));
                        return tokenResponse;  // Return existing token instead of creating new one
                    }
                }
            }
        }

        if (googleTokenExpired) {
            GoogleAccountManager accountMgr = new GoogleAccountManager(context, null);
            // Blocks while holding the class lock; if no Google token comes back, null is returned
            // and nothing else is requested or changed.
            String googleToken = accountMgr.silentSignInBlocking(15L);
            if (googleToken == null) {
                return null;
            }
            mContext.setIdGoo(googleToken);
        }

        // Null arguments fall back to values stored in ClubContext, which is how the no-argument
        // overloads build their request.
        if (data == null) {
            data = mContext.getaxz();
        }
        if (accionClub == null) {
            accionClub = mContext.getAN();
        }

        SessionTokenServiceClient client = new SessionTokenServiceClient(context);
        ClubTokenResponse<SessionToken> result = client.getsesiontoken(data, accionClub);
        // The client can return an error-only response; preferences are written only when data is
        // present, so a failed refresh keeps the old stored token, yet the result is still
        // returned.
        if (result != null) {
            SessionToken sessionToken = result.getDataObj();
            // Save fresh token timings
            if (sessionToken != null) {
                mContext.writeSessionTokenPrefs(
                        sessionToken.token,
                        sessionToken.timeExpires,
                        sessionToken.timeGoogleExpires
                );
            }
            return result;
        }

        return null;
    }

    public static ClubTokenResponse<SessionToken> getToken()
            throws SessionTokenServiceClient.TimeOutException, IOException, SessionTokenServiceClient.ServerDataException {
        return getToken(null, null, false, null);
    }

    public static ClubTokenResponse<SessionToken> getFirstToken(String data, String accionClub,String loginType)
            throws SessionTokenServiceClient.TimeOutException, IOException, SessionTokenServiceClient.ServerDataException {

        if (loginType.equals("google")){
            // loginType must be non-null; Google logins get their token date stamped before the
            // first request.
            mContext.saveGoogleIdTokenDate();
        }

        return getToken(data, accionClub, false, null);
    }

    public static ClubTokenResponse<SessionToken> forceGetToken()
            throws SessionTokenServiceClient.TimeOutException, IOException, SessionTokenServiceClient.ServerDataException {
        return getToken(null, null, true, null);
    }

    public static ClubTokenResponse<SessionToken> forceGetToken(String currentToken)
            throws SessionTokenServiceClient.TimeOutException, IOException, SessionTokenServiceClient.ServerDataException {
        return getToken(null, null, true, currentToken);
    }

    /**
     * Clears any previously cached session token.
     */
    public static void removeToken() {
        if (mContext == null) {
            return;
        }

        // With all three values cleared, the next non-forced getToken finds no token and requests
        // a new one.
        mContext.writeSessionTokenPrefs(null, null, null);
    }
    public static void saveLogasxData(String encryptedData, String idClub){
        if (mContext != null) {
            mContext.logaxz(encryptedData, idClub);
        }
    }
}
