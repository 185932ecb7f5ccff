package clubs.zerotwo.com.miclubapp.microsoft;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.microsoft.wrappers.MSGraphRequestWrapper;

import com.android.volley.VolleyError;
import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.SilentAuthenticationCallback;
import com.microsoft.identity.client.exception.MsalClientException;
import com.microsoft.identity.client.exception.MsalException;
import com.microsoft.identity.client.exception.MsalServiceException;
import com.microsoft.identity.client.exception.MsalUiRequiredException;

import org.json.JSONObject;

/**
 * Wraps an MSAL single-account client and reports every outcome through MicrosoftLoginListener.
 * Each listener call is skipped when the listener is null.
 */
public class MicrosoftAccountManager {

    //interface listener
    public interface MicrosoftLoginListener {
        void MSOnDisplayGraphResult(JSONObject graphResponse);
        void MSOnDisplayError(Exception exception);
        void MSSilentAuthenticationSuccess(IAuthenticationResult authenticationResult);
        void MSOnAuthenticateSuccess(IAccount account, IAuthenticationResult authenticationResult);
        void MSOnLoadAccount(IAccount account);
        void MSOnSingOut();
    }

    //variables globales
    private static final String TAG = "MICROSOFT_ACCOUNT";
    /**
     * This stays null until MSAL finishes creating the app asynchronously. Until then, every
     * public call returns without doing anything.
     */
    private ISingleAccountPublicClientApplication mSingleAccountApp;
    private Activity context;
    /**
     * Holds the current account. loadAccount or interactive sign-in sets it, and sign-out clears
     * it. Silent token requests run only while it is non-null.
     */
    private IAccount mAccount;
    private String graphResource;
    private MicrosoftLoginListener listener;

    //constructor
    public MicrosoftAccountManager(Activity ref, MicrosoftLoginListener listenerMethods){
        try {
            context = ref;
            listener = listenerMethods;
            graphResource = "https://graph.microsoft.com/v1.0/me";
            initApplication();
        } catch (Exception e){
            // Failures here are only printed, so the manager can exist with no client app. Later
            // calls then silently do nothing.
            e.printStackTrace();
        }
    }

