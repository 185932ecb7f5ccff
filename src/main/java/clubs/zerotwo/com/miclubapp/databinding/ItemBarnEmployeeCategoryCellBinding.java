/*
 * Holds typed references to the views of the item_barn_employee_category_cell layout so callers
 * can reach them without their own lookups. Either inflate overload creates the layout and hands
 * its root to bind. bind checks that every required child exists and then builds the holder, and
 * it can also wrap a view inflated elsewhere. parentLayout is not a separate child but the root
 * view itself, so it and getRoot return the same ConstraintLayout.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;

/**
 * Every field is final and set once in the private constructor, so a binding always refers to the
 * one view tree it was built from.
 */
public final class ItemBarnEmployeeCategoryCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final CardView mainContainer;

  @NonNull
  public final LinearLayout parentInfo;

  /**
   * Same object as rootView, because bind casts the root instead of searching for a child.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final TextViewSFUIDisplayBold title1;

  /**
   * Private so that instances come only from bind, after each looked-up reference has been checked
   * for null.
   */
  private ItemBarnEmployeeCategoryCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrow, @NonNull ImageView leftImage, @NonNull CardView mainContainer,
      @NonNull LinearLayout parentInfo, @NonNull ConstraintLayout parentLayout,
      @NonNull TextViewSFUIDisplayBold title1) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.leftImage = leftImage;
    this.mainContainer = mainContainer;
    this.parentInfo = parentInfo;
    this.parentLayout = parentLayout;
    this.title1 = title1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBarnEmployeeCategoryCellBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the layout root has no container to build its layout params against, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBarnEmployeeCategoryCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the layout root rather than
    // the parent, while a given parent still supplies layout params; attaching is then done by
    // hand.
    View root = inflater.inflate(R.layout.item_barn_employee_category_cell, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBarnEmployeeCategoryCellBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // A break out of this block leaves id holding the first lookup that failed; for example, if
    // leftImage and title1 are both absent, id is R.id.leftImage when control reaches the throw.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.leftImage;
      ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.mainContainer;
      CardView mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.parentInfo;
      LinearLayout parentInfo = ViewBindings.findChildViewById(rootView, id);
      if (parentInfo == null) {
        break missingId;
      }

      // No lookup here, so this view can never be the one reported missing; a root that is not a
      // ConstraintLayout fails with ClassCastException instead of the NullPointerException below.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.title1;
      TextViewSFUIDisplayBold title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      return new ItemBarnEmployeeCategoryCellBinding((ConstraintLayout) rootView, arrow, leftImage,
          mainContainer, parentInfo, parentLayout, title1);
    }
    // getResourceName yields the package-qualified name of the id for a readable message; it
    // throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
