/*
 * Connects the item_employee_reservations_my_reservation_header layout to typed references: the
 * RelativeLayout root, exposed both through getRoot() and as parentLayout, and the required
 * TextViewSFUIDisplayBold title2. Both inflate overloads end in bind, which checks that title2
 * exists before it builds the immutable holder.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;

public final class ItemEmployeeReservationsMyReservationHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final TextViewSFUIDisplayBold title2;

  private ItemEmployeeReservationsMyReservationHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout parentLayout, @NonNull TextViewSFUIDisplayBold title2) {
    this.rootView = rootView;
    this.parentLayout = parentLayout;
    this.title2 = title2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmployeeReservationsMyReservationHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent gives the inflated root no layout params from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmployeeReservationsMyReservationHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent passed here only supplies layout params, because inflation never attaches.
    // Attaching is done just below, so a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_employee_reservations_my_reservation_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmployeeReservationsMyReservationHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, after a break, it still holds the id of the view that
    // was not found.
    missingId: {
      // The root itself serves as parentLayout, so it needs no lookup. A root of any other class
      // throws ClassCastException here, before title2 is searched.
      final RelativeLayout parentLayout = (RelativeLayout) rootView;

      id = R.id.title2;
      TextViewSFUIDisplayBold title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      return new ItemEmployeeReservationsMyReservationHeaderBinding((RelativeLayout) rootView, parentLayout,
          title2);
    }
    // Turns the numeric id into its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
