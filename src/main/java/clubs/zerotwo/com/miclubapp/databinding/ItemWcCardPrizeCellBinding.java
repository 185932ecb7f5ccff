/*
 * Gives typed access to the item_wc_card_prize_cell layout: a ConstraintLayout root that contains
 * a CardView, an icon, a bold header and a description label. inflate builds the tree and passes
 * its root to bind. bind resolves the four children by id, then reuses the root as parentLayout,
 * and calls the private constructor only when every lookup succeeds. Otherwise it throws, naming
 * the first missing id.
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

public final class ItemWcCardPrizeCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewSFUIDisplayRegular itemPrizeDescription;

  @NonNull
  public final TextViewSFUIDisplayBold itemPrizeHeader;

  @NonNull
  public final ImageView itemPrizeIcon;

  /**
   * The child CardView found by id; unlike parentLayout, it is not the root.
   */
  @NonNull
  public final CardView parentCard;

  /**
   * Same object as rootView: bind fills it by casting the root, not by looking up an id.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  /**
   * Only bind calls this, with rootView and parentLayout as the same view.
   */
  private ItemWcCardPrizeCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewSFUIDisplayRegular itemPrizeDescription,
      @NonNull TextViewSFUIDisplayBold itemPrizeHeader, @NonNull ImageView itemPrizeIcon,
      @NonNull CardView parentCard, @NonNull ConstraintLayout parentLayout) {
    this.rootView = rootView;
    this.itemPrizeDescription = itemPrizeDescription;
    this.itemPrizeHeader = itemPrizeHeader;
    this.itemPrizeIcon = itemPrizeIcon;
    this.parentCard = parentCard;
    this.parentLayout = parentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWcCardPrizeCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWcCardPrizeCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the row root rather than the parent, and bind must receive
    // that root.
    View root = inflater.inflate(R.layout.item_wc_card_prize_cell, parent, false);
    // parent must be non-null here, since addView is called on it whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWcCardPrizeCellBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // A failed lookup breaks out to the throw below, with id holding the id that was not found.
    missingId: {
      id = R.id.itemPrizeDescription;
      TextViewSFUIDisplayRegular itemPrizeDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemPrizeDescription == null) {
        break missingId;
      }

      id = R.id.itemPrizeHeader;
      TextViewSFUIDisplayBold itemPrizeHeader = ViewBindings.findChildViewById(rootView, id);
      if (itemPrizeHeader == null) {
        break missingId;
      }

      id = R.id.itemPrizeIcon;
      ImageView itemPrizeIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemPrizeIcon == null) {
        break missingId;
      }

      id = R.id.parentCard;
      CardView parentCard = ViewBindings.findChildViewById(rootView, id);
      if (parentCard == null) {
        break missingId;
      }

      // No lookup: the root is cast into this field, and the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      return new ItemWcCardPrizeCellBinding((ConstraintLayout) rootView, itemPrizeDescription,
          itemPrizeHeader, itemPrizeIcon, parentCard, parentLayout);
    }
    // If the first three lookups pass and parentCard is absent, id is R.id.parentCard and the
    // message ends in id/parentCard.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
