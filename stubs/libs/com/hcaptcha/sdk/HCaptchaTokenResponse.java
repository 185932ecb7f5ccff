// Stand-in for com.hcaptcha.sdk.HCaptchaTokenResponse (hCaptcha Android SDK), which is not in the build:
// the token of a passed verification, for the server to check.
package com.hcaptcha.sdk;

public class HCaptchaTokenResponse {
    private final String tokenResult;

    HCaptchaTokenResponse(String tokenResult) {
        this.tokenResult = tokenResult;
    }

    public String getTokenResult() {
        return tokenResult;
    }
}
