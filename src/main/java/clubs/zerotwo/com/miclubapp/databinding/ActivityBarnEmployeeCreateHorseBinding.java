/*
 * Gives typed access to the views of the layout activity_barn_employee_create_horse, so callers
 * can use them without their own findViewById calls. Both inflate overloads build the view tree
 * and pass its root to bind. bind looks up each required id in a fixed order and creates an
 * instance only when every one is found; otherwise it throws, naming the first id that was
 * missing. Every field is final and set once by the private constructor, so an instance always
 * refers to a single inflated tree, whose top ConstraintLayout getRoot returns.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class ActivityBarnEmployeeCreateHorseBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, cast from the View given to bind, so that View must be a
   * ConstraintLayout. It stays private and is reached through getRoot, while the child views below
   * are public so callers can use them directly.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field from here on holds one view found by id under rootView in bind. None is ever
   * null, because bind throws before the constructor runs if any lookup comes back empty.
   */
  @NonNull
  public final ImageView barnIcon;

  @NonNull
  public final TextViewSFUIDisplayRegular barnText;

  @NonNull
  public final TextViewSFUIDisplayRegular barnTitle;

  @NonNull
  public final ImageView breedIcon;

  @NonNull
  public final TextViewSFUIDisplayRegular breedText;

  @NonNull
  public final TextViewSFUIDisplayRegular breedTitle;

  @NonNull
  public final ShapeButtonSFUIDisplayBold confirmButton;

  @NonNull
  public final ImageView dateIcon;

  @NonNull
  public final TextViewSFUIDisplayRegular dateText;

  @NonNull
  public final TextViewSFUIDisplayRegular dateTitle;

  @NonNull
  public final EditViewSFUIDisplayThin heightEdit;

  @NonNull
  public final TextViewSFUIDisplayRegular heightMeasure;

  @NonNull
  public final TextViewSFUIDisplayRegular heightTitle;

  @NonNull
  public final ImageView imageViewPrev;

  @NonNull
  public final LinearLayout linearLayout4;

  /**
   * A plain ProgressBar from the layout; nothing in this class changes its visibility or progress.
   */
  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final EditViewSFUIDisplayThin nameEdit;

  @NonNull
  public final TextViewSFUIDisplayRegular nameTitle;

  @NonNull
  public final RelativeLayout parenWeightRelative;

  @NonNull
  public final RelativeLayout parentBarnRelative;

  @NonNull
  public final RelativeLayout parentBreedRelative;

  @NonNull
  public final RelativeLayout parentDateRelative;

  @NonNull
  public final LinearLayout parentFieldsLayout;

  @NonNull
  public final LinearLayout parentHeight;

  @NonNull
  public final RelativeLayout parentHeightRelative;

  @NonNull
  public final ScrollView parentLayout;

  @NonNull
  public final RelativeLayout parentPartnerRelative;

  @NonNull
  public final LinearLayout parentPhoto;

  @NonNull
  public final RelativeLayout parentPhotoRelative;

  @NonNull
  public final LinearLayout parentWeight;

  @NonNull
  public final ImageView partnerIcon;

  @NonNull
  public final TextViewSFUIDisplayRegular partnerText;

  @NonNull
  public final TextViewSFUIDisplayRegular partnerTitle;

  @NonNull
  public final ImageView photoIcon;

  @NonNull
  public final TextViewSFUIDisplayRegular photoText;

  @NonNull
  public final TextViewSFUIDisplayRegular photoTitle;

  @NonNull
  public final EditViewSFUIDisplayThin weightEdit;

  @NonNull
  public final TextViewSFUIDisplayRegular weightMeasure;

  @NonNull
  public final TextViewSFUIDisplayRegular weightTitle;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null. The constructor only stores the references and performs no lookup or validation of
   * its own.
   */
  private ActivityBarnEmployeeCreateHorseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView barnIcon, @NonNull TextViewSFUIDisplayRegular barnText,
      @NonNull TextViewSFUIDisplayRegular barnTitle, @NonNull ImageView breedIcon,
      @NonNull TextViewSFUIDisplayRegular breedText, @NonNull TextViewSFUIDisplayRegular breedTitle,
      @NonNull ShapeButtonSFUIDisplayBold confirmButton, @NonNull ImageView dateIcon,
      @NonNull TextViewSFUIDisplayRegular dateText, @NonNull TextViewSFUIDisplayRegular dateTitle,
      @NonNull EditViewSFUIDisplayThin heightEdit, @NonNull TextViewSFUIDisplayRegular heightMeasure,
      @NonNull TextViewSFUIDisplayRegular heightTitle, @NonNull ImageView imageViewPrev,
      @NonNull LinearLayout linearLayout4, @NonNull ProgressBar mServiceProgressView,
      @NonNull EditViewSFUIDisplayThin nameEdit, @NonNull TextViewSFUIDisplayRegular nameTitle,
      @NonNull RelativeLayout parenWeightRelative, @NonNull RelativeLayout parentBarnRelative,
      @NonNull RelativeLayout parentBreedRelative, @NonNull RelativeLayout parentDateRelative,
      @NonNull LinearLayout parentFieldsLayout, @NonNull LinearLayout parentHeight,
      @NonNull RelativeLayout parentHeightRelative, @NonNull ScrollView parentLayout,
      @NonNull RelativeLayout parentPartnerRelative, @NonNull LinearLayout parentPhoto,
      @NonNull RelativeLayout parentPhotoRelative, @NonNull LinearLayout parentWeight,
      @NonNull ImageView partnerIcon, @NonNull TextViewSFUIDisplayRegular partnerText,
      @NonNull TextViewSFUIDisplayRegular partnerTitle, @NonNull ImageView photoIcon,
      @NonNull TextViewSFUIDisplayRegular photoText, @NonNull TextViewSFUIDisplayRegular photoTitle,
      @NonNull EditViewSFUIDisplayThin weightEdit, @NonNull TextViewSFUIDisplayRegular weightMeasure,
      @NonNull TextViewSFUIDisplayRegular weightTitle) {
    this.rootView = rootView;
    this.barnIcon = barnIcon;
    this.barnText = barnText;
    this.barnTitle = barnTitle;
    this.breedIcon = breedIcon;
    this.breedText = breedText;
    this.breedTitle = breedTitle;
    this.confirmButton = confirmButton;
    this.dateIcon = dateIcon;
    this.dateText = dateText;
    this.dateTitle = dateTitle;
    this.heightEdit = heightEdit;
    this.heightMeasure = heightMeasure;
    this.heightTitle = heightTitle;
    this.imageViewPrev = imageViewPrev;
    this.linearLayout4 = linearLayout4;
    this.mServiceProgressView = mServiceProgressView;
    this.nameEdit = nameEdit;
    this.nameTitle = nameTitle;
    this.parenWeightRelative = parenWeightRelative;
    this.parentBarnRelative = parentBarnRelative;
    this.parentBreedRelative = parentBreedRelative;
    this.parentDateRelative = parentDateRelative;
    this.parentFieldsLayout = parentFieldsLayout;
    this.parentHeight = parentHeight;
    this.parentHeightRelative = parentHeightRelative;
    this.parentLayout = parentLayout;
    this.parentPartnerRelative = parentPartnerRelative;
    this.parentPhoto = parentPhoto;
    this.parentPhotoRelative = parentPhotoRelative;
    this.parentWeight = parentWeight;
    this.partnerIcon = partnerIcon;
    this.partnerText = partnerText;
    this.partnerTitle = partnerTitle;
    this.photoIcon = photoIcon;
    this.photoText = photoText;
    this.photoTitle = photoTitle;
    this.weightEdit = weightEdit;
    this.weightMeasure = weightMeasure;
    this.weightTitle = weightTitle;
  }

  /**
   * Fulfils the ViewBinding contract by returning the exact view that was passed to bind, typed as
   * ConstraintLayout rather than plain View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters are not resolved against any
   * container and the view is not attached anywhere. The caller must add getRoot() to a hierarchy
   * itself.
   */
  @NonNull
  public static ActivityBarnEmployeeCreateHorseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, otherwise
   * parent.addView throws a NullPointerException. When parent is given, the inflater can still
   * build layout parameters for the root from it, even though attachment is done by hand.
   */
  @NonNull
  public static ActivityBarnEmployeeCreateHorseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_barn_employee_create_horse, parent, false);
    // The root is added only after inflation, and only when requested; inflate itself is always
    // told not to attach, so the view is never added twice.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required view is missing the exception is thrown while
    // the root is already a child of parent.
    return bind(root);
  }

  /**
   * Can also be called directly on a view inflated elsewhere, provided it is a ConstraintLayout
   * containing every id looked up below. Because lookups stop at the first null, only the earliest
   * missing id in this order is reported. For example, if both dateIcon and weightTitle are
   * absent, the exception names dateIcon and weightTitle is never checked.
   */
  @NonNull
  public static ActivityBarnEmployeeCreateHorseBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported.
    int id;
    missingId: {
      // id is reassigned before every lookup so that, after a break, it still holds the id whose
      // lookup just failed.
      id = R.id.barnIcon;
      // findChildViewById is generic, so its result is cast to the local's type on assignment. A
      // view that has this id but a different class throws ClassCastException here instead of
      // producing null.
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

      id = R.id.breedIcon;
      ImageView breedIcon = ViewBindings.findChildViewById(rootView, id);
      if (breedIcon == null) {
        break missingId;
      }

      id = R.id.breedText;
      TextViewSFUIDisplayRegular breedText = ViewBindings.findChildViewById(rootView, id);
      if (breedText == null) {
        break missingId;
      }

      id = R.id.breedTitle;
      TextViewSFUIDisplayRegular breedTitle = ViewBindings.findChildViewById(rootView, id);
      if (breedTitle == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      ShapeButtonSFUIDisplayBold confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.dateIcon;
      ImageView dateIcon = ViewBindings.findChildViewById(rootView, id);
      if (dateIcon == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextViewSFUIDisplayRegular dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.dateTitle;
      TextViewSFUIDisplayRegular dateTitle = ViewBindings.findChildViewById(rootView, id);
      if (dateTitle == null) {
        break missingId;
      }

      id = R.id.heightEdit;
      EditViewSFUIDisplayThin heightEdit = ViewBindings.findChildViewById(rootView, id);
      if (heightEdit == null) {
        break missingId;
      }

      id = R.id.heightMeasure;
      TextViewSFUIDisplayRegular heightMeasure = ViewBindings.findChildViewById(rootView, id);
      if (heightMeasure == null) {
        break missingId;
      }

      id = R.id.heightTitle;
      TextViewSFUIDisplayRegular heightTitle = ViewBindings.findChildViewById(rootView, id);
      if (heightTitle == null) {
        break missingId;
      }

      id = R.id.imageViewPrev;
      ImageView imageViewPrev = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPrev == null) {
        break missingId;
      }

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

      id = R.id.nameEdit;
      EditViewSFUIDisplayThin nameEdit = ViewBindings.findChildViewById(rootView, id);
      if (nameEdit == null) {
        break missingId;
      }

      id = R.id.nameTitle;
      TextViewSFUIDisplayRegular nameTitle = ViewBindings.findChildViewById(rootView, id);
      if (nameTitle == null) {
        break missingId;
      }

      id = R.id.parenWeightRelative;
      RelativeLayout parenWeightRelative = ViewBindings.findChildViewById(rootView, id);
      if (parenWeightRelative == null) {
        break missingId;
      }

      id = R.id.parentBarnRelative;
      RelativeLayout parentBarnRelative = ViewBindings.findChildViewById(rootView, id);
      if (parentBarnRelative == null) {
        break missingId;
      }

      id = R.id.parentBreedRelative;
      RelativeLayout parentBreedRelative = ViewBindings.findChildViewById(rootView, id);
      if (parentBreedRelative == null) {
        break missingId;
      }

      id = R.id.parentDateRelative;
      RelativeLayout parentDateRelative = ViewBindings.findChildViewById(rootView, id);
      if (parentDateRelative == null) {
        break missingId;
      }

      id = R.id.parentFieldsLayout;
      LinearLayout parentFieldsLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentFieldsLayout == null) {
        break missingId;
      }

      id = R.id.parentHeight;
      LinearLayout parentHeight = ViewBindings.findChildViewById(rootView, id);
      if (parentHeight == null) {
        break missingId;
      }

      id = R.id.parentHeightRelative;
      RelativeLayout parentHeightRelative = ViewBindings.findChildViewById(rootView, id);
      if (parentHeightRelative == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      ScrollView parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.parentPartnerRelative;
      RelativeLayout parentPartnerRelative = ViewBindings.findChildViewById(rootView, id);
      if (parentPartnerRelative == null) {
        break missingId;
      }

      id = R.id.parentPhoto;
      LinearLayout parentPhoto = ViewBindings.findChildViewById(rootView, id);
      if (parentPhoto == null) {
        break missingId;
      }

      id = R.id.parentPhotoRelative;
      RelativeLayout parentPhotoRelative = ViewBindings.findChildViewById(rootView, id);
      if (parentPhotoRelative == null) {
        break missingId;
      }

      id = R.id.parentWeight;
      LinearLayout parentWeight = ViewBindings.findChildViewById(rootView, id);
      if (parentWeight == null) {
        break missingId;
      }

      id = R.id.partnerIcon;
      ImageView partnerIcon = ViewBindings.findChildViewById(rootView, id);
      if (partnerIcon == null) {
        break missingId;
      }

      id = R.id.partnerText;
      TextViewSFUIDisplayRegular partnerText = ViewBindings.findChildViewById(rootView, id);
      if (partnerText == null) {
        break missingId;
      }

      id = R.id.partnerTitle;
      TextViewSFUIDisplayRegular partnerTitle = ViewBindings.findChildViewById(rootView, id);
      if (partnerTitle == null) {
        break missingId;
      }

      id = R.id.photoIcon;
      ImageView photoIcon = ViewBindings.findChildViewById(rootView, id);
      if (photoIcon == null) {
        break missingId;
      }

      id = R.id.photoText;
      TextViewSFUIDisplayRegular photoText = ViewBindings.findChildViewById(rootView, id);
      if (photoText == null) {
        break missingId;
      }

      id = R.id.photoTitle;
      TextViewSFUIDisplayRegular photoTitle = ViewBindings.findChildViewById(rootView, id);
      if (photoTitle == null) {
        break missingId;
      }

      id = R.id.weightEdit;
      EditViewSFUIDisplayThin weightEdit = ViewBindings.findChildViewById(rootView, id);
      if (weightEdit == null) {
        break missingId;
      }

      id = R.id.weightMeasure;
      TextViewSFUIDisplayRegular weightMeasure = ViewBindings.findChildViewById(rootView, id);
      if (weightMeasure == null) {
        break missingId;
      }

      id = R.id.weightTitle;
      TextViewSFUIDisplayRegular weightTitle = ViewBindings.findChildViewById(rootView, id);
      if (weightTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast of rootView is checked last, so a root
      // that is not a ConstraintLayout throws ClassCastException only after all child views were
      // found.
      return new ActivityBarnEmployeeCreateHorseBinding((ConstraintLayout) rootView, barnIcon,
          barnText, barnTitle, breedIcon, breedText, breedTitle, confirmButton, dateIcon, dateText,
          dateTitle, heightEdit, heightMeasure, heightTitle, imageViewPrev, linearLayout4,
          mServiceProgressView, nameEdit, nameTitle, parenWeightRelative, parentBarnRelative,
          parentBreedRelative, parentDateRelative, parentFieldsLayout, parentHeight,
          parentHeightRelative, parentLayout, parentPartnerRelative, parentPhoto,
          parentPhotoRelative, parentWeight, partnerIcon, partnerText, partnerTitle, photoIcon,
          photoText, photoTitle, weightEdit, weightMeasure, weightTitle);
    }
    // Turns the numeric id into its resource name, in package:type/entry form, so the message
    // names the view rather than a raw integer. The String variable and the block label can both
    // be called missingId because Java keeps labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and both inflate overloads receive
    // either a fully populated binding or an exception, never a partial one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
