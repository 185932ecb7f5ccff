/*
 * Fills the voucher's text views from the PGVoucherInfo extra. If the extra is missing, the views
 * keep whatever the layout gives them. Both the close button and the back key go through close(),
 * so the caller always receives a result.
 */
package clubs.zerotwo.com.miclubapp.paGo.ui;

import android.os.Bundle;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.paGo.model.PGVoucherInfo;

/**
 * The voucher of a card payment (PARAM_VOUCHER). Closing it returns RESULT_OK only when the
 * payment was approved.
 */
public class PGVoucherActivity extends ClubesActivity {

    PGVoucherInfo voucher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pago_voucher);
        parentClubLayout = findViewById(R.id.parentLayout);

        // Rebuilt through PGVoucherInfo.CREATOR. It is null when the intent has no PARAM_VOUCHER
        // extra.
        voucher = getIntent().getParcelableExtra("PARAM_VOUCHER");
        if (voucher != null) {
            ((TextView) findViewById(R.id.status)).setText(voucher.status);
            ((TextView) findViewById(R.id.total)).setText(voucher.total);
            ((TextView) findViewById(R.id.numberCard)).setText(voucher.numberCard);
            ((TextView) findViewById(R.id.franchise)).setText(voucher.franchise);
            ((TextView) findViewById(R.id.numberDues)).setText(voucher.numberDues);
            ((TextView) findViewById(R.id.authNumber)).setText(voucher.authNumber);
            ((TextView) findViewById(R.id.orderNumber)).setText(voucher.orderNumber);
            ((TextView) findViewById(R.id.terminalNumber)).setText(voucher.terminalNumber);
            ((TextView) findViewById(R.id.ip)).setText(voucher.ip);
        }
        findViewById(R.id.closeButton).setOnClickListener(v -> close());

        setupClubInfo(false, null);
    }

    private void close() {
        // A missing voucher counts as not approved: an intent without PARAM_VOUCHER ends with
        // RESULT_CANCELED, the same as a rejected payment.
        setResult(voucher != null && voucher.bSuccessTransaction ? RESULT_OK : RESULT_CANCELED, getIntent());
        finish();
    }

    /**
     * Replaces the default back handling without calling super, so the result is always set before
     * the screen finishes.
     */
    @Override
    public void onBackPressed() {
        close();
    }
}
