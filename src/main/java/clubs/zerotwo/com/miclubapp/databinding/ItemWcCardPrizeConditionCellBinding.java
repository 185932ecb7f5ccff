/*
 * Gives typed access to the item_wc_card_prize_condition_cell layout: a ConstraintLayout root with
 * a description label, an icon and a LinearLayout. inflate builds the tree and passes its root to
 * bind. bind finds the three children by id and reuses the root as parentLayout. It constructs the
 * binding only when every child is found; otherwise it throws, naming the first missing id.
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
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class ItemWcCardPrizeConditionCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewSFUIDisplayRegular itemPrizeDescription;

  @NonNull
  public final ImageView itemPrizeIcon;

  /**
   * Same view as rootView; bind assigns it by casting the root, with no id lookup.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  /**
   * The child LinearLayout found by id, separate from the root.
   */
  @NonNull
  public final LinearLayout parentView;

  /**
   * Called only by bind, after every lookup succeeds and with parentLayout equal to rootView.
   */
  private ItemWcCardPrizeConditionCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewSFUIDisplayRegular itemPrizeDescription, @NonNull ImageView itemPrizeIcon,
      @NonNull ConstraintLayout parentLayout, @NonNull LinearLayout parentView) {
    this.rootView = rootView;
    this.itemPrizeDescription = itemPrizeDescription;
    this.itemPrizeIcon = itemPrizeIcon;
    this.parentLayout = parentLayout;
    this.parentView = parentView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWcCardPrizeConditionCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWcCardPrizeConditionCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the row root that bind must search, not the parent.
    View root = inflater.inflate(R.layout.item_wc_card_prize_condition_cell, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWcCardPrizeConditionCellBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Any null lookup breaks out to the throw below, and id keeps the failed id.
    missingId: {
      id = R.id.itemPrizeDescription;
      TextViewSFUIDisplayRegular itemPrizeDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemPrizeDescription == null) {
        break missingId;
      }

      id = R.id.itemPrizeIcon;
      ImageView itemPrizeIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemPrizeIcon == null) {
        break missingId;
      }

      // This cast sits between lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException before parentView is searched.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.parentView;
      LinearLayout parentView = ViewBindings.findChildViewById(rootView, id);
      if (parentView == null) {
        break missingId;
      }

      return new ItemWcCardPrizeConditionCellBinding((ConstraintLayout) rootView,
          itemPrizeDescription, itemPrizeIcon, parentLayout, parentView);
    }
    // For example, if itemPrizeDescription is found but itemPrizeIcon is not, id is
    // R.id.itemPrizeIcon and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