    //inicia la aplicacion
    private void initApplication(){
        //verifica si se a ingresado el link a utilizar
        if(TextUtils.isEmpty(context.getString(R.string.microsoft_host))){
            Log.d(TAG,"You must set your microsoft host in the json file");
        } else if(context!=null) {
            try {
                // Creation is asynchronous, and the account is loaded only once onCreated fires. A
                // startSignIn call made before that has no effect.
                PublicClientApplication.createSingleAccountPublicClientApplication(context, R.raw.auth_config_single_account,
                        new IPublicClientApplication.ISingleAccountApplicationCreatedListener() {
                            @Override
                            public void onCreated(ISingleAccountPublicClientApplication application) {
                                mSingleAccountApp = application;
                                loadAccount();
                            }

                            @Override
                            public void onError(MsalException exception) {
                                displayError(exception);
                            }
                        });
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    //inicia session
    public void startSignIn(){
        if(mSingleAccountApp!=null && context!=null) {
            // No login hint is passed, so the user chooses the account in the sign-in UI.
            mSingleAccountApp.signIn(context, null, getScopes(), getAuthInteractiveCallback());
        }
    }

    //cierra la sesion
    public void logout(){
        if (mSingleAccountApp == null){
            return;
        }
        mSingleAccountApp.signOut(new ISingleAccountPublicClientApplication.SignOutCallback() {
            @Override
            public void onSignOut() {
                // The cached account is cleared before the listener is notified, so listener code
                // never sees the old account.
                mAccount = null;
                if (listener!=null){
                    listener.MSOnSingOut();
                }
            }

            @Override
            public void onError(MsalException exception) {
                displayError(exception);
            }
        });
    }

    //solicita el token de forma interactiva
    public void callApiAdquireToken(){
        if(mSingleAccountApp!=null && context!=null) {
            // Unlike the silent request, this one does not need mAccount, because it shows UI on
            // the activity.
            mSingleAccountApp.acquireToken(context,getScopes(),getAuthInteractiveCallback());
        }
    }

    //solicita el token de forma silenciosa
    public void callApiAdquireSilentToken(){
        if(mSingleAccountApp!=null && mAccount!=null) {
            // The account's own authority is reused, so the silent request goes to the authority
            // that issued the account.
            mSingleAccountApp.acquireTokenSilentAsync(getScopes(),mAccount.getAuthority(), getAuthSilentCallback());
        }
    }

    //al volver al a app
    public void onResume(){
        // Reloading lets a sign-out that happened while the activity was paused reach the
        // listener.
        loadAccount();
    }

    //permisos solicitados
    private String[] getScopes(){
        // Sign-in and both token requests ask for this same single scope. It covers the /me
        // resource in graphResource.
        return new String[]{"user.read"};
    }

    //cargando cuenta
    private void loadAccount(){
        if (mSingleAccountApp == null){
            return;
        }
        mSingleAccountApp.getCurrentAccountAsync(new ISingleAccountPublicClientApplication.CurrentAccountCallback() {
            @Override
            public void onAccountLoaded(IAccount activeAccount) {
                // activeAccount is null when nobody is signed in. The listener receives it either
                // way.
                mAccount = activeAccount;
                if (listener!=null){
                    listener.MSOnLoadAccount(mAccount);
                }
            }

            @Override
            public void onAccountChanged(IAccount priorAccount, IAccount currentAccount) {
                // Only a change to no account reaches the listener. A switch to another account is
                // not reported, and mAccount is left unchanged.
                if (currentAccount == null && listener!=null) {
                    listener.MSOnSingOut();
                }
            }

            @Override
            public void onError(MsalException exception) {
                displayError(exception);
            }
        });
    }

    //se realizo con exito la autenticacion
    private SilentAuthenticationCallback getAuthSilentCallback() {
        return new SilentAuthenticationCallback() {

            @Override
            public void onSuccess(IAuthenticationResult authenticationResult) {
                Log.d(TAG, "Successfully authenticated");
                if(listener!=null){
                    listener.MSSilentAuthenticationSuccess(authenticationResult);
                }
            }

            @Override
            public void onError(MsalException exception){
                Log.d(TAG, "Authentication failed: " + exception.toString());
                displayError(exception);
                // These branches only classify the failure. The error has already gone to
                // displayError, and no retry is made here.
                if (exception instanceof MsalClientException) {
                    /* Tells you that the call was unsuccessful because your application made some invalid requests.
                     In this case, you can try again by calling AcquireToken. */
                } else if (exception instanceof MsalServiceException) {
                    /* Tells you that the call was unsuccessful because the service was unable to process your requests.
                      In this case, you can try again by calling AcquireTokenSilent*/
                } else if (exception instanceof MsalUiRequiredException) {
                    /* Tells you that the user needs to enter credentials.
                   In this case, you can try a fresh calling AcquireToken */
                }
            }
        };
    }


    //se realizo con exito la autenticacion
    private AuthenticationCallback getAuthInteractiveCallback() {
        return new AuthenticationCallback() {

            @Override
            public void onSuccess(IAuthenticationResult authenticationResult) {
                Log.d(TAG, "Successfully authenticated");
                // Keeping the account lets later silent token requests run.
                mAccount = authenticationResult.getAccount();
                if (listener!=null){
                    listener.MSOnAuthenticateSuccess(mAccount,authenticationResult);
                }
            }

            @Override
            public void onError(MsalException exception) {
                Log.d(TAG, "Authentication failed: " + exception.toString());
                displayError(exception);

                if (exception instanceof MsalClientException) {
                    /* Tells you that the call was unsuccessful because your application made some invalid requests.
                     In this case, you can try again by calling AcquireToken. */
                } else if (exception instanceof MsalServiceException) {
                    /* Tells you that the call was unsuccessful because the service was unable to process your requests.
                      In this case, you can try again by calling AcquireTokenSilent*/
                }
            }

            @Override
            public void onCancel() {
                // Cancellation is only logged, so the listener is not notified.
                Log.d(TAG, "User cancelled login.");
            }
        };
    }

    //se realizo la llamada a Microsoft Graph
    private void callGraphAPI(IAuthenticationResult authenticationResult) {
        if(context==null){
            return ;
        }

        MSGraphRequestWrapper.callGraphAPIUsingVolley(
                context,
                graphResource,
                authenticationResult.getAccessToken(),
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                    /* Successfully called graph, process data and send to UI */
                        Log.d(TAG, "Response: " + response.toString());
                        displayGraphResult(response);
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d(TAG, "Error: " + error.toString());
                        displayError(error);
                    }
                });


    }

    /* Set the UI for successful token acquisition data */
    private void displayGraphResult(final JSONObject graphResponse) {
        if (listener!=null){
            listener.MSOnDisplayGraphResult(graphResponse);
        }
    }

    /* Set the response in the UI */
    private void displayError(final Exception exception) {
        // Every failure ends here, whether it comes from MSAL or from Volley.
        Log.d(TAG,"MICROSOFT exception"+exception.toString());
        if (listener!=null){
            listener.MSOnDisplayError(exception);
        }
    }
}
