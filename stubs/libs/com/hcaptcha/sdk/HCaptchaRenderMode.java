// Stand-in for com.hcaptcha.sdk.HCaptchaRenderMode (hCaptcha Android SDK), which is not in the build:
// where the challenge is drawn.
package com.hcaptcha.sdk;

public enum HCaptchaRenderMode {
    EMBEDDED
}
