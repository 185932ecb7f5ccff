/*
 * Binds the activity_event_reservation_extra_elements_main layout to five typed view fields plus
 * its ConstraintLayout root. Both inflate overloads lead into bind. bind resolves introHeader,
 * mServiceProgressView, parentLayout, recyclerGuest and send by id, in that order. It either
 * returns a fully populated binding or throws, naming the first id it could not find.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;

public final class ActivityEventReservationExtraElementsMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewSFUIDisplayBold introHeader;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final LinearLayout parentLayout;

  /**
   * Only the RecyclerView instance is bound here; this class sets no adapter or layout manager on
   * it.
   */
  @NonNull
  public final RecyclerView recyclerGuest;

  @NonNull
  public final ShapeButtonSFUIDisplayBold send;

  private ActivityEventReservationExtraElementsMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewSFUIDisplayBold introHeader, @NonNull ProgressBar mServiceProgressView,
      @NonNull LinearLayout parentLayout, @NonNull RecyclerView recyclerGuest,
      @NonNull ShapeButtonSFUIDisplayBold send) {
    this.rootView = rootView;
    this.introHeader = introHeader;
    this.mServiceProgressView = mServiceProgressView;
    this.parentLayout = parentLayout;
    this.recyclerGuest = recyclerGuest;
    this.send = send;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEventReservationExtraElementsMainBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventReservationExtraElementsMainBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false in the inflater call; attachToParent only decides the explicit
    // addView below, which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.activity_event_reservation_extra_elements_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventReservationExtraElementsMainBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the ID that was not found.
    int id;
    // Any null lookup breaks out of this block to the error path; the return inside the block is
    // the only success exit.
    missingId: {
      // id is updated before each lookup so it identifies the failing view after a break; if
      // recyclerGuest were the first absent view, the message would name recyclerGuest even if
      // send were also absent.
      id = R.id.introHeader;
      TextViewSFUIDisplayBold introHeader = ViewBindings.findChildViewById(rootView, id);
      if (introHeader == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.recyclerGuest;
      RecyclerView recyclerGuest = ViewBindings.findChildViewById(rootView, id);
      if (recyclerGuest == null) {
        break missingId;
      }

      id = R.id.send;
      ShapeButtonSFUIDisplayBold send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      // The root cast runs only after all five lookups pass, and it throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ActivityEventReservationExtraElementsMainBinding((ConstraintLayout) rootView,
          introHeader, mServiceProgressView, parentLayout, recyclerGuest, send);
    }
    // Resolves the int id to its resource name, using the resources reached through rootView, so
    // the error message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
