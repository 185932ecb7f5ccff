/*
 * Gives typed access to the views of item_cytophony_directory_contact_cell, a ConstraintLayout row
 * with an image, nested linear layouts, and a bold primary and a regular secondary label. The
 * inflate overloads inflate that layout and pass it to bind. bind finds each child by id in order,
 * stops at the first one it cannot find, and throws with that id's resource name. A binding is
 * built only when all six children exist, so every field is non-null once construction succeeds.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class ItemCytophonyDirectoryContactCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView mainImage;

  @NonNull
  public final LinearLayout parentInto;

  /**
   * Here parentLayout is a LinearLayout found inside the root, not the root itself, which stays
   * private in rootView.
   */
  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final LinearLayout parentMainInfo;

  @NonNull
  public final TextViewSFUIDisplayBold primaryLabel;

  @NonNull
  public final TextViewSFUIDisplayRegular secondaryLabel;

  private ItemCytophonyDirectoryContactCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView mainImage, @NonNull LinearLayout parentInto,
      @NonNull LinearLayout parentLayout, @NonNull LinearLayout parentMainInfo,
      @NonNull TextViewSFUIDisplayBold primaryLabel,
      @NonNull TextViewSFUIDisplayRegular secondaryLabel) {
    this.rootView = rootView;
    this.mainImage = mainImage;
    this.parentInto = parentInto;
    this.parentLayout = parentLayout;
    this.parentMainInfo = parentMainInfo;
    this.primaryLabel = primaryLabel;
    this.secondaryLabel = secondaryLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCytophonyDirectoryContactCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCytophonyDirectoryContactCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters to the inflater; adding to parent
    // happens below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_cytophony_directory_contact_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCytophonyDirectoryContactCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mainImage;
      ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.parentInto;
      LinearLayout parentInto = ViewBindings.findChildViewById(rootView, id);
      if (parentInto == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.parentMainInfo;
      LinearLayout parentMainInfo = ViewBindings.findChildViewById(rootView, id);
      if (parentMainInfo == null) {
        break missingId;
      }

      // primaryLabel and secondaryLabel use different text view classes, so each local's type must
      // match the widget in the layout, or the assignment from findChildViewById throws a
      // ClassCastException.
      id = R.id.primaryLabel;
      TextViewSFUIDisplayBold primaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (primaryLabel == null) {
        break missingId;
      }

      id = R.id.secondaryLabel;
      TextViewSFUIDisplayRegular secondaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLabel == null) {
        break missingId;
      }

      // The ConstraintLayout cast is done only after all six lookups succeed; a root of another
      // class raises a ClassCastException instead of the missing-view exception.
      return new ItemCytophonyDirectoryContactCellBinding((ConstraintLayout) rootView, mainImage,
          parentInto, parentLayout, parentMainInfo, primaryLabel, secondaryLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
