/*
 * Gives typed access to the four children of item_auth_persimission_pending_auth_cell: an image, a
 * bold main text, a CardView and a regular secondary text. inflate creates the tree and always
 * calls bind, which can also be used on a view inflated elsewhere. bind searches for each id in
 * order, stops at the first one missing, and throws a NullPointerException with that id's resource
 * name. When all four are present, it passes them and the root, cast to ConstraintLayout, to the
 * private constructor.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class ItemAuthPersimissionPendingAuthCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageRight;

  @NonNull
  public final TextViewSFUIDisplayBold mainText;

  @NonNull
  public final CardView parentLayout;

  @NonNull
  public final TextViewSFUIDisplayRegular secondaryText;

  /**
   * bind is the only caller, so every field holds a view it has already checked for null.
   */
  private ItemAuthPersimissionPendingAuthCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageRight, @NonNull TextViewSFUIDisplayBold mainText,
      @NonNull CardView parentLayout, @NonNull TextViewSFUIDisplayRegular secondaryText) {
    this.rootView = rootView;
    this.imageRight = imageRight;
    this.mainText = mainText;
    this.parentLayout = parentLayout;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAuthPersimissionPendingAuthCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means no layout params from a container and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuthPersimissionPendingAuthCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's own root, which bind needs; the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.item_auth_persimission_pending_auth_cell, parent, false);
    if (attachToParent) {
      // A null parent throws NullPointerException here when attaching is requested.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuthPersimissionPendingAuthCellBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // The order is imageRight, mainText, parentLayout, secondaryText, and the first miss ends the
    // block with id still set to that view's id.
    missingId: {
      id = R.id.imageRight;
      ImageView imageRight = ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      id = R.id.mainText;
      // A view with this id of a different type throws ClassCastException at this assignment
      // rather than the missing-view error.
      TextViewSFUIDisplayBold mainText = ViewBindings.findChildViewById(rootView, id);
      if (mainText == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      CardView parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.secondaryText;
      TextViewSFUIDisplayRegular secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      return new ItemAuthPersimissionPendingAuthCellBinding((ConstraintLayout) rootView, imageRight,
          mainText, parentLayout, secondaryText);
    }
    // The message ends with the full package:type/entry name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
