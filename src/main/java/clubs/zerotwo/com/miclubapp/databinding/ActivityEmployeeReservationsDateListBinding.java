/*
 * Inflates or binds the layout activity_employee_reservations_date_list and keeps typed references
 * to its progress bar, parentLayout, the recyclerDates list and the textNotFound label. Both
 * inflate methods end in bind, and bind can also be called on a root that was inflated elsewhere.
 * bind either returns an instance with every field set or throws, so callers never need to
 * null-check these fields.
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

public final class ActivityEmployeeReservationsDateListBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final RecyclerView recyclerDates;

  @NonNull
  public final TextViewSFUIDisplayThin textNotFound;

  private ActivityEmployeeReservationsDateListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar mServiceProgressView, @NonNull ConstraintLayout parentLayout,
      @NonNull RecyclerView recyclerDates, @NonNull TextViewSFUIDisplayThin textNotFound) {
    this.rootView = rootView;
    this.mServiceProgressView = mServiceProgressView;
    this.parentLayout = parentLayout;
    this.recyclerDates = recyclerDates;
    this.textNotFound = textNotFound;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmployeeReservationsDateListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is given to LayoutInflater only so the root's layout parameters are built for it.
   * Attaching is done separately with addView, so attachToParent true with a null parent throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityEmployeeReservationsDateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_employee_reservations_date_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmployeeReservationsDateListBinding bind(@NonNull View rootView) {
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

      id = R.id.recyclerDates;
      RecyclerView recyclerDates = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDates == null) {
        break missingId;
      }

      id = R.id.text_not_found;
      TextViewSFUIDisplayThin textNotFound = ViewBindings.findChildViewById(rootView, id);
      if (textNotFound == null) {
        break missingId;
      }

      // The cast comes after all lookups, so a root that is not a ConstraintLayout passes them and
      // then fails with ClassCastException.
      return new ActivityEmployeeReservationsDateListBinding((ConstraintLayout) rootView,
          mServiceProgressView, parentLayout, recyclerDates, textNotFound);
    }
    // id still holds the lookup that broke out. Example: with parentLayout and recyclerDates both
    // absent, the break at parentLayout comes first, so the message names parentLayout in
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
