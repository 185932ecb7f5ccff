/*
 * Binds five child views of the fragment_employee_reservations_main layout to final fields: a
 * progress bar, a button, an inner ConstraintLayout, a RecyclerView and a thin text view. inflate
 * builds the tree and passes its root to bind. bind looks up each id in turn and either constructs
 * the binding with all five fields set or throws a NullPointerException naming the first absent
 * id. getRoot returns the root ConstraintLayout.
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
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class FragmentEmployeeReservationsMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final ShapeButtonSFUIDisplayBold myReservationsButton;

  /**
   * A second ConstraintLayout, distinct from rootView: bind searches only the root's descendants,
   * so this view sits below the root.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final RecyclerView recyclerServices;

  /**
   * The field is in camel case, but bind reads it from the layout id text_not_found, so search the
   * layout for that spelling.
   */
  @NonNull
  public final TextViewSFUIDisplayThin textNotFound;

  private FragmentEmployeeReservationsMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar mServiceProgressView,
      @NonNull ShapeButtonSFUIDisplayBold myReservationsButton,
      @NonNull ConstraintLayout parentLayout, @NonNull RecyclerView recyclerServices,
      @NonNull TextViewSFUIDisplayThin textNotFound) {
    this.rootView = rootView;
    this.mServiceProgressView = mServiceProgressView;
    this.myReservationsButton = myReservationsButton;
    this.parentLayout = parentLayout;
    this.recyclerServices = recyclerServices;
    this.textNotFound = textNotFound;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmployeeReservationsMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmployeeReservationsMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so this returns the layout root; parent, if given, only shapes its
    // LayoutParams, and when attachToParent is true parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_employee_reservations_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmployeeReservationsMainBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id, which is then reported in the exception.
    int id;
    missingId: {
      // Lookups follow the order below, so if both the progress bar and recyclerServices were
      // absent the message would name mServiceProgressView.
      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.myReservationsButton;
      ShapeButtonSFUIDisplayBold myReservationsButton = ViewBindings.findChildViewById(rootView, id);
      if (myReservationsButton == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      ConstraintLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.recyclerServices;
      RecyclerView recyclerServices = ViewBindings.findChildViewById(rootView, id);
      if (recyclerServices == null) {
        break missingId;
      }

      id = R.id.text_not_found;
      TextViewSFUIDisplayThin textNotFound = ViewBindings.findChildViewById(rootView, id);
      if (textNotFound == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentEmployeeReservationsMainBinding((ConstraintLayout) rootView,
          mServiceProgressView, myReservationsButton, parentLayout, recyclerServices, textNotFound);
    }
    // Turns the id of the failed lookup into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
