/*
 * Holds the views of the guest shopping cell: a delete icon, header and content containers, and
 * three labels. inflate builds R.layout.item_guestv2_shopping_cell without attaching it, adds it
 * to parent only when asked, then calls bind. bind checks eight children in order and uses the
 * root itself as parentLayout. It throws a NullPointerException naming the first absent id, so a
 * returned binding always has every field non-null.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubImage;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class ItemGuestv2ShoppingCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ClubImage deleteIconBtn;

  /**
   * A container inside the cell, found by id beneath the root.
   */
  @NonNull
  public final LinearLayout headerInfoContainer;

  @NonNull
  public final LinearLayout mainContentParent;

  @NonNull
  public final TextView mainLabel;

  @NonNull
  public final LinearLayout parentExtraContent;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final LinearLayout parentText;

  @NonNull
  public final TextViewSFUIDisplayThin secondaryLabel;

  @NonNull
  public final TextView valueLabel;

  private ItemGuestv2ShoppingCellBinding(@NonNull RelativeLayout rootView,
      @NonNull ClubImage deleteIconBtn, @NonNull LinearLayout headerInfoContainer,
      @NonNull LinearLayout mainContentParent, @NonNull TextView mainLabel,
      @NonNull LinearLayout parentExtraContent, @NonNull RelativeLayout parentLayout,
      @NonNull LinearLayout parentText, @NonNull TextViewSFUIDisplayThin secondaryLabel,
      @NonNull TextView valueLabel) {
    this.rootView = rootView;
    this.deleteIconBtn = deleteIconBtn;
    this.headerInfoContainer = headerInfoContainer;
    this.mainContentParent = mainContentParent;
    this.mainLabel = mainLabel;
    this.parentExtraContent = parentExtraContent;
    this.parentLayout = parentLayout;
    this.parentText = parentText;
    this.secondaryLabel = secondaryLabel;
    this.valueLabel = valueLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGuestv2ShoppingCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout parameters and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGuestv2ShoppingCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the root bind receives is the cell itself and not parent.
    // attachToParent set to true then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_guestv2_shopping_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGuestv2ShoppingCellBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.deleteIconBtn;
      // The lookup casts to the declared type. A view with this id of a different class throws
      // ClassCastException instead of reaching the null check.
      ClubImage deleteIconBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteIconBtn == null) {
        break missingId;
      }

      id = R.id.headerInfoContainer;
      LinearLayout headerInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerInfoContainer == null) {
        break missingId;
      }

      id = R.id.mainContentParent;
      LinearLayout mainContentParent = ViewBindings.findChildViewById(rootView, id);
      if (mainContentParent == null) {
        break missingId;
      }

      id = R.id.mainLabel;
      TextView mainLabel = ViewBindings.findChildViewById(rootView, id);
      if (mainLabel == null) {
        break missingId;
      }

      id = R.id.parentExtraContent;
      LinearLayout parentExtraContent = ViewBindings.findChildViewById(rootView, id);
      if (parentExtraContent == null) {
        break missingId;
      }

      // The root is taken by cast because findChildViewById looks only below rootView. The cast
      // fails if the root is not a RelativeLayout.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      id = R.id.parentText;
      LinearLayout parentText = ViewBindings.findChildViewById(rootView, id);
      if (parentText == null) {
        break missingId;
      }

      id = R.id.secondaryLabel;
      TextViewSFUIDisplayThin secondaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLabel == null) {
        break missingId;
      }

      id = R.id.valueLabel;
      TextView valueLabel = ViewBindings.findChildViewById(rootView, id);
      if (valueLabel == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. rootView fills both the root and
      // parentLayout.
      return new ItemGuestv2ShoppingCellBinding((RelativeLayout) rootView, deleteIconBtn,
          headerInfoContainer, mainContentParent, mainLabel, parentExtraContent, parentLayout,
          parentText, secondaryLabel, valueLabel);
    }
    // Reached only through a break, so id names the first missing view; getResourceName turns it
    // into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
