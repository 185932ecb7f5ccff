/*
 * Binds the eighteen views of the activity_borrow_objects_admin_return layout to typed public
 * fields: image views, buttons, text views, a progress bar and several container layouts. An
 * inflate method builds the tree and forwards it to bind, or bind can be called on a tree inflated
 * elsewhere. bind looks up the ids in the same order as the fields are declared and stops at the
 * first one it cannot find. It then throws with that id's resource name, so a successful return
 * means every field holds a view. The root view itself must be a ConstraintLayout, because bind
 * casts it to that class.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubImage;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

/**
 * Immutable once built: each view handle is final, public and guaranteed non-null by bind, so
 * callers can use the fields without null checks.
 */
public final class ActivityBorrowObjectsAdminReturnBinding implements ViewBinding {
  /**
   * Holds the layout's top view; callers reach it through getRoot, for example to pass it to
   * setContentView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ClubImage addQuantity;

  @NonNull
  public final ShapeButtonSFUIDisplayBold cancelButton;

  @NonNull
  public final ClubImage checkMember;

  @NonNull
  public final ShapeButtonSFUIDisplayBold confirmButton;

  @NonNull
  public final TextViewSFUIDisplayThin documentId;

  @NonNull
  public final LinearLayout info;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final RelativeLayout memberSelectedParent;

  @NonNull
  public final ClubImage minusQuantity;

  @NonNull
  public final TextViewSFUIDisplayRegular name;

  @NonNull
  public final LinearLayout parentFieldsLayout;

  /**
   * Typed as LinearLayout, while the root held in rootView is a ConstraintLayout; code that needs
   * the top view should use getRoot rather than this field.
   */
  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final TextViewSFUIDisplayRegular quantity;

  @NonNull
  public final TextViewSFUIDisplayBold quantityHeaderText;

  @NonNull
  public final LinearLayout quantityParent;

  @NonNull
  public final TextViewSFUIDisplayRegular quantityTitle;

  @NonNull
  public final TextViewSFUIDisplayBold searchHeaderText;

  @NonNull
  public final LinearLayout stepperParent;

