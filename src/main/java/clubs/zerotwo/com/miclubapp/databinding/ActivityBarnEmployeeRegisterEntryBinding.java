/*
 * Binds the activity_barn_employee_register_entry layout to final, typed references for its
 * nineteen named views, so callers reach them without repeated lookups. Instances come only from
 * inflate or bind. inflate builds the view tree from the layout and hands its root to bind. bind
 * resolves every required child by id in a fixed order and constructs the binding only when all of
 * them are found. The root must be a ConstraintLayout, and getRoot returns it.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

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
 * Every field is final and set once in the private constructor, so a binding keeps the views it
 * found at bind time; binding another tree needs a new call to bind.
 */
public final class ActivityBarnEmployeeRegisterEntryBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose override narrows the ViewBinding return
   * type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView barnIcon;

  @NonNull
  public final TextViewSFUIDisplayRegular barnText;

  @NonNull
  public final TextViewSFUIDisplayRegular barnTitle;

  @NonNull
  public final TextViewSFUIDisplayRegular bottomLeftLabel;

  @NonNull
  public final TextViewSFUIDisplayRegular bottomRightLabel;

  /**
   * The only editable view here; bind assigns it as EditViewSFUIDisplayThin, so the layout must
   * declare that class for this id or the assignment fails with ClassCastException.
   */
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
  public final RelativeLayout parentBarnRelative;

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
   * Private so instances come only from bind, which has already rejected every null lookup before
   * calling here.
   */
  private ActivityBarnEmployeeRegisterEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView barnIcon, @NonNull TextViewSFUIDisplayRegular barnText,
      @NonNull TextViewSFUIDisplayRegular barnTitle,
      @NonNull TextViewSFUIDisplayRegular bottomLeftLabel,
      @NonNull TextViewSFUIDisplayRegular bottomRightLabel,
      @NonNull EditViewSFUIDisplayThin commentEdit,
      @NonNull TextViewSFUIDisplayRegular commentTitle,
      @NonNull TextViewSFUIDisplayRegular firstLabel, @NonNull CardView headerCardParent,
      @NonNull TextViewSFUIDisplayBold headerForm, @NonNull LinearLayout linearTopInfo,
      @NonNull ProgressBar mServiceProgressView, @NonNull ImageView mainHorseImage,
      @NonNull RelativeLayout parentBarnRelative, @NonNull CardView parentCardHorseImage,
      @NonNull ConstraintLayout parentLayout, @NonNull LinearLayout parentLinearBottomInfo,
      @NonNull ShapeButtonSFUIDisplayBold registerBtn,
      @NonNull TextViewSFUIDisplayRegular secondLabel) {
    this.rootView = rootView;
    this.barnIcon = barnIcon;
    this.barnText = barnText;
    this.barnTitle = barnTitle;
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
    this.parentBarnRelative = parentBarnRelative;
    this.parentCardHorseImage = parentCardHorseImage;
    this.parentLayout = parentLayout;
    this.parentLinearBottomInfo = parentLinearBottomInfo;
    this.registerBtn = registerBtn;
    this.secondLabel = secondLabel;
  }

  /**
   * Returns the same root view that bind received, not any of the child views.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout parameters from a container and is not attached;
   * the caller must place it, for example with setContentView.
   */
  @NonNull
  public static ActivityBarnEmployeeRegisterEntryBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or parent.addView throws
   * NullPointerException after the layout is already inflated.
   */
  @NonNull
  public static ActivityBarnEmployeeRegisterEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false while still supplying parent lets the inflater give the root the parent's
    // layout parameters without attaching it, so the returned View is always the layout root that
    // bind expects; attaching is then done explicitly below.
    View root = inflater.inflate(R.layout.activity_barn_employee_register_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If a child is missing, bind throws even though the root may already have been added to
    // parent.
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds all nineteen ids. Lookups run in field order and stop at the
   * first absence, so only one missing id is ever reported even when several are absent.
   */
  @NonNull
  public static ActivityBarnEmployeeRegisterEntryBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.barnIcon;
      // findChildViewById returns null instead of throwing when the id is absent, which is what
      // lets each check break out; a view of the wrong class fails instead with ClassCastException
      // at this assignment.
      ImageView barnIcon = ViewBindings.findChildViewById(rootView, id);
      if (barnIcon == null) {
        break missingId;
      }

      id = R.id.barnText;
      TextViewSFUIDisplayRegular barnText = ViewBindings.findChildViewById(rootView, id);
      if (barnText == null) {
        break missingId;
      }

      id = R.id.barnTitle;
      TextViewSFUIDisplayRegular barnTitle = ViewBindings.findChildViewById(rootView, id);
      if (barnTitle == null) {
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

      // Example: if the five lookups above succeed and this one fails, id still holds
      // R.id.commentEdit when the break fires, so the thrown message names commentEdit.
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

      id = R.id.parentBarnRelative;
      RelativeLayout parentBarnRelative = ViewBindings.findChildViewById(rootView, id);
      if (parentBarnRelative == null) {
        break missingId;
      }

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

      // Reached only when all nineteen lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new ActivityBarnEmployeeRegisterEntryBinding((ConstraintLayout) rootView, barnIcon,
          barnText, barnTitle, bottomLeftLabel, bottomRightLabel, commentEdit, commentTitle,
          firstLabel, headerCardParent, headerForm, linearTopInfo, mServiceProgressView,
          mainHorseImage, parentBarnRelative, parentCardHorseImage, parentLayout,
          parentLinearBottomInfo, registerBtn, secondLabel);
    }
    // Runs only after a break, with id holding the first absent view; getResourceName turns the
    // integer into its readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before any binding exists, so no partly filled instance ever reaches a caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
