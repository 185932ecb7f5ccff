/*
 * Inflates or binds the layout activity_employee_reservations_elements and keeps typed references
 * to its progress bar, parentLayout, the recyclerElements list and the textNotFound label. Callers
 * reach bind either through inflate or directly with a root they already have. Either way, the
 * result has every field set or an exception is thrown.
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

public final class ActivityEmployeeReservationsElementsBinding implements ViewBinding {
  /**
   * Private and read through getRoot, which returns the exact view given to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final RecyclerView recyclerElements;

  @NonNull
  public final TextViewSFUIDisplayThin textNotFound;

  private ActivityEmployeeReservationsElementsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar mServiceProgressView, @NonNull ConstraintLayout parentLayout,
      @NonNull RecyclerView recyclerElements, @NonNull TextViewSFUIDisplayThin textNotFound) {
    this.rootView = rootView;
    this.mServiceProgressView = mServiceProgressView;
    this.parentLayout = parentLayout;
    this.recyclerElements = recyclerElements;
    this.textNotFound = textNotFound;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmployeeReservationsElementsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater receives parent only so the root's layout parameters fit it. Because attachToRoot
   * is passed as false, attaching happens in the addView call, which throws NullPointerException
   * if parent is null while attachToParent is true.
   */
  @NonNull
  public static ActivityEmployeeReservationsElementsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_employee_reservations_elements, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmployeeReservationsElementsBinding bind(@NonNull View rootView) {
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

      id = R.id.recyclerElements;
      RecyclerView recyclerElements = ViewBindings.findChildViewById(rootView, id);
      if (recyclerElements == null) {
        break missingId;
      }

      id = R.id.text_not_found;
      TextViewSFUIDisplayThin textNotFound = ViewBindings.findChildViewById(rootView, id);
      if (textNotFound == null) {
        break missingId;
      }

      // All lookups have already passed, so the only failure left is a ClassCastException when the
      // root is not a ConstraintLayout.
      return new ActivityEmployeeReservationsElementsBinding((ConstraintLayout) rootView,
          mServiceProgressView, parentLayout, recyclerElements, textNotFound);
    }
    // Example: with only text_not_found absent, the first three lookups succeed and the message
    // names text_not_found. That is the resource entry name, not the field name textNotFound.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
