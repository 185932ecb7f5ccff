/*
 * Checks that the typed amount isn't blank and sends it, with the IA Pago user read from
 * PGManager, to the service on a single background thread. The progress view stays up for the
 * whole call, whichever branch is taken. A thrown data, timeout or I/O error shows the generic
 * server-error text instead of the service's message.
 */
package clubs.zerotwo.com.miclubapp.paGo.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.paGo.model.IAGeneralResponse;
import clubs.zerotwo.com.miclubapp.paGo.net.IAPaGoServiceClient;
import clubs.zerotwo.com.miclubapp.paGo.utils.PGManager;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Confirms a card just registered (TOKEN_PARAM): the member types the small amount charged to the
 * card. A valid amount ("57") ends the screen with RESULT_OK; otherwise the service's message is
 * shown.
 */
public class PGMicrodebitActivity extends ClubesActivity {

    EditText valueText;
    IAPaGoServiceClient IAservice;
    /**
     * A single worker thread runs validations one after another, so repeated taps queue instead of
     * overlapping.
     */
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pago_microdebit);
        parentClubLayout = findViewById(R.id.parentLayout);
        mProgressView = findViewById(R.id.mServiceProgressView);
        valueText = findViewById(R.id.valueText);
        findViewById(R.id.sendButton).setOnClickListener(v -> sendButton());

        IAservice = new IAPaGoServiceClient(this);
        setupClubInfo(true, null);
    }

    public void sendButton() {
        String value = valueText.getText().toString().trim();
        if (TextUtils.isEmpty(value)) {
            showDialogResponse(getString(R.string.invalid_field));
            return;
        }
        // Read before the task is queued, so the lambda captures the value as it was at the tap.
        String user = PGManager.getInstance().getPG_X_EM(this);
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                IAGeneralResponse response = IAservice.validateMicrodebit(value, user);
                // A null response sets no result and shows no dialog; the task only hides the
                // progress view.
                if (response != null && "57".equals(response.statusCode)) {
                    setResult(RESULT_OK, getIntent());
                    finish();
                } else if (response != null) {
                    showDialogResponse(response.message);
                }
            } catch (IAPaGoServiceClient.IAPagoDataException | IAPaGoServiceClient.IAPagoTimeOutException | IOException e) {
                showDialogResponse(getString(R.string.pg_server_error));
            }
            showProgressDialog(false);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown lets a queued or running validation finish but accepts no new task.
        backgroundExecutor.shutdown();
    }
}
