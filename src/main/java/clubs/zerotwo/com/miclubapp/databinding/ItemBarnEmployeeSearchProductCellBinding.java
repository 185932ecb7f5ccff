/*
 * Binds the item_barn_employee_search_product_cell layout: a RelativeLayout and a label inside a
 * ConstraintLayout root. bind looks up the two children, reuses the root as parentLayout, and
 * throws naming the first missing id. inflate builds the tree and delegates to bind.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class ItemBarnEmployeeSearchProductCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout mainInfo;

  @NonNull
  public final TextViewSFUIDisplayRegular mainLabel;

  /**
   * Same object as rootView and as the value of getRoot, not a separate child.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  /**
   * Private so that only bind, after its checks, can create an instance.
   */
  private ItemBarnEmployeeSearchProductCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout mainInfo, @NonNull TextViewSFUIDisplayRegular mainLabel,
      @NonNull ConstraintLayout parentLayout) {
    this.rootView = rootView;
    this.mainInfo = mainInfo;
    this.mainLabel = mainLabel;
    this.parentLayout = parentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBarnEmployeeSearchProductCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBarnEmployeeSearchProductCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is set to false so the returned view is the layout root; a given parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.item_barn_employee_search_product_cell, parent, false);
    if (attachToParent) {
      // A non-null parent is needed when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBarnEmployeeSearchProductCellBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Only mainInfo and mainLabel can be reported missing; if mainInfo is absent, mainLabel is
    // never looked up.
    missingId: {
      id = R.id.mainInfo;
      RelativeLayout mainInfo = ViewBindings.findChildViewById(rootView, id);
      if (mainInfo == null) {
        break missingId;
      }

      id = R.id.mainLabel;
      TextViewSFUIDisplayRegular mainLabel = ViewBindings.findChildViewById(rootView, id);
      if (mainLabel == null) {
        break missingId;
      }

      // A cast rather than a lookup: a root that is not a ConstraintLayout throws
      // ClassCastException here, after both children were found.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      return new ItemBarnEmployeeSearchProductCellBinding((ConstraintLayout) rootView, mainInfo,
          mainLabel, parentLayout);
    }
    // Reports the missing child by its resource name instead of its raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
