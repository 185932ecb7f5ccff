/*
 * Wraps the previous-guest layout in a holder with 11 named, non-null view references and its
 * root. The inflate overloads build the tree from R.layout.activity_club_previous_guest and hand
 * it to bind. bind finds each view by id in a fixed order and constructs the holder only if none
 * is missing. Otherwise it throws, naming the first missing id. Fields are final and set once by
 * the private constructor.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class ActivityClubPreviousGuestBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot. bind casts the incoming view to RelativeLayout, so the
   * layout's root must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeButtonSFUIDisplayBold filterButton;

  @NonNull
  public final TextViewSFUIDisplayRegular headerSearchBar;

  @NonNull
  public final ListView listView;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final TextViewSFUIDisplayThin noReservationText;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final RelativeLayout parentSearch;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final ImageButton removeFilter;

  @NonNull
  public final EditText searchText;

  @NonNull
  public final EditViewSFUIDisplayThin setDate;

  /**
   * Reached only from bind, after every argument has passed its null check.
   */
  private ActivityClubPreviousGuestBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeButtonSFUIDisplayBold filterButton,
      @NonNull TextViewSFUIDisplayRegular headerSearchBar, @NonNull ListView listView,
      @NonNull ProgressBar mServiceProgressView, @NonNull TextViewSFUIDisplayThin noReservationText,
      @NonNull RelativeLayout parentLayout, @NonNull RelativeLayout parentSearch,
      @NonNull RelativeLayout relativeLayout2, @NonNull ImageButton removeFilter,
      @NonNull EditText searchText, @NonNull EditViewSFUIDisplayThin setDate) {
    this.rootView = rootView;
    this.filterButton = filterButton;
    this.headerSearchBar = headerSearchBar;
    this.listView = listView;
    this.mServiceProgressView = mServiceProgressView;
    this.noReservationText = noReservationText;
    this.parentLayout = parentLayout;
    this.parentSearch = parentSearch;
    this.relativeLayout2 = relativeLayout2;
    this.removeFilter = removeFilter;
    this.searchText = searchText;
    this.setDate = setDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClubPreviousGuestBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without container LayoutParams; the caller must add it to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClubPreviousGuestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams while attachToRoot stays false, so the returned root is
    // always the inflated view that bind expects.
    View root = inflater.inflate(R.layout.activity_club_previous_guest, parent, false);
    // Requires a non-null parent when true; otherwise addView on null throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClubPreviousGuestBinding bind(@NonNull View rootView) {
    // Holds the last id looked up, so after a break it names the view that was not found.
    int id;
    // The first failed lookup jumps straight to the throw below, skipping the rest. If both
    // listView and setDate are absent, only listView is reported.
    missingId: {
      id = R.id.filterButton;
      // Searches below rootView and yields null when nothing has this id. A view of the wrong
      // class with a matching id throws ClassCastException here instead.
      ShapeButtonSFUIDisplayBold filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.headerSearchBar;
      TextViewSFUIDisplayRegular headerSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (headerSearchBar == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.noReservationText;
      TextViewSFUIDisplayThin noReservationText = ViewBindings.findChildViewById(rootView, id);
      if (noReservationText == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.parentSearch;
      RelativeLayout parentSearch = ViewBindings.findChildViewById(rootView, id);
      if (parentSearch == null) {
        break missingId;
      }

      id = R.id.relativeLayout2;
      RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.removeFilter;
      ImageButton removeFilter = ViewBindings.findChildViewById(rootView, id);
      if (removeFilter == null) {
        break missingId;
      }

      id = R.id.searchText;
      EditText searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.setDate;
      EditViewSFUIDisplayThin setDate = ViewBindings.findChildViewById(rootView, id);
      if (setDate == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new ActivityClubPreviousGuestBinding((RelativeLayout) rootView, filterButton,
          headerSearchBar, listView, mServiceProgressView, noReservationText, parentLayout,
          parentSearch, relativeLayout2, removeFilter, searchText, setDate);
    }
    // Converts the failing id to its resource name for the message. An id unknown to these
    // resources makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
