/*
 * Binds the activity_barn_employee_register_exit layout to final references for its sixteen named
 * views. It follows the same inflate-then-bind path as the entry binding: inflate builds the tree
 * and passes its root to bind, which resolves each child by id and constructs an instance only
 * when all are present. Unlike the entry binding, it requires bottomExtraLabel and has no
 * barnIcon, barnText, barnTitle or parentBarnRelative fields. Code shared between the two screens
 * must therefore not touch those fields.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

/**
 * Holds no state beyond the root and sixteen view references fixed at construction; it never
 * updates if views are later added to or removed from the tree.
 */
public final class ActivityBarnEmployeeRegisterExitBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Checked first in bind, so a tree lacking this view reports bottomExtraLabel even if other ids
   * are also absent.
   */
  @NonNull
  public final TextViewSFUIDisplayRegular bottomExtraLabel;

  @NonNull
  public final TextViewSFUIDisplayRegular bottomLeftLabel;

  @NonNull
  public final TextViewSFUIDisplayRegular bottomRightLabel;

  @NonNull
  public final EditViewSFUIDisplayThin commentEdit;

  @NonNull
  public final TextViewSFUIDisplayRegular commentTitle;

  @NonNull
  public final TextViewSFUIDisplayRegular firstLabel;

  @NonNull
  public final CardView headerCardParent;

  @NonNull
  public final TextViewSFUIDisplayBold headerForm;

  @NonNull
  public final LinearLayout linearTopInfo;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final ImageView mainHorseImage;

  @NonNull
  public final CardView parentCardHorseImage;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final LinearLayout parentLinearBottomInfo;

  @NonNull
  public final ShapeButtonSFUIDisplayBold registerBtn;

  @NonNull
  public final TextViewSFUIDisplayRegular secondLabel;

  /**
   * Private so that instances come only from bind, after every lookup has been checked for null.
   */
  private ActivityBarnEmployeeRegisterExitBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewSFUIDisplayRegular bottomExtraLabel,
      @NonNull TextViewSFUIDisplayRegular bottomLeftLabel,
      @NonNull TextViewSFUIDisplayRegular bottomRightLabel,
      @NonNull EditViewSFUIDisplayThin commentEdit,
      @NonNull TextViewSFUIDisplayRegular commentTitle,
      @NonNull TextViewSFUIDisplayRegular firstLabel, @NonNull CardView headerCardParent,
      @NonNull TextViewSFUIDisplayBold headerForm, @NonNull LinearLayout linearTopInfo,
      @NonNull ProgressBar mServiceProgressView, @NonNull ImageView mainHorseImage,
      @NonNull CardView parentCardHorseImage, @NonNull ConstraintLayout parentLayout,
      @NonNull LinearLayout parentLinearBottomInfo, @NonNull ShapeButtonSFUIDisplayBold registerBtn,
      @NonNull TextViewSFUIDisplayRegular secondLabel) {
    this.rootView = rootView;
    this.bottomExtraLabel = bottomExtraLabel;
    this.bottomLeftLabel = bottomLeftLabel;
    this.bottomRightLabel = bottomRightLabel;
    this.commentEdit = commentEdit;
    this.commentTitle = commentTitle;
    this.firstLabel = firstLabel;
    this.headerCardParent = headerCardParent;
    this.headerForm = headerForm;
    this.linearTopInfo = linearTopInfo;
    this.mServiceProgressView = mServiceProgressView;
    this.mainHorseImage = mainHorseImage;
    this.parentCardHorseImage = parentCardHorseImage;
    this.parentLayout = parentLayout;
    this.parentLinearBottomInfo = parentLinearBottomInfo;
    this.registerBtn = registerBtn;
    this.secondLabel = secondLabel;
  }

  /**
   * Returns the root view given to bind, which is the view to attach or display.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is neither attached nor given container layout
   * parameters; the caller places it afterwards.
   */
  @NonNull
  public static ActivityBarnEmployeeRegisterExitBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Requires a non-null parent when attachToParent is true; otherwise parent.addView throws
   * NullPointerException after inflation has already happened.
   */
  @NonNull
  public static ActivityBarnEmployeeRegisterExitBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with false gives the root the parent's layout parameters while keeping the
    // returned View the layout root itself, which bind needs; the attach happens separately below.
    View root = inflater.inflate(R.layout.activity_barn_employee_register_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child makes bind throw here, possibly after the root was already added to parent.
    return bind(root);
  }

  /**
   * Works on any view whose tree holds all sixteen ids, looking them up in field order and
   * stopping at the first absence.
   */
  @NonNull
  public static ActivityBarnEmployeeRegisterExitBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.bottomExtraLabel;
      // A null result means the id is not found under rootView; a view of the wrong class fails
      // instead with ClassCastException on this assignment.
      TextViewSFUIDisplayRegular bottomExtraLabel = ViewBindings.findChildViewById(rootView, id);
      if (bottomExtraLabel == null) {
        break missingId;
      }

      id = R.id.bottomLeftLabel;
      TextViewSFUIDisplayRegular bottomLeftLabel = ViewBindings.findChildViewById(rootView, id);
      if (bottomLeftLabel == null) {
        break missingId;
      }

      id = R.id.bottomRightLabel;
      TextViewSFUIDisplayRegular bottomRightLabel = ViewBindings.findChildViewById(rootView, id);
      if (bottomRightLabel == null) {
        break missingId;
      }

      id = R.id.commentEdit;
      EditViewSFUIDisplayThin commentEdit = ViewBindings.findChildViewById(rootView, id);
      if (commentEdit == null) {
        break missingId;
      }

      id = R.id.commentTitle;
      TextViewSFUIDisplayRegular commentTitle = ViewBindings.findChildViewById(rootView, id);
      if (commentTitle == null) {
        break missingId;
      }

      id = R.id.firstLabel;
      TextViewSFUIDisplayRegular firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.headerCardParent;
      CardView headerCardParent = ViewBindings.findChildViewById(rootView, id);
      if (headerCardParent == null) {
        break missingId;
      }

      id = R.id.headerForm;
      TextViewSFUIDisplayBold headerForm = ViewBindings.findChildViewById(rootView, id);
      if (headerForm == null) {
        break missingId;
      }

      id = R.id.linearTopInfo;
      LinearLayout linearTopInfo = ViewBindings.findChildViewById(rootView, id);
      if (linearTopInfo == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.mainHorseImage;
      ImageView mainHorseImage = ViewBindings.findChildViewById(rootView, id);
      if (mainHorseImage == null) {
        break missingId;
      }

      // Example: in a tree lacking both parentCardHorseImage and registerBtn, the break fires here
      // with id set to R.id.parentCardHorseImage, and registerBtn is never looked up.
      id = R.id.parentCardHorseImage;
      CardView parentCardHorseImage = ViewBindings.findChildViewById(rootView, id);
      if (parentCardHorseImage == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      ConstraintLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.parentLinearBottomInfo;
      LinearLayout parentLinearBottomInfo = ViewBindings.findChildViewById(rootView, id);
      if (parentLinearBottomInfo == null) {
        break missingId;
      }

      id = R.id.registerBtn;
      ShapeButtonSFUIDisplayBold registerBtn = ViewBindings.findChildViewById(rootView, id);
      if (registerBtn == null) {
        break missingId;
      }

      id = R.id.secondLabel;
      TextViewSFUIDisplayRegular secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ActivityBarnEmployeeRegisterExitBinding((ConstraintLayout) rootView,
          bottomExtraLabel, bottomLeftLabel, bottomRightLabel, commentEdit, commentTitle,
          firstLabel, headerCardParent, headerForm, linearTopInfo, mServiceProgressView,
          mainHorseImage, parentCardHorseImage, parentLayout, parentLinearBottomInfo, registerBtn,
          secondLabel);
    }
    // Runs only after a break; getResourceName converts the first absent id into its readable
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before any binding is built, so callers never receive an instance with a missing
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
