/*
 * Binds the item_ticket_package_shopping_cell layout to typed references for its RelativeLayout
 * root and nine child views, so callers reach each view through a field instead of a findViewById
 * call. The inflate overloads build the view tree from the layout and pass its root to bind. bind
 * resolves every required child by id and calls the private constructor only when all of them
 * exist. bind can also wrap a tree that was inflated elsewhere. Every field is final and points
 * into one tree, so a binding belongs to exactly one inflated row.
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

public final class ItemTicketPackageShoppingCellBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value getRoot returns; parentLayout holds the same object.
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
   * Not found by id: bind casts the root itself into this field, so it is always the same view as
   * rootView.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final LinearLayout parentText;

  @NonNull
  public final TextView quantityLabel;

  @NonNull
  public final TextViewSFUIDisplayThin secondaryLabel;

  @NonNull
  public final TextView valueLabel;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument reaching here
   * is null.
   */
  private ItemTicketPackageShoppingCellBinding(@NonNull RelativeLayout rootView,
      @NonNull ClubImage deleteIconBtn, @NonNull LinearLayout headerInfoContainer,
      @NonNull LinearLayout mainContentParent, @NonNull TextView mainLabel,
      @NonNull LinearLayout parentExtraContent, @NonNull RelativeLayout parentLayout,
      @NonNull LinearLayout parentText, @NonNull TextView quantityLabel,
      @NonNull TextViewSFUIDisplayThin secondaryLabel, @NonNull TextView valueLabel) {
    this.rootView = rootView;
    this.deleteIconBtn = deleteIconBtn;
    this.headerInfoContainer = headerInfoContainer;
    this.mainContentParent = mainContentParent;
    this.mainLabel = mainLabel;
    this.parentExtraContent = parentExtraContent;
    this.parentLayout = parentLayout;
    this.parentText = parentText;
    this.quantityLabel = quantityLabel;
    this.secondaryLabel = secondaryLabel;
    this.valueLabel = valueLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTicketPackageShoppingCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTicketPackageShoppingCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the row root rather than the parent, and bind needs that
    // root; a given parent still supplies the layout params.
    View root = inflater.inflate(R.layout.item_ticket_package_shopping_cell, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it; the
    // one-argument overload passes null and false, so its row stays detached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTicketPackageShoppingCellBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Any failed lookup breaks out of this block past the constructor call to the throw below, and
    // id still holds the id that failed.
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

      // This cast throws ClassCastException if the layout's root is not a RelativeLayout; no
      // lookup guards it.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      id = R.id.parentText;
      LinearLayout parentText = ViewBindings.findChildViewById(rootView, id);
      if (parentText == null) {
        break missingId;
      }

      id = R.id.quantityLabel;
      TextView quantityLabel = ViewBindings.findChildViewById(rootView, id);
      if (quantityLabel == null) {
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

      return new ItemTicketPackageShoppingCellBinding((RelativeLayout) rootView, deleteIconBtn,
          headerInfoContainer, mainContentParent, mainLabel, parentExtraContent, parentLayout,
          parentText, quantityLabel, secondaryLabel, valueLabel);
    }
    // getResourceName turns the failed id into a name of the form package:type/entry. If the first
    // six lookups pass and quantityLabel is absent, the message ends in id/quantityLabel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
