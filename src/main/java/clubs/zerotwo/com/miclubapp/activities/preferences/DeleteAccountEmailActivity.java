/*
 * Runs the two-step account deletion through one button whose meaning depends on codeStep. First
 * the button posts the email; once the server answers, it posts the code together with that same
 * email. Each post runs on a single background thread, and its result is handled on the UI thread.
 * A successful email step switches the screen to the code step, and a successful code step ends
 * the session through SessionManager.
 */
package clubs.zerotwo.com.miclubapp.activities.preferences;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.ClubServicesConstants;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.net.SessionManager;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Deletes the member's account in two steps: his email, to which the club sends a code, and then
 * that code. Once the account is deleted the session is closed.
 */
public class DeleteAccountEmailActivity extends ClubesActivity {

    EditText emailField, codeField;
    Button sendButton;
    RelativeLayout parentLayout;
    ImageView logoClub;
    View mServiceProgressView;

    ExecutorService backgroundExecutor;
    ClubServiceClientRetrofit service;
    /**
     * False while the email is asked for, true once the code is.
     */
    boolean codeStep = false;
    /**
     * The email posted in the first step; the code step sends it again rather than the field's
     * current text.
     */
    String sEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_account_email);

        service = new ClubServiceClientRetrofit(this);
        backgroundExecutor = Executors.newSingleThreadExecutor();

        emailField = findViewById(R.id.emailField);
        codeField = findViewById(R.id.codeField);
        sendButton = findViewById(R.id.sendButton);
        parentLayout = findViewById(R.id.parentLayout);
        logoClub = findViewById(R.id.logoClub);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);

        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        ClubMember member = mContext.getMemberInfo(null);
        // The field is prefilled with the member's email when it is known, and it stays editable
        // until the email step succeeds.
        if (member != null && !TextUtils.isEmpty(member.email)) {
            emailField.setText(member.email);
        }
        // Hidden until the email step succeeds.
        codeField.setVisibility(View.GONE);
        sendButton.setOnClickListener(v -> send());
    }

    private void send() {
        EditText field = codeStep ? codeField : emailField;
        String value = field.getText().toString();
        field.setError(null);
        // An empty field shows an error on itself and nothing is sent; codeStep does not change.
        if (TextUtils.isEmpty(value)) {
            field.setError(getString(R.string.invalid_field));
            field.requestFocus();
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        if (codeStep) {
            params.put("action", ClubServicesConstants.SERVER_POST_DELETE_ACCOUNT_SET_CODE);
            params.put("Email", sEmail);
            params.put("Codigo", value);
        } else {
            // Saved before the request so that the code step reuses exactly this address.
            sEmail = value;
            params.put("action", ClubServicesConstants.SERVER_POST_DELETE_ACCOUNT_SET_EMAIL);
            params.put("Email", value);
        }
        showProgressDialog(true);
        backgroundExecutor.execute(() -> {
            try {
                ClubServerResponse response = service.sendPostAction(params);
                runOnUiThread(() -> {
                    showProgressDialog(false);
                    // A null response leaves codeStep as it was, so the same step can be retried.
                    if (response == null) {
                        showDialogResponse(getString(R.string.server_error));
                    } else if (codeStep) {
                        accountDeleted(response.message);
                    } else {
                        // The code was sent: it is asked for next.
                        codeStep = true;
                        // The email can no longer be changed, which keeps it equal to sEmail.
                        emailField.setEnabled(false);
                        codeField.setVisibility(View.VISIBLE);
                        codeField.requestFocus();
                        if (!TextUtils.isEmpty(response.message)) {
                            showDialogResponse(response.message);
                        }
                    }
                });
            } catch (ClubServiceClientRetrofit.ServerDataException se) {
                // A server-side error shows its message, and the step does not change.
                runOnUiThread(() -> showDialogResponse(se.getMessage()));
            } catch (Exception e) {
                // Any other failure, network errors included, shows the connection error.
                runOnUiThread(() -> showDialogResponse(getString(R.string.conection_error)));
            }
        });
    }

    /**
     * After the server's message, if any, every open screen is closed and the session ends.
     */
    private void accountDeleted(String message) {
        // Without a message there is nothing to show, so the session is closed at once.
        if (TextUtils.isEmpty(message)) {
            SessionManager.getInstance().closeSession(message);
            return;
        }
        // The dialog cannot be dismissed, so OK is the only way on, and it always closes the
        // session.
        showMessageOneButtonNotCancellable(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                SessionManager.getInstance().closeSession(message);
            }

            @Override
            public void doButtonNegative() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupts a request that is still running and drops any queued one.
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdownNow();
        }
    }
}
