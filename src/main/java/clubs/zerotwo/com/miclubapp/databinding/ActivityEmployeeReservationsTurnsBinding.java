/*
 * Binds the activity_employee_reservations_turns layout to typed references for its intro text,
 * progress bar, inner ConstraintLayout and turns RecyclerView. Both inflate overloads end in bind,
 * which resolves every child once. The resulting fields never change, and the layout's root must
 * be a ConstraintLayout.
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
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class ActivityEmployeeReservationsTurnsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewSFUIDisplayThin introText;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final RecyclerView recyclerTurns;

  private ActivityEmployeeReservationsTurnsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewSFUIDisplayThin introText, @NonNull ProgressBar mServiceProgressView,
      @NonNull ConstraintLayout parentLayout, @NonNull RecyclerView recyclerTurns) {
    this.rootView = rootView;
    this.introText = introText;
    this.mServiceProgressView = mServiceProgressView;
    this.parentLayout = parentLayout;
    this.recyclerTurns = recyclerTurns;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmployeeReservationsTurnsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means nothing is attached and the root's XML layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmployeeReservationsTurnsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView afterwards keeps the returned view as the layout's own
    // root rather than parent, which is what bind expects. Passing true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.activity_employee_reservations_turns, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmployeeReservationsTurnsBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves id holding the first view not found.
    // Later checks are then skipped.
    missingId: {
      id = R.id.introText;
      TextViewSFUIDisplayThin introText = ViewBindings.findChildViewById(rootView, id);
      if (introText == null) {
        break missingId;
      }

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

      id = R.id.recyclerTurns;
      RecyclerView recyclerTurns = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTurns == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is any type other than ConstraintLayout.
      return new ActivityEmployeeReservationsTurnsBinding((ConstraintLayout) rootView, introText,
          mServiceProgressView, parentLayout, recyclerTurns);
    }
    // Only reached through a break. For example, if introText is found but mServiceProgressView is
    // not, the message carries that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
