/*
 * Binds the event reservation add-extra-element layout. inflate produces the view tree and bind
 * finds six required views beneath the ConstraintLayout root. These are two bold text views, a
 * progress bar, a form container, a LinearLayout parentLayout and a send button. They are stored
 * in an immutable binding, and bind throws naming the first view it cannot find.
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

public final class ActivityEventReservationAddExtraElementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewSFUIDisplayBold introHeader;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final TextViewSFUIDisplayBold noDataFoundText;

  /**
   * Exposed as a bare LinearLayout; this binding adds no children to it.
   */
  @NonNull
  public final LinearLayout parentExtraForm;

  /**
   * Typed LinearLayout here, unlike the other bindings' ConstraintLayout parentLayout, because the
   * field type follows the view declared in this layout; code written against other screens cannot
   * assume ConstraintLayout.
   */
  @NonNull
  public final LinearLayout parentLayout;

  /**
   * Typed as a ShapeButtonSFUIDisplayBold; the binding attaches no click listener.
   */
  @NonNull
  public final ShapeButtonSFUIDisplayBold send;

  /**
   * Private; bind is the only caller and passes only views it has already checked for null.
   */
  private ActivityEventReservationAddExtraElementBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewSFUIDisplayBold introHeader, @NonNull ProgressBar mServiceProgressView,
      @NonNull TextViewSFUIDisplayBold noDataFoundText, @NonNull LinearLayout parentExtraForm,
      @NonNull LinearLayout parentLayout, @NonNull ShapeButtonSFUIDisplayBold send) {
    this.rootView = rootView;
    this.introHeader = introHeader;
    this.mServiceProgressView = mServiceProgressView;
    this.noDataFoundText = noDataFoundText;
    this.parentExtraForm = parentExtraForm;
    this.parentLayout = parentLayout;
    this.send = send;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEventReservationAddExtraElementBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root gets no layout params until a
    // caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventReservationAddExtraElementBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root; the optional attachment happens
    // below through addView.
    View root = inflater.inflate(R.layout.activity_event_reservation_add_extra_element, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventReservationAddExtraElementBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported after the block.
    int id;
    // Six lookups run in order and the first null breaks; e.g. with introHeader and
    // mServiceProgressView found but noDataFoundText absent, id equals R.id.noDataFoundText and
    // the later three are never searched.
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

      id = R.id.noDataFoundText;
      TextViewSFUIDisplayBold noDataFoundText = ViewBindings.findChildViewById(rootView, id);
      if (noDataFoundText == null) {
        break missingId;
      }

      id = R.id.parentExtraForm;
      LinearLayout parentExtraForm = ViewBindings.findChildViewById(rootView, id);
      if (parentExtraForm == null) {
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

      // The root is cast to ConstraintLayout while parentLayout stays a LinearLayout; a root of
      // any other type throws ClassCastException here.
      return new ActivityEventReservationAddExtraElementBinding((ConstraintLayout) rootView,
          introHeader, mServiceProgressView, noDataFoundText, parentExtraForm, parentLayout, send);
    }
    // Only reached through a break; the message carries the resource name of the id that was being
    // looked up when the search stopped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
