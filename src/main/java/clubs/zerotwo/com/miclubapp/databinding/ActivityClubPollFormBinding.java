/*
 * Builds a typed holder for the poll form layout, turning a view tree into 21 named, non-null view
 * references plus its root. Either inflate overload builds the tree from
 * R.layout.activity_club_poll_form and passes it to bind. bind looks up each required view by id
 * in a fixed order. It constructs the holder only when every lookup succeeds; otherwise it throws,
 * naming the first id that was not found. Once built, the holder's fields never change, and
 * getRoot returns the same root view that bind received.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class ActivityClubPollFormBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and exposed only through getRoot. bind casts the view it
   * receives to RelativeLayout, so the layout's root has to be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditViewSFUIDisplayThin actionNumbField;

  @NonNull
  public final ImageView alertImage;

  @NonNull
  public final EditViewSFUIDisplayThin docNumberField;

  @NonNull
  public final TextViewSFUIDisplayThin headerLabelActionNumbField;

  @NonNull
  public final TextViewSFUIDisplayThin headerLabelDocNumberField;

  @NonNull
  public final TextViewSFUIDisplayThin headerLabelNameField;

  @NonNull
  public final RelativeLayout highlightedHeaderParent;

  @NonNull
  public final TextViewSFUIDisplayBold highlightedHeaderText;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final EditViewSFUIDisplayThin nameField;

  @NonNull
  public final LinearLayout parentActionNumbLinear;

  @NonNull
  public final LinearLayout parentDocNumberLinear;

  @NonNull
  public final LinearLayout parentFieldsLayout;

  @NonNull
  public final LinearLayout parentFixedForm;

  /**
   * Found by searching below the root, not at the root itself, so this is a separate
   * RelativeLayout from rootView even though both are relative layouts.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final LinearLayout parentNameLinear;

  @NonNull
  public final ScrollView scrollView3;

  @NonNull
  public final ShapeButtonSFUIDisplayBold sendButton;

  @NonNull
  public final TextViewSFUIDisplayThin textHeaderForm;

  @NonNull
  public final ShapeButtonSFUIDisplayBold title;

  @NonNull
  public final TextViewSFUIDisplayThin titleHeaderForm;

  private ActivityClubPollFormBinding(@NonNull RelativeLayout rootView,
      @NonNull EditViewSFUIDisplayThin actionNumbField, @NonNull ImageView alertImage,
      @NonNull EditViewSFUIDisplayThin docNumberField,
      @NonNull TextViewSFUIDisplayThin headerLabelActionNumbField,
      @NonNull TextViewSFUIDisplayThin headerLabelDocNumberField,
      @NonNull TextViewSFUIDisplayThin headerLabelNameField,
      @NonNull RelativeLayout highlightedHeaderParent,
      @NonNull TextViewSFUIDisplayBold highlightedHeaderText,
      @NonNull ProgressBar mServiceProgressView, @NonNull EditViewSFUIDisplayThin nameField,
      @NonNull LinearLayout parentActionNumbLinear, @NonNull LinearLayout parentDocNumberLinear,
      @NonNull LinearLayout parentFieldsLayout, @NonNull LinearLayout parentFixedForm,
      @NonNull RelativeLayout parentLayout, @NonNull LinearLayout parentNameLinear,
      @NonNull ScrollView scrollView3, @NonNull ShapeButtonSFUIDisplayBold sendButton,
      @NonNull TextViewSFUIDisplayThin textHeaderForm,
      @NonNull ShapeButtonSFUIDisplayBold title,
      @NonNull TextViewSFUIDisplayThin titleHeaderForm) {
    this.rootView = rootView;
    this.actionNumbField = actionNumbField;
    this.alertImage = alertImage;
    this.docNumberField = docNumberField;
    this.headerLabelActionNumbField = headerLabelActionNumbField;
    this.headerLabelDocNumberField = headerLabelDocNumberField;
    this.headerLabelNameField = headerLabelNameField;
    this.highlightedHeaderParent = highlightedHeaderParent;
    this.highlightedHeaderText = highlightedHeaderText;
    this.mServiceProgressView = mServiceProgressView;
    this.nameField = nameField;
    this.parentActionNumbLinear = parentActionNumbLinear;
    this.parentDocNumberLinear = parentDocNumberLinear;
    this.parentFieldsLayout = parentFieldsLayout;
    this.parentFixedForm = parentFixedForm;
    this.parentLayout = parentLayout;
    this.parentNameLinear = parentNameLinear;
    this.scrollView3 = scrollView3;
    this.sendButton = sendButton;
    this.textHeaderForm = textHeaderForm;
    this.title = title;
    this.titleHeaderForm = titleHeaderForm;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClubPollFormBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no LayoutParams from a container and is left
    // unattached, so the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClubPollFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater build LayoutParams
    // suited to that parent without attaching the view. Attaching happens separately below, so the
    // returned root is always the inflated view itself, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_club_poll_form, parent, false);
    // If attachToParent is true, parent must be non-null; otherwise addView is called on null and
    // a NullPointerException is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    // Can throw if the inflated layout lacks any of the required ids, so the two inflate overloads
    // fail the same way bind does.
    return bind(root);
  }

  @NonNull
  public static ActivityClubPollFormBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // just failed, which is the id the error message reports.
    int id;
    // Each lookup breaks out of this block at the first null, so the constructor call is reached
    // only when all 21 views exist. Because the order is fixed, if both alertImage and title are
    // missing, the message names alertImage, since it is checked earlier.
    missingId: {
      id = R.id.actionNumbField;
      // findChildViewById searches the root's descendants and returns null when none has this id.
      // The target type comes from the assignment, so a view with the right id but a different
      // class throws ClassCastException here instead of taking the missing-id path.
      EditViewSFUIDisplayThin actionNumbField = ViewBindings.findChildViewById(rootView, id);
      if (actionNumbField == null) {
        break missingId;
      }

      id = R.id.alertImage;
      ImageView alertImage = ViewBindings.findChildViewById(rootView, id);
      if (alertImage == null) {
        break missingId;
      }

      id = R.id.docNumberField;
      EditViewSFUIDisplayThin docNumberField = ViewBindings.findChildViewById(rootView, id);
      if (docNumberField == null) {
        break missingId;
      }

      id = R.id.headerLabelActionNumbField;
      TextViewSFUIDisplayThin headerLabelActionNumbField = ViewBindings.findChildViewById(rootView, id);
      if (headerLabelActionNumbField == null) {
        break missingId;
      }

      id = R.id.headerLabelDocNumberField;
      TextViewSFUIDisplayThin headerLabelDocNumberField = ViewBindings.findChildViewById(rootView, id);
      if (headerLabelDocNumberField == null) {
        break missingId;
      }

      id = R.id.headerLabelNameField;
      TextViewSFUIDisplayThin headerLabelNameField = ViewBindings.findChildViewById(rootView, id);
      if (headerLabelNameField == null) {
        break missingId;
      }

      id = R.id.highlightedHeaderParent;
      RelativeLayout highlightedHeaderParent = ViewBindings.findChildViewById(rootView, id);
      if (highlightedHeaderParent == null) {
        break missingId;
      }

      id = R.id.highlightedHeaderText;
      TextViewSFUIDisplayBold highlightedHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (highlightedHeaderText == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.nameField;
      EditViewSFUIDisplayThin nameField = ViewBindings.findChildViewById(rootView, id);
      if (nameField == null) {
        break missingId;
      }

      id = R.id.parentActionNumbLinear;
      LinearLayout parentActionNumbLinear = ViewBindings.findChildViewById(rootView, id);
      if (parentActionNumbLinear == null) {
        break missingId;
      }

      id = R.id.parentDocNumberLinear;
      LinearLayout parentDocNumberLinear = ViewBindings.findChildViewById(rootView, id);
      if (parentDocNumberLinear == null) {
        break missingId;
      }

      id = R.id.parentFieldsLayout;
      LinearLayout parentFieldsLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentFieldsLayout == null) {
        break missingId;
      }

      id = R.id.parentFixedForm;
      LinearLayout parentFixedForm = ViewBindings.findChildViewById(rootView, id);
      if (parentFixedForm == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.parentNameLinear;
      LinearLayout parentNameLinear = ViewBindings.findChildViewById(rootView, id);
      if (parentNameLinear == null) {
        break missingId;
      }

      id = R.id.scrollView3;
      ScrollView scrollView3 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView3 == null) {
        break missingId;
      }

      id = R.id.sendButton;
      ShapeButtonSFUIDisplayBold sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.textHeaderForm;
      TextViewSFUIDisplayThin textHeaderForm = ViewBindings.findChildViewById(rootView, id);
      if (textHeaderForm == null) {
        break missingId;
      }

      id = R.id.title;
      ShapeButtonSFUIDisplayBold title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleHeaderForm;
      TextViewSFUIDisplayThin titleHeaderForm = ViewBindings.findChildViewById(rootView, id);
      if (titleHeaderForm == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; a root of any other type throws
      // ClassCastException at this point.
      return new ActivityClubPollFormBinding((RelativeLayout) rootView, actionNumbField, alertImage,
          docNumberField, headerLabelActionNumbField, headerLabelDocNumberField,
          headerLabelNameField, highlightedHeaderParent, highlightedHeaderText, mServiceProgressView,
          nameField, parentActionNumbLinear, parentDocNumberLinear, parentFieldsLayout,
          parentFixedForm, parentLayout, parentNameLinear, scrollView3, sendButton, textHeaderForm,
          title, titleHeaderForm);
    }
    // Turns the numeric id into its resource name for a readable message. getResourceName throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view therefore fails here, at bind time, instead of leaving a null in a field
    // marked @NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
