/*
 * Gives typed fields for the views of the fragment_club_reservations layout: a grid, a progress
 * bar, a filter description and several buttons. inflate builds the layout and hands its root to
 * bind, and bind can also be called on an existing tree. bind searches nine children by ID in a
 * fixed order and stops at the first one absent. A returned binding therefore has every field set
 * and non-null.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class FragmentClubReservationsBinding implements ViewBinding {
  /**
   * The root is only cast, never searched for, and it is held apart from parentLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextViewSFUIDisplayRegular descriptionFilter;

  @NonNull
  public final GridView gridView;

  @NonNull
  public final ProgressBar mServiceProgressView;

  /**
   * Unlike the polls binding, this is found by ID among the root's descendants, so it is not the
   * root object. If it is absent, bind throws the missing-view error.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final ShapeButtonSFUIDisplayBold showFilterServices;

  @NonNull
  public final LinearLayout showFilterServicesParent;

  @NonNull
  public final ShapeButtonSFUIDisplayBold showMyPartnerApplication;

  @NonNull
  public final ShapeButtonSFUIDisplayBold showMyReservations;

  @NonNull
  public final ShapeButtonSFUIDisplayBold showMyWaitingList;

  /**
   * Private; bind is its only caller and passes only non-null views.
   */
  private FragmentClubReservationsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextViewSFUIDisplayRegular descriptionFilter, @NonNull GridView gridView,
      @NonNull ProgressBar mServiceProgressView, @NonNull RelativeLayout parentLayout,
      @NonNull ShapeButtonSFUIDisplayBold showFilterServices,
      @NonNull LinearLayout showFilterServicesParent,
      @NonNull ShapeButtonSFUIDisplayBold showMyPartnerApplication,
      @NonNull ShapeButtonSFUIDisplayBold showMyReservations,
      @NonNull ShapeButtonSFUIDisplayBold showMyWaitingList) {
    this.rootView = rootView;
    this.descriptionFilter = descriptionFilter;
    this.gridView = gridView;
    this.mServiceProgressView = mServiceProgressView;
    this.parentLayout = parentLayout;
    this.showFilterServices = showFilterServices;
    this.showFilterServicesParent = showFilterServicesParent;
    this.showMyPartnerApplication = showMyPartnerApplication;
    this.showMyReservations = showMyReservations;
    this.showMyWaitingList = showMyWaitingList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, the same as passing null and false.
   */
  @NonNull
  public static FragmentClubReservationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClubReservationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. Passing parent only shapes the root's layout
    // params, and the attach step follows.
    View root = inflater.inflate(R.layout.fragment_club_reservations, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClubReservationsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // The labeled block makes each null lookup jump straight to the throw. For example, if
    // gridView is missing, id still equals R.id.gridView at the break, and the seven later lookups
    // are skipped.
    missingId: {
      id = R.id.descriptionFilter;
      TextViewSFUIDisplayRegular descriptionFilter = ViewBindings.findChildViewById(rootView, id);
      if (descriptionFilter == null) {
        break missingId;
      }

      id = R.id.gridView;
      GridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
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

      id = R.id.showFilterServices;
      ShapeButtonSFUIDisplayBold showFilterServices = ViewBindings.findChildViewById(rootView, id);
      if (showFilterServices == null) {
        break missingId;
      }

      id = R.id.showFilterServicesParent;
      LinearLayout showFilterServicesParent = ViewBindings.findChildViewById(rootView, id);
      if (showFilterServicesParent == null) {
        break missingId;
      }

      id = R.id.showMyPartnerApplication;
      ShapeButtonSFUIDisplayBold showMyPartnerApplication = ViewBindings.findChildViewById(rootView, id);
      if (showMyPartnerApplication == null) {
        break missingId;
      }

      id = R.id.showMyReservations;
      ShapeButtonSFUIDisplayBold showMyReservations = ViewBindings.findChildViewById(rootView, id);
      if (showMyReservations == null) {
        break missingId;
      }

      id = R.id.showMyWaitingList;
      ShapeButtonSFUIDisplayBold showMyWaitingList = ViewBindings.findChildViewById(rootView, id);
      if (showMyWaitingList == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all nine lookups. A root of another
      // type throws ClassCastException here rather than the missing-view error.
      return new FragmentClubReservationsBinding((RelativeLayout) rootView, descriptionFilter,
          gridView, mServiceProgressView, parentLayout, showFilterServices,
          showFilterServicesParent, showMyPartnerApplication, showMyReservations,
          showMyWaitingList);
    }
    // id is the lookup that failed. getResourceName turns it into a package:type/entry name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
