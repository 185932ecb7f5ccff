// Stand-in for androidx.credentials.CredentialManager (Jetpack Credential Manager) together with the
// Google ID provider behind it (play-services-auth, googleid), none of which is in the build.
// It asks no Google server and decides no login. The user picks one of this device's Google accounts
// (the platform's AccountManager, account type "com.google"), and the credential holds an unsigned ID
// token (a JWT with "alg":"none") that names that account, with the requested server client id as its
// audience; the club's server checks it. An account picked here counts as authorized for this app until
// clearCredentialStateAsync (sign-out).
package androidx.credentials;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import androidx.credentials.exceptions.ClearCredentialException;
import androidx.credentials.exceptions.GetCredentialException;

import com.google.android.libraries.identity.googleid.GetGoogleIdOption;
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

public final class CredentialManager {
    private static final String GOOGLE_ACCOUNT_TYPE = "com.google";
    private static final String PREFS = "androidx.credentials.stand-in";
    private static final String KEY_AUTHORIZED = "authorized_accounts";
    private static final long TOKEN_LIFETIME_SECONDS = 3600;

    private final Context appContext;

    private CredentialManager(Context appContext) {
        this.appContext = appContext;
    }

    public static CredentialManager create(Context context) {
        return new CredentialManager(context.getApplicationContext());
    }

    /**
     * With a GetGoogleIdOption that filters by authorized accounts and allows auto-select, a single
     * authorized account is answered without asking; otherwise the user picks an account in a dialog,
     * which needs an Activity as context.
     */
    public void getCredentialAsync(Context context, GetCredentialRequest request, CancellationSignal cancellationSignal,
                                   Executor executor,
                                   CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback) {
        // Only the first option is read here, whereas the library weighs every option the request
        // carries.
        List<CredentialOption> options = request.getCredentialOptions();
        CredentialOption option = options.isEmpty() ? null : options.get(0);
        List<Account> accounts = new ArrayList<>(Arrays.asList(
                AccountManager.get(appContext).getAccountsByType(GOOGLE_ACCOUNT_TYPE)));
        String serverClientId;
        boolean autoSelect = false;
        if (option instanceof GetGoogleIdOption) {
            GetGoogleIdOption googleIdOption = (GetGoogleIdOption) option;
            serverClientId = googleIdOption.getServerClientId();
            if (googleIdOption.getFilterByAuthorizedAccounts()) {
                Set<String> authorized = authorizedAccounts();
                accounts.removeIf(account -> !authorized.contains(account.name));
            }
            autoSelect = googleIdOption.getAutoSelectEnabled();
        } else if (option instanceof GetSignInWithGoogleOption) {
            serverClientId = ((GetSignInWithGoogleOption) option).getServerClientId();
        } else {
            fail(executor, callback, "No provider answers this credential request");
            return;
        }

        if (accounts.isEmpty()) {
            fail(executor, callback, "No credentials available");
        } else if (autoSelect && accounts.size() == 1) {
            answer(executor, callback, accounts.get(0), serverClientId);
        } else if (!(context instanceof Activity)) {
            fail(executor, callback, "No credentials available without a screen to choose on");
        } else {
            String[] names = new String[accounts.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = accounts.get(i).name;
            }
            new Handler(Looper.getMainLooper()).post(() -> new AlertDialog.Builder(context)
                    .setTitle("Choose an account")
                    .setItems(names, (dialog, which) -> answer(executor, callback, accounts.get(which), serverClientId))
                    .setOnCancelListener(dialog -> fail(executor, callback, "The user cancelled the selection"))
                    .show());
        }
    }

    /**
     * This method ignores the request and the cancellation signal, and so does getCredentialAsync.
     * In the library, that signal can cancel the operation.
     */
    public void clearCredentialStateAsync(ClearCredentialStateRequest request, CancellationSignal cancellationSignal,
                                          Executor executor,
                                          CredentialManagerCallback<Void, ClearCredentialException> callback) {
        prefs().edit().remove(KEY_AUTHORIZED).apply();
        executor.execute(() -> callback.onResult(null));
    }

    private void answer(Executor executor, CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback,
                        Account account, String serverClientId) {
        Set<String> authorized = authorizedAccounts();
        authorized.add(account.name);
        prefs().edit().putStringSet(KEY_AUTHORIZED, authorized).apply();
        String idToken;
        try {
            idToken = idToken(account.name, serverClientId);
        } catch (JSONException e) {
            fail(executor, callback, e.getMessage());
            return;
        }
        GoogleIdTokenCredential credential = new GoogleIdTokenCredential(account.name, idToken, null);
        executor.execute(() -> callback.onResult(new GetCredentialResponse(credential)));
    }

    private static void fail(Executor executor, CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback,
                             String message) {
        executor.execute(() -> callback.onError(new GetCredentialException(message)));
    }

    /** An unsigned JWT: header.claims. with an empty signature. */
    private static String idToken(String email, String audience) throws JSONException {
        long now = System.currentTimeMillis() / 1000;
        JSONObject header = new JSONObject().put("alg", "none").put("typ", "JWT");
        JSONObject claims = new JSONObject()
                .put("iss", "https://accounts.google.com")
                .put("aud", audience)
                .put("sub", email)
                .put("email", email)
                .put("iat", now)
                .put("exp", now + TOKEN_LIFETIME_SECONDS);
        // The trailing dot leaves the signature empty, whereas the ID tokens Google issues are
        // signed.
        return base64Url(header) + "." + base64Url(claims) + ".";
    }

    private static String base64Url(JSONObject json) {
        return Base64.encodeToString(json.toString().getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    private Set<String> authorizedAccounts() {
        return new HashSet<>(prefs().getStringSet(KEY_AUTHORIZED, new HashSet<>()));
    }

    private SharedPreferences prefs() {
        return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
