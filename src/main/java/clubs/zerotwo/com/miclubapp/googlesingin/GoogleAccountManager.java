/*
 * Wraps the AndroidX Credential Manager to get a Google ID token in three ways: an interactive
 * sign-in whose outcome goes to a GoogleLoginListener, a blocking silent sign-in that returns the
 * token directly, and a static call that clears stored credential state. The constructor reads the
 * server client id from string resources and creates the CredentialManager that both sign-in paths
 * share. Each request supplies a fresh single-thread executor, and the callback shuts it down. As
 * a result, listener methods and result parsing run on that executor's thread, not on the
 * caller's.
 */
package clubs.zerotwo.com.miclubapp.googlesingin;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.credentials.ClearCredentialStateRequest;
import androidx.credentials.Credential;
import androidx.credentials.CredentialManager;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.ClearCredentialException;
import androidx.credentials.exceptions.GetCredentialException;

import com.google.android.libraries.identity.googleid.GetGoogleIdOption;
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import clubs.zerotwo.com.miclubapp.R;

public class GoogleAccountManager {
    /**
     * Read once from resources and given to both the Sign in with Google option and the silent
     * Google ID option.
     */
    private final String serverClientId;
    private static final String TAG = "GOOGLE_ACCOUNT";

    private final CredentialManager credentialManager;
    private final GoogleLoginListener listener;
    private final Context context;

    public GoogleAccountManager(Context context,
                                GoogleLoginListener listener) {

        this.context = context;
        this.listener = listener;
        this.serverClientId =  context.getString(R.string.google_server_client_id);

        // An empty id is only logged. Construction still completes and the sign-in methods use the
        // value as it is.
        if (TextUtils.isEmpty(this.serverClientId)) {
            Log.e(TAG, "Google Sign-In error: empty client Id setup this first");
        }

        // Shared by startSignIn and silentSignInBlocking. The static clearGoogleCredentials cannot
        // use it and creates its own.
        this.credentialManager = CredentialManager.create(context);
    }

    /**
     * Inicia el flujo completo de Google Sign-In con One Tap / Bottom Sheet
     */
    public void startSignIn() {
        // 1. Configura la opción con tu ID de cliente del servidor (Web)
        GetSignInWithGoogleOption signInWithGoogleOption =
                new GetSignInWithGoogleOption.Builder(serverClientId).build();

        // The request holds only the Sign in with Google option, yet handleSignInResult still
        // checks the returned credential type before parsing.
        GetCredentialRequest request = new GetCredentialRequest.Builder()
                .addCredentialOption(signInWithGoogleOption)
                .build();

        // 2. Ejecuta la solicitud
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        // Returns at once and the outcome arrives through the callback on the executor. The null
        // cancellation signal means the request cannot be cancelled from this class.
        credentialManager.getCredentialAsync(
                context,
                request,
                null,
                executor,
                new CredentialManagerCallback<GetCredentialResponse, GetCredentialException>() {
                    @Override
                    public void onResult(@NonNull GetCredentialResponse result) {
                         // Shutting down here lets the executor's thread end once the request has
                         // produced its outcome. The running callback still finishes its own work.
                         executor.shutdown();
                         handleSignInResult(result);
                    }

                    @Override
                    public void onError(@NonNull GetCredentialException e) {
                        // Errors are forwarded to the listener without a retry. A null listener
                        // means the error is only logged.
                        executor.shutdown();
                        Log.e(TAG, "Google Sign-In error: " + e.getMessage());
                        if (listener != null) {
                            listener.onGoogleSignInError(e);
                        }
                    }
                }
        );
    }

    /**
     * Runs on the executor thread and turns the response into userId, idToken and displayName. A
     * matching type that parses gives success, a parse exception gives that exception, and any
     * other type gives a generic Exception. With a non-null listener, each path calls it once.
     */
    private void handleSignInResult(GetCredentialResponse result) {
        // result.credential maneja el resultado
        Credential credential = result.getCredential();

        // Verifica que el tipo sea el correcto
        if (credential.getType().equals(GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL)) {
            try {
                // createFrom parses the credential's data bundle. Anything it throws is caught
                // below and passed to onGoogleSignInError.
                GoogleIdTokenCredential googleIdTokenCredential = GoogleIdTokenCredential.createFrom(credential.getData());

                // Obtenemos datos clave
                String idToken = googleIdTokenCredential.getIdToken();
                String id = googleIdTokenCredential.getId();
                String displayName = googleIdTokenCredential.getDisplayName();

                if (listener != null) {
                    listener.onGoogleSignInSuccess(id, idToken, displayName);
                }
            } catch (Exception ex) {
                Log.e(TAG,"Error parsing Google ID Token: " + ex.getMessage());
                if (listener != null) {
                    listener.onGoogleSignInError(ex);
                }
            }
        } else {
             // Other credential types are reported as a plain Exception, so the listener cannot
             // tell them apart by exception class.
             Log.e(TAG,"Unexpected credential type: " + credential.getType());
             if (listener != null) {
                 listener.onGoogleSignInError( new Exception("Unexpected credential type"));
             }
        }
    }

