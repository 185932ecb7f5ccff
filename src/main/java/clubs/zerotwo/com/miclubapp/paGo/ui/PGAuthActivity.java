/*
 * Collects a four-digit one-time code across four single-character fields and verifies it,
 * together with the email passed in the launching intent, through IAPaGoServiceClient on a
 * background thread. Focus moves from field to field as digits are typed, and the code is only
 * sent once every field is filled. On status "42" the email and returned token are stored through
 * PGManager and the activity finishes with RESULT_OK; other statuses show a message dialog.
 */
package clubs.zerotwo.com.miclubapp.paGo.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.managers.LabelManager;
import clubs.zerotwo.com.miclubapp.paGo.model.IAAuthOtpResponse;
import clubs.zerotwo.com.miclubapp.paGo.net.IAPaGoServiceClient;
import clubs.zerotwo.com.miclubapp.paGo.utils.PGManager;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PGAuthActivity extends ClubesActivity {

    /**
     * Key for both the intent extra carrying the email and the saved-instance-state entry that
     * preserves it.
     */
    public static final String EMAIL_PARAM = "EMAIL_PARAM";
    EditText c1, c2, c3, c4;
    TextView textEmail;

    ImageView logoClub;
    /**
     * A single-thread executor, so verification requests run one at a time in submission order; it
     * is shut down in onDestroy.
     */
    ExecutorService backgroundExecutor;

    IAPaGoServiceClient IAservice;
    String email;
    /**
     * Set only by checkFields, and only once all four fields are non-empty.
     */
    String otp;

    PGManager pgManager;

    View mServiceProgressView;
    RelativeLayout parentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pago_autht);

        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        parentLayout = findViewById(R.id.parentLayout);
        c1 = findViewById(R.id.c1);
        c2 = findViewById(R.id.c2);
        c3 = findViewById(R.id.c3);
        c4 = findViewById(R.id.c4);

        logoClub = findViewById(R.id.logoClub);

        textEmail = findViewById(R.id.textEmail);

        findViewById(R.id.sendButton).setOnClickListener(view -> sendButton());

        backgroundExecutor = Executors.newSingleThreadExecutor();

        IAservice = new IAPaGoServiceClient(this);

        if (getIntent() != null && getIntent().hasExtra(EMAIL_PARAM)) {
            email = getIntent().getStringExtra(EMAIL_PARAM);
            textEmail.setText(email);
        }

        init();
    }

    protected void init() {

        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;
        mProgressView = mServiceProgressView;

        setupClubInfo(true, null);

        email = getIntent().getStringExtra(EMAIL_PARAM);
        setMaskEmail();

        pgManager = PGManager.getInstance();

        // Each call attaches a watcher to its middle argument that focuses the third, giving the
        // chain c1→c2→c3→c4; for example, typing "7" in c2 focuses c3. c4 gets no watcher, so
        // focus stays on the last field.
        fillEventsCodes(null, c1, c2);
        fillEventsCodes(c1, c2, c3);
        fillEventsCodes(c2, c3, c4);
    }

    private void setMaskEmail() {
        // With no email, the label keeps whatever it already shows instead of the formatted masked
        // text.
        if (TextUtils.isEmpty(email))
            return;

        String usernameMask = LabelManager.getInstance().maskEmail(email);

        String textEmail = String.format(getString(R.string.pg_text_auth_code), usernameMask);
        this.textEmail.setText(textEmail);
    }

    // Moves focus to the next digit field once a digit is entered.
    private void fillEventsCodes(final EditText prev, final EditText curr, final EditText next) {
        curr.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only an exact length of one advances focus, so clearing a field (length 0)
                // leaves focus where it is.
                if (s.length() == 1) {
                    next.requestFocus();
                }
            }
        });
    }

    public void sendButton() {
        if (checkFields()) {
            authOthp();
        }
    }

    /**
     * Checks the fields in order c1 to c4 and stops at the first empty one, marking it with an
     * error and focusing it, so only one error shows at a time.
     */
    private boolean checkFields() {

        // Reset errors.
        c1.setError(null);
        c2.setError(null);
        c3.setError(null);
        c4.setError(null);

        String n1 = c1.getText().toString();
        String n2 = c2.getText().toString();
        String n3 = c3.getText().toString();
        String n4 = c4.getText().toString();

        if (TextUtils.isEmpty(n1)) {
            c1.setError(getString(R.string.invalid_field));
            c1.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(n2)) {
            c2.setError(getString(R.string.invalid_field));
            c2.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(n3)) {
            c3.setError(getString(R.string.invalid_field));
            c3.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(n4)) {
            c4.setError(getString(R.string.invalid_field));
            c4.requestFocus();
            return false;
        }

        // Concatenates the digits in field order, e.g. "1", "2", "3", "4" gives "1234".
        otp = n1 + n2 + n3 + n4;

        return true;
    }

    public void authOthp() {

        // The progress indicator is shown before the request and hidden after the try/catch, so it
        // is hidden on success, on any handled status, and after a caught exception.
        backgroundExecutor.execute(() -> {

            showProgressDialog(true);

            try {

                IAAuthOtpResponse resp = null;

                resp = IAservice.authOtp(email, otp);

                // A null response or an empty status code shows no dialog; only the progress
                // indicator is hidden.
                if (resp != null && !TextUtils.isEmpty(resp.statusCode)) {
                    navigateErrorCode(resp);
                }

            } catch (IAPaGoServiceClient.IAPagoDataException | IAPaGoServiceClient.IAPagoTimeOutException | IOException e) {
                e.printStackTrace();
                showDialogResponse(getString(R.string.pg_server_error));
            }

            showProgressDialog(false);

        });
    }

    private void navigateErrorCode(IAAuthOtpResponse resp) {
        // "42" is the only branch that stores credentials and closes the screen; "43" to "46" map
        // to fixed messages, and any other code shows the message sent in the response.
        switch (resp.statusCode) {
            case "42":
                pgManager = PGManager.getInstance();
                pgManager.setPG_X_EM(this, email);
                pgManager.setPG_X_S_T_K(this, resp.token);

                // Returns the launching intent as the result, so the caller gets back the same
                // extras it sent, including EMAIL_PARAM.
                setResult(RESULT_OK, getIntent());
                finish();
                break;
            case "43":
                showDialogResponse(getString(R.string.pg_auth_otp_error));
                break;
            case "44":
                showDialogResponse(getString(R.string.pg_auth_otp_invalid));
                break;
            case "45":
                showDialogResponse(getString(R.string.pg_auth_otp_exceed));
                break;
            case "46":
                showDialogResponse(getString(R.string.pg_auth_otp_expired));
                break;
            default:
                showDialogResponse(resp.message);
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the email across activity recreation; onRestoreInstanceState reads it back under
        // the same key.
        outState.putString(EMAIL_PARAM, email);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        email = savedInstanceState.getString(EMAIL_PARAM);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (backgroundExecutor != null) {
            // shutdown lets an already queued request finish but rejects new ones.
            backgroundExecutor.shutdown();
        }
    }
}
