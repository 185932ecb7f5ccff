/*
 * Gives typed access to the guest-place cell's countText and parentCard under a ConstraintLayout
 * root. The inflate methods inflate the layout and delegate to bind, which looks up both views in
 * that order and throws, naming the first absent one, instead of returning a partial binding.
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
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;

public final class ItemEmployeeReservationsGuestPlaceCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewSFUIDisplayBold countText;

  @NonNull
  public final CardView parentCard;

  private ItemEmployeeReservationsGuestPlaceCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewSFUIDisplayBold countText, @NonNull CardView parentCard) {
    this.rootView = rootView;
    this.countText = countText;
    this.parentCard = parentCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmployeeReservationsGuestPlaceCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmployeeReservationsGuestPlaceCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent by hand rather than by the inflater; with attachToParent true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.item_employee_reservations_guest_place_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmployeeReservationsGuestPlaceCellBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // If countText is found but parentCard is not, the break leaves id at R.id.parentCard for the
    // message below.
    missingId: {
      id = R.id.countText;
      TextViewSFUIDisplayBold countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.parentCard;
      CardView parentCard = ViewBindings.findChildViewById(rootView, id);
      if (parentCard == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other root type throws ClassCastException.
      return new ItemEmployeeReservationsGuestPlaceCellBinding((ConstraintLayout) rootView,
          countText, parentCard);
    }
    // The resource name lookup happens only when a view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
