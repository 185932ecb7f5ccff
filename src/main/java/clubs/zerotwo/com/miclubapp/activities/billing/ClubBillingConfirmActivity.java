/*
 * Shows one bill received as a parcelable intent extra and lets the user pay either its full total
 * or a partial amount, then submits the payment as a form POST inside the embedded WebView.
 * onCreate binds views and click listeners and calls init, which fills the bill number, date and
 * total text and starts in full-total mode. The send button validates the chosen amount and stores
 * it in the bill's userValue. setupBillingInfo then builds a URL-encoded body from the bill's
 * fields and posts it to the bill's action URL. The progress bar and waiting text shown during the
 * post are hidden again in onResume.
 */
package clubs.zerotwo.com.miclubapp.activities.billing;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBilling;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ClubBillingConfirmActivity extends ClubesActivity {

    /**
     * Extra key for the ClubBilling parcelable; the same key is used to save and restore it across
     * recreation.
     */
    public static final String BILLING_DETAIL_PARAM = "BILLING_DETAIL_PARAM";

    RelativeLayout parentLayout;
    TextView textValue;
    TextView billNum;
    TextView billDate;
    TextView textWebWait;
    RadioButton radioTotal;
    RadioButton radioPayment;
    EditText setValue;

    ClubBilling mBillingParam;
    WebView body;

    /**
     * Amount chosen on the last send: the typed amount in partial mode, or the bill's totalValue
     * text in full mode.
     */
    String sValue;

    ProgressBar mServiceProgressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_club_billing_confirm_pay);

        parentLayout = findViewById(R.id.parentLayout);
        textValue = findViewById(R.id.textValue);
        billNum = findViewById(R.id.billNum);
        billDate = findViewById(R.id.billDate);
        textWebWait = findViewById(R.id.textWebWait);

        radioTotal = findViewById(R.id.radioTotal);
        radioPayment = findViewById(R.id.radioPayment);
        setValue = findViewById(R.id.setValue);
        body = findViewById(R.id.body);

        mServiceProgressView = findViewById(R.id.mServiceProgressView);

        radioTotal.setOnClickListener(v -> onClickRadioTotal());
        radioPayment.setOnClickListener(v -> onClickRadioPayment());
        findViewById(R.id.sendButton).setOnClickListener(v -> sendButton());

        init();
    }

    /**
     * init()<br/>
     * Inicia los objetos de la Actividad.
     */
    public void init() {
        // Points the inherited parentClubLayout and mProgressView fields at this screen's views
        // before setupClubInfo is called.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        mBillingParam = getIntent().getParcelableExtra(BILLING_DETAIL_PARAM);
        if (mBillingParam != null) {
            setValuesText();
        }
        // Always starts in full-total mode, even with no bill, so the amount field begins
        // disabled.
        checkTotal(true);
    }

    /**
     * checkTotal()<br/>
     * Selecciona el valor a enviar, Total del valor a pagar o Valor parcial a pagar.
     */
    private void checkTotal(boolean parcial) {
        // Passing true checks the total radio and disables the amount field; passing false checks
        // the partial radio and enables the field. Both radios are set on every call, so exactly
        // one ends up checked.
        radioTotal.setChecked(parcial);
        radioPayment.setChecked(!parcial);
        setValue.setEnabled(!parcial);
    }

    public void onClickRadioTotal() {
        // After a click radioTotal is checked, so this passes true and switches to full-total
        // mode.
        checkTotal(radioTotal.isChecked());
    }

    public void onClickRadioPayment() {
        // After a click radioPayment is checked, so this passes false and enables the
        // partial-amount field.
        checkTotal(!radioPayment.isChecked());
    }

    /**
     * setValuesText()<br/>
     * Carga la información de la factura a pagar.
     */
    public void setValuesText() {
        showProgressDialog(false);

        if (mBillingParam == null) {
            return;
        }
        // The total is inserted into the billing_confirm_value format string as received text,
        // without numeric formatting.
        textValue.setText(String.format(getString(R.string.billing_confirm_value), mBillingParam.totalValue));
        billDate.setText(mBillingParam.date);
        billNum.setText(mBillingParam.number);
    }

    /**
     * sendButton()<br/>
     * Preparar la información de la factura a registrar.
     */
    public void sendButton() {
        // No bill or an empty total stops the send silently, with no error on the field.
        if (mBillingParam == null || TextUtils.isEmpty(mBillingParam.totalValue)) {
            return;
        }

        // Clears any earlier error so only the current validation's message is shown.
        setValue.setError(null);
        if (radioPayment.isChecked()) {
            sValue = setValue.getText().toString();
            if (TextUtils.isEmpty(sValue)) {
                setValue.setError(getString(R.string.invalid_field));
                setValue.requestFocus();
                return;
            }

            try {
                // Both strings are parsed as doubles, and a non-numeric entry or total throws into
                // the catch below. Example: with total 150000, an entry of 200000 gets the
                // too-high error, while 150000 passes because an equal amount is allowed.
                double value = Double.parseDouble(sValue);
                double totalValue = Double.parseDouble(mBillingParam.totalValue);
                if (value > totalValue) {
                    setValue.setError(getString(R.string.invalid_value_mayor));
                    setValue.requestFocus();
                    return;
                }
            } catch (Exception e) {
                setValue.setError(getString(R.string.invalid_value));
                setValue.requestFocus();
                return;
            }

        } else {
            // Full mode sends the total text unchanged, with no parsing.
            sValue = mBillingParam.totalValue;
        }

        // The chosen amount travels in the bill object itself, and setupBillingInfo sends it as
        // TotalPagar.
        mBillingParam.userValue = sValue;
        setupBillingInfo();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(BILLING_DETAIL_PARAM, mBillingParam);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so it replaces the field, but the text views keep the values
        // already filled from the intent.
        mBillingParam = savedInstanceState.getParcelable(BILLING_DETAIL_PARAM);
    }

    /**
     * setupBillingInfo()<br/>
     * Preparar información para arcmar el POST a enviar para el pago.
     */
    public void setupBillingInfo() {
        // Posted to the UI thread because it changes views and drives the WebView.
        runOnUiThread(() -> {
            showProgressDialog(true);
            textWebWait.setVisibility(View.VISIBLE);
            String postData = null;

            // Nothing is posted unless there is an amount and a target action URL.
            if (mBillingParam != null && !TextUtils.isEmpty(mBillingParam.userValue) && !TextUtils.isEmpty(mBillingParam.action)) {
                try {
                    if (!TextUtils.isEmpty(mBillingParam.email)) {
                        // Parameters are appended in a fixed order. Each one is added only when
                        // its bill field is non-empty, and its value is URL-encoded as UTF-8.
                        postData = "null&Correo=" + URLEncoder.encode(mBillingParam.email, "UTF-8");
                    }
                    if (!TextUtils.isEmpty(mBillingParam.payId)) {
                        postData += "&IDPago=" + URLEncoder.encode(mBillingParam.payId, "UTF-8");
                    }
                    if (!TextUtils.isEmpty(mBillingParam.userValue)) {
                        // userValue is the amount chosen in sendButton.
                        postData += "&TotalPagar=" + URLEncoder.encode(mBillingParam.userValue, "UTF-8");
                    }
                    if (!TextUtils.isEmpty(mBillingParam.idAction)) {
                        postData += "&Accion=" + URLEncoder.encode(mBillingParam.idAction, "UTF-8");
                    }
                    if (!TextUtils.isEmpty(mBillingParam.iva)) {
                        postData += "&ValorIva=" + URLEncoder.encode(mBillingParam.iva, "UTF-8");
                    }
                    if (!TextUtils.isEmpty(mBillingParam.name)) {
                        postData += "&Nombre=" + URLEncoder.encode(mBillingParam.name, "UTF-8");
                    }
                    if (!TextUtils.isEmpty(mBillingParam.lastName)) {
                        postData += "&Apellido=" + URLEncoder.encode(mBillingParam.lastName, "UTF-8");
                    }
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is a charset that every Java platform must support, so this catch is
                    // not expected to run.
                    e.printStackTrace();
                }

                if (!TextUtils.isEmpty(postData)) {
                    // The WebView sends the body as a POST to the action URL and shows the
                    // response page in place.
                    body.postUrl(mBillingParam.action, postData.getBytes());
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the waiting indicators each time the screen returns to the foreground, including
        // its first start.
        showProgressDialog(false);
        textWebWait.setVisibility(View.GONE);
    }

}
