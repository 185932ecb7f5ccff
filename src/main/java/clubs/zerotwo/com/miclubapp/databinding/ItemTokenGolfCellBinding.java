/*
 * Gives typed access to the item_token_golf_cell layout: a ConstraintLayout root holding a
 * CardView, two ImageViews and two labels. inflate builds the tree and hands its root to bind.
 * bind resolves each of the five children by id and builds the binding through the private
 * constructor only when all of them are present. Otherwise it throws, naming the first absent id.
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

public final class ItemTokenGolfCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final TextViewSFUIDisplayBold firstLabel;

  @NonNull
  public final ImageView iconImage;

  /**
   * Here parentLayout is a child CardView that bind finds by id, not the root view.
   */
  @NonNull
  public final CardView parentLayout;

  @NonNull
  public final TextViewSFUIDisplayRegular secondLabel;

  /**
   * Reached only from bind once all five lookups have returned non-null views.
   */
  private ItemTokenGolfCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowIcon, @NonNull TextViewSFUIDisplayBold firstLabel,
      @NonNull ImageView iconImage, @NonNull CardView parentLayout,
      @NonNull TextViewSFUIDisplayRegular secondLabel) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.firstLabel = firstLabel;
    this.iconImage = iconImage;
    this.parentLayout = parentLayout;
    this.secondLabel = secondLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTokenGolfCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTokenGolfCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the row root that bind searches; any attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.item_token_golf_cell, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTokenGolfCellBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // A failed lookup breaks out of this block to the throw below, with id left at the id that was
    // not found.
    missingId: {
      id = R.id.arrowIcon;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.firstLabel;
      TextViewSFUIDisplayBold firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      CardView parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.secondLabel;
      TextViewSFUIDisplayRegular secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      // The root is cast only after all lookups pass; a root of another type then raises
      // ClassCastException.
      return new ItemTokenGolfCellBinding((ConstraintLayout) rootView, arrowIcon, firstLabel,
          iconImage, parentLayout, secondLabel);
    }
    // With only secondLabel missing, id is R.id.secondLabel, and the message ends in its entry
    // name, id/secondLabel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
