/*
 * Binds the activity_event_reservation_summary layout to typed fields, giving callers direct
 * access to its sixteen views plus the root. The inflate methods load the layout and pass its root
 * to bind. bind resolves fifteen of those views by id and uses the root itself as the sixteenth.
 * It checks them in a fixed order and throws on the first one it cannot find, so an instance is
 * only ever built with every view present. rootView and parentLayout end up referring to the same
 * ConstraintLayout.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class ActivityEventReservationSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout guestAdded;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final ImageView icon4;

  @NonNull
  public final ImageView icon5;

  @NonNull
  public final ProgressBar loading;

  /**
   * Not looked up by id: bind assigns the root view here, so this field and rootView are the same
   * object.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final LinearLayout parentTotalValueGuests;

  @NonNull
  public final LinearLayout parentViews;

  @NonNull
  public final ShapeButtonSFUIDisplayBold pay;

  @NonNull
  public final TextViewSFUIDisplayRegular textDates;

  @NonNull
  public final TextViewSFUIDisplayRegular textElements;

  @NonNull
  public final TextViewSFUIDisplayBold textPay;

  @NonNull
  public final TextViewSFUIDisplayBold textSelectGuest;

  @NonNull
  public final TextViewSFUIDisplayRegular textView;

  /**
   * Private and called only from bind after every view was resolved, which is what lets each field
   * be treated as non-null.
   */
  private ActivityEventReservationSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout guestAdded, @NonNull ImageView icon, @NonNull ImageView icon2,
      @NonNull ImageView icon3, @NonNull ImageView icon4, @NonNull ImageView icon5,
      @NonNull ProgressBar loading, @NonNull ConstraintLayout parentLayout,
      @NonNull LinearLayout parentTotalValueGuests, @NonNull LinearLayout parentViews,
      @NonNull ShapeButtonSFUIDisplayBold pay, @NonNull TextViewSFUIDisplayRegular textDates,
      @NonNull TextViewSFUIDisplayRegular textElements, @NonNull TextViewSFUIDisplayBold textPay,
      @NonNull TextViewSFUIDisplayBold textSelectGuest,
      @NonNull TextViewSFUIDisplayRegular textView) {
    this.rootView = rootView;
    this.guestAdded = guestAdded;
    this.icon = icon;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.icon5 = icon5;
    this.loading = loading;
    this.parentLayout = parentLayout;
    this.parentTotalValueGuests = parentTotalValueGuests;
    this.parentViews = parentViews;
    this.pay = pay;
    this.textDates = textDates;
    this.textElements = textElements;
    this.textPay = textPay;
    this.textSelectGuest = textSelectGuest;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEventReservationSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root returned by getRoot has no parent
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventReservationSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root instead of the parent; the parent,
    // if any, is used only for layout params.
    View root = inflater.inflate(R.layout.activity_event_reservation_summary, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is invoked on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventReservationSummaryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // id is reassigned before each lookup, so at any break it names the view that was not found;
    // the order of lookups decides which view is reported when several are absent.
    missingId: {
      id = R.id.guest_added;
      LinearLayout guestAdded = ViewBindings.findChildViewById(rootView, id);
      if (guestAdded == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon2;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.icon3;
      ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.icon4;
      ImageView icon4 = ViewBindings.findChildViewById(rootView, id);
      if (icon4 == null) {
        break missingId;
      }

      id = R.id.icon5;
      ImageView icon5 = ViewBindings.findChildViewById(rootView, id);
      if (icon5 == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // The root stands in for parentLayout, so no id is recorded and no null check is needed; a
      // root that is not a ConstraintLayout fails here with ClassCastException before the
      // remaining lookups run.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.parentTotalValueGuests;
      LinearLayout parentTotalValueGuests = ViewBindings.findChildViewById(rootView, id);
      if (parentTotalValueGuests == null) {
        break missingId;
      }

      id = R.id.parentViews;
      LinearLayout parentViews = ViewBindings.findChildViewById(rootView, id);
      if (parentViews == null) {
        break missingId;
      }

      id = R.id.pay;
      ShapeButtonSFUIDisplayBold pay = ViewBindings.findChildViewById(rootView, id);
      if (pay == null) {
        break missingId;
      }

      id = R.id.text_dates;
      TextViewSFUIDisplayRegular textDates = ViewBindings.findChildViewById(rootView, id);
      if (textDates == null) {
        break missingId;
      }

      id = R.id.text_elements;
      TextViewSFUIDisplayRegular textElements = ViewBindings.findChildViewById(rootView, id);
      if (textElements == null) {
        break missingId;
      }

      id = R.id.text_pay;
      TextViewSFUIDisplayBold textPay = ViewBindings.findChildViewById(rootView, id);
      if (textPay == null) {
        break missingId;
      }

      id = R.id.text_select_guest;
      TextViewSFUIDisplayBold textSelectGuest = ViewBindings.findChildViewById(rootView, id);
      if (textSelectGuest == null) {
        break missingId;
      }

      id = R.id.textView;
      TextViewSFUIDisplayRegular textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the root is cast again for rootView,
      // yielding the same object already stored in parentLayout.
      return new ActivityEventReservationSummaryBinding((ConstraintLayout) rootView, guestAdded,
          icon, icon2, icon3, icon4, icon5, loading, parentLayout, parentTotalValueGuests,
          parentViews, pay, textDates, textElements, textPay, textSelectGuest, textView);
    }
    // Example: with guest_added and all five icons present but loading absent, id equals
    // R.id.loading when control arrives here, and its full resource name is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers never get a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
