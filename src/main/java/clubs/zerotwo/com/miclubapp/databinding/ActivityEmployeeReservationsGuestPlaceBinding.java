/*
 * Inflates or binds the layout activity_employee_reservations_guest_place and keeps typed
 * references to its progress bar, parentLayout and the recyclerGuestPlace list. bind checks the
 * three children in order and builds an instance only when all of them exist, so every public
 * field is non-null.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;

public final class ActivityEmployeeReservationsGuestPlaceBinding implements ViewBinding {
  /**
   * Exposed through getRoot; it is the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final RecyclerView recyclerGuestPlace;

  private ActivityEmployeeReservationsGuestPlaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar mServiceProgressView, @NonNull ConstraintLayout parentLayout,
      @NonNull RecyclerView recyclerGuestPlace) {
    this.rootView = rootView;
    this.mServiceProgressView = mServiceProgressView;
    this.parentLayout = parentLayout;
    this.recyclerGuestPlace = recyclerGuestPlace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument inflate with a null parent and no attaching, so the caller
   * must add getRoot() to a container itself.
   */
  @NonNull
  public static ActivityEmployeeReservationsGuestPlaceBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmployeeReservationsGuestPlaceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false because with true LayoutInflater would return the parent
    // rather than the inflated root, and bind needs the root. The step below attaches the root and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_employee_reservations_guest_place, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmployeeReservationsGuestPlaceBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      ConstraintLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.recyclerGuestPlace;
      RecyclerView recyclerGuestPlace = ViewBindings.findChildViewById(rootView, id);
      if (recyclerGuestPlace == null) {
        break missingId;
      }

      return new ActivityEmployeeReservationsGuestPlaceBinding((ConstraintLayout) rootView,
          mServiceProgressView, parentLayout, recyclerGuestPlace);
    }
    // Only mServiceProgressView, parentLayout or recyclerGuestPlace can be named here. For
    // example, a missing recyclerGuestPlace is reported only after the first two were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
