/*
 * Binds the nine child views of the fragment_battery_seconday_screen layout to typed fields: a
 * terms checkbox and its container, an email input with labels, a send button with its text and a
 * text for showing the terms. Callers reach an instance through either inflate method, both of
 * which end in bind, or by calling bind on a view that is already inflated. bind resolves each id
 * in a fixed order. It throws a NullPointerException naming the first one missing, and builds the
 * instance only when all nine are found. The fields are final and set once in the private
 * constructor.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class FragmentBatterySecondayScreenBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout and returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkTerms;

  @NonNull
  public final LinearLayout linear1;

  @NonNull
  public final EditViewSFUIDisplayThin otpEmailEditText;

  @NonNull
  public final TextViewSFUIDisplayThin otpEmailHeaderLabel;

  @NonNull
  public final TextViewSFUIDisplayThin otpHeaderLabel;

  @NonNull
  public final CardView otpSendBtn;

  @NonNull
  public final TextViewSFUIDisplayBold otpSendBtnText;

  @NonNull
  public final LinearLayout parentcheckTerms;

  @NonNull
  public final TextViewSFUIDisplayBold showTermsConditions;

  private FragmentBatterySecondayScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkTerms, @NonNull LinearLayout linear1,
      @NonNull EditViewSFUIDisplayThin otpEmailEditText,
      @NonNull TextViewSFUIDisplayThin otpEmailHeaderLabel,
      @NonNull TextViewSFUIDisplayThin otpHeaderLabel, @NonNull CardView otpSendBtn,
      @NonNull TextViewSFUIDisplayBold otpSendBtnText, @NonNull LinearLayout parentcheckTerms,
      @NonNull TextViewSFUIDisplayBold showTermsConditions) {
    this.rootView = rootView;
    this.checkTerms = checkTerms;
    this.linear1 = linear1;
    this.otpEmailEditText = otpEmailEditText;
    this.otpEmailHeaderLabel = otpEmailHeaderLabel;
    this.otpHeaderLabel = otpHeaderLabel;
    this.otpSendBtn = otpSendBtn;
    this.otpSendBtnText = otpSendBtnText;
    this.parentcheckTerms = parentcheckTerms;
    this.showTermsConditions = showTermsConditions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching; the root then carries no layout parameters from
   * a container, and the caller must add getRoot to a view tree.
   */
  @NonNull
  public static FragmentBatterySecondayScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBatterySecondayScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout parameters; attaching is done by addView
    // below, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_battery_seconday_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBatterySecondayScreenBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported below.
    int id;
    // The lookups run in the order the fields are declared, so when several views are missing,
    // only the first in this order is named. For example, if checkTerms is present but linear1 and
    // otpSendBtn are absent, the message names linear1.
    missingId: {
      id = R.id.checkTerms;
      // findChildViewById looks through rootView's descendants, not rootView itself; a match of
      // another class than CheckBox fails the assignment with a ClassCastException.
      CheckBox checkTerms = ViewBindings.findChildViewById(rootView, id);
      if (checkTerms == null) {
        break missingId;
      }

      id = R.id.linear1;
      LinearLayout linear1 = ViewBindings.findChildViewById(rootView, id);
      if (linear1 == null) {
        break missingId;
      }

      id = R.id.otpEmailEditText;
      EditViewSFUIDisplayThin otpEmailEditText = ViewBindings.findChildViewById(rootView, id);
      if (otpEmailEditText == null) {
        break missingId;
      }

      id = R.id.otpEmailHeaderLabel;
      TextViewSFUIDisplayThin otpEmailHeaderLabel = ViewBindings.findChildViewById(rootView, id);
      if (otpEmailHeaderLabel == null) {
        break missingId;
      }

      id = R.id.otpHeaderLabel;
      TextViewSFUIDisplayThin otpHeaderLabel = ViewBindings.findChildViewById(rootView, id);
      if (otpHeaderLabel == null) {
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

      id = R.id.parentcheckTerms;
      LinearLayout parentcheckTerms = ViewBindings.findChildViewById(rootView, id);
      if (parentcheckTerms == null) {
        break missingId;
      }

      id = R.id.showTermsConditions;
      TextViewSFUIDisplayBold showTermsConditions = ViewBindings.findChildViewById(rootView, id);
      if (showTermsConditions == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view; the arguments follow the constructor's
      // parameter order, which is also the lookup order.
      return new FragmentBatterySecondayScreenBinding((ConstraintLayout) rootView, checkTerms,
          linear1, otpEmailEditText, otpEmailHeaderLabel, otpHeaderLabel, otpSendBtn,
          otpSendBtnText, parentcheckTerms, showTermsConditions);
    }
    // id is left at the value of the failed lookup, because each step sets it before searching,
    // and getResourceName turns that number into the name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception replaces a null result, so a binding is either fully populated or never
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
