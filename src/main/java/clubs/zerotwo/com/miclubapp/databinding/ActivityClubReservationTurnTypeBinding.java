/*
 * Holds typed references to the views of R.layout.activity_club_reservation_turn_type, which it
 * gets either by inflating that layout or from a root that is already inflated. Both inflate
 * overloads end in bind. bind looks up the ten required child ids in a fixed order and passes them
 * to the private constructor only when every lookup succeeds. If a view is missing, the lookups
 * stop at the first failure and a NullPointerException names that id. So a binding that is
 * returned has every public field non-null. The root must be a RelativeLayout.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class ActivityClubReservationTurnTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeButtonSFUIDisplayBold filterSearchButton;

  @NonNull
  public final EditViewSFUIDisplayThin filterSearchEditText;

  @NonNull
  public final RelativeLayout filterSearchParent;

  @NonNull
  public final RecyclerView gridView;

  @NonNull
  public final ListView listView;

  @NonNull
  public final ImageView logoClub;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final ShapeButtonSFUIDisplayBold searchPartner;

  @NonNull
  public final TextViewSFUIDisplayThin turnTypeText;

  /**
   * The constructor is private, so instances come only from bind, after bind has checked each
   * argument for null.
   */
  private ActivityClubReservationTurnTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeButtonSFUIDisplayBold filterSearchButton,
      @NonNull EditViewSFUIDisplayThin filterSearchEditText,
      @NonNull RelativeLayout filterSearchParent, @NonNull RecyclerView gridView,
      @NonNull ListView listView, @NonNull ImageView logoClub,
      @NonNull ProgressBar mServiceProgressView, @NonNull RelativeLayout parentLayout,
      @NonNull ShapeButtonSFUIDisplayBold searchPartner,
      @NonNull TextViewSFUIDisplayThin turnTypeText) {
    this.rootView = rootView;
    this.filterSearchButton = filterSearchButton;
    this.filterSearchEditText = filterSearchEditText;
    this.filterSearchParent = filterSearchParent;
    this.gridView = gridView;
    this.listView = listView;
    this.logoClub = logoClub;
    this.mServiceProgressView = mServiceProgressView;
    this.parentLayout = parentLayout;
    this.searchPartner = searchPartner;
    this.turnTypeText = turnTypeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClubReservationTurnTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater builds no layout params for the root from a parent, and
    // nothing is attached. The caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClubReservationTurnTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params suited to it. attachToRoot is always
    // false here, and any attaching is done by the addView below. So attachToParent set to true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_club_reservation_turn_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the inflated root in both cases. If the layout lacks a required id, the failure
    // happens here, after the root may already have been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityClubReservationTurnTypeBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported.
    int id;
    // Each successful lookup falls through to the next one. A null result jumps past the return to
    // the error path, with id still holding the value that failed. Example: if filterSearchButton
    // and filterSearchEditText exist but filterSearchParent does not, id is
    // R.id.filterSearchParent when the block is left.
    missingId: {
      id = R.id.filterSearchButton;
      ShapeButtonSFUIDisplayBold filterSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (filterSearchButton == null) {
        break missingId;
      }

      id = R.id.filterSearchEditText;
      EditViewSFUIDisplayThin filterSearchEditText = ViewBindings.findChildViewById(rootView, id);
      if (filterSearchEditText == null) {
        break missingId;
      }

      id = R.id.filterSearchParent;
      RelativeLayout filterSearchParent = ViewBindings.findChildViewById(rootView, id);
      if (filterSearchParent == null) {
        break missingId;
      }

      id = R.id.gridView;
      RecyclerView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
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

      id = R.id.searchPartner;
      ShapeButtonSFUIDisplayBold searchPartner = ViewBindings.findChildViewById(rootView, id);
      if (searchPartner == null) {
        break missingId;
      }

      id = R.id.turnTypeText;
      TextViewSFUIDisplayThin turnTypeText = ViewBindings.findChildViewById(rootView, id);
      if (turnTypeText == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null. The cast throws ClassCastException if
      // the root passed in is not a RelativeLayout.
      return new ActivityClubReservationTurnTypeBinding((RelativeLayout) rootView,
          filterSearchButton, filterSearchEditText, filterSearchParent, gridView, listView, logoClub,
          mServiceProgressView, parentLayout, searchPartner, turnTypeText);
    }
    // getResourceName returns the full name in package:type/entry form, so in the example above
    // the message ends in id/filterSearchParent. Only the first missing id is reported, even if
    // several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
