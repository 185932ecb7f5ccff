// Stand-in for com.hcaptcha.sdk.HCaptchaSize (hCaptcha Android SDK), which is not in the build: the size
// of the challenge (invisible: passive, no checkbox).
package com.hcaptcha.sdk;

public enum HCaptchaSize {
    INVISIBLE
}
