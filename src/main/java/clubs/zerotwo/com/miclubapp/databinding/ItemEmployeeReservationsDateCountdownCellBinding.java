/*
 * Gives typed access to the countdown date cell's three child views under a ConstraintLayout root.
 * Both inflate methods inflate the layout and delegate to bind, which looks up countdownText,
 * dateText and parentCard in that order. It returns a binding only when all three exist and
 * otherwise throws with the first absent id's name.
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
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class ItemEmployeeReservationsDateCountdownCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewSFUIDisplayRegular countdownText;

  @NonNull
  public final TextViewSFUIDisplayBold dateText;

  @NonNull
  public final CardView parentCard;

  private ItemEmployeeReservationsDateCountdownCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewSFUIDisplayRegular countdownText, @NonNull TextViewSFUIDisplayBold dateText,
      @NonNull CardView parentCard) {
    this.rootView = rootView;
    this.countdownText = countdownText;
    this.dateText = dateText;
    this.parentCard = parentCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmployeeReservationsDateCountdownCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmployeeReservationsDateCountdownCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation; attaching is done separately by
    // addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_employee_reservations_date_countdown_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmployeeReservationsDateCountdownCellBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // With countdownText present but dateText absent, the break leaves id at R.id.dateText, so the
    // message names dateText and parentCard is never looked up.
    missingId: {
      id = R.id.countdownText;
      TextViewSFUIDisplayRegular countdownText = ViewBindings.findChildViewById(rootView, id);
      if (countdownText == null) {
        break missingId;
      }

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

      // Casting assumes a ConstraintLayout root; any other root type throws ClassCastException.
      return new ItemEmployeeReservationsDateCountdownCellBinding((ConstraintLayout) rootView,
          countdownText, dateText, parentCard);
    }
    // Resolves the id to its resource name, only on this failure path, to build the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
