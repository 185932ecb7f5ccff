/*
 * Binds the fragment_non_resident_guests_main layout. The inflate overloads turn the layout
 * resource into a view tree and pass its root to bind. bind looks up 27 child views by resource
 * ID, stops at the first absent one, and otherwise builds a holder whose public final fields
 * expose each view. No state is kept beyond those references, which are fixed at construction, and
 * callers reach the top of the tree through getRoot. Calls go in the order inflate, then bind,
 * then field access. bind can also be called directly on a tree inflated elsewhere, as long as its
 * root is a ConstraintLayout.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

/**
 * Generated class for binding the `R.layout.fragment_non_resident_guests_main` layout.
 * Allows access to the layout's UI components via properties and view IDs.
 *
 * Use `inflate(LayoutInflater, ViewGroup, boolean)` or `inflate(LayoutInflater)` to create an
 * instance of this binding.
 */
public final class FragmentNonResidentGuestsMainBinding implements ViewBinding {
  /** The root view of the layout in which this binding resides. */
  @NonNull
  private final ConstraintLayout rootView;

  /** Binding for button with ID `addGuestButton`. */
  @NonNull
  public final ShapeButtonSFUIDisplayBold addGuestButton;

  /** Binding for button with ID `destinationAreaButton`. */
  @NonNull
  public final ShapeButtonSFUIDisplayBold destinationAreaButton;

  /** Binding for label with ID `destinationAreaHeaderLabel`. */
  @NonNull
  public final TextViewSFUIDisplayThin destinationAreaHeaderLabel;

  /** Binding for button with ID `enterDateButton`. */
  @NonNull
  public final ShapeButtonSFUIDisplayBold enterDateButton;

  /** Binding for label with ID `enterDateHeaderLabel`. */
  @NonNull
  public final TextViewSFUIDisplayThin enterDateHeaderLabel;

  /** Binding for button with ID `exitDateButton`. */
  @NonNull
  public final ShapeButtonSFUIDisplayBold exitDateButton;

  /** Binding for label with ID `exitDateHeaderLabel`. */
  @NonNull
  public final TextViewSFUIDisplayThin exitDateHeaderLabel;

  /** Binding for view with ID `formParent`. */
  @NonNull
  public final LinearLayout formParent;

  /** Binding for label with ID `headerLabel`. */
  @NonNull
  public final TextViewSFUIDisplayThin headerLabel;

  /** Binding for edit text with ID `idNumberEditText`. */
  @NonNull
  public final EditViewSFUIDisplayThin idNumberEditText;

  /** Binding for label with ID `idNumberHeaderLabel`. */
  @NonNull
  public final TextViewSFUIDisplayThin idNumberHeaderLabel;

  /** Binding for progress bar with ID `mServiceProgressView`. */
  @NonNull
  public final ProgressBar mServiceProgressView;

  /** Binding for edit text with ID `nameEditText`. */
  @NonNull
  public final EditViewSFUIDisplayThin nameEditText;

  /** Binding for label with ID `nameHeaderLabel`. */
  @NonNull
  public final TextViewSFUIDisplayThin nameHeaderLabel;

  /** Binding for edit text with ID `originCityEditText`. */
  @NonNull
  public final EditViewSFUIDisplayThin originCityEditText;

  /** Binding for label with ID `originCityHeaderLabel`. */
  @NonNull
  public final TextViewSFUIDisplayThin originCityHeaderLabel;

  /** Binding for view with ID `parent_ad_bottom`. */
  @NonNull
  public final LinearLayout parentAdBottom;

  /** Binding for view with ID `parentFields`. */
  @NonNull
  public final LinearLayout parentFields;

  /** Binding for view with ID `parentLayout`. */
  @NonNull
  public final ConstraintLayout parentLayout;

  /** Binding for view with ID `partDataLinear`. */
  @NonNull
  public final LinearLayout partDataLinear;

  /** Binding for button with ID `previousGuestButton`. */
  @NonNull
  public final ShapeButtonSFUIDisplayBold previousGuestButton;

