/*
 * Gives typed access to the twenty-two child views of the activity_club_reservation_detail layout,
 * whose root is a RelativeLayout. The flow is the same two-step path as the sibling binding:
 * inflate builds the view tree and hands its root to bind, or a caller binds a tree it inflated
 * elsewhere. bind looks up each id below the root in a set order and builds the instance only when
 * none is missing. Otherwise it throws with the resource name of the first gap. The fields are
 * final and set once, so a binding reflects the tree it was built from and never re-queries it.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

/**
 * Instances exist only through inflate or bind, since the constructor is private. Every public
 * field is therefore a non-null descendant of the root that was found when the binding was built.
 */
public final class ActivityClubReservationDetailBinding implements ViewBinding {
  /**
   * The view given to bind, narrowed to RelativeLayout. It is the only field not found by id, and
   * getRoot exposes it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bagsParent;

  @NonNull
  public final LinearLayout bagsParentView;

  @NonNull
  public final ShapeButtonSFUIDisplayBold confirmState;

  @NonNull
  public final ShapeButtonSFUIDisplayBold editAssistantButton;

  @NonNull
  public final ShapeButtonSFUIDisplayBold editBeneficiaries;

  @NonNull
  public final ShapeButtonSFUIDisplayBold editFieldsButton;

  @NonNull
  public final ShapeButtonSFUIDisplayBold editGuestButton;

  @NonNull
  public final ShapeButtonSFUIDisplayBold editReservationHour;

  @NonNull
  public final ShapeButtonSFUIDisplayBold editReservationType;

  @NonNull
  public final ShapeButtonSFUIDisplayBold editServicesButton;

  @NonNull
  public final ImageView logoClub;

  /**
   * The ids mServiceProgressView and parentLayout also appear in the reservation dates binding.
   * Resource ids are shared across the app, but each binding searches only its own root, so the
   * two never pick up each other's views.
   */
  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final ShapeButtonSFUIDisplayBold payButton;

  @NonNull
  public final ShapeButtonSFUIDisplayBold reStartReservation;

  @NonNull
  public final ShapeButtonSFUIDisplayBold reconfirmReservationButton;

  @NonNull
  public final ScrollView scrollView3;

  @NonNull
  public final ShapeButtonSFUIDisplayBold sendButton;

  @NonNull
  public final LinearLayout stateParent;

  @NonNull
  public final TextViewSFUIDisplayBold textState;

  @NonNull
  public final TextViewSFUIDisplayRegular textTimerState;

  @NonNull
  public final TextViewSFUIDisplayThin textView;

