/*
 * Connects the item_employee_reservations_turns_cell layout to typed references: a
 * ConstraintLayout root plus the required countText label and parentCard CardView found beneath
 * it. Either inflate overload ends in bind, which returns a holder only when both views exist and
 * otherwise throws, naming the first one missing.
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

public final class ItemEmployeeReservationsTurnsCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewSFUIDisplayBold countText;

  @NonNull
  public final CardView parentCard;

  /**
   * Only bind calls this, after both lookups have returned non-null views.
   */
  private ItemEmployeeReservationsTurnsCellBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemEmployeeReservationsTurnsCellBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmployeeReservationsTurnsCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach; the parent is used only for layout params. addView below requires
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_employee_reservations_turns_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmployeeReservationsTurnsCellBinding bind(@NonNull View rootView) {
    int id;
    // countText is checked before parentCard. If both are absent, id still holds countText's id
    // after the break, so only countText is reported.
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

      // The cast of the root happens only after both lookups. A root of another class therefore
      // gives ClassCastException rather than a missing-view error.
      return new ItemEmployeeReservationsTurnsCellBinding((ConstraintLayout) rootView, countText,
          parentCard);
    }
    // The id left over from the failed lookup is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
