/*
 * Inflates or binds the layout activity_employee_reservations_detail and keeps typed references to
 * its deleteButton, detailTextView, icon, progress bar and parentLayout. The inflate methods only
 * create the view tree and hand it to bind. bind resolves the five children by ID in a fixed order
 * and builds the instance only when all of them are present.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

/**
 * Fields are final and set only in the private constructor, which only bind calls, so none is ever
 * null once an instance exists.
 */
public final class ActivityEmployeeReservationsDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeButtonSFUIDisplayBold deleteButton;

  @NonNull
  public final TextViewSFUIDisplayRegular detailTextView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final ConstraintLayout parentLayout;

  private ActivityEmployeeReservationsDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeButtonSFUIDisplayBold deleteButton,
      @NonNull TextViewSFUIDisplayRegular detailTextView, @NonNull ImageView icon,
      @NonNull ProgressBar mServiceProgressView, @NonNull ConstraintLayout parentLayout) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.detailTextView = detailTextView;
    this.icon = icon;
    this.mServiceProgressView = mServiceProgressView;
    this.parentLayout = parentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater builds no layout parameters for the root, so the ones in the
   * layout file are not used. Whoever attaches the root supplies them.
   */
  @NonNull
  public static ActivityEmployeeReservationsDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmployeeReservationsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false, and the addView below does the attaching. That call
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_employee_reservations_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmployeeReservationsDetailBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.deleteButton;
      ShapeButtonSFUIDisplayBold deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.detailTextView;
      TextViewSFUIDisplayRegular detailTextView = ViewBindings.findChildViewById(rootView, id);
      if (detailTextView == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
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

      // Reached only after all five lookups succeed. The cast then needs the root to be a
      // ConstraintLayout, or ClassCastException is thrown.
      return new ActivityEmployeeReservationsDetailBinding((ConstraintLayout) rootView,
          deleteButton, detailTextView, icon, mServiceProgressView, parentLayout);
    }
    // Example: if icon and mServiceProgressView are both missing, id was last set to R.id.icon
    // before the break, so only icon is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
