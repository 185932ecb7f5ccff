/*
 * Binds the views of the layout activity_fragment_eim_second_step to typed final fields, so
 * callers reach them without repeated lookups. Both inflate overloads end in bind, and bind can
 * also take a root that was inflated elsewhere. bind looks up fourteen required children by id in
 * a fixed order and builds the binding only if every one is found. Otherwise it throws with the
 * resource name of the first missing view. The root must be a ConstraintLayout, and it serves as
 * both getRoot's result and the parentLayout field.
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
 * Instances come only from bind, through the private constructor, and each field keeps pointing
 * into the view tree under rootView for the binding's lifetime.
 */
public final class ActivityFragmentEimSecondStepBinding implements ViewBinding {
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
   * Holds the same object as rootView, because bind casts the root once for each of the two
   * constructor arguments.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Stores its arguments without checks, since bind has already rejected any null lookup before
   * calling here.
   */
  private ActivityFragmentEimSecondStepBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityFragmentEimSecondStepBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params generated from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFragmentEimSecondStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching is wanted, so inflate returns the new root rather than the
    // parent, while a non-null parent still supplies layout params. If attachToParent is true,
    // parent must be non-null, or addView fails with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_fragment_eim_second_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFragmentEimSecondStepBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step writes its id before searching, so after any break the id holds the view that
    // failed and later views are not looked up.
    missingId: {
      id = R.id.cancelButton;
      // The result is cast to the declared type, so a child with this id but another view class
      // ends in a ClassCastException rather than a null.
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

      // Throws ClassCastException when the given root is not a ConstraintLayout.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      return new ActivityFragmentEimSecondStepBinding((ConstraintLayout) rootView, cancelButton,
          cancelButtonTitle, confirmButton, confirmButtonTitle, createItemBtn, createItemIconBtn,
          createItemTextBtn, headerCreateTitle, headerTitle, linearBottom, linearLayout4,
          linearLayout9, nestedScrollView2, parentItems, parentLayout);
    }
    // getResourceName gives the full package:type/entry form, so a missing confirmButton yields a
    // message ending in ":id/confirmButton".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never receives a binding with some fields unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
