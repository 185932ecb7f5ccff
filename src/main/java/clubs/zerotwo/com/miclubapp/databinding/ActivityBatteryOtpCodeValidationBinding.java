/*
 * Binds the activity_battery_otp_code_validation layout into an object with final, non-null
 * references to its code input, labels, resend and send controls, timer text, progress bar and a
 * scrolling container. Both inflate overloads build the tree and pass its root to bind. bind
 * resolves twelve views below a ConstraintLayout root in a fixed order and throws, naming the
 * first absent id, rather than return a partial binding. The object holds no other state, and its
 * references are set once in the private constructor.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

/**
 * Instances exist only through bind, so every public field is guaranteed non-null once a binding
 * is returned.
 */
public final class ActivityBatteryOtpCodeValidationBinding implements ViewBinding {
  /**
   * This is the root, kept private and returned by getRoot; it is the view passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final EditViewSFUIDisplayThin otpCodeEditText;

  @NonNull
  public final TextViewSFUIDisplayBold otpCodeHeaderLabel;

  @NonNull
  public final TextViewSFUIDisplayRegular otpHeaderLabel;

  @NonNull
  public final TextViewSFUIDisplayRegular otpHeaderResendLabel;

  @NonNull
  public final TextViewSFUIDisplayBold otpResendBtn;

  @NonNull
  public final TextViewSFUIDisplayRegular otpResendTimeLabel;

  @NonNull
  public final CardView otpSendBtn;

  @NonNull
  public final TextViewSFUIDisplayBold otpSendBtnText;

  /**
   * Here parentLayout is a ScrollView below the ConstraintLayout root, not the root, so code that
   * treats the two as one view would act on different objects.
   */
  @NonNull
  public final ScrollView parentLayout;

  @NonNull
  public final TextViewSFUIDisplayBold timerText;

  /**
   * It only stores the references; the null checks and the casts to each field's type all happen
   * in bind.
   */
  private ActivityBatteryOtpCodeValidationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearLayout4, @NonNull ProgressBar mServiceProgressView,
      @NonNull EditViewSFUIDisplayThin otpCodeEditText,
      @NonNull TextViewSFUIDisplayBold otpCodeHeaderLabel,
      @NonNull TextViewSFUIDisplayRegular otpHeaderLabel,
      @NonNull TextViewSFUIDisplayRegular otpHeaderResendLabel,
      @NonNull TextViewSFUIDisplayBold otpResendBtn,
      @NonNull TextViewSFUIDisplayRegular otpResendTimeLabel, @NonNull CardView otpSendBtn,
      @NonNull TextViewSFUIDisplayBold otpSendBtnText, @NonNull ScrollView parentLayout,
      @NonNull TextViewSFUIDisplayBold timerText) {
    this.rootView = rootView;
    this.linearLayout4 = linearLayout4;
    this.mServiceProgressView = mServiceProgressView;
    this.otpCodeEditText = otpCodeEditText;
    this.otpCodeHeaderLabel = otpCodeHeaderLabel;
    this.otpHeaderLabel = otpHeaderLabel;
    this.otpHeaderResendLabel = otpHeaderResendLabel;
    this.otpResendBtn = otpResendBtn;
    this.otpResendTimeLabel = otpResendTimeLabel;
    this.otpSendBtn = otpSendBtn;
    this.otpSendBtnText = otpSendBtnText;
    this.parentLayout = parentLayout;
    this.timerText = timerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This inflates without a parent and leaves the root detached, with no layout params generated
   * from a container.
   */
  @NonNull
  public static ActivityBatteryOtpCodeValidationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the root. When attachToParent is true, the root is added
   * afterwards with addView, so parent must be non-null then.
   */
  @NonNull
  public static ActivityBatteryOtpCodeValidationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_battery_otp_code_validation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups follow field order and stop at the first absent view. If both otpResendBtn and
   * timerText are missing, the message names only otpResendBtn, because it is checked first.
   */
  @NonNull
  public static ActivityBatteryOtpCodeValidationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its id.
    int id;
    missingId: {
      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.otpCodeEditText;
      // The generic result is cast to EditViewSFUIDisplayThin on assignment, so a view under this
      // id of another class throws ClassCastException instead of being reported as missing.
      EditViewSFUIDisplayThin otpCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (otpCodeEditText == null) {
        break missingId;
      }

      id = R.id.otpCodeHeaderLabel;
      TextViewSFUIDisplayBold otpCodeHeaderLabel = ViewBindings.findChildViewById(rootView, id);
      if (otpCodeHeaderLabel == null) {
        break missingId;
      }

      id = R.id.otpHeaderLabel;
      TextViewSFUIDisplayRegular otpHeaderLabel = ViewBindings.findChildViewById(rootView, id);
      if (otpHeaderLabel == null) {
        break missingId;
      }

      id = R.id.otpHeaderResendLabel;
      TextViewSFUIDisplayRegular otpHeaderResendLabel = ViewBindings.findChildViewById(rootView, id);
      if (otpHeaderResendLabel == null) {
        break missingId;
      }

      id = R.id.otpResendBtn;
      TextViewSFUIDisplayBold otpResendBtn = ViewBindings.findChildViewById(rootView, id);
      if (otpResendBtn == null) {
        break missingId;
      }

      id = R.id.otpResendTimeLabel;
      TextViewSFUIDisplayRegular otpResendTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (otpResendTimeLabel == null) {
        break missingId;
      }

      id = R.id.otpSendBtn;
      CardView otpSendBtn = ViewBindings.findChildViewById(rootView, id);
      if (otpSendBtn == null) {
        break missingId;
      }

      id = R.id.otpSendBtnText;
      TextViewSFUIDisplayBold otpSendBtnText = ViewBindings.findChildViewById(rootView, id);
      if (otpSendBtnText == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      ScrollView parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.timerText;
      TextViewSFUIDisplayBold timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      // This is reached only after all twelve lookups have returned views, and the root cast
      // happens here.
      return new ActivityBatteryOtpCodeValidationBinding((ConstraintLayout) rootView, linearLayout4,
          mServiceProgressView, otpCodeEditText, otpCodeHeaderLabel, otpHeaderLabel,
          otpHeaderResendLabel, otpResendBtn, otpResendTimeLabel, otpSendBtn, otpSendBtnText,
          parentLayout, timerText);
    }
    // The id still holds the failed step, and getResourceName turns it into a readable name for
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
