// Stand-in for com.hcaptcha.sdk.tasks.OnFailureListener (hCaptcha Android SDK), which is not in the
// build: hears of a failed verification.
package com.hcaptcha.sdk.tasks;

import com.hcaptcha.sdk.HCaptchaException;

public interface OnFailureListener {
    void onFailure(HCaptchaException exception);
}
