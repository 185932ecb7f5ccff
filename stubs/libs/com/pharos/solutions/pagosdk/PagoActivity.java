// Stand-in for com.pharos.solutions.pagosdk.PagoActivity, the screen of the IA Pago payment SDK (card
// registration and payment), which is not served. It is a billing stand-in: it registers no card, takes no
// payment and answers unpaid, finishing at once with RESULT_CANCELED and no reply.
package com.pharos.solutions.pagosdk;

import android.app.Activity;
import android.os.Bundle;

public class PagoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
