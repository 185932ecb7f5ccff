/*
 * Binds the activity_event_reservation_guest_member_form layout to typed fields so callers can
 * reach its views without their own id lookups. Either inflate method loads the layout and hands
 * its root to bind, and bind finds six child views by id and stores them with the root in one
 * object whose fields cannot be reassigned. bind checks the views in a fixed order and stops at
 * the first one it cannot find. When that happens it throws, so a returned binding always holds
 * every view. getRoot returns the view that was passed to bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;

public final class ActivityEventReservationGuestMemberFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewSFUIDisplayBold introHeader;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final LinearLayout parentFixed;

  @NonNull
  public final LinearLayout parentForm;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final ShapeButtonSFUIDisplayBold send;

  /**
   * Only bind calls this private constructor, and only after every lookup succeeded, so none of
   * the fields can hold null.
   */
  private ActivityEventReservationGuestMemberFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewSFUIDisplayBold introHeader, @NonNull ProgressBar mServiceProgressView,
      @NonNull LinearLayout parentFixed, @NonNull LinearLayout parentForm,
      @NonNull LinearLayout parentLayout, @NonNull ShapeButtonSFUIDisplayBold send) {
    this.rootView = rootView;
    this.introHeader = introHeader;
    this.mServiceProgressView = mServiceProgressView;
    this.parentFixed = parentFixed;
    this.parentForm = parentForm;
    this.parentLayout = parentLayout;
    this.send = send;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEventReservationGuestMemberFormBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout params from a parent and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventReservationGuestMemberFormBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the layout root itself; parent, when
    // given, only supplies layout params, and any adding happens on the next lines.
    View root = inflater.inflate(R.layout.activity_event_reservation_guest_member_form, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventReservationGuestMemberFormBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Each failed lookup breaks out of this labelled block while id still names the view that was
    // absent; only a pass in which all six are found reaches the return.
    missingId: {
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

      id = R.id.parent_fixed;
      LinearLayout parentFixed = ViewBindings.findChildViewById(rootView, id);
      if (parentFixed == null) {
        break missingId;
      }

      id = R.id.parent_form;
      LinearLayout parentForm = ViewBindings.findChildViewById(rootView, id);
      if (parentForm == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.send;
      ShapeButtonSFUIDisplayBold send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a ConstraintLayout, so bind
      // only accepts roots of that type.
      return new ActivityEventReservationGuestMemberFormBinding((ConstraintLayout) rootView,
          introHeader, mServiceProgressView, parentFixed, parentForm, parentLayout, send);
    }
    // Example: if introHeader and mServiceProgressView are found but parent_fixed is not, id still
    // holds R.id.parent_fixed here, so the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
