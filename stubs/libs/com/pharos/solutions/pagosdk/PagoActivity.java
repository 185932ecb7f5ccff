// Stand-in for com.pharos.solutions.pagosdk.PagoActivity, the screen of the IA Pago payment SDK (card
// registration and payment), which is not served. It is a billing stand-in: it registers no card, takes no
// payment and answers unpaid, finishing at once with RESULT_CANCELED and no reply. Only a test's own call
// to setReplyForTest may give the next start another reply.
package com.pharos.solutions.pagosdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.VisibleForTesting;

public class PagoActivity extends Activity {
    private static int nextResultCode = RESULT_CANCELED;
    private static String nextMessage;

    /** For tests only: the result code and "message" extra (the SDK's JSON reply) of the next start. */
    @VisibleForTesting
    public static synchronized void setReplyForTest(int resultCode, String message) {
        nextResultCode = resultCode;
        nextMessage = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        synchronized (PagoActivity.class) {
            if (nextMessage != null) {
                setResult(nextResultCode, new Intent().putExtra("message", nextMessage));
            } else {
                setResult(RESULT_CANCELED);
            }
            nextResultCode = RESULT_CANCELED;
            nextMessage = null;
        }
        finish();
    }
}
