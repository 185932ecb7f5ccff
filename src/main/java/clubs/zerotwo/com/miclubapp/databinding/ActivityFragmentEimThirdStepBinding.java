/*
 * Binds the views of the layout activity_fragment_eim_third_step to typed final fields, so callers
 * reach them without repeated lookups. Both inflate overloads end in bind, which can also wrap a
 * root that was inflated elsewhere. bind finds fourteen required children by id in a fixed order
 * and builds the binding only when all are present. Otherwise it throws with the resource name of
 * the first missing view. The root must be a ConstraintLayout, and it is returned by getRoot and
 * also stored as parentLayout.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

/**
 * Built only by bind through the private constructor, and every field refers to a view inside the
 * tree whose top is rootView.
 */
public final class ActivityFragmentEimThirdStepBinding implements ViewBinding {
  @NonNull
  public final CardView cancelButton;

  @NonNull
  public final TextViewSFUIDisplayBold cancelButtonTitle;

  @NonNull
  public final CardView confirmButton;

  @NonNull
  public final TextViewSFUIDisplayBold confirmButtonTitle;

  @NonNull
  public final CardView createItemBtn;

  @NonNull
  public final ImageView createItemIconBtn;

  @NonNull
  public final TextViewSFUIDisplayBold createItemTextBtn;

  @NonNull
  public final TextViewSFUIDisplayBold headerCreateTitle;

  @NonNull
  public final TextViewSFUIDisplayRegular headerTitle;

  @NonNull
  public final LinearLayout linearBottom;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final LinearLayout linearLayout9;

  @NonNull
  public final ScrollView nestedScrollView2;

  @NonNull
  public final LinearLayout parentItems;

  /**
   * Refers to the same object as rootView, since bind passes the cast root for both arguments.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Copies its arguments straight into the fields, relying on bind to have checked every lookup
   * for null first.
   */
  private ActivityFragmentEimThirdStepBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cancelButton, @NonNull TextViewSFUIDisplayBold cancelButtonTitle,
      @NonNull CardView confirmButton, @NonNull TextViewSFUIDisplayBold confirmButtonTitle,
      @NonNull CardView createItemBtn, @NonNull ImageView createItemIconBtn,
      @NonNull TextViewSFUIDisplayBold createItemTextBtn,
      @NonNull TextViewSFUIDisplayBold headerCreateTitle,
      @NonNull TextViewSFUIDisplayRegular headerTitle, @NonNull LinearLayout linearBottom,
      @NonNull LinearLayout linearLayout4, @NonNull LinearLayout linearLayout9,
      @NonNull ScrollView nestedScrollView2, @NonNull LinearLayout parentItems,
      @NonNull ConstraintLayout parentLayout) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.cancelButtonTitle = cancelButtonTitle;
    this.confirmButton = confirmButton;
    this.confirmButtonTitle = confirmButtonTitle;
    this.createItemBtn = createItemBtn;
    this.createItemIconBtn = createItemIconBtn;
    this.createItemTextBtn = createItemTextBtn;
    this.headerCreateTitle = headerCreateTitle;
    this.headerTitle = headerTitle;
    this.linearBottom = linearBottom;
    this.linearLayout4 = linearLayout4;
    this.linearLayout9 = linearLayout9;
    this.nestedScrollView2 = nestedScrollView2;
    this.parentItems = parentItems;
    this.parentLayout = parentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFragmentEimThirdStepBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container provides layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFragmentEimThirdStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses false here even when attaching is requested, so inflate returns the new root instead of
    // the parent, while a given parent still supplies layout params. With attachToParent true, a
    // null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.activity_fragment_eim_third_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFragmentEimThirdStepBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Every step records its id before the lookup, so a break leaves id naming the failed view and
    // stops further lookups.
    missingId: {
      id = R.id.cancelButton;
      // The lookup result is cast to the declared type, so a view with this id but another class
      // fails with ClassCastException instead of a null.
      CardView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.cancelButtonTitle;
      TextViewSFUIDisplayBold cancelButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (cancelButtonTitle == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      CardView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.confirmButtonTitle;
      TextViewSFUIDisplayBold confirmButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (confirmButtonTitle == null) {
        break missingId;
      }

      id = R.id.createItemBtn;
      CardView createItemBtn = ViewBindings.findChildViewById(rootView, id);
      if (createItemBtn == null) {
        break missingId;
      }

      id = R.id.createItemIconBtn;
      ImageView createItemIconBtn = ViewBindings.findChildViewById(rootView, id);
      if (createItemIconBtn == null) {
        break missingId;
      }

      id = R.id.createItemTextBtn;
      TextViewSFUIDisplayBold createItemTextBtn = ViewBindings.findChildViewById(rootView, id);
      if (createItemTextBtn == null) {
        break missingId;
      }

      id = R.id.headerCreateTitle;
      TextViewSFUIDisplayBold headerCreateTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerCreateTitle == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextViewSFUIDisplayRegular headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.linearBottom;
      LinearLayout linearBottom = ViewBindings.findChildViewById(rootView, id);
      if (linearBottom == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.linearLayout9;
      LinearLayout linearLayout9 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout9 == null) {
        break missingId;
      }

      id = R.id.nestedScrollView2;
      ScrollView nestedScrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView2 == null) {
        break missingId;
      }

      id = R.id.parentItems;
      LinearLayout parentItems = ViewBindings.findChildViewById(rootView, id);
      if (parentItems == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      return new ActivityFragmentEimThirdStepBinding((ConstraintLayout) rootView, cancelButton,
          cancelButtonTitle, confirmButton, confirmButtonTitle, createItemBtn, createItemIconBtn,
          createItemTextBtn, headerCreateTitle, headerTitle, linearBottom, linearLayout4,
          linearLayout9, nestedScrollView2, parentItems, parentLayout);
    }
    // getResourceName returns the full package:type/entry name, so a missing parentItems gives a
    // message ending in ":id/parentItems".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps callers from ever holding a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
