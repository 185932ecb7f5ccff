/*
 * Wraps the item_barn_employee_partner_cell layout, exposing one label and one card under a
 * ConstraintLayout root. inflate produces the view tree, and bind checks both children before the
 * private constructor stores them. A view inflated some other way can also be passed straight to
 * bind.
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

public final class ItemBarnEmployeePartnerCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewSFUIDisplayRegular firstLabel;

  @NonNull
  public final CardView parentLayout;

  /**
   * Private; only bind calls it, after both lookups have returned non-null.
   */
  private ItemBarnEmployeePartnerCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewSFUIDisplayRegular firstLabel, @NonNull CardView parentLayout) {
    this.rootView = rootView;
    this.firstLabel = firstLabel;
    this.parentLayout = parentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBarnEmployeePartnerCellBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates without a parent and never attaches.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBarnEmployeePartnerCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is set to false so the returned view is the layout root that bind expects, not the
    // parent.
    View root = inflater.inflate(R.layout.item_barn_employee_partner_cell, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBarnEmployeePartnerCellBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Two lookups: if firstLabel is absent, parentLayout is never searched, and id still names
    // firstLabel at the throw.
    missingId: {
      id = R.id.firstLabel;
      TextViewSFUIDisplayRegular firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      CardView parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout throws ClassCastException here rather than
      // the missing-view error.
      return new ItemBarnEmployeePartnerCellBinding((ConstraintLayout) rootView, firstLabel,
          parentLayout);
    }
    // Turns the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
