/*
 * Gives typed access to the hour header cell's single hourText view under a ConstraintLayout root;
 * the inflate methods inflate the layout and call bind, which throws, naming hourText, if that
 * view is absent.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;

public final class ItemEmployeeReservationsHourHeaderCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewSFUIDisplayBold hourText;

  private ItemEmployeeReservationsHourHeaderCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewSFUIDisplayBold hourText) {
    this.rootView = rootView;
    this.hourText = hourText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmployeeReservationsHourHeaderCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent: the root is left detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmployeeReservationsHourHeaderCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_employee_reservations_hour_header_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmployeeReservationsHourHeaderCellBinding bind(@NonNull View rootView) {
    // With only one required view, a plain check takes the place of the labeled block used by the
    // multi-view bindings; the result, a throw naming the missing id, is the same.
    int id = R.id.hourText;
    TextViewSFUIDisplayBold hourText = ViewBindings.findChildViewById(rootView, id);
    if (hourText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast assumes the layout root is a ConstraintLayout; any other root type throws
    // ClassCastException.
    return new ItemEmployeeReservationsHourHeaderCellBinding((ConstraintLayout) rootView, hourText);
  }
}