  /** Binding for button with ID `relationshipButton`. */
  @NonNull
  public final ShapeButtonSFUIDisplayBold relationshipButton;

  /** Binding for label with ID `relationshipHeaderLabel`. */
  @NonNull
  public final TextViewSFUIDisplayThin relationshipHeaderLabel;

  /** Binding for view with ID `scrollView12`. */
  @NonNull
  public final NestedScrollView scrollView12;

  /** Binding for view with ID `shoppingCardParent`. */
  @NonNull
  public final FrameLayout shoppingCardParent;

  /** Binding for view with ID `showMyGuest`. */
  @NonNull
  public final LinearLayout showMyGuest;

  /** Binding for label with ID `textViewGuest`. */
  @NonNull
  public final TextViewSFUIDisplayThin textViewGuest;

  private FragmentNonResidentGuestsMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeButtonSFUIDisplayBold addGuestButton,
      @NonNull ShapeButtonSFUIDisplayBold destinationAreaButton,
      @NonNull TextViewSFUIDisplayThin destinationAreaHeaderLabel,
      @NonNull ShapeButtonSFUIDisplayBold enterDateButton,
      @NonNull TextViewSFUIDisplayThin enterDateHeaderLabel,
      @NonNull ShapeButtonSFUIDisplayBold exitDateButton,
      @NonNull TextViewSFUIDisplayThin exitDateHeaderLabel, @NonNull LinearLayout formParent,
      @NonNull TextViewSFUIDisplayThin headerLabel,
      @NonNull EditViewSFUIDisplayThin idNumberEditText,
      @NonNull TextViewSFUIDisplayThin idNumberHeaderLabel,
      @NonNull ProgressBar mServiceProgressView, @NonNull EditViewSFUIDisplayThin nameEditText,
      @NonNull TextViewSFUIDisplayThin nameHeaderLabel,
      @NonNull EditViewSFUIDisplayThin originCityEditText,
      @NonNull TextViewSFUIDisplayThin originCityHeaderLabel, @NonNull LinearLayout parentAdBottom,
      @NonNull LinearLayout parentFields, @NonNull ConstraintLayout parentLayout,
      @NonNull LinearLayout partDataLinear, @NonNull ShapeButtonSFUIDisplayBold previousGuestButton,
      @NonNull ShapeButtonSFUIDisplayBold relationshipButton,
      @NonNull TextViewSFUIDisplayThin relationshipHeaderLabel,
      @NonNull NestedScrollView scrollView12, @NonNull FrameLayout shoppingCardParent,
      @NonNull LinearLayout showMyGuest, @NonNull TextViewSFUIDisplayThin textViewGuest) {
    // Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
    // ConstraintLayout.
    this.rootView = rootView;
    this.addGuestButton = addGuestButton;
    this.destinationAreaButton = destinationAreaButton;
    this.destinationAreaHeaderLabel = destinationAreaHeaderLabel;
    this.enterDateButton = enterDateButton;
    this.enterDateHeaderLabel = enterDateHeaderLabel;
    this.exitDateButton = exitDateButton;
    this.exitDateHeaderLabel = exitDateHeaderLabel;
    this.formParent = formParent;
    this.headerLabel = headerLabel;
    this.idNumberEditText = idNumberEditText;
    this.idNumberHeaderLabel = idNumberHeaderLabel;
    this.mServiceProgressView = mServiceProgressView;
    this.nameEditText = nameEditText;
    this.nameHeaderLabel = nameHeaderLabel;
    this.originCityEditText = originCityEditText;
    this.originCityHeaderLabel = originCityHeaderLabel;
    // The layout ID parent_ad_bottom is stored under the field name parentAdBottom, so any code
    // that looks this view up by resource must use R.id.parent_ad_bottom.
    this.parentAdBottom = parentAdBottom;
    this.parentFields = parentFields;
    // Held alongside rootView but filled from a different source: rootView is bind's argument,
    // while parentLayout comes from an ID lookup inside it.
    this.parentLayout = parentLayout;
    this.partDataLinear = partDataLinear;
    this.previousGuestButton = previousGuestButton;
    this.relationshipButton = relationshipButton;
    this.relationshipHeaderLabel = relationshipHeaderLabel;
    this.scrollView12 = scrollView12;
    this.shoppingCardParent = shoppingCardParent;
    this.showMyGuest = showMyGuest;
    this.textViewGuest = textViewGuest;
  }

  /**
   * Returns the view that bind received, typed as ConstraintLayout. Because the field is final,
   * repeated calls return the same instance.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no container. With a null parent, LayoutInflater does not resolve
   * the XML root's layout parameters against any container, and nothing is attached.
   */
  @NonNull
  public static FragmentNonResidentGuestsMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because parent is dereferenced only in
   * the attach branch.
   */
  @NonNull
  public static FragmentNonResidentGuestsMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets LayoutInflater build the root's layout parameters from parent
    // while leaving attachment to the explicit addView below. The returned view is therefore the
    // layout root, not the parent.
    View root = inflater.inflate(R.layout.fragment_non_resident_guests_main, parent, false);
    if (attachToParent) {
      // Attaching comes before binding, so if a required view is missing, the exception is thrown
      // after the root has already been added to parent as its last child.
      parent.addView(root);
    }
    // All lookups happen in bind, and any exception it throws passes out of inflate unchanged.
    return bind(root);
  }

  /**
   * rootView must contain every required ID and must itself be a ConstraintLayout. The cast at
   * construction throws ClassCastException for any other root type, but only after all lookups
   * have succeeded.
   */
  @NonNull
  public static FragmentNonResidentGuestsMainBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one aborts binding.
    int id;
    // id is declared outside the labelled block so that after a break it still holds the ID whose
    // lookup failed, which the error message below reports.
    missingId: {
      // Lookups run in field order, and later views are not searched once one is missing. Only one
      // ID is ever reported even if several are absent.
      id = R.id.addGuestButton;
      ShapeButtonSFUIDisplayBold addGuestButton = ViewBindings.findChildViewById(rootView, id);
      if (addGuestButton == null) {
        break missingId;
      }

      id = R.id.destinationAreaButton;
      // findChildViewById is generic in its return type, so this assignment casts the result. A
      // view with this ID but of another class throws ClassCastException here instead of yielding
      // null.
      ShapeButtonSFUIDisplayBold destinationAreaButton = ViewBindings.findChildViewById(rootView, id);
      if (destinationAreaButton == null) {
        break missingId;
      }

      id = R.id.destinationAreaHeaderLabel;
      TextViewSFUIDisplayThin destinationAreaHeaderLabel = ViewBindings.findChildViewById(rootView, id);
      if (destinationAreaHeaderLabel == null) {
        break missingId;
      }

      id = R.id.enterDateButton;
      ShapeButtonSFUIDisplayBold enterDateButton = ViewBindings.findChildViewById(rootView, id);
      if (enterDateButton == null) {
        break missingId;
      }

      id = R.id.enterDateHeaderLabel;
      TextViewSFUIDisplayThin enterDateHeaderLabel = ViewBindings.findChildViewById(rootView, id);
      if (enterDateHeaderLabel == null) {
        break missingId;
      }

      id = R.id.exitDateButton;
      ShapeButtonSFUIDisplayBold exitDateButton = ViewBindings.findChildViewById(rootView, id);
      if (exitDateButton == null) {
        break missingId;
      }

      id = R.id.exitDateHeaderLabel;
      TextViewSFUIDisplayThin exitDateHeaderLabel = ViewBindings.findChildViewById(rootView, id);
      if (exitDateHeaderLabel == null) {
        break missingId;
      }

      id = R.id.formParent;
      LinearLayout formParent = ViewBindings.findChildViewById(rootView, id);
      if (formParent == null) {
        break missingId;
      }

      id = R.id.headerLabel;
      TextViewSFUIDisplayThin headerLabel = ViewBindings.findChildViewById(rootView, id);
      if (headerLabel == null) {
        break missingId;
      }

      id = R.id.idNumberEditText;
      EditViewSFUIDisplayThin idNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (idNumberEditText == null) {
        break missingId;
      }

      id = R.id.idNumberHeaderLabel;
      TextViewSFUIDisplayThin idNumberHeaderLabel = ViewBindings.findChildViewById(rootView, id);
      if (idNumberHeaderLabel == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.nameEditText;
      EditViewSFUIDisplayThin nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.nameHeaderLabel;
      TextViewSFUIDisplayThin nameHeaderLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameHeaderLabel == null) {
        break missingId;
      }

      id = R.id.originCityEditText;
      EditViewSFUIDisplayThin originCityEditText = ViewBindings.findChildViewById(rootView, id);
      if (originCityEditText == null) {
        break missingId;
      }

      id = R.id.originCityHeaderLabel;
      TextViewSFUIDisplayThin originCityHeaderLabel = ViewBindings.findChildViewById(rootView, id);
      if (originCityHeaderLabel == null) {
        break missingId;
      }

      id = R.id.parent_ad_bottom;
      LinearLayout parentAdBottom = ViewBindings.findChildViewById(rootView, id);
      if (parentAdBottom == null) {
        break missingId;
      }

      id = R.id.parentFields;
      LinearLayout parentFields = ViewBindings.findChildViewById(rootView, id);
      if (parentFields == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      ConstraintLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.partDataLinear;
      LinearLayout partDataLinear = ViewBindings.findChildViewById(rootView, id);
      if (partDataLinear == null) {
        break missingId;
      }

      id = R.id.previousGuestButton;
      ShapeButtonSFUIDisplayBold previousGuestButton = ViewBindings.findChildViewById(rootView, id);
      if (previousGuestButton == null) {
        break missingId;
      }

      id = R.id.relationshipButton;
      ShapeButtonSFUIDisplayBold relationshipButton = ViewBindings.findChildViewById(rootView, id);
      if (relationshipButton == null) {
        break missingId;
      }

      id = R.id.relationshipHeaderLabel;
      TextViewSFUIDisplayThin relationshipHeaderLabel = ViewBindings.findChildViewById(rootView, id);
      if (relationshipHeaderLabel == null) {
        break missingId;
      }

      id = R.id.scrollView12;
      NestedScrollView scrollView12 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView12 == null) {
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

      id = R.id.textViewGuest;
      TextViewSFUIDisplayThin textViewGuest = ViewBindings.findChildViewById(rootView, id);
      if (textViewGuest == null) {
        break missingId;
      }

      // Reached only when all 27 lookups returned non-null. Arguments follow the constructor's
      // parameter order, so swapping two views of the same type, such as two
      // TextViewSFUIDisplayThin labels, would still compile.
      return new FragmentNonResidentGuestsMainBinding((ConstraintLayout) rootView, addGuestButton,
          destinationAreaButton, destinationAreaHeaderLabel, enterDateButton, enterDateHeaderLabel,
          exitDateButton, exitDateHeaderLabel, formParent, headerLabel, idNumberEditText,
          idNumberHeaderLabel, mServiceProgressView, nameEditText, nameHeaderLabel,
          originCityEditText, originCityHeaderLabel, parentAdBottom, parentFields, parentLayout,
          partDataLinear, previousGuestButton, relationshipButton, relationshipHeaderLabel,
          scrollView12, shoppingCardParent, showMyGuest, textViewGuest);
    }
    // Example: if addGuestButton and destinationAreaButton are found but
    // destinationAreaHeaderLabel is absent, id equals R.id.destinationAreaHeaderLabel at the
    // break. getResourceName then returns the full package:type/entry name, ending in
    // id/destinationAreaHeaderLabel.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown rather than returned as null, so callers never receive a partly bound
    // object. The message carries the readable resource name instead of the numeric ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
