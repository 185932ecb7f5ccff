/*
 * Gives typed access to the six child views of the my-reservation cell, rooted in a
 * ConstraintLayout. Both inflate methods inflate the layout and hand the root to bind. bind looks
 * up elementNameText, hourText, icon, parentCard, serviceNameText and stateText in that order. It
 * builds the binding through the private constructor only when all six are found; at the first
 * absent one it throws with that view's resource name.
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
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class ItemEmployeeReservationsMyReservationCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewSFUIDisplayRegular elementNameText;

  @NonNull
  public final TextViewSFUIDisplayRegular hourText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CardView parentCard;

  @NonNull
  public final TextViewSFUIDisplayBold serviceNameText;

  @NonNull
  public final TextViewSFUIDisplayRegular stateText;

  /**
   * Private so the only way in is bind, which has checked every argument for null.
   */
  private ItemEmployeeReservationsMyReservationCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewSFUIDisplayRegular elementNameText,
      @NonNull TextViewSFUIDisplayRegular hourText, @NonNull ImageView icon,
      @NonNull CardView parentCard, @NonNull TextViewSFUIDisplayBold serviceNameText,
      @NonNull TextViewSFUIDisplayRegular stateText) {
    this.rootView = rootView;
    this.elementNameText = elementNameText;
    this.hourText = hourText;
    this.icon = icon;
    this.parentCard = parentCard;
    this.serviceNameText = serviceNameText;
    this.stateText = stateText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmployeeReservationsMyReservationCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmployeeReservationsMyReservationCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does, and it needs parent non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_employee_reservations_my_reservation_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmployeeReservationsMyReservationCellBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Order matters only for which id is reported: with icon and stateText both absent, the break
    // after icon leaves id at R.id.icon, and the later lookups never run.
    missingId: {
      id = R.id.elementNameText;
      TextViewSFUIDisplayRegular elementNameText = ViewBindings.findChildViewById(rootView, id);
      if (elementNameText == null) {
        break missingId;
      }

      id = R.id.hourText;
      TextViewSFUIDisplayRegular hourText = ViewBindings.findChildViewById(rootView, id);
      if (hourText == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.parentCard;
      CardView parentCard = ViewBindings.findChildViewById(rootView, id);
      if (parentCard == null) {
        break missingId;
      }

      id = R.id.serviceNameText;
      TextViewSFUIDisplayBold serviceNameText = ViewBindings.findChildViewById(rootView, id);
      if (serviceNameText == null) {
        break missingId;
      }

      id = R.id.stateText;
      TextViewSFUIDisplayRegular stateText = ViewBindings.findChildViewById(rootView, id);
      if (stateText == null) {
        break missingId;
      }

      // Casting the root assumes a ConstraintLayout; a different root type throws
      // ClassCastException here.
      return new ItemEmployeeReservationsMyReservationCellBinding((ConstraintLayout) rootView,
          elementNameText, hourText, icon, parentCard, serviceNameText, stateText);
    }
    // Reached only by a break, this converts the saved numeric id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
