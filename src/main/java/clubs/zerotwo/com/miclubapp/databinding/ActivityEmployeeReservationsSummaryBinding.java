/*
 * Inflates or binds the layout activity_employee_reservations_summary and keeps typed references
 * to its icon, progress bar, parentLayout, sendButton, summaryTextView, and the turnTimerCard with
 * its turnTimerTextView. The inflate methods only create the view tree and pass it to bind. bind
 * checks the seven children in a fixed order and either returns an instance holding all of them or
 * throws NullPointerException naming the first one missing.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

/**
 * Instances are immutable, and only bind can create them through the private constructor, so each
 * of the seven public views is non-null for the binding's whole life.
 */
public final class ActivityEmployeeReservationsSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final Button sendButton;

  @NonNull
  public final TextViewSFUIDisplayRegular summaryTextView;

  @NonNull
  public final CardView turnTimerCard;

  @NonNull
  public final TextViewSFUIDisplayThin turnTimerTextView;

  private ActivityEmployeeReservationsSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icon, @NonNull ProgressBar mServiceProgressView,
      @NonNull ConstraintLayout parentLayout, @NonNull Button sendButton,
      @NonNull TextViewSFUIDisplayRegular summaryTextView, @NonNull CardView turnTimerCard,
      @NonNull TextViewSFUIDisplayThin turnTimerTextView) {
    this.rootView = rootView;
    this.icon = icon;
    this.mServiceProgressView = mServiceProgressView;
    this.parentLayout = parentLayout;
    this.sendButton = sendButton;
    this.summaryTextView = summaryTextView;
    this.turnTimerCard = turnTimerCard;
    this.turnTimerTextView = turnTimerTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout parameters from a container and stays
   * unattached until the caller adds getRoot() somewhere.
   */
  @NonNull
  public static ActivityEmployeeReservationsSummaryBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmployeeReservationsSummaryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only guides how the root's layout parameters are built; it is not attached here.
    // attachToParent true with a null parent makes the addView call below throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_employee_reservations_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmployeeReservationsSummaryBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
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

      id = R.id.sendButton;
      Button sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.summaryTextView;
      TextViewSFUIDisplayRegular summaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (summaryTextView == null) {
        break missingId;
      }

      id = R.id.turnTimerCard;
      CardView turnTimerCard = ViewBindings.findChildViewById(rootView, id);
      if (turnTimerCard == null) {
        break missingId;
      }

      id = R.id.turnTimerTextView;
      TextViewSFUIDisplayThin turnTimerTextView = ViewBindings.findChildViewById(rootView, id);
      if (turnTimerTextView == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The cast then requires the root to be a
      // ConstraintLayout, otherwise ClassCastException.
      return new ActivityEmployeeReservationsSummaryBinding((ConstraintLayout) rootView, icon,
          mServiceProgressView, parentLayout, sendButton, summaryTextView, turnTimerCard,
          turnTimerTextView);
    }
    // id is the last value assigned before the break. Example: with sendButton and summaryTextView
    // both missing, the lookups stop at sendButton, so the message names sendButton in
    // package:id/entry form and summaryTextView is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
