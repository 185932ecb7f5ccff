/*
 * Gives typed access to the three child views of the available-date reservation cell, whose root
 * must be a ConstraintLayout. Both inflate methods create the layout and hand it to bind, which
 * finds dateText, parentCard and reserveButton in that order and either builds the binding or
 * throws, naming the first one absent.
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
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;

public final class ItemEmployeeReservationsDateAvailableCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewSFUIDisplayBold dateText;

  @NonNull
  public final CardView parentCard;

  @NonNull
  public final ShapeButtonSFUIDisplayBold reserveButton;

  private ItemEmployeeReservationsDateAvailableCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewSFUIDisplayBold dateText, @NonNull CardView parentCard,
      @NonNull ShapeButtonSFUIDisplayBold reserveButton) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.parentCard = parentCard;
    this.reserveButton = reserveButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmployeeReservationsDateAvailableCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmployeeReservationsDateAvailableCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view afterwards; a true flag with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.item_employee_reservations_date_available_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmployeeReservationsDateAvailableCellBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Reaching the return means all three lookups succeeded; any break carries the failing id to
    // the throw below, so a missing parentCard leaves id set to R.id.parentCard.
    missingId: {
      id = R.id.dateText;
      TextViewSFUIDisplayBold dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.parentCard;
      CardView parentCard = ViewBindings.findChildViewById(rootView, id);
      if (parentCard == null) {
        break missingId;
      }

      id = R.id.reserveButton;
      ShapeButtonSFUIDisplayBold reserveButton = ViewBindings.findChildViewById(rootView, id);
      if (reserveButton == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemEmployeeReservationsDateAvailableCellBinding((ConstraintLayout) rootView,
          dateText, parentCard, reserveButton);
    }
    // The id is turned into its resource name only on this failure path, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
