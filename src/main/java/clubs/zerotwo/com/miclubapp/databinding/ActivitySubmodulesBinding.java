/*
 * Binds the submodules screen layout, exposing its progress bar, two linear layouts, three action
 * buttons and the RecyclerView list as typed final fields. Both inflate overloads build the tree
 * from R.layout.activity_submodules and pass the root to bind, which is the only caller of the
 * private constructor. bind checks all seven ids in declaration order and fails on the first one
 * it doesn't find, so a returned binding always has every field set.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;

public final class ActivitySubmodulesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final LinearLayout parentBottom;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final ShapeButtonSFUIDisplayBold showMyPartnerApplication;

  @NonNull
  public final ShapeButtonSFUIDisplayBold showMyReservations;

  @NonNull
  public final ShapeButtonSFUIDisplayBold showMyWaitingList;

  @NonNull
  public final RecyclerView submodulesList;

  private ActivitySubmodulesBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar mServiceProgressView, @NonNull LinearLayout parentBottom,
      @NonNull LinearLayout parentLayout,
      @NonNull ShapeButtonSFUIDisplayBold showMyPartnerApplication,
      @NonNull ShapeButtonSFUIDisplayBold showMyReservations,
      @NonNull ShapeButtonSFUIDisplayBold showMyWaitingList,
      @NonNull RecyclerView submodulesList) {
    this.rootView = rootView;
    this.mServiceProgressView = mServiceProgressView;
    this.parentBottom = parentBottom;
    this.parentLayout = parentLayout;
    this.showMyPartnerApplication = showMyPartnerApplication;
    this.showMyReservations = showMyReservations;
    this.showMyWaitingList = showMyWaitingList;
    this.submodulesList = submodulesList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same root view that bind received, already cast to RelativeLayout, so callers
    // need no cast of their own.
    return rootView;
  }

  @NonNull
  public static ActivitySubmodulesBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root gets no layout parameters from a parent and is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubmodulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView separately means the view is added at
    // most once. A null parent combined with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_submodules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubmodulesBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      id = R.id.mServiceProgressView;
      // findChildViewById is generic, so assigning its result to a ProgressBar inserts a cast. A
      // view with this id but a different class throws ClassCastException instead of taking the
      // missing-id path.
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.parentBottom;
      LinearLayout parentBottom = ViewBindings.findChildViewById(rootView, id);
      if (parentBottom == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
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

      id = R.id.submodulesList;
      RecyclerView submodulesList = ViewBindings.findChildViewById(rootView, id);
      if (submodulesList == null) {
        break missingId;
      }

      // The root cast means a tree whose top view is not a RelativeLayout throws
      // ClassCastException here, after every lookup has already succeeded.
      return new ActivitySubmodulesBinding((RelativeLayout) rootView, mServiceProgressView,
          parentBottom, parentLayout, showMyPartnerApplication, showMyReservations, showMyWaitingList,
          submodulesList);
    }
    // Example: if the first six views exist but submodulesList does not, id is R.id.submodulesList
    // when the block is left, and the thrown message ends with id/submodulesList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
