/*
 * Gives typed access to the item_tokens_golf_shopping_item_cell layout: a ConstraintLayout root
 * holding a check ImageView, a light-styled label and a CardView. inflate builds the tree and
 * passes its root to bind. bind finds the three children by id and constructs the binding only
 * when all of them exist; otherwise it throws, naming the first missing id.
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
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayLight;

public final class ItemTokensGolfShoppingItemCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final TextViewSFUIDisplayLight firstLabel;

  @NonNull
  public final CardView parentLayout;

  /**
   * Reached only from bind, after all three lookups have succeeded, so every field is non-null.
   */
  private ItemTokensGolfShoppingItemCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkIcon, @NonNull TextViewSFUIDisplayLight firstLabel,
      @NonNull CardView parentLayout) {
    this.rootView = rootView;
    this.checkIcon = checkIcon;
    this.firstLabel = firstLabel;
    this.parentLayout = parentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTokensGolfShoppingItemCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTokensGolfShoppingItemCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the row root, the view bind needs to search, rather than
    // the parent.
    View root = inflater.inflate(R.layout.item_tokens_golf_shopping_item_cell, parent, false);
    // A true flag needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTokensGolfShoppingItemCellBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // On any null lookup, control breaks to the throw below, with id set to the id that failed.
    missingId: {
      id = R.id.checkIcon;
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.firstLabel;
      TextViewSFUIDisplayLight firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      CardView parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      // The root is cast only here; a root that is not a ConstraintLayout fails with
      // ClassCastException after all lookups pass.
      return new ItemTokensGolfShoppingItemCellBinding((ConstraintLayout) rootView, checkIcon,
          firstLabel, parentLayout);
    }
    // For example, with checkIcon and firstLabel present but parentLayout absent, the message
    // names id/parentLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
