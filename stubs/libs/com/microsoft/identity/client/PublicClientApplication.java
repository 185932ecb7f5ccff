// Stand-in for com.microsoft.identity.client.PublicClientApplication (MSAL, Microsoft Authentication
// Library) in single-account mode, which is not in the build. It asks no Microsoft server and decides no
// login. It reads client_id, account_mode and the authority from the configuration file (a raw resource).
// Signing in asks the user, in a dialog, for the account name; the account and its access token (an
// unsigned JWT with "alg":"none" naming that account and this client id) are made from what was typed,
// and the club's server checks them. The signed-in account is kept until signOut, as MSAL keeps it.
package com.microsoft.identity.client;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.widget.EditText;

import com.microsoft.identity.client.exception.MsalClientException;
import com.microsoft.identity.client.exception.MsalUiRequiredException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Every call answers by posting to the main thread. Unlike MSAL, which keeps accounts in its own
 * token cache, this stub keeps only the typed account name in SharedPreferences, and that name is
 * all the state shared between calls.
 */
public class PublicClientApplication implements ISingleAccountPublicClientApplication {
    private static final String PREFS = "com.microsoft.identity.client.stand-in";
    private static final String KEY_USERNAME = "signed_in_username";
    private static final String GRAPH = "https://graph.microsoft.com";
    private static final long TOKEN_LIFETIME_SECONDS = 3600;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context appContext;
    private final String clientId;
    private final String authority;

    private PublicClientApplication(Context appContext, String clientId, String authority) {
        this.appContext = appContext;
        this.clientId = clientId;
        this.authority = authority;
    }

    public static void createSingleAccountPublicClientApplication(Context context, int configFileResourceId,
                                                                  ISingleAccountApplicationCreatedListener listener) {
        // The file is read synchronously on the calling thread and redirect_uri is never looked
        // at, whereas MSAL loads the configuration in the background and checks that redirect URI.
        try (InputStream in = context.getResources().openRawResource(configFileResourceId)) {
            JSONObject config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (!"SINGLE".equals(config.optString("account_mode"))) {
                throw new JSONException("account_mode is not SINGLE");
            }
            String authority = "https://login.microsoftonline.com/common";
            JSONArray authorities = config.optJSONArray("authorities");
            if (authorities != null && authorities.length() > 0) {
                JSONObject chosen = authorities.getJSONObject(0);
                for (int i = 0; i < authorities.length(); i++) {
                    if (authorities.getJSONObject(i).optBoolean("default")) {
                        chosen = authorities.getJSONObject(i);
                    }
                }
                authority = chosen.optString("authority_url", authority);
            }
            PublicClientApplication application = new PublicClientApplication(
                    context.getApplicationContext(), config.getString("client_id"), authority);
            MAIN.post(() -> listener.onCreated(application));
        } catch (IOException | JSONException | Resources.NotFoundException e) {
            MAIN.post(() -> listener.onError(new MsalClientException("Invalid configuration file: " + e.getMessage())));
        }
    }

    @Override
    public void getCurrentAccountAsync(CurrentAccountCallback callback) {
        String username = signedInUsername();
        MAIN.post(() -> callback.onAccountLoaded(username == null ? null : new Account(username, authority)));
    }

    @Override
    public void signIn(Activity activity, String loginHint, String[] scopes, AuthenticationCallback callback) {
        if (signedInUsername() != null) {
            MAIN.post(() -> callback.onError(new MsalClientException("An account is already signed in.")));
            return;
        }
        askAccount(activity, loginHint, scopes, callback);
    }

    @Override
    public void acquireToken(Activity activity, String[] scopes, AuthenticationCallback callback) {
        askAccount(activity, signedInUsername(), scopes, callback);
    }

    /**
     * The authority argument is ignored: the token always names the configured authority, where
     * MSAL would request the token from the one passed.
     */
    @Override
    public void acquireTokenSilentAsync(String[] scopes, String authority, SilentAuthenticationCallback callback) {
        String username = signedInUsername();
        MAIN.post(() -> {
            if (username == null) {
                callback.onError(new MsalUiRequiredException("No account is signed in."));
            } else {
                answer(username, scopes, callback);
            }
        });
    }

    @Override
    public void signOut(SignOutCallback callback) {
        prefs().edit().remove(KEY_USERNAME).apply();
        MAIN.post(callback::onSignOut);
    }

    private void askAccount(Activity activity, String loginHint, String[] scopes, AuthenticationCallback callback) {
        MAIN.post(() -> {
            EditText input = new EditText(activity);
            input.setHint("name@domain");
            input.setText(loginHint);
            new AlertDialog.Builder(activity)
                    .setTitle("Sign in with your Microsoft account")
                    .setView(input)
                    .setPositiveButton("Sign in", (dialog, which) -> {
                        String username = input.getText().toString().trim();
                        if (username.isEmpty()) {
                            callback.onCancel();
                        } else {
                            prefs().edit().putString(KEY_USERNAME, username).apply();
                            answer(username, scopes, callback);
                        }
                    })
                    .setNegativeButton("Cancel", (dialog, which) -> callback.onCancel())
                    .setOnCancelListener(dialog -> callback.onCancel())
                    .show();
        });
    }

    private void answer(String username, String[] scopes, SilentAuthenticationCallback callback) {
        Account account = new Account(username, authority);
        String accessToken;
        try {
            long now = System.currentTimeMillis() / 1000;
            JSONObject header = new JSONObject().put("alg", "none").put("typ", "JWT");
            JSONObject claims = new JSONObject()
                    .put("iss", authority)
                    .put("aud", GRAPH)
                    .put("appid", clientId)
                    .put("oid", account.id)
                    .put("preferred_username", username)
                    .put("scp", String.join(" ", scopes))
                    .put("iat", now)
                    .put("exp", now + TOKEN_LIFETIME_SECONDS);
            accessToken = base64Url(header) + "." + base64Url(claims) + ".";
        } catch (JSONException e) {
            callback.onError(new MsalClientException(e.getMessage()));
            return;
        }
        callback.onSuccess(new IAuthenticationResult() {
            @Override
            public String getAccessToken() {
                return accessToken;
            }

            @Override
            public IAccount getAccount() {
                return account;
            }
        });
    }

    private static String base64Url(JSONObject json) {
        return Base64.encodeToString(json.toString().getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    private String signedInUsername() {
        return prefs().getString(KEY_USERNAME, null);
    }

    private SharedPreferences prefs() {
        return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The account id is a UUID derived from the account name, so the same name always has the same id. */
    private static final class Account implements IAccount {
        final String id;
        final String authority;
        /**
         * Holds only the three claims built from the typed name, where MSAL fills the claims from
         * the ID token the server returns.
         */
        final Map<String, Object> claims = new LinkedHashMap<>();

        Account(String username, String authority) {
            this.id = UUID.nameUUIDFromBytes(("microsoft:" + username.toLowerCase(Locale.ROOT))
                    .getBytes(StandardCharsets.UTF_8)).toString();
            this.authority = authority;
            claims.put("oid", id);
            claims.put("preferred_username", username);
            claims.put("name", username);
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getAuthority() {
            return authority;
        }

        @Override
        public Map<String, ?> getClaims() {
            return Collections.unmodifiableMap(claims);
        }
    }
}
