/*
 * Returns the API token string, using the ClubToken cached in ClubContext preferences and fetching
 * a new one through APITokenServiceClient when none is cached or it has expired, then saving it.
 * init must run first; before that both methods return an empty string, whereas null means a fetch
 * returned nothing.
 */
package clubs.zerotwo.com.miclubapp.net;

import android.content.Context;

import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.wrappers.sec.ClubToken;

import java.io.IOException;

/**
 * Helper class for managing API tokens.
 */
public class TokenHelper {

    private static Context context = null;
    private static ClubContext mContext = null;

    public static void init(Context context, ClubContext clubContext) {
        TokenHelper.context = context;
        TokenHelper.mContext = clubContext;
    }

    public static String getToken()
            throws APITokenServiceClient.TimeOutException, IOException,
            APITokenServiceClient.ServerDataException {

        if (mContext == null)
            return "";

        ClubToken clubToken = mContext.getTokensPrefs();
        if (clubToken == null) {
            APITokenServiceClient proxy = new APITokenServiceClient(context);
            clubToken = proxy.getToken(mContext);
            if (clubToken != null) {
                mContext.writeTokenPrefs(clubToken);
            }
        } else {
            // If the refetch returns null, null is returned but the expired token stays in
            // preferences.
            if (mContext.isTokenExpired()) {
                APITokenServiceClient proxy = new APITokenServiceClient(context);
                clubToken = proxy.getToken(mContext);
                if (clubToken != null) {
                    mContext.writeTokenPrefs(clubToken);
                }
            }
        }

        if (clubToken != null) {
            return clubToken.token;
        }

        return null;
    }

    public static String forceGetToken()
            throws APITokenServiceClient.TimeOutException, IOException,
            APITokenServiceClient.ServerDataException {

        if (mContext == null)
            return "";

        // Ignores the cache and always fetches; on a null result the stored token is left
        // unchanged.
        APITokenServiceClient proxy = new APITokenServiceClient(context);
        ClubToken clubToken = proxy.getToken(mContext);
        if (clubToken != null) {
            mContext.writeTokenPrefs(clubToken);
            return clubToken.token;
        } else {
            return null;
        }
    }

}
