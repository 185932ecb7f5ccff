/*
 * Connects the item_employee_reservations_type_cell layout to typed references: a ConstraintLayout
 * root, a TextViewSFUIDisplayBold nameText and a CardView parentCard beneath it. Both inflate
 * paths end in bind, which hands back a complete holder or throws, naming the first view it could
 * not find.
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

public final class ItemEmployeeReservationsTypeCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewSFUIDisplayBold nameText;

  @NonNull
  public final CardView parentCard;

  /**
   * Private. Instances come only from bind, once nameText and parentCard have both been found.
   */
  private ItemEmployeeReservationsTypeCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewSFUIDisplayBold nameText, @NonNull CardView parentCard) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.parentCard = parentCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmployeeReservationsTypeCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root without container layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmployeeReservationsTypeCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only, since inflation never attaches. Attaching is a separate
    // addView call, which fails if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_employee_reservations_type_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmployeeReservationsTypeCellBinding bind(@NonNull View rootView) {
    int id;
    // Because id is assigned before each lookup, a break leaves it holding the id that failed.
    // With nameText and parentCard both missing, only nameText is named.
    missingId: {
      id = R.id.nameText;
      TextViewSFUIDisplayBold nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.parentCard;
      CardView parentCard = ViewBindings.findChildViewById(rootView, id);
      if (parentCard == null) {
        break missingId;
      }

      // The root is cast only here. A non-ConstraintLayout root throws ClassCastException, and
      // only once both children have been found.
      return new ItemEmployeeReservationsTypeCellBinding((ConstraintLayout) rootView, nameText,
          parentCard);
    }
    // Converts the failed id to its resource name so the exception identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