  /**
   * Only assigns the views it is given. Non-nullness is ensured by bind before this runs, not
   * checked here.
   */
  private ActivityClubReservationDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bagsParent, @NonNull LinearLayout bagsParentView,
      @NonNull ShapeButtonSFUIDisplayBold confirmState,
      @NonNull ShapeButtonSFUIDisplayBold editAssistantButton,
      @NonNull ShapeButtonSFUIDisplayBold editBeneficiaries,
      @NonNull ShapeButtonSFUIDisplayBold editFieldsButton,
      @NonNull ShapeButtonSFUIDisplayBold editGuestButton,
      @NonNull ShapeButtonSFUIDisplayBold editReservationHour,
      @NonNull ShapeButtonSFUIDisplayBold editReservationType,
      @NonNull ShapeButtonSFUIDisplayBold editServicesButton, @NonNull ImageView logoClub,
      @NonNull ProgressBar mServiceProgressView, @NonNull RelativeLayout parentLayout,
      @NonNull ShapeButtonSFUIDisplayBold payButton,
      @NonNull ShapeButtonSFUIDisplayBold reStartReservation,
      @NonNull ShapeButtonSFUIDisplayBold reconfirmReservationButton,
      @NonNull ScrollView scrollView3, @NonNull ShapeButtonSFUIDisplayBold sendButton,
      @NonNull LinearLayout stateParent, @NonNull TextViewSFUIDisplayBold textState,
      @NonNull TextViewSFUIDisplayRegular textTimerState,
      @NonNull TextViewSFUIDisplayThin textView) {
    this.rootView = rootView;
    this.bagsParent = bagsParent;
    this.bagsParentView = bagsParentView;
    this.confirmState = confirmState;
    this.editAssistantButton = editAssistantButton;
    this.editBeneficiaries = editBeneficiaries;
    this.editFieldsButton = editFieldsButton;
    this.editGuestButton = editGuestButton;
    this.editReservationHour = editReservationHour;
    this.editReservationType = editReservationType;
    this.editServicesButton = editServicesButton;
    this.logoClub = logoClub;
    this.mServiceProgressView = mServiceProgressView;
    this.parentLayout = parentLayout;
    this.payButton = payButton;
    this.reStartReservation = reStartReservation;
    this.reconfirmReservationButton = reconfirmReservationButton;
    this.scrollView3 = scrollView3;
    this.sendButton = sendButton;
    this.stateParent = stateParent;
    this.textState = textState;
    this.textTimerState = textTimerState;
    this.textView = textView;
  }

  /**
   * Returns the stored root, the view to place on screen so that all the bound children are shown
   * with it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with no parent and no attaching.
   */
  @NonNull
  public static ActivityClubReservationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent with a null parent fails at addView with a NullPointerException, so a parent is
   * required whenever attaching is requested.
   */
  @NonNull
  public static ActivityClubReservationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater, so the returned view is the layout root itself, not
    // the parent, which is what bind needs to search below.
    View root = inflater.inflate(R.layout.activity_club_reservation_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any attachment has already happened here, so a missing view throws after the root was added
    // to parent.
    return bind(root);
  }

  /**
   * Looks up the views among the descendants of rootView, skipping rootView itself. The cast at
   * the end requires rootView to be a RelativeLayout and throws ClassCastException otherwise.
   */
  @NonNull
  public static ActivityClubReservationDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each check sets id before looking up the view, so a break leaves id on the first view not
    // found. Order matters: if bagsParent and textView were both absent, only bagsParent would be
    // reported, because nothing after the first break runs.
    missingId: {
      id = R.id.bagsParent;
      LinearLayout bagsParent = ViewBindings.findChildViewById(rootView, id);
      if (bagsParent == null) {
        break missingId;
      }

      id = R.id.bagsParentView;
      LinearLayout bagsParentView = ViewBindings.findChildViewById(rootView, id);
      if (bagsParentView == null) {
        break missingId;
      }

      id = R.id.confirmState;
      ShapeButtonSFUIDisplayBold confirmState = ViewBindings.findChildViewById(rootView, id);
      if (confirmState == null) {
        break missingId;
      }

      id = R.id.editAssistantButton;
      // findChildViewById is generic, so the result is cast to the declared type on assignment. A
      // view with this id but a different class in the layout would throw ClassCastException here
      // rather than reach the null check.
      ShapeButtonSFUIDisplayBold editAssistantButton = ViewBindings.findChildViewById(rootView, id);
      if (editAssistantButton == null) {
        break missingId;
      }

      id = R.id.editBeneficiaries;
      ShapeButtonSFUIDisplayBold editBeneficiaries = ViewBindings.findChildViewById(rootView, id);
      if (editBeneficiaries == null) {
        break missingId;
      }

      id = R.id.editFieldsButton;
      ShapeButtonSFUIDisplayBold editFieldsButton = ViewBindings.findChildViewById(rootView, id);
      if (editFieldsButton == null) {
        break missingId;
      }

      id = R.id.editGuestButton;
      ShapeButtonSFUIDisplayBold editGuestButton = ViewBindings.findChildViewById(rootView, id);
      if (editGuestButton == null) {
        break missingId;
      }

      id = R.id.editReservationHour;
      ShapeButtonSFUIDisplayBold editReservationHour = ViewBindings.findChildViewById(rootView, id);
      if (editReservationHour == null) {
        break missingId;
      }

      id = R.id.editReservationType;
      ShapeButtonSFUIDisplayBold editReservationType = ViewBindings.findChildViewById(rootView, id);
      if (editReservationType == null) {
        break missingId;
      }

      id = R.id.editServicesButton;
      ShapeButtonSFUIDisplayBold editServicesButton = ViewBindings.findChildViewById(rootView, id);
      if (editServicesButton == null) {
        break missingId;
      }

      id = R.id.logoClub;
      ImageView logoClub = ViewBindings.findChildViewById(rootView, id);
      if (logoClub == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.payButton;
      ShapeButtonSFUIDisplayBold payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      id = R.id.reStartReservation;
      ShapeButtonSFUIDisplayBold reStartReservation = ViewBindings.findChildViewById(rootView, id);
      if (reStartReservation == null) {
        break missingId;
      }

      id = R.id.reconfirmReservationButton;
      ShapeButtonSFUIDisplayBold reconfirmReservationButton = ViewBindings.findChildViewById(rootView, id);
      if (reconfirmReservationButton == null) {
        break missingId;
      }

      // This is a plain ScrollView, unlike most neighbours, which use the app's own font-styled
      // widgets. The layout must declare this id on a ScrollView or a subclass of it.
      id = R.id.scrollView3;
      ScrollView scrollView3 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView3 == null) {
        break missingId;
      }

      id = R.id.sendButton;
      ShapeButtonSFUIDisplayBold sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.stateParent;
      LinearLayout stateParent = ViewBindings.findChildViewById(rootView, id);
      if (stateParent == null) {
        break missingId;
      }

      id = R.id.textState;
      TextViewSFUIDisplayBold textState = ViewBindings.findChildViewById(rootView, id);
      if (textState == null) {
        break missingId;
      }

      id = R.id.textTimerState;
      TextViewSFUIDisplayRegular textTimerState = ViewBindings.findChildViewById(rootView, id);
      if (textTimerState == null) {
        break missingId;
      }

      id = R.id.textView;
      TextViewSFUIDisplayThin textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reached only after all twenty-two lookups found a view. The root is then cast to
      // RelativeLayout for the getRoot field.
      return new ActivityClubReservationDetailBinding((RelativeLayout) rootView, bagsParent,
          bagsParentView, confirmState, editAssistantButton, editBeneficiaries, editFieldsButton,
          editGuestButton, editReservationHour, editReservationType, editServicesButton, logoClub,
          mServiceProgressView, parentLayout, payButton, reStartReservation,
          reconfirmReservationButton, scrollView3, sendButton, stateParent, textState,
          textTimerState, textView);
    }
    // getResourceName converts the leftover id into its full name, package:id/entry, which the
    // exception message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
