/*
 * Binds the item_labor_tab_cell layout. inflate builds the view tree and hands it to bind, which
 * looks up the label and the card by id before constructing the binding. Only those two children
 * are searched for. parentLayout is the ConstraintLayout root itself, so it and getRoot() return
 * the same object.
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

public final class ItemLaborTabCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewSFUIDisplayRegular mainLabel;

  @NonNull
  public final CardView parentCard;

  @NonNull
  public final ConstraintLayout parentLayout;

  private ItemLaborTabCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewSFUIDisplayRegular mainLabel, @NonNull CardView parentCard,
      @NonNull ConstraintLayout parentLayout) {
    this.rootView = rootView;
    this.mainLabel = mainLabel;
    this.parentCard = parentCard;
    this.parentLayout = parentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLaborTabCellBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the view is not attached, and the inflater has nothing from which to build
    // layout parameters for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLaborTabCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is this layout's root rather than parent; when
    // attaching is requested, addView does it below.
    View root = inflater.inflate(R.layout.item_labor_tab_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLaborTabCellBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing id is reported.
    int id;
    // A break from this block leaves id set to the lookup that failed and jumps to the exception
    // below.
    missingId: {
      id = R.id.mainLabel;
      TextViewSFUIDisplayRegular mainLabel = ViewBindings.findChildViewById(rootView, id);
      if (mainLabel == null) {
        break missingId;
      }

      id = R.id.parentCard;
      CardView parentCard = ViewBindings.findChildViewById(rootView, id);
      if (parentCard == null) {
        break missingId;
      }

      // No lookup is needed because parentLayout is the root. id is not updated and this step
      // cannot take the missing-id path, but a root that is not a ConstraintLayout throws
      // ClassCastException.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      return new ItemLaborTabCellBinding((ConstraintLayout) rootView, mainLabel, parentCard,
          parentLayout);
    }
    // Resolves the numeric id to its package:type/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
