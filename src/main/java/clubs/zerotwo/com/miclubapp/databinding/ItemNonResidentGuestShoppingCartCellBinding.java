/*
 * Binds the views of the item_non_resident_guest_shopping_cart_cell layout, rooted in a
 * RelativeLayout, to typed final fields. Both inflate methods route through bind, which looks up
 * eight child views by ID in a fixed order and throws on the first one that is absent. The ninth
 * field, parentLayout, is the root itself rather than a child. A caller gets either a fully
 * populated binding or an exception, never an instance with null fields.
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

@SuppressWarnings("UnstableApiUsage")
public final class ItemNonResidentGuestShoppingCartCellBinding implements ViewBinding {
  /**
   * Same object as parentLayout; getRoot returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ClubImage deleteIconBtn;

  @NonNull
  public final LinearLayout headerInfoContainer;

  @NonNull
  public final LinearLayout mainContentParent;

  @NonNull
  public final TextView mainLabel;

  @NonNull
  public final LinearLayout parentExtraContent;

  /**
   * Not a child lookup: bind fills this with the root view, so changing its layout parameters or
   * visibility affects the whole cell.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final LinearLayout parentText;

  @NonNull
  public final TextViewSFUIDisplayThin secondaryLabel;

  @NonNull
  public final TextView valueLabel;

  private ItemNonResidentGuestShoppingCartCellBinding(@NonNull RelativeLayout rootView,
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

  /**
   * Shortcut with no parent and no attachment, so the root's layout_ attributes have no container
   * to be resolved against.
   */
  @NonNull
  public static ItemNonResidentGuestShoppingCartCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNonResidentGuestShoppingCartCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, the inflater uses it to create matching layout parameters, while
    // attaching is done separately below. Calling with attachToParent true and a null parent fails
    // at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.item_non_resident_guest_shopping_cart_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNonResidentGuestShoppingCartCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.deleteIconBtn;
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

      // The root is cast rather than looked up, so this step can never break out of the block; a
      // root that is not a RelativeLayout throws ClassCastException here instead of producing the
      // missing-view message.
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

      // Casting rootView again yields the same object already held in parentLayout.
      return new ItemNonResidentGuestShoppingCartCellBinding((RelativeLayout) rootView,
          deleteIconBtn, headerInfoContainer, mainContentParent, mainLabel, parentExtraContent,
          parentLayout, parentText, secondaryLabel, valueLabel);
    }
    // id still holds the value set just before the failing lookup, so the message names that view;
    // if only the last lookup failed, the name ends in id/valueLabel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
