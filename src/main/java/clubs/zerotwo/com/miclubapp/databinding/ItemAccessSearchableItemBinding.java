/*
 * Binds the item_access_searchable_item layout. inflate builds it, bind finds the mainLabel text
 * view and the parentLayout card by id under the ConstraintLayout root, and the private
 * constructor stores them only when both were found. Otherwise bind throws a NullPointerException
 * naming the missing id.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class ItemAccessSearchableItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewSFUIDisplayRegular mainLabel;

  @NonNull
  public final CardView parentLayout;

  private ItemAccessSearchableItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewSFUIDisplayRegular mainLabel, @NonNull CardView parentLayout) {
    this.rootView = rootView;
    this.mainLabel = mainLabel;
    this.parentLayout = parentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccessSearchableItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccessSearchableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_access_searchable_item, parent, false);
    // parent may be null only when attachToParent is false; the inflate above never attaches, so
    // this is the single place the view is added.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccessSearchableItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mainLabel;
      TextViewSFUIDisplayRegular mainLabel = ViewBindings.findChildViewById(rootView, id);
      if (mainLabel == null) {
        break missingId;
      }

      // mainLabel is checked first, so if both views are missing the error names mainLabel, not
      // parentLayout.
      id = R.id.parentLayout;
      CardView parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      return new ItemAccessSearchableItemBinding((ConstraintLayout) rootView, mainLabel,
          parentLayout);
    }
    // getResourceName yields the package:type/entry name of the id left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
