// Stand-in for com.hcaptcha.sdk.tasks.OnSuccessListener (hCaptcha Android SDK), which is not in the
// build: hears of a passed verification.
package com.hcaptcha.sdk.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