    /**
     * Realiza sign-in silencioso en un hilo de background y devuelve el idToken.
     * NO llama a ningún callback; el resultado es síncrono.
     */
    public String silentSignInBlocking(long timeoutSeconds) {
        // The caller waits on this latch for up to timeoutSeconds. Because the callback runs on
        // its own executor, the waiting thread does not block the result. The method returns the
        // ID token, or null after an error, a non-Google credential, a parse failure, a timeout or
        // an interrupt.
        final CountDownLatch latch = new CountDownLatch(1);
        // Passes the token from the executor thread to the waiting thread. It stays null unless a
        // Google ID token was parsed.
        final AtomicReference<String> tokenResult = new AtomicReference<>(null);

        // Filtering by authorized accounts limits the choice to accounts already used with this
        // app. Auto-select allows a single match to be returned without a user choice.
        GetGoogleIdOption googleIdOption = new GetGoogleIdOption.Builder()
                .setFilterByAuthorizedAccounts(true)
                .setServerClientId(serverClientId)
                .setAutoSelectEnabled(true)
                .build();

        GetCredentialRequest request = new GetCredentialRequest.Builder()
                .addCredentialOption(googleIdOption)
                .build();

        final ExecutorService executor = Executors.newSingleThreadExecutor();
        credentialManager.getCredentialAsync(
                context,
                request,
                null,
                executor,
                new CredentialManagerCallback<GetCredentialResponse, GetCredentialException>() {
                    @Override
                    public void onResult(@NonNull GetCredentialResponse result) {
                        executor.shutdown();
                        try {
                            Credential credential = result.getCredential();
                            if (credential.getType().equals(GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL)) {
                                GoogleIdTokenCredential googleIdTokenCredential =
                                        GoogleIdTokenCredential.createFrom(credential.getData());
                                String idToken = googleIdTokenCredential.getIdToken();
                                tokenResult.set(idToken);
                            }
                        } catch (Exception ex) {
                            Log.e(TAG, "Error parsing silent Google ID Token: " + ex.getMessage());
                        } finally {
                            // Counting down in finally releases the waiting caller even when the
                            // type check fails or parsing throws.
                            latch.countDown();
                        }
                    }

                    @Override
                    public void onError(@NonNull GetCredentialException e) {
                        executor.shutdown();
                        Log.e(TAG, "Silent Google Sign-In error: " + e.getMessage());
                        latch.countDown();
                    }
                }
        );

        try {
            // The boolean result of await is ignored. On timeout the method returns whatever
            // tokenResult holds, normally null. For example, with timeoutSeconds 5 and a callback
            // after 7 seconds, it returns null, and the later set is never read. A zero or
            // negative timeout returns at once.
            latch.await(timeoutSeconds, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Log.e(TAG, "Silent sign-in interrupted");
            // Restores the interrupt flag so the caller can still see the interruption.
            Thread.currentThread().interrupt();
        }

        return tokenResult.get();
    }

    /**
     * Borra completamente el estado de las credenciales (Sign Out)
     */
    public static void clearGoogleCredentials(Context appContext) {
        // Any exception from creating the manager or submitting the request is only logged. The
        // method does not wait for the clear to finish.
        try {
            // Using the application context means the manager never holds the caller's own
            // context.
            CredentialManager manager = CredentialManager.create(appContext.getApplicationContext());
            final ExecutorService executor = Executors.newSingleThreadExecutor();
            manager.clearCredentialStateAsync(
                    new ClearCredentialStateRequest(),
                    null,
                    executor,
                    new CredentialManagerCallback<Void, ClearCredentialException>() {
                        // Both outcomes are only logged, and callers receive no signal that the
                        // clear finished.
                        @Override
                        public void onResult(@Nullable Void unused) {
                            executor.shutdown();
                            Log.d(TAG, "Google credentials cleared");
                        }

                        @Override
                        public void onError(@NonNull ClearCredentialException e) {
                            executor.shutdown();
                            Log.e(TAG, "Error clearing Google credentials: " + e.getMessage());
                        }
                    }
            );
        } catch (Exception e) {
            Log.e(TAG, "Error in clearGoogleCredentials: " + e.getMessage());
        }
    }

    /**
     * onGoogleSignInError receives a GetCredentialException, a parsing exception, or a generic
     * Exception for an unexpected credential type.
     */
    public interface GoogleLoginListener {
        void onGoogleSignInSuccess(String userId, String idToken, String displayName);
        void onGoogleSignInError(Exception e);
    }
}
