/*
 * Binds the home-screen cell from item_wc_home_cell and exposes its icon, value text and
 * containers as fields. inflate builds the tree and passes the root to bind. bind finds four
 * children by id and reuses the ConstraintLayout root as parentCard. Callers then read
 * cardViewText, imgIcon, parentRanking and txtValue directly.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class ItemWcHomeCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardViewText;

  @NonNull
  public final ImageView imgIcon;

  /**
   * The root itself, not a child, so getRoot() and this field are the same view.
   */
  @NonNull
  public final ConstraintLayout parentCard;

  @NonNull
  public final RelativeLayout parentRanking;

  @NonNull
  public final TextViewSFUIDisplayRegular txtValue;

  private ItemWcHomeCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardViewText, @NonNull ImageView imgIcon,
      @NonNull ConstraintLayout parentCard, @NonNull RelativeLayout parentRanking,
      @NonNull TextViewSFUIDisplayRegular txtValue) {
    this.rootView = rootView;
    this.cardViewText = cardViewText;
    this.imgIcon = imgIcon;
    this.parentCard = parentCard;
    this.parentRanking = parentRanking;
    this.txtValue = txtValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWcHomeCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches; the addView below does that only when asked, and it needs a non-null
   * parent then.
   */
  @NonNull
  public static ItemWcHomeCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_wc_home_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWcHomeCellBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The layout id is card_view_text while the field is cardViewText; renaming that id in the
      // layout means changing this constant too.
      id = R.id.card_view_text;
      CardView cardViewText = ViewBindings.findChildViewById(rootView, id);
      if (cardViewText == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here, before parentRanking and txtValue
      // are checked.
      ConstraintLayout parentCard = (ConstraintLayout) rootView;

      id = R.id.parentRanking;
      RelativeLayout parentRanking = ViewBindings.findChildViewById(rootView, id);
      if (parentRanking == null) {
        break missingId;
      }

      id = R.id.txtValue;
      TextViewSFUIDisplayRegular txtValue = ViewBindings.findChildViewById(rootView, id);
      if (txtValue == null) {
        break missingId;
      }

      return new ItemWcHomeCellBinding((ConstraintLayout) rootView, cardViewText, imgIcon,
          parentCard, parentRanking, txtValue);
    }
    // If, say, imgIcon and txtValue are both absent, id still holds imgIcon because the first
    // break ends the block, and only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
