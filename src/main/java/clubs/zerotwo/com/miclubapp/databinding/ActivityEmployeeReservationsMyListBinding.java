/*
 * Inflates or binds the layout activity_employee_reservations_my_list and keeps typed references
 * to its progress bar, parentLayout, the recyclerMyReservations list and the textNotFound label.
 * Both inflate paths finish in bind, which resolves the four children by ID. It returns an
 * instance only when every one of them was found, so no field needs a null check.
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

public final class ActivityEmployeeReservationsMyListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final RecyclerView recyclerMyReservations;

  /**
   * Bound from the ID text_not_found, so the field name and the resource name differ; error
   * messages use the resource name.
   */
  @NonNull
  public final TextViewSFUIDisplayThin textNotFound;

  private ActivityEmployeeReservationsMyListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar mServiceProgressView, @NonNull ConstraintLayout parentLayout,
      @NonNull RecyclerView recyclerMyReservations, @NonNull TextViewSFUIDisplayThin textNotFound) {
    this.rootView = rootView;
    this.mServiceProgressView = mServiceProgressView;
    this.parentLayout = parentLayout;
    this.recyclerMyReservations = recyclerMyReservations;
    this.textNotFound = textNotFound;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmployeeReservationsMyListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false so the returned view is the root itself.
   * attachToParent true then adds it through addView, which requires a non-null parent.
   */
  @NonNull
  public static ActivityEmployeeReservationsMyListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_employee_reservations_my_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmployeeReservationsMyListBinding bind(@NonNull View rootView) {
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

      id = R.id.recyclerMyReservations;
      RecyclerView recyclerMyReservations = ViewBindings.findChildViewById(rootView, id);
      if (recyclerMyReservations == null) {
        break missingId;
      }

      id = R.id.text_not_found;
      TextViewSFUIDisplayThin textNotFound = ViewBindings.findChildViewById(rootView, id);
      if (textNotFound == null) {
        break missingId;
      }

      // The root's type is checked only by this cast, after all four lookups; a root of another
      // type throws ClassCastException.
      return new ActivityEmployeeReservationsMyListBinding((ConstraintLayout) rootView,
          mServiceProgressView, parentLayout, recyclerMyReservations, textNotFound);
    }
    // Example: if recyclerMyReservations is absent but text_not_found is present, the break at
    // recyclerMyReservations leaves id there, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
