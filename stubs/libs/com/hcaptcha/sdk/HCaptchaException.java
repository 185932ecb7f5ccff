// Stand-in for com.hcaptcha.sdk.HCaptchaException (hCaptcha Android SDK), which is not in the build: a
// verification that failed.
package com.hcaptcha.sdk;

public class HCaptchaException extends Exception {
    public HCaptchaException(String message) {
        super(message);
    }
}
