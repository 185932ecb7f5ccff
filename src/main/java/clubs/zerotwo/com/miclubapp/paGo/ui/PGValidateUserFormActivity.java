/*
 * Checks the email's format and, when a terms link was passed, that the terms box is ticked. Only
 * then does it ask the service, on a background thread, to validate the user. A "40" reply opens
 * PGAuthActivity with the email. Only a RESULT_OK coming back from that screen finishes this one;
 * a cancelled code screen leaves the form open for another try.
 */
package clubs.zerotwo.com.miclubapp.paGo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.paGo.model.IAValidateUserResponse;
import clubs.zerotwo.com.miclubapp.paGo.net.IAPaGoServiceClient;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Signs the member in to IA Pago: the email and the acceptance of the terms (PARAM_TERMS_LINK).
 * When the service sends the one-time code ("40"), the code screen opens; its RESULT_OK (the
 * session is stored) ends this screen with RESULT_OK.
 */
public class PGValidateUserFormActivity extends ClubesActivity {

    /**
     * Marks the code screen's result in onActivityResult. Any other request code or result code is
     * ignored there.
     */
    private static final int REQUEST_AUTH = 1;

    EditText emailText;
    CheckBox termsCheck;
    String termsLink;
    IAPaGoServiceClient IAservice;
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pago_validate_user);
        parentClubLayout = findViewById(R.id.parentLayout);
        mProgressView = findViewById(R.id.mServiceProgressView);
        emailText = findViewById(R.id.emailText);
        termsCheck = findViewById(R.id.termsCheck);
        TextView termsText = findViewById(R.id.termsText);

        termsLink = getIntent().getStringExtra("PARAM_TERMS_LINK");
        // With no terms link the text is hidden, and sendButton then does not require the
        // checkbox.
        termsText.setVisibility(TextUtils.isEmpty(termsLink) ? View.GONE : View.VISIBLE);
        termsText.setOnClickListener(v -> showURL(termsLink));
        findViewById(R.id.sendButton).setOnClickListener(v -> sendButton());

        IAservice = new IAPaGoServiceClient(this);
        setupClubInfo(true, null);
    }

    public void sendButton() {
        String email = emailText.getText().toString().trim();
        // Patterns.EMAIL_ADDRESS rejects input such as "name@" before any network call. Both this
        // check and the terms check show the same invalid-field message.
        if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            showDialogResponse(getString(R.string.invalid_field));
            return;
        }
        if (!TextUtils.isEmpty(termsLink) && !termsCheck.isChecked()) {
            showDialogResponse(getString(R.string.invalid_field));
            return;
        }
        // A single worker thread runs validations in order, so a second tap queues behind the
        // first instead of running at the same time.
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                IAValidateUserResponse response = IAservice.validateUser(email);
                if (response != null && "40".equals(response.statusCode)) {
                    Intent intent = new Intent(this, PGAuthActivity.class);
                    // Passes on the email captured at the tap, so the code screen gets the same
                    // address the service just validated.
                    intent.putExtra(PGAuthActivity.EMAIL_PARAM, email);
                    startActivityForResult(intent, REQUEST_AUTH);
                } else if (response != null) {
                    showDialogResponse(response.message);
                }
            } catch (IAPaGoServiceClient.IAPagoDataException | IAPaGoServiceClient.IAPagoTimeOutException | IOException e) {
                // Data, timeout and I/O failures all show the same generic server-error text; a
                // null response shows nothing.
                showDialogResponse(getString(R.string.pg_server_error));
            }
            showProgressDialog(false);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both conditions are needed, because the back key on the code screen returns
        // RESULT_CANCELED, and that must keep this form open.
        if (requestCode == REQUEST_AUTH && resultCode == RESULT_OK) {
            setResult(RESULT_OK, getIntent());
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown lets a queued validation finish but accepts no new task.
        backgroundExecutor.shutdown();
    }
}
