// Stand-in for com.hcaptcha.sdk.HCaptchaConfig (hCaptcha Android SDK), which is not in the build: the
// site key of a verification (the only render mode and size called are the embedded, invisible ones).
package com.hcaptcha.sdk;

public class HCaptchaConfig {
    final String siteKey;

    private HCaptchaConfig(String siteKey) {
        this.siteKey = siteKey;
    }

    public static HCaptchaConfigBuilder builder() {
        return new HCaptchaConfigBuilder();
    }

    public static class HCaptchaConfigBuilder {
        private String siteKey;

        public HCaptchaConfigBuilder siteKey(String siteKey) {
            this.siteKey = siteKey;
            return this;
        }

        public HCaptchaConfigBuilder renderMode(HCaptchaRenderMode renderMode) {
            return this;
        }

        public HCaptchaConfigBuilder size(HCaptchaSize size) {
            return this;
        }

        public HCaptchaConfig build() {
            return new HCaptchaConfig(siteKey);
        }
    }
}
