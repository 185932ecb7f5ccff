/*
 * Gives typed access to the item_tokens_golf_my_token_history_cell layout: a ConstraintLayout root
 * holding a CardView, two status ImageViews and three labels. inflate builds the tree and hands
 * its root to bind. bind resolves the six children by id in field order and calls the private
 * constructor only when every one is present. Otherwise it throws with the first missing id's
 * resource name. The resulting fields are final, so a binding stays tied to the one tree it was
 * built from.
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
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class ItemTokensGolfMyTokenHistoryCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewSFUIDisplayRegular firstLabel;

  @NonNull
  public final ImageView leftStatusIcon;

  /**
   * A child CardView found by id, distinct from the ConstraintLayout root kept in rootView.
   */
  @NonNull
  public final CardView parentLayout;

  @NonNull
  public final ImageView rightStatusIcon;

  @NonNull
  public final TextViewSFUIDisplayRegular secondLabel;

  @NonNull
  public final TextViewSFUIDisplayRegular statusLabel;

  /**
   * Only bind calls this, after all six lookups have returned non-null views.
   */
  private ItemTokensGolfMyTokenHistoryCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewSFUIDisplayRegular firstLabel, @NonNull ImageView leftStatusIcon,
      @NonNull CardView parentLayout, @NonNull ImageView rightStatusIcon,
      @NonNull TextViewSFUIDisplayRegular secondLabel,
      @NonNull TextViewSFUIDisplayRegular statusLabel) {
    this.rootView = rootView;
    this.firstLabel = firstLabel;
    this.leftStatusIcon = leftStatusIcon;
    this.parentLayout = parentLayout;
    this.rightStatusIcon = rightStatusIcon;
    this.secondLabel = secondLabel;
    this.statusLabel = statusLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTokensGolfMyTokenHistoryCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTokensGolfMyTokenHistoryCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the row root itself; with true it would return the parent,
    // and bind would search the wrong view.
    View root = inflater.inflate(R.layout.item_tokens_golf_my_token_history_cell, parent, false);
    // If attachToParent is true, parent must not be null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTokensGolfMyTokenHistoryCellBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // A failed lookup breaks out to the throw after this block, and id still names the view that
    // was missing.
    missingId: {
      id = R.id.firstLabel;
      TextViewSFUIDisplayRegular firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.leftStatusIcon;
      ImageView leftStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftStatusIcon == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      CardView parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.rightStatusIcon;
      ImageView rightStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightStatusIcon == null) {
        break missingId;
      }

      id = R.id.secondLabel;
      TextViewSFUIDisplayRegular secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.statusLabel;
      TextViewSFUIDisplayRegular statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      // The unchecked cast requires the layout root to be a ConstraintLayout; any other type
      // raises ClassCastException here.
      return new ItemTokensGolfMyTokenHistoryCellBinding((ConstraintLayout) rootView, firstLabel,
          leftStatusIcon, parentLayout, rightStatusIcon, secondLabel, statusLabel);
    }
    // If the first five views are found and statusLabel is not, id is R.id.statusLabel and the
    // message ends in id/statusLabel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
