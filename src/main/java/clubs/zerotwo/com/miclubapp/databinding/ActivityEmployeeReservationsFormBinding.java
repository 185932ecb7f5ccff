/*
 * Inflates or binds the layout activity_employee_reservations_form and keeps typed references to
 * its progress bar, the parentFieldsLayout container, parentLayout, sendButton, and the
 * turnTimerCard with its turnTimerTextView. The inflate methods build the view tree and pass it to
 * bind. bind looks up the six children in a fixed order and either returns an instance holding all
 * of them or throws NullPointerException naming the first one missing.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class ActivityEmployeeReservationsFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar mServiceProgressView;

  /**
   * Typed as LinearLayout, so the view with this ID must be a LinearLayout or a subclass.
   * Otherwise the implicit cast when the generic lookup result is assigned throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout parentFieldsLayout;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final Button sendButton;

  @NonNull
  public final CardView turnTimerCard;

  @NonNull
  public final TextViewSFUIDisplayThin turnTimerTextView;

  /**
   * Private, so the only way to get an instance is through bind, which passes only views it has
   * found.
   */
  private ActivityEmployeeReservationsFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar mServiceProgressView, @NonNull LinearLayout parentFieldsLayout,
      @NonNull ConstraintLayout parentLayout, @NonNull Button sendButton,
      @NonNull CardView turnTimerCard, @NonNull TextViewSFUIDisplayThin turnTimerTextView) {
    this.rootView = rootView;
    this.mServiceProgressView = mServiceProgressView;
    this.parentFieldsLayout = parentFieldsLayout;
    this.parentLayout = parentLayout;
    this.sendButton = sendButton;
    this.turnTimerCard = turnTimerCard;
    this.turnTimerTextView = turnTimerTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmployeeReservationsFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout parameters to the inflater. When attachToParent is true, the root
   * is added to it afterwards by addView, which needs parent to be non-null.
   */
  @NonNull
  public static ActivityEmployeeReservationsFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_employee_reservations_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmployeeReservationsFormBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.parentFieldsLayout;
      LinearLayout parentFieldsLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentFieldsLayout == null) {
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

      // The root must itself be a ConstraintLayout, and this is checked only here, after all six
      // lookups.
      return new ActivityEmployeeReservationsFormBinding((ConstraintLayout) rootView,
          mServiceProgressView, parentFieldsLayout, parentLayout, sendButton, turnTimerCard,
          turnTimerTextView);
    }
    // Example: if turnTimerCard and turnTimerTextView are both absent, the break happens at
    // turnTimerCard, so the message names only turnTimerCard.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
