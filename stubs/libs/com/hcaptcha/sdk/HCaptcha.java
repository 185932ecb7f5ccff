// Stand-in for com.hcaptcha.sdk.HCaptcha (hCaptcha Android SDK), which is not in the build. It asks no
// hCaptcha server and passes nothing by itself: an invisible (passive) verification hands back a token
// "stand-in-hcaptcha.<site key>.<random id>", which the club's server checks with the request it comes
// with. A verification without a site key fails.
package com.hcaptcha.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.hcaptcha.sdk.tasks.OnFailureListener;
import com.hcaptcha.sdk.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class HCaptcha {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<OnSuccessListener<HCaptchaTokenResponse>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private HCaptchaConfig config;

    private HCaptcha() {
    }

    public static HCaptcha getClient(Activity activity) {
        return new HCaptcha();
    }

    /** The container the embedded challenge is drawn in; an invisible (passive) one draws nothing there. */
    public HCaptcha setEmbeddedContainer(FrameLayout container) {
        return this;
    }

    public HCaptcha setup(HCaptchaConfig config) {
        this.config = config;
        return this;
    }

    public HCaptcha verifyWithHCaptcha() {
        main.removeCallbacksAndMessages(null);
        HCaptchaConfig current = config;
        main.post(() -> {
            if (current == null || TextUtils.isEmpty(current.siteKey)) {
                HCaptchaException exception = new HCaptchaException("No site key set up");
                for (OnFailureListener listener : new ArrayList<>(failureListeners)) {
                    listener.onFailure(exception);
                }
            } else {
                HCaptchaTokenResponse response = new HCaptchaTokenResponse(
                        "stand-in-hcaptcha." + current.siteKey + "." + UUID.randomUUID());
                for (OnSuccessListener<HCaptchaTokenResponse> listener : new ArrayList<>(successListeners)) {
                    listener.onSuccess(response);
                }
            }
        });
        return this;
    }

    public HCaptcha addOnSuccessListener(OnSuccessListener<HCaptchaTokenResponse> listener) {
        successListeners.add(listener);
        return this;
    }

    public HCaptcha addOnFailureListener(OnFailureListener listener) {
        failureListeners.add(listener);
        return this;
    }

    /** Drops a verification still under way; the next one starts afresh. */
    public void reset() {
        main.removeCallbacksAndMessages(null);
    }

    /** Drops a verification under way and the listeners. */
    public void destroy() {
        reset();
        successListeners.clear();
        failureListeners.clear();
    }
}
