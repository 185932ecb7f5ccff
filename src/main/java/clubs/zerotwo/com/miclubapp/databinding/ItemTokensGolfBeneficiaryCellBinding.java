/*
 * Gives typed access to the item_tokens_golf_beneficiary_cell layout: a ConstraintLayout root
 * holding a check ImageView, a bold label and a CardView. inflate builds the tree and passes its
 * root to bind. bind looks up the three children by id and constructs the binding only when all of
 * them are found; otherwise it throws, naming the first missing id.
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

public final class ItemTokensGolfBeneficiaryCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final TextViewSFUIDisplayBold firstLabel;

  @NonNull
  public final CardView parentLayout;

  /**
   * Called only by bind after the three lookups succeed, so none of the fields is ever null.
   */
  private ItemTokensGolfBeneficiaryCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkIcon, @NonNull TextViewSFUIDisplayBold firstLabel,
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
  public static ItemTokensGolfBeneficiaryCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTokensGolfBeneficiaryCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the row root rather than the parent, which is the view bind
    // must search.
    View root = inflater.inflate(R.layout.item_tokens_golf_beneficiary_cell, parent, false);
    // The parent must be non-null whenever attachToParent is true, or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTokensGolfBeneficiaryCellBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // A null lookup breaks out of this block to the throw below, carrying the failed id in id.
    missingId: {
      id = R.id.checkIcon;
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.firstLabel;
      TextViewSFUIDisplayBold firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      CardView parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      // Casting the root happens last, so a non-ConstraintLayout root surfaces as
      // ClassCastException only after every child was found.
      return new ItemTokensGolfBeneficiaryCellBinding((ConstraintLayout) rootView, checkIcon,
          firstLabel, parentLayout);
    }
    // For example, if checkIcon is found but firstLabel is not, id is R.id.firstLabel and the
    // message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
