/*
 * Binds the views of the activity_club_access_initform layout to typed public fields: buttons,
 * text inputs, checkboxes, labels and the containers around them. Both inflate methods end in
 * bind, and a caller can also hand bind a view it inflated itself. bind looks up thirty-nine child
 * ids one after another in a fixed order and builds the instance through the private constructor
 * only when every one is found. Otherwise it names the first missing id in a NullPointerException.
 * The binding only holds references: it sets no text, listeners or visibility, and the root is
 * cast to RelativeLayout.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class ActivityClubAccessInitformBinding implements ViewBinding {
  /**
   * The RelativeLayout bind received, cast from View; getRoot returns this same object, and every
   * other field is a view looked up beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * buttonChargeGuest and the three button fields after it share the ShapeButtonSFUIDisplayBold
   * type. Like every public field here, they are final, set once in the constructor and non-null
   * once bind returns, because bind rejects any null lookup.
   */
  @NonNull
  public final ShapeButtonSFUIDisplayBold buttonChargeGuest;

  @NonNull
  public final ShapeButtonSFUIDisplayBold buttonGroupLoad;

  @NonNull
  public final ShapeButtonSFUIDisplayBold buttonGroupLoadSample;

  @NonNull
  public final ShapeButtonSFUIDisplayBold buttonSearch;

  /**
   * The editable fields car, email, lastName, name and numDocument all use
   * EditViewSFUIDisplayThin; the binding only stores them and never reads or writes their text.
   */
  @NonNull
  public final EditViewSFUIDisplayThin car;

  @NonNull
  public final CheckBox checkHeadGroup;

  @NonNull
  public final CheckBox checkSocialSecurity;

  /**
   * day0Check through day6Check are seven separate checkboxes, each with its own id. The binding
   * keeps no array or link between them, so code that treats them as a set must list all seven
   * itself.
   */
  @NonNull
  public final CheckBox day0Check;

  @NonNull
  public final CheckBox day1Check;

  @NonNull
  public final CheckBox day2Check;

  @NonNull
  public final CheckBox day3Check;

  @NonNull
  public final CheckBox day4Check;

  @NonNull
  public final CheckBox day5Check;

  @NonNull
  public final CheckBox day6Check;

  @NonNull
  public final EditViewSFUIDisplayThin email;

  @NonNull
  public final TextViewSFUIDisplayThin headGroup;

  @NonNull
  public final LinearLayout headGroupParent;

  @NonNull
  public final EditViewSFUIDisplayThin lastName;

  /**
   * Has the same id name as the progress bar in the guests charge detail binding, but each binding
   * looks it up under its own root, so the two fields refer to views in different layouts.
   */
  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final LinearLayout memberButtonsHeader;

  @NonNull
  public final EditViewSFUIDisplayThin name;

  @NonNull
  public final EditViewSFUIDisplayThin numDocument;

  @NonNull
  public final LinearLayout parentFields;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final LinearLayout parentSelectDays;

  @NonNull
  public final ScrollView scrollView9;

  @NonNull
  public final ShapeButtonSFUIDisplayBold sendGuestButton;

  /**
   * setDocumentType, setEntryDate, setExitDate and setGuestType are button fields, not setter
   * methods; assigning to them is impossible because they are final.
   */
  @NonNull
  public final ShapeButtonSFUIDisplayBold setDocumentType;

  @NonNull
  public final ShapeButtonSFUIDisplayBold setEntryDate;

  @NonNull
  public final ShapeButtonSFUIDisplayBold setExitDate;

  @NonNull
  public final ShapeButtonSFUIDisplayBold setGuestType;

  @NonNull
  public final FrameLayout shoppingCardParent;

  @NonNull
  public final LinearLayout showMyGuest;

  @NonNull
  public final ShapeButtonSFUIDisplayBold showMyPreviousGuest;

  /**
   * The five TextViewSFUIDisplayThin fields from here down are only held; nothing in the binding
   * sets their text.
   */
  @NonNull
  public final TextViewSFUIDisplayThin textLabelGuest;

  @NonNull
  public final TextViewSFUIDisplayThin textLabelSelectDaysGuest;

  @NonNull
  public final TextViewSFUIDisplayThin textLabelSelectedDays;

  @NonNull
  public final TextViewSFUIDisplayThin textView2;

  @NonNull
  public final TextViewSFUIDisplayThin textViewHead;

  /**
   * Takes the root plus thirty-nine views in exactly the order bind passes them. Many parameters
   * share a type, so two swapped arguments would still compile and silently bind the wrong view to
   * a field. The parameter order here and the argument order in bind must stay aligned.
   */
  private ActivityClubAccessInitformBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeButtonSFUIDisplayBold buttonChargeGuest,
      @NonNull ShapeButtonSFUIDisplayBold buttonGroupLoad,
      @NonNull ShapeButtonSFUIDisplayBold buttonGroupLoadSample,
      @NonNull ShapeButtonSFUIDisplayBold buttonSearch, @NonNull EditViewSFUIDisplayThin car,
      @NonNull CheckBox checkHeadGroup, @NonNull CheckBox checkSocialSecurity,
      @NonNull CheckBox day0Check, @NonNull CheckBox day1Check, @NonNull CheckBox day2Check,
      @NonNull CheckBox day3Check, @NonNull CheckBox day4Check, @NonNull CheckBox day5Check,
      @NonNull CheckBox day6Check, @NonNull EditViewSFUIDisplayThin email,
      @NonNull TextViewSFUIDisplayThin headGroup, @NonNull LinearLayout headGroupParent,
      @NonNull EditViewSFUIDisplayThin lastName, @NonNull ProgressBar mServiceProgressView,
      @NonNull LinearLayout memberButtonsHeader, @NonNull EditViewSFUIDisplayThin name,
      @NonNull EditViewSFUIDisplayThin numDocument, @NonNull LinearLayout parentFields,
      @NonNull RelativeLayout parentLayout, @NonNull LinearLayout parentSelectDays,
      @NonNull ScrollView scrollView9, @NonNull ShapeButtonSFUIDisplayBold sendGuestButton,
      @NonNull ShapeButtonSFUIDisplayBold setDocumentType,
      @NonNull ShapeButtonSFUIDisplayBold setEntryDate,
      @NonNull ShapeButtonSFUIDisplayBold setExitDate,
      @NonNull ShapeButtonSFUIDisplayBold setGuestType, @NonNull FrameLayout shoppingCardParent,
      @NonNull LinearLayout showMyGuest, @NonNull ShapeButtonSFUIDisplayBold showMyPreviousGuest,
      @NonNull TextViewSFUIDisplayThin textLabelGuest,
      @NonNull TextViewSFUIDisplayThin textLabelSelectDaysGuest,
      @NonNull TextViewSFUIDisplayThin textLabelSelectedDays,
      @NonNull TextViewSFUIDisplayThin textView2, @NonNull TextViewSFUIDisplayThin textViewHead) {
    // Plain stores with no checks; the non-null guarantee comes from bind, the only caller.
    this.rootView = rootView;
    this.buttonChargeGuest = buttonChargeGuest;
    this.buttonGroupLoad = buttonGroupLoad;
    this.buttonGroupLoadSample = buttonGroupLoadSample;
    this.buttonSearch = buttonSearch;
    this.car = car;
    this.checkHeadGroup = checkHeadGroup;
    this.checkSocialSecurity = checkSocialSecurity;
    this.day0Check = day0Check;
    this.day1Check = day1Check;
    this.day2Check = day2Check;
    this.day3Check = day3Check;
    this.day4Check = day4Check;
    this.day5Check = day5Check;
    this.day6Check = day6Check;
    this.email = email;
    this.headGroup = headGroup;
    this.headGroupParent = headGroupParent;
    this.lastName = lastName;
    this.mServiceProgressView = mServiceProgressView;
    this.memberButtonsHeader = memberButtonsHeader;
    this.name = name;
    this.numDocument = numDocument;
    this.parentFields = parentFields;
    this.parentLayout = parentLayout;
    this.parentSelectDays = parentSelectDays;
    this.scrollView9 = scrollView9;
    this.sendGuestButton = sendGuestButton;
    this.setDocumentType = setDocumentType;
    this.setEntryDate = setEntryDate;
    this.setExitDate = setExitDate;
    this.setGuestType = setGuestType;
    this.shoppingCardParent = shoppingCardParent;
    this.showMyGuest = showMyGuest;
    this.showMyPreviousGuest = showMyPreviousGuest;
    this.textLabelGuest = textLabelGuest;
    this.textLabelSelectDaysGuest = textLabelSelectDaysGuest;
    this.textLabelSelectedDays = textLabelSelectedDays;
    this.textView2 = textView2;
    this.textViewHead = textViewHead;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root as RelativeLayout, a narrower type than the View the ViewBinding interface
    // declares, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ActivityClubAccessInitformBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root is neither attached nor given layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClubAccessInitformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that LayoutInflater returns the inflated root rather than the
    // parent; when a parent is given it still provides the root's layout params. Attaching, if
    // asked for, happens by the addView below.
    View root = inflater.inflate(R.layout.activity_club_access_initform, parent, false);
    // Passing attachToParent true with a null parent fails at addView with a NullPointerException;
    // the parent may be null only when attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClubAccessInitformBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run top to bottom, one id per step. If both email and name were absent, the break at
    // email comes first, so only email is reported and name is never looked up.
    missingId: {
      // id is assigned before each lookup so that, after any break, it holds the id that failed.
      id = R.id.buttonChargeGuest;
      ShapeButtonSFUIDisplayBold buttonChargeGuest = ViewBindings.findChildViewById(rootView, id);
      if (buttonChargeGuest == null) {
        break missingId;
      }

      id = R.id.buttonGroupLoad;
      ShapeButtonSFUIDisplayBold buttonGroupLoad = ViewBindings.findChildViewById(rootView, id);
      if (buttonGroupLoad == null) {
        break missingId;
      }

      id = R.id.buttonGroupLoadSample;
      ShapeButtonSFUIDisplayBold buttonGroupLoadSample = ViewBindings.findChildViewById(rootView, id);
      if (buttonGroupLoadSample == null) {
        break missingId;
      }

      id = R.id.buttonSearch;
      ShapeButtonSFUIDisplayBold buttonSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearch == null) {
        break missingId;
      }

      id = R.id.car;
      EditViewSFUIDisplayThin car = ViewBindings.findChildViewById(rootView, id);
      if (car == null) {
        break missingId;
      }

      id = R.id.checkHeadGroup;
      CheckBox checkHeadGroup = ViewBindings.findChildViewById(rootView, id);
      if (checkHeadGroup == null) {
        break missingId;
      }

      id = R.id.checkSocialSecurity;
      CheckBox checkSocialSecurity = ViewBindings.findChildViewById(rootView, id);
      if (checkSocialSecurity == null) {
        break missingId;
      }

      // Each day checkbox is checked on its own. A layout lacking only day3Check fails after
      // day0Check to day2Check are found, and the message names day3Check.
      id = R.id.day0Check;
      CheckBox day0Check = ViewBindings.findChildViewById(rootView, id);
      if (day0Check == null) {
        break missingId;
      }

      id = R.id.day1Check;
      CheckBox day1Check = ViewBindings.findChildViewById(rootView, id);
      if (day1Check == null) {
        break missingId;
      }

      id = R.id.day2Check;
      CheckBox day2Check = ViewBindings.findChildViewById(rootView, id);
      if (day2Check == null) {
        break missingId;
      }

      id = R.id.day3Check;
      CheckBox day3Check = ViewBindings.findChildViewById(rootView, id);
      if (day3Check == null) {
        break missingId;
      }

      id = R.id.day4Check;
      CheckBox day4Check = ViewBindings.findChildViewById(rootView, id);
      if (day4Check == null) {
        break missingId;
      }

      id = R.id.day5Check;
      CheckBox day5Check = ViewBindings.findChildViewById(rootView, id);
      if (day5Check == null) {
        break missingId;
      }

      id = R.id.day6Check;
      CheckBox day6Check = ViewBindings.findChildViewById(rootView, id);
      if (day6Check == null) {
        break missingId;
      }

      id = R.id.email;
      EditViewSFUIDisplayThin email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.headGroup;
      TextViewSFUIDisplayThin headGroup = ViewBindings.findChildViewById(rootView, id);
      if (headGroup == null) {
        break missingId;
      }

      id = R.id.headGroupParent;
      LinearLayout headGroupParent = ViewBindings.findChildViewById(rootView, id);
      if (headGroupParent == null) {
        break missingId;
      }

      id = R.id.lastName;
      EditViewSFUIDisplayThin lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.memberButtonsHeader;
      LinearLayout memberButtonsHeader = ViewBindings.findChildViewById(rootView, id);
      if (memberButtonsHeader == null) {
        break missingId;
      }

      id = R.id.name;
      EditViewSFUIDisplayThin name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.numDocument;
      EditViewSFUIDisplayThin numDocument = ViewBindings.findChildViewById(rootView, id);
      if (numDocument == null) {
        break missingId;
      }

      id = R.id.parentFields;
      LinearLayout parentFields = ViewBindings.findChildViewById(rootView, id);
      if (parentFields == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.parentSelectDays;
      LinearLayout parentSelectDays = ViewBindings.findChildViewById(rootView, id);
      if (parentSelectDays == null) {
        break missingId;
      }

      // Looked up and stored like the other containers, even though nothing in the binding uses
      // it.
      id = R.id.scrollView9;
      ScrollView scrollView9 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView9 == null) {
        break missingId;
      }

      id = R.id.sendGuestButton;
      ShapeButtonSFUIDisplayBold sendGuestButton = ViewBindings.findChildViewById(rootView, id);
      if (sendGuestButton == null) {
        break missingId;
      }

      id = R.id.setDocumentType;
      ShapeButtonSFUIDisplayBold setDocumentType = ViewBindings.findChildViewById(rootView, id);
      if (setDocumentType == null) {
        break missingId;
      }

      id = R.id.setEntryDate;
      ShapeButtonSFUIDisplayBold setEntryDate = ViewBindings.findChildViewById(rootView, id);
      if (setEntryDate == null) {
        break missingId;
      }

      id = R.id.setExitDate;
      ShapeButtonSFUIDisplayBold setExitDate = ViewBindings.findChildViewById(rootView, id);
      if (setExitDate == null) {
        break missingId;
      }

      id = R.id.setGuestType;
      ShapeButtonSFUIDisplayBold setGuestType = ViewBindings.findChildViewById(rootView, id);
      if (setGuestType == null) {
        break missingId;
      }

      id = R.id.shoppingCardParent;
      FrameLayout shoppingCardParent = ViewBindings.findChildViewById(rootView, id);
      if (shoppingCardParent == null) {
        break missingId;
      }

      id = R.id.showMyGuest;
      LinearLayout showMyGuest = ViewBindings.findChildViewById(rootView, id);
      if (showMyGuest == null) {
        break missingId;
      }

      id = R.id.showMyPreviousGuest;
      ShapeButtonSFUIDisplayBold showMyPreviousGuest = ViewBindings.findChildViewById(rootView, id);
      if (showMyPreviousGuest == null) {
        break missingId;
      }

      id = R.id.textLabelGuest;
      TextViewSFUIDisplayThin textLabelGuest = ViewBindings.findChildViewById(rootView, id);
      if (textLabelGuest == null) {
        break missingId;
      }

      id = R.id.textLabelSelectDaysGuest;
      TextViewSFUIDisplayThin textLabelSelectDaysGuest = ViewBindings.findChildViewById(rootView, id);
      if (textLabelSelectDaysGuest == null) {
        break missingId;
      }

      id = R.id.textLabelSelectedDays;
      TextViewSFUIDisplayThin textLabelSelectedDays = ViewBindings.findChildViewById(rootView, id);
      if (textLabelSelectedDays == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextViewSFUIDisplayThin textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textViewHead;
      TextViewSFUIDisplayThin textViewHead = ViewBindings.findChildViewById(rootView, id);
      if (textViewHead == null) {
        break missingId;
      }

      // Reached only after all thirty-nine lookups returned non-null. The cast throws
      // ClassCastException, not the NullPointerException below, when the layout's root is not a
      // RelativeLayout.
      return new ActivityClubAccessInitformBinding((RelativeLayout) rootView, buttonChargeGuest,
          buttonGroupLoad, buttonGroupLoadSample, buttonSearch, car, checkHeadGroup,
          checkSocialSecurity, day0Check, day1Check, day2Check, day3Check, day4Check, day5Check,
          day6Check, email, headGroup, headGroupParent, lastName, mServiceProgressView,
          memberButtonsHeader, name, numDocument, parentFields, parentLayout, parentSelectDays,
          scrollView9, sendGuestButton, setDocumentType, setEntryDate, setExitDate, setGuestType,
          shoppingCardParent, showMyGuest, showMyPreviousGuest, textLabelGuest,
          textLabelSelectDaysGuest, textLabelSelectedDays, textView2, textViewHead);
    }
    // Turns the int id left over from the failed step into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException although nothing was dereferenced, so a
    // caller that wants to handle a layout lacking a required view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
