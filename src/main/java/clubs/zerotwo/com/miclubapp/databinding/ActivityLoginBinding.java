/*
 * Holds typed references to the views of the login screen layout, so callers reach each one
 * without casts or repeated lookups. An instance comes either from inflate, which builds the tree
 * from R.layout.activity_login and can attach it to a parent, or from bind, which wraps a tree
 * that already exists. Both paths end in bind, which looks up every required ID under the root and
 * hands the found views to the private constructor. Lookups stop at the first absent view and
 * throw a NullPointerException naming its ID, so a live instance always has every field set.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayLight;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Implements ViewBinding so generic code can reach the tree through getRoot. Every field is final
 * and assigned once in the constructor, so the references stay fixed for the instance's lifetime,
 * while the views they point to remain mutable.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; typed as RelativeLayout because bind casts the
   * root it receives to that class before construction.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public field below, this is non-null by construction: the constructor is private
   * and bind calls it only after every lookup has returned a view.
   */
  @NonNull
  public final ShapeButtonSFUIDisplayBold backButton;

  @NonNull
  public final CheckBox checkData;

  @NonNull
  public final CheckBox checkPayments;

  @NonNull
  public final CheckBox checkTerms;

  @NonNull
  public final ShapeButtonSFUIDisplayBold cleanUrl;

  @NonNull
  public final ShapeButtonSFUIDisplayBold clubSingIn;

  @NonNull
  public final LinearLayout debugmode;

  @NonNull
  public final EditViewSFUIDisplayThin eActionNumber;

  @NonNull
  public final EditViewSFUIDisplayThin eUrlTmp;

  @NonNull
  public final EditViewSFUIDisplayThin eax;

  @NonNull
  public final ShapeButtonSFUIDisplayThin forgetPassword;

  @NonNull
  public final ShapeButtonSFUIDisplayThin forgetUser;

  @NonNull
  public final LinearLayout googleSingIn;

  @NonNull
  public final TextViewSFUIDisplayLight googleSingInHeader;

  @NonNull
  public final LinearLayout googleSingInParent;

  @NonNull
  public final TextViewSFUIDisplayBold googleTextSingIn;

  @NonNull
  public final TextView labelAction;

  @NonNull
  public final TextView labelPasswordDesc;

  @NonNull
  public final TextView labeluser;

  @NonNull
  public final LinearLayout loginMyClubParent;

  @NonNull
  public final ImageView logoClub;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final TextViewSFUIDisplayThin mTextProgressView;

  @NonNull
  public final LinearLayout microsoftSingIn;

  @NonNull
  public final TextViewSFUIDisplayLight microsoftSingInHeader;

  @NonNull
  public final LinearLayout microsoftSingInParent;

  @NonNull
  public final TextViewSFUIDisplayBold microsoftTextSingIn;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final LinearLayout parentcheckData;

  @NonNull
  public final LinearLayout parentcheckPayments;

  @NonNull
  public final LinearLayout parentcheckTerms;

  @NonNull
  public final TextInputLayout passwordParent;

  @NonNull
  public final TextInputEditText paz;

  @NonNull
  public final ShapeButtonSFUIDisplayBold registerButton;

  @NonNull
  public final ShapeButtonSFUIDisplayBold saveUrl;

  @NonNull
  public final ScrollView scrollView4;

  @NonNull
  public final TextViewSFUIDisplayBold showDataPolicy;

  @NonNull
  public final TextViewSFUIDisplayBold showPaymentsPolicy;

  @NonNull
  public final TextViewSFUIDisplayBold showTermsConditions;

  /**
   * Private, so bind is the only way in. The argument order must match the call in bind exactly.
   * Nine parameters are LinearLayout, five are ShapeButtonSFUIDisplayBold and three are CheckBox,
   * so two swapped arguments of the same type would still compile but would wire a field to the
   * wrong view.
   */
  private ActivityLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeButtonSFUIDisplayBold backButton, @NonNull CheckBox checkData,
      @NonNull CheckBox checkPayments, @NonNull CheckBox checkTerms,
      @NonNull ShapeButtonSFUIDisplayBold cleanUrl, @NonNull ShapeButtonSFUIDisplayBold clubSingIn,
      @NonNull LinearLayout debugmode, @NonNull EditViewSFUIDisplayThin eActionNumber,
      @NonNull EditViewSFUIDisplayThin eUrlTmp, @NonNull EditViewSFUIDisplayThin eax,
      @NonNull ShapeButtonSFUIDisplayThin forgetPassword,
      @NonNull ShapeButtonSFUIDisplayThin forgetUser, @NonNull LinearLayout googleSingIn,
      @NonNull TextViewSFUIDisplayLight googleSingInHeader,
      @NonNull LinearLayout googleSingInParent, @NonNull TextViewSFUIDisplayBold googleTextSingIn,
      @NonNull TextView labelAction, @NonNull TextView labelPasswordDesc,
      @NonNull TextView labeluser, @NonNull LinearLayout loginMyClubParent,
      @NonNull ImageView logoClub, @NonNull ProgressBar mServiceProgressView,
      @NonNull TextViewSFUIDisplayThin mTextProgressView, @NonNull LinearLayout microsoftSingIn,
      @NonNull TextViewSFUIDisplayLight microsoftSingInHeader,
      @NonNull LinearLayout microsoftSingInParent,
      @NonNull TextViewSFUIDisplayBold microsoftTextSingIn,
      @NonNull RelativeLayout parentLayout, @NonNull LinearLayout parentcheckData,
      @NonNull LinearLayout parentcheckPayments, @NonNull LinearLayout parentcheckTerms,
      @NonNull TextInputLayout passwordParent, @NonNull TextInputEditText paz,
      @NonNull ShapeButtonSFUIDisplayBold registerButton, @NonNull ShapeButtonSFUIDisplayBold saveUrl,
      @NonNull ScrollView scrollView4, @NonNull TextViewSFUIDisplayBold showDataPolicy,
      @NonNull TextViewSFUIDisplayBold showPaymentsPolicy,
      @NonNull TextViewSFUIDisplayBold showTermsConditions) {
    // Plain reference assignments with no copying: each field points at the very view object
    // inside the tree, so a change made through a field shows on screen.
    this.rootView = rootView;
    this.backButton = backButton;
    this.checkData = checkData;
    this.checkPayments = checkPayments;
    this.checkTerms = checkTerms;
    this.cleanUrl = cleanUrl;
    this.clubSingIn = clubSingIn;
    this.debugmode = debugmode;
    this.eActionNumber = eActionNumber;
    this.eUrlTmp = eUrlTmp;
    this.eax = eax;
    this.forgetPassword = forgetPassword;
    this.forgetUser = forgetUser;
    this.googleSingIn = googleSingIn;
    this.googleSingInHeader = googleSingInHeader;
    this.googleSingInParent = googleSingInParent;
    this.googleTextSingIn = googleTextSingIn;
    this.labelAction = labelAction;
    this.labelPasswordDesc = labelPasswordDesc;
    this.labeluser = labeluser;
    this.loginMyClubParent = loginMyClubParent;
    this.logoClub = logoClub;
    this.mServiceProgressView = mServiceProgressView;
    this.mTextProgressView = mTextProgressView;
    this.microsoftSingIn = microsoftSingIn;
    this.microsoftSingInHeader = microsoftSingInHeader;
    this.microsoftSingInParent = microsoftSingInParent;
    this.microsoftTextSingIn = microsoftTextSingIn;
    this.parentLayout = parentLayout;
    this.parentcheckData = parentcheckData;
    this.parentcheckPayments = parentcheckPayments;
    this.parentcheckTerms = parentcheckTerms;
    this.passwordParent = passwordParent;
    this.paz = paz;
    this.registerButton = registerButton;
    this.saveUrl = saveUrl;
    this.scrollView4 = scrollView4;
    this.showDataPolicy = showDataPolicy;
    this.showPaymentsPolicy = showPaymentsPolicy;
    this.showTermsConditions = showTermsConditions;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same object that bind received and cast, which is the top of the tree. Pass this
    // to any host that needs the whole layout rather than a single child.
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching. Without a parent, the inflater cannot turn
    // the root element's layout attributes into LayoutParams, so the caller's container decides
    // the root's size.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, so inflate returns the layout root itself rather than the parent.
    // A non-null parent is still used to build the root's LayoutParams.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // When attachToParent is true, parent must be given. The root is appended as the parent's last
    // child before any lookup runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the attach step. If a required ID is missing, the exception is thrown
    // while the root is already a child of parent.
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block turns every failed lookup into one shared error path. A break jumps to
    // just after the block, skipping the return, so only a failed lookup can reach the throw. id
    // is declared outside the block so that it still holds the last ID tried after the break.
    missingId: {
      // Each step sets id before the lookup, so on failure id names exactly the view that was
      // missing. Trace: if backButton is found but checkData returns null, the break leaves id
      // equal to R.id.checkData, and that is the ID reported. When several views are missing, only
      // the first one in this sequence is reported.
      id = R.id.backButton;
      // findChildViewById is generic, and its result type is inferred from this declaration. If a
      // view carries the ID but is of another class, the failure is a ClassCastException at this
      // assignment, not the null branch, and it is not reported by ID.
      ShapeButtonSFUIDisplayBold backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.checkData;
      CheckBox checkData = ViewBindings.findChildViewById(rootView, id);
      if (checkData == null) {
        break missingId;
      }

      id = R.id.checkPayments;
      CheckBox checkPayments = ViewBindings.findChildViewById(rootView, id);
      if (checkPayments == null) {
        break missingId;
      }

      id = R.id.checkTerms;
      CheckBox checkTerms = ViewBindings.findChildViewById(rootView, id);
      if (checkTerms == null) {
        break missingId;
      }

      id = R.id.cleanUrl;
      ShapeButtonSFUIDisplayBold cleanUrl = ViewBindings.findChildViewById(rootView, id);
      if (cleanUrl == null) {
        break missingId;
      }

      id = R.id.clubSingIn;
      ShapeButtonSFUIDisplayBold clubSingIn = ViewBindings.findChildViewById(rootView, id);
      if (clubSingIn == null) {
        break missingId;
      }

      id = R.id.debugmode;
      LinearLayout debugmode = ViewBindings.findChildViewById(rootView, id);
      if (debugmode == null) {
        break missingId;
      }

      id = R.id.eActionNumber;
      EditViewSFUIDisplayThin eActionNumber = ViewBindings.findChildViewById(rootView, id);
      if (eActionNumber == null) {
        break missingId;
      }

      id = R.id.eUrlTmp;
      EditViewSFUIDisplayThin eUrlTmp = ViewBindings.findChildViewById(rootView, id);
      if (eUrlTmp == null) {
        break missingId;
      }

      id = R.id.eax;
      EditViewSFUIDisplayThin eax = ViewBindings.findChildViewById(rootView, id);
      if (eax == null) {
        break missingId;
      }

      id = R.id.forgetPassword;
      ShapeButtonSFUIDisplayThin forgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgetPassword == null) {
        break missingId;
      }

      id = R.id.forgetUser;
      ShapeButtonSFUIDisplayThin forgetUser = ViewBindings.findChildViewById(rootView, id);
      if (forgetUser == null) {
        break missingId;
      }

      id = R.id.googleSingIn;
      LinearLayout googleSingIn = ViewBindings.findChildViewById(rootView, id);
      if (googleSingIn == null) {
        break missingId;
      }

      id = R.id.googleSingInHeader;
      TextViewSFUIDisplayLight googleSingInHeader = ViewBindings.findChildViewById(rootView, id);
      if (googleSingInHeader == null) {
        break missingId;
      }

      id = R.id.googleSingInParent;
      LinearLayout googleSingInParent = ViewBindings.findChildViewById(rootView, id);
      if (googleSingInParent == null) {
        break missingId;
      }

      id = R.id.googleTextSingIn;
      TextViewSFUIDisplayBold googleTextSingIn = ViewBindings.findChildViewById(rootView, id);
      if (googleTextSingIn == null) {
        break missingId;
      }

      id = R.id.labelAction;
      TextView labelAction = ViewBindings.findChildViewById(rootView, id);
      if (labelAction == null) {
        break missingId;
      }

      id = R.id.labelPasswordDesc;
      TextView labelPasswordDesc = ViewBindings.findChildViewById(rootView, id);
      if (labelPasswordDesc == null) {
        break missingId;
      }

      id = R.id.labeluser;
      TextView labeluser = ViewBindings.findChildViewById(rootView, id);
      if (labeluser == null) {
        break missingId;
      }

      id = R.id.loginMyClubParent;
      LinearLayout loginMyClubParent = ViewBindings.findChildViewById(rootView, id);
      if (loginMyClubParent == null) {
        break missingId;
      }

      id = R.id.logoClub;
      ImageView logoClub = ViewBindings.findChildViewById(rootView, id);
      if (logoClub == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.mTextProgressView;
      TextViewSFUIDisplayThin mTextProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mTextProgressView == null) {
        break missingId;
      }

      id = R.id.microsoftSingIn;
      LinearLayout microsoftSingIn = ViewBindings.findChildViewById(rootView, id);
      if (microsoftSingIn == null) {
        break missingId;
      }

      id = R.id.microsoftSingInHeader;
      TextViewSFUIDisplayLight microsoftSingInHeader = ViewBindings.findChildViewById(rootView, id);
      if (microsoftSingInHeader == null) {
        break missingId;
      }

      id = R.id.microsoftSingInParent;
      LinearLayout microsoftSingInParent = ViewBindings.findChildViewById(rootView, id);
      if (microsoftSingInParent == null) {
        break missingId;
      }

      id = R.id.microsoftTextSingIn;
      TextViewSFUIDisplayBold microsoftTextSingIn = ViewBindings.findChildViewById(rootView, id);
      if (microsoftTextSingIn == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.parentcheckData;
      LinearLayout parentcheckData = ViewBindings.findChildViewById(rootView, id);
      if (parentcheckData == null) {
        break missingId;
      }

      id = R.id.parentcheckPayments;
      LinearLayout parentcheckPayments = ViewBindings.findChildViewById(rootView, id);
      if (parentcheckPayments == null) {
        break missingId;
      }

      id = R.id.parentcheckTerms;
      LinearLayout parentcheckTerms = ViewBindings.findChildViewById(rootView, id);
      if (parentcheckTerms == null) {
        break missingId;
      }

      id = R.id.passwordParent;
      TextInputLayout passwordParent = ViewBindings.findChildViewById(rootView, id);
      if (passwordParent == null) {
        break missingId;
      }

      // Looked up as a TextInputEditText, the Material text field class, separate from the
      // TextInputLayout found just above. Both must be present for construction to proceed.
      id = R.id.paz;
      TextInputEditText paz = ViewBindings.findChildViewById(rootView, id);
      if (paz == null) {
        break missingId;
      }

      id = R.id.registerButton;
      ShapeButtonSFUIDisplayBold registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.saveUrl;
      ShapeButtonSFUIDisplayBold saveUrl = ViewBindings.findChildViewById(rootView, id);
      if (saveUrl == null) {
        break missingId;
      }

      id = R.id.scrollView4;
      ScrollView scrollView4 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView4 == null) {
        break missingId;
      }

      id = R.id.showDataPolicy;
      TextViewSFUIDisplayBold showDataPolicy = ViewBindings.findChildViewById(rootView, id);
      if (showDataPolicy == null) {
        break missingId;
      }

      id = R.id.showPaymentsPolicy;
      TextViewSFUIDisplayBold showPaymentsPolicy = ViewBindings.findChildViewById(rootView, id);
      if (showPaymentsPolicy == null) {
        break missingId;
      }

      id = R.id.showTermsConditions;
      TextViewSFUIDisplayBold showTermsConditions = ViewBindings.findChildViewById(rootView, id);
      if (showTermsConditions == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all lookups succeed. A root of another class
      // that nonetheless holds every ID therefore fails here with a ClassCastException, not with
      // the missing-view message.
      return new ActivityLoginBinding((RelativeLayout) rootView, backButton, checkData,
          checkPayments, checkTerms, cleanUrl, clubSingIn, debugmode, eActionNumber, eUrlTmp, eax,
          forgetPassword, forgetUser, googleSingIn, googleSingInHeader, googleSingInParent,
          googleTextSingIn, labelAction, labelPasswordDesc, labeluser, loginMyClubParent, logoClub,
          mServiceProgressView, mTextProgressView, microsoftSingIn, microsoftSingInHeader,
          microsoftSingInParent, microsoftTextSingIn, parentLayout, parentcheckData,
          parentcheckPayments, parentcheckTerms, passwordParent, paz, registerButton, saveUrl,
          scrollView4, showDataPolicy, showPaymentsPolicy, showTermsConditions);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its readable
    // "package:type/entry" form, so the message names the view rather than a bare integer. Because
    // every id assigned above comes from R, the lookup of the name resolves.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is the signal for a missing view. Callers see it at bind or inflate
    // time, not later on first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
