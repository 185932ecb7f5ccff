/*
 * Binds the activity_reservations_filter_services layout to twenty-seven typed, required child
 * views under a ConstraintLayout root. The inflate overloads inflate the layout without attaching
 * it, optionally add it to a parent, and then hand the root to bind. bind looks up every id one
 * after another and constructs the binding only if none is missing; the first absent id ends the
 * search and is reported by resource name in a NullPointerException. Views are never looked up
 * again after construction, so callers must inflate or bind again to get the views of a different
 * root.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class ActivityReservationsFilterServicesBinding implements ViewBinding {
  /**
   * Declared as ConstraintLayout, so bind's cast requires the layout's top-level element to be a
   * ConstraintLayout or a subclass of it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and non-null once an instance exists, because the constructor is
   * reachable only from bind after all lookups have succeeded.
   */
  @NonNull
  public final ShapeButtonSFUIDisplayBold continueBtn;

  @NonNull
  public final ImageView endDateIcon;

  @NonNull
  public final RelativeLayout endDateRelative;

  @NonNull
  public final TextViewSFUIDisplayRegular endDateText;

  @NonNull
  public final TextViewSFUIDisplayBold endDateTitle;

  /**
   * The two AppCompatImageView fields, guestCountArrow and hourArrow, are typed separately from
   * the plain ImageView date icons, so code that uses AppCompat-specific methods can do so only on
   * these and hourCountArrow.
   */
  @NonNull
  public final AppCompatImageView guestCountArrow;

  @NonNull
  public final RelativeLayout guestCountsBtn;

  /**
   * CardView fields such as guestCountsParent are looked up and stored like any other view; bind
   * keeps no parent-child link between them and their inner views.
   */
  @NonNull
  public final CardView guestCountsParent;

  @NonNull
  public final TextViewSFUIDisplayRegular guestCountsText;

  @NonNull
  public final TextViewSFUIDisplayBold headerGuestCountText;

  @NonNull
  public final TextViewSFUIDisplayBold headerHourCountText;

  @NonNull
  public final TextViewSFUIDisplayBold headerHourText;

  @NonNull
  public final AppCompatImageView hourArrow;

  @NonNull
  public final RelativeLayout hourBtn;

  @NonNull
  public final AppCompatImageView hourCountArrow;

  @NonNull
  public final RelativeLayout hourCountsBtn;

  @NonNull
  public final CardView hourCountsParent;

  @NonNull
  public final TextViewSFUIDisplayRegular hourCountsText;

  @NonNull
  public final CardView hourParent;

  @NonNull
  public final TextViewSFUIDisplayRegular hourText;

  /**
   * Bound like every other field, so a layout without this ProgressBar fails in bind rather than
   * leaving the field null.
   */
  @NonNull
  public final ProgressBar mServiceProgressView;

  /**
   * Typed ConstraintLayout independently of rootView; bind finds it by its own id and does not
   * compare it with the root.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final LinearLayout parentLinear;

  @NonNull
  public final ImageView startDateIcon;

  @NonNull
  public final RelativeLayout startDateRelative;

  @NonNull
  public final TextViewSFUIDisplayRegular startDateText;

  @NonNull
  public final TextViewSFUIDisplayBold startDateTitle;

  /**
   * Takes the root plus twenty-seven views in the same order that bind looks them up, so adding a
   * view means updating the field, this parameter list, the assignments and the lookup sequence
   * together.
   */
  private ActivityReservationsFilterServicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeButtonSFUIDisplayBold continueBtn, @NonNull ImageView endDateIcon,
      @NonNull RelativeLayout endDateRelative, @NonNull TextViewSFUIDisplayRegular endDateText,
      @NonNull TextViewSFUIDisplayBold endDateTitle, @NonNull AppCompatImageView guestCountArrow,
      @NonNull RelativeLayout guestCountsBtn, @NonNull CardView guestCountsParent,
      @NonNull TextViewSFUIDisplayRegular guestCountsText,
      @NonNull TextViewSFUIDisplayBold headerGuestCountText,
      @NonNull TextViewSFUIDisplayBold headerHourCountText,
      @NonNull TextViewSFUIDisplayBold headerHourText, @NonNull AppCompatImageView hourArrow,
      @NonNull RelativeLayout hourBtn, @NonNull AppCompatImageView hourCountArrow,
      @NonNull RelativeLayout hourCountsBtn, @NonNull CardView hourCountsParent,
      @NonNull TextViewSFUIDisplayRegular hourCountsText, @NonNull CardView hourParent,
      @NonNull TextViewSFUIDisplayRegular hourText, @NonNull ProgressBar mServiceProgressView,
      @NonNull ConstraintLayout parentLayout, @NonNull LinearLayout parentLinear,
      @NonNull ImageView startDateIcon, @NonNull RelativeLayout startDateRelative,
      @NonNull TextViewSFUIDisplayRegular startDateText,
      @NonNull TextViewSFUIDisplayBold startDateTitle) {
    this.rootView = rootView;
    this.continueBtn = continueBtn;
    this.endDateIcon = endDateIcon;
    this.endDateRelative = endDateRelative;
    this.endDateText = endDateText;
    this.endDateTitle = endDateTitle;
    this.guestCountArrow = guestCountArrow;
    this.guestCountsBtn = guestCountsBtn;
    this.guestCountsParent = guestCountsParent;
    this.guestCountsText = guestCountsText;
    this.headerGuestCountText = headerGuestCountText;
    this.headerHourCountText = headerHourCountText;
    this.headerHourText = headerHourText;
    this.hourArrow = hourArrow;
    this.hourBtn = hourBtn;
    this.hourCountArrow = hourCountArrow;
    this.hourCountsBtn = hourCountsBtn;
    this.hourCountsParent = hourCountsParent;
    this.hourCountsText = hourCountsText;
    this.hourParent = hourParent;
    this.hourText = hourText;
    this.mServiceProgressView = mServiceProgressView;
    this.parentLayout = parentLayout;
    this.parentLinear = parentLinear;
    this.startDateIcon = startDateIcon;
    this.startDateRelative = startDateRelative;
    this.startDateText = startDateText;
    this.startDateTitle = startDateTitle;
  }

  /**
   * Returns the root that bind cast and stored; it is the view to attach when the binding was
   * inflated without attaching.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReservationsFilterServicesBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReservationsFilterServicesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned View is the layout root that bind needs to
    // cast, not the parent.
    View root = inflater.inflate(R.layout.activity_reservations_filter_services, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReservationsFilterServicesBinding bind(@NonNull View rootView) {
    // Holds the id currently being resolved, so after a break it names exactly the view that was
    // not found.
    int id;
    // Breaking out of this labeled block jumps past the constructor call to the exception code, so
    // each later lookup runs only if every earlier one succeeded.
    missingId: {
      // Lookups run in field order, starting with continueBtn; if continueBtn and startDateTitle
      // were both missing, only continueBtn would be reported because it is checked first.
      id = R.id.continueBtn;
      ShapeButtonSFUIDisplayBold continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.endDateIcon;
      ImageView endDateIcon = ViewBindings.findChildViewById(rootView, id);
      if (endDateIcon == null) {
        break missingId;
      }

      id = R.id.endDateRelative;
      RelativeLayout endDateRelative = ViewBindings.findChildViewById(rootView, id);
      if (endDateRelative == null) {
        break missingId;
      }

      id = R.id.endDateText;
      TextViewSFUIDisplayRegular endDateText = ViewBindings.findChildViewById(rootView, id);
      if (endDateText == null) {
        break missingId;
      }

      id = R.id.endDateTitle;
      TextViewSFUIDisplayBold endDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (endDateTitle == null) {
        break missingId;
      }

      // The guest-count group covers guestCountArrow, guestCountsBtn, guestCountsParent and
      // guestCountsText; it is checked before the headers and hour views, so a gap here hides gaps
      // further down.
      id = R.id.guestCountArrow;
      AppCompatImageView guestCountArrow = ViewBindings.findChildViewById(rootView, id);
      if (guestCountArrow == null) {
        break missingId;
      }

      id = R.id.guestCountsBtn;
      RelativeLayout guestCountsBtn = ViewBindings.findChildViewById(rootView, id);
      if (guestCountsBtn == null) {
        break missingId;
      }

      id = R.id.guestCountsParent;
      CardView guestCountsParent = ViewBindings.findChildViewById(rootView, id);
      if (guestCountsParent == null) {
        break missingId;
      }

      id = R.id.guestCountsText;
      TextViewSFUIDisplayRegular guestCountsText = ViewBindings.findChildViewById(rootView, id);
      if (guestCountsText == null) {
        break missingId;
      }

      id = R.id.headerGuestCountText;
      TextViewSFUIDisplayBold headerGuestCountText = ViewBindings.findChildViewById(rootView, id);
      if (headerGuestCountText == null) {
        break missingId;
      }

      id = R.id.headerHourCountText;
      TextViewSFUIDisplayBold headerHourCountText = ViewBindings.findChildViewById(rootView, id);
      if (headerHourCountText == null) {
        break missingId;
      }

      id = R.id.headerHourText;
      TextViewSFUIDisplayBold headerHourText = ViewBindings.findChildViewById(rootView, id);
      if (headerHourText == null) {
        break missingId;
      }

      // The hour and hour-count views follow the headers; eight lookups here must all succeed
      // before mServiceProgressView is even looked up.
      id = R.id.hourArrow;
      AppCompatImageView hourArrow = ViewBindings.findChildViewById(rootView, id);
      if (hourArrow == null) {
        break missingId;
      }

      id = R.id.hourBtn;
      RelativeLayout hourBtn = ViewBindings.findChildViewById(rootView, id);
      if (hourBtn == null) {
        break missingId;
      }

      id = R.id.hourCountArrow;
      AppCompatImageView hourCountArrow = ViewBindings.findChildViewById(rootView, id);
      if (hourCountArrow == null) {
        break missingId;
      }

      id = R.id.hourCountsBtn;
      RelativeLayout hourCountsBtn = ViewBindings.findChildViewById(rootView, id);
      if (hourCountsBtn == null) {
        break missingId;
      }

      id = R.id.hourCountsParent;
      CardView hourCountsParent = ViewBindings.findChildViewById(rootView, id);
      if (hourCountsParent == null) {
        break missingId;
      }

      id = R.id.hourCountsText;
      TextViewSFUIDisplayRegular hourCountsText = ViewBindings.findChildViewById(rootView, id);
      if (hourCountsText == null) {
        break missingId;
      }

      id = R.id.hourParent;
      CardView hourParent = ViewBindings.findChildViewById(rootView, id);
      if (hourParent == null) {
        break missingId;
      }

      id = R.id.hourText;
      TextViewSFUIDisplayRegular hourText = ViewBindings.findChildViewById(rootView, id);
      if (hourText == null) {
        break missingId;
      }

      // A layout that has every view except this ProgressBar still fails here, and the message
      // names mServiceProgressView.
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

      id = R.id.parentLinear;
      LinearLayout parentLinear = ViewBindings.findChildViewById(rootView, id);
      if (parentLinear == null) {
        break missingId;
      }

      id = R.id.startDateIcon;
      ImageView startDateIcon = ViewBindings.findChildViewById(rootView, id);
      if (startDateIcon == null) {
        break missingId;
      }

      id = R.id.startDateRelative;
      RelativeLayout startDateRelative = ViewBindings.findChildViewById(rootView, id);
      if (startDateRelative == null) {
        break missingId;
      }

      id = R.id.startDateText;
      TextViewSFUIDisplayRegular startDateText = ViewBindings.findChildViewById(rootView, id);
      if (startDateText == null) {
        break missingId;
      }

      // This is the last of the twenty-seven lookups, and passing it means every field argument
      // below is non-null.
      id = R.id.startDateTitle;
      TextViewSFUIDisplayBold startDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (startDateTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is the only check on the root itself, and a root of another
      // type throws ClassCastException here rather than the missing-view exception.
      return new ActivityReservationsFilterServicesBinding((ConstraintLayout) rootView, continueBtn,
          endDateIcon, endDateRelative, endDateText, endDateTitle, guestCountArrow, guestCountsBtn,
          guestCountsParent, guestCountsText, headerGuestCountText, headerHourCountText,
          headerHourText, hourArrow, hourBtn, hourCountArrow, hourCountsBtn, hourCountsParent,
          hourCountsText, hourParent, hourText, mServiceProgressView, parentLayout, parentLinear,
          startDateIcon, startDateRelative, startDateText, startDateTitle);
    }
    // getResourceName turns the numeric id into package:type/entry form, so a missing hourText
    // produces a message ending in id/hourText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