  /**
   * Arguments are matched by position, and several share a type: five are LinearLayout, three
   * ClubImage, two ShapeButtonSFUIDisplayBold and three TextViewSFUIDisplayRegular. Swapping two
   * of them in the call inside bind would still compile but would store views in the wrong fields.
   */
  private ActivityBorrowObjectsAdminReturnBinding(@NonNull ConstraintLayout rootView,
      @NonNull ClubImage addQuantity, @NonNull ShapeButtonSFUIDisplayBold cancelButton,
      @NonNull ClubImage checkMember, @NonNull ShapeButtonSFUIDisplayBold confirmButton,
      @NonNull TextViewSFUIDisplayThin documentId, @NonNull LinearLayout info,
      @NonNull ProgressBar mServiceProgressView, @NonNull RelativeLayout memberSelectedParent,
      @NonNull ClubImage minusQuantity, @NonNull TextViewSFUIDisplayRegular name,
      @NonNull LinearLayout parentFieldsLayout, @NonNull LinearLayout parentLayout,
      @NonNull TextViewSFUIDisplayRegular quantity,
      @NonNull TextViewSFUIDisplayBold quantityHeaderText, @NonNull LinearLayout quantityParent,
      @NonNull TextViewSFUIDisplayRegular quantityTitle,
      @NonNull TextViewSFUIDisplayBold searchHeaderText, @NonNull LinearLayout stepperParent) {
    this.rootView = rootView;
    this.addQuantity = addQuantity;
    this.cancelButton = cancelButton;
    this.checkMember = checkMember;
    this.confirmButton = confirmButton;
    this.documentId = documentId;
    this.info = info;
    this.mServiceProgressView = mServiceProgressView;
    this.memberSelectedParent = memberSelectedParent;
    this.minusQuantity = minusQuantity;
    this.name = name;
    this.parentFieldsLayout = parentFieldsLayout;
    this.parentLayout = parentLayout;
    this.quantity = quantity;
    this.quantityHeaderText = quantityHeaderText;
    this.quantityParent = quantityParent;
    this.quantityTitle = quantityTitle;
    this.searchHeaderText = searchHeaderText;
    this.stepperParent = stepperParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBorrowObjectsAdminReturnBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attaching, so the returned
    // root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBorrowObjectsAdminReturnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so that inflate returns the layout's own top view rather than the
    // parent; attaching is done separately just below.
    View root = inflater.inflate(R.layout.activity_borrow_objects_admin_return, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; a null parent here ends in
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBorrowObjectsAdminReturnBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Any null lookup breaks out of this block, skipping the constructor, while id keeps the value
    // of the lookup that failed.
    missingId: {
      id = R.id.addQuantity;
      // A view found under this id but of another class fails the assignment to ClubImage with
      // ClassCastException; such a mismatch is not reported through the missing-id message.
      ClubImage addQuantity = ViewBindings.findChildViewById(rootView, id);
      if (addQuantity == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      ShapeButtonSFUIDisplayBold cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.checkMember;
      ClubImage checkMember = ViewBindings.findChildViewById(rootView, id);
      if (checkMember == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      ShapeButtonSFUIDisplayBold confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.documentId;
      TextViewSFUIDisplayThin documentId = ViewBindings.findChildViewById(rootView, id);
      if (documentId == null) {
        break missingId;
      }

      id = R.id.info;
      LinearLayout info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      // Example: if this view is absent, the six earlier lookups have already succeeded, and the
      // break leaves id equal to R.id.mServiceProgressView, which is the id the exception names.
      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.memberSelectedParent;
      RelativeLayout memberSelectedParent = ViewBindings.findChildViewById(rootView, id);
      if (memberSelectedParent == null) {
        break missingId;
      }

      id = R.id.minusQuantity;
      ClubImage minusQuantity = ViewBindings.findChildViewById(rootView, id);
      if (minusQuantity == null) {
        break missingId;
      }

      id = R.id.name;
      TextViewSFUIDisplayRegular name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.parentFieldsLayout;
      LinearLayout parentFieldsLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentFieldsLayout == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.quantity;
      TextViewSFUIDisplayRegular quantity = ViewBindings.findChildViewById(rootView, id);
      if (quantity == null) {
        break missingId;
      }

      id = R.id.quantityHeaderText;
      TextViewSFUIDisplayBold quantityHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (quantityHeaderText == null) {
        break missingId;
      }

      id = R.id.quantityParent;
      LinearLayout quantityParent = ViewBindings.findChildViewById(rootView, id);
      if (quantityParent == null) {
        break missingId;
      }

      id = R.id.quantityTitle;
      TextViewSFUIDisplayRegular quantityTitle = ViewBindings.findChildViewById(rootView, id);
      if (quantityTitle == null) {
        break missingId;
      }

      id = R.id.searchHeaderText;
      TextViewSFUIDisplayBold searchHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (searchHeaderText == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all eighteen views were found.
      id = R.id.stepperParent;
      LinearLayout stepperParent = ViewBindings.findChildViewById(rootView, id);
      if (stepperParent == null) {
        break missingId;
      }

      // The cast of rootView throws ClassCastException if the top view is not a ConstraintLayout,
      // even after every child lookup succeeded.
      return new ActivityBorrowObjectsAdminReturnBinding((ConstraintLayout) rootView, addQuantity,
          cancelButton, checkMember, confirmButton, documentId, info, mServiceProgressView,
          memberSelectedParent, minusQuantity, name, parentFieldsLayout, parentLayout, quantity,
          quantityHeaderText, quantityParent, quantityTitle, searchHeaderText, stepperParent);
    }
    // getResourceName turns the numeric id into the package:id/entry form, so the message names
    // the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
