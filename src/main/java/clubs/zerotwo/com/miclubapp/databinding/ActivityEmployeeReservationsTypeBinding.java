/*
 * Gives typed access to the activity_employee_reservations_type layout: intro text, progress bar,
 * an inner ConstraintLayout and the types RecyclerView. Inflating always finishes by calling bind,
 * so the same checks apply whether the view is new or supplied. A failed check aborts with an
 * exception, so a returned object is always fully populated.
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

public final class ActivityEmployeeReservationsTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewSFUIDisplayThin introText;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final RecyclerView recyclerTypes;

  private ActivityEmployeeReservationsTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewSFUIDisplayThin introText, @NonNull ProgressBar mServiceProgressView,
      @NonNull ConstraintLayout parentLayout, @NonNull RecyclerView recyclerTypes) {
    this.rootView = rootView;
    this.introText = introText;
    this.mServiceProgressView = mServiceProgressView;
    this.parentLayout = parentLayout;
    this.recyclerTypes = recyclerTypes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmployeeReservationsTypeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // This overload neither attaches the view nor supplies a parent for resolving layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmployeeReservationsTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because with attachToRoot true it would return parent
    // instead of the new root. Adding the view manually keeps bind pointed at the right view.
    View root = inflater.inflate(R.layout.activity_employee_reservations_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmployeeReservationsTypeBinding bind(@NonNull View rootView) {
    int id;
    // The four lookups run in field order. The first null jumps past the return with id still set
    // to the failing resource.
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

      id = R.id.recyclerTypes;
      RecyclerView recyclerTypes = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTypes == null) {
        break missingId;
      }

      // The root has to be a ConstraintLayout, since the cast is unchecked until runtime.
      return new ActivityEmployeeReservationsTypeBinding((ConstraintLayout) rootView, introText,
          mServiceProgressView, parentLayout, recyclerTypes);
    }
    // For example, when recyclerTypes alone is absent, the earlier three lookups pass and the
    // exception names recyclerTypes' resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
