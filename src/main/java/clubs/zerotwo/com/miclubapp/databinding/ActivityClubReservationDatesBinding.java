/*
 * Gives typed access to the nineteen child views of the activity_club_reservation_dates layout,
 * whose root is a RelativeLayout. Callers either call inflate, which builds the view tree from the
 * layout and passes its root to bind, or call bind directly on a tree they inflated themselves.
 * bind looks up every required view by id below the root and only passes them to the private
 * constructor when all are found. The first absent id ends the lookup with an exception naming
 * that id. After construction the instance is only a set of final fields and does no further
 * lookups.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubImage;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;

/**
 * Final, with a private constructor, so instances come only from inflate or bind, and every field
 * refers to a view that was present below the root at bind time.
 */
public final class ActivityClubReservationDatesBinding implements ViewBinding {
  /**
   * The view passed to bind, narrowed to RelativeLayout. getRoot returns it, and every other field
   * is one of its descendants.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ClubImage backImage;

  @NonNull
  public final LinearLayout deleteFilterList;

  @NonNull
  public final ShapeButtonSFUIDisplayBold filterButton;

  @NonNull
  public final ShapeButtonSFUIDisplayBold filterDate;

  @NonNull
  public final ShapeButtonSFUIDisplayBold filterListButton;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final RelativeLayout mapGroup;

  @NonNull
  public final ImageView mapView;

  @NonNull
  public final LinearLayout navigateForElement;

  @NonNull
  public final LinearLayout parentBottom;

  @NonNull
  public final RelativeLayout parentElement;

  @NonNull
  public final LinearLayout parentFilterList;

  @NonNull
  public final LinearLayout parentFilterText;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final LinearLayout parentMap;

  @NonNull
  public final LinearLayout parentSearch;

  @NonNull
  public final LinearLayout showMap;

  @NonNull
  public final TextViewSFUIDisplayBold showMapText;

  /**
   * Only stores views that bind has already checked. It does no null checks of its own, so any
   * other caller would lose the guarantee that every field is non-null.
   */
  private ActivityClubReservationDatesBinding(@NonNull RelativeLayout rootView,
      @NonNull ClubImage backImage, @NonNull LinearLayout deleteFilterList,
      @NonNull ShapeButtonSFUIDisplayBold filterButton,
      @NonNull ShapeButtonSFUIDisplayBold filterDate,
      @NonNull ShapeButtonSFUIDisplayBold filterListButton, @NonNull RecyclerView listView,
      @NonNull ProgressBar mServiceProgressView, @NonNull RelativeLayout mapGroup,
      @NonNull ImageView mapView, @NonNull LinearLayout navigateForElement,
      @NonNull LinearLayout parentBottom, @NonNull RelativeLayout parentElement,
      @NonNull LinearLayout parentFilterList, @NonNull LinearLayout parentFilterText,
      @NonNull RelativeLayout parentLayout, @NonNull LinearLayout parentMap,
      @NonNull LinearLayout parentSearch, @NonNull LinearLayout showMap,
      @NonNull TextViewSFUIDisplayBold showMapText) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.deleteFilterList = deleteFilterList;
    this.filterButton = filterButton;
    this.filterDate = filterDate;
    this.filterListButton = filterListButton;
    this.listView = listView;
    this.mServiceProgressView = mServiceProgressView;
    this.mapGroup = mapGroup;
    this.mapView = mapView;
    this.navigateForElement = navigateForElement;
    this.parentBottom = parentBottom;
    this.parentElement = parentElement;
    this.parentFilterList = parentFilterList;
    this.parentFilterText = parentFilterText;
    this.parentLayout = parentLayout;
    this.parentMap = parentMap;
    this.parentSearch = parentSearch;
    this.showMap = showMap;
    this.showMapText = showMapText;
  }

  /**
   * Returns the same RelativeLayout on every call. This is the view to attach or display, since
   * the other fields live inside it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's XML layout parameters are not resolved against any container and
   * nothing is attached.
   */
  @NonNull
  public static ActivityClubReservationDatesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never allowed to attach the view itself. When attachToParent is true, the root
   * is added afterwards with addView, so parent must be non-null in that case or the call throws a
   * NullPointerException.
   */
  @NonNull
  public static ActivityClubReservationDatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent, even without attaching, lets the inflater build layout params for the root
    // that suit the parent's type.
    View root = inflater.inflate(R.layout.activity_club_reservation_dates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a required view is missing the exception is thrown
    // while the root is already inside parent.
    return bind(root);
  }

  /**
   * Searches the descendants of rootView, not rootView itself, for each required id in a fixed
   * order. rootView must be a RelativeLayout, or the cast when constructing throws
   * ClassCastException.
   */
  @NonNull
  public static ActivityClubReservationDatesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step assigns id before its lookup, so when a break leaves the block, id still holds the
    // view that was not found, and later checks are skipped. For example, if filterDate and
    // showMap are both absent, the block exits at filterDate and the message names only
    // filterDate.
    missingId: {
      id = R.id.backImage;
      ClubImage backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.deleteFilterList;
      LinearLayout deleteFilterList = ViewBindings.findChildViewById(rootView, id);
      if (deleteFilterList == null) {
        break missingId;
      }

      id = R.id.filterButton;
      ShapeButtonSFUIDisplayBold filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.filterDate;
      ShapeButtonSFUIDisplayBold filterDate = ViewBindings.findChildViewById(rootView, id);
      if (filterDate == null) {
        break missingId;
      }

      id = R.id.filterListButton;
      ShapeButtonSFUIDisplayBold filterListButton = ViewBindings.findChildViewById(rootView, id);
      if (filterListButton == null) {
        break missingId;
      }

      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.mapGroup;
      RelativeLayout mapGroup = ViewBindings.findChildViewById(rootView, id);
      if (mapGroup == null) {
        break missingId;
      }

      id = R.id.mapView;
      ImageView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.navigateForElement;
      LinearLayout navigateForElement = ViewBindings.findChildViewById(rootView, id);
      if (navigateForElement == null) {
        break missingId;
      }

      id = R.id.parentBottom;
      LinearLayout parentBottom = ViewBindings.findChildViewById(rootView, id);
      if (parentBottom == null) {
        break missingId;
      }

      id = R.id.parentElement;
      RelativeLayout parentElement = ViewBindings.findChildViewById(rootView, id);
      if (parentElement == null) {
        break missingId;
      }

      id = R.id.parentFilterList;
      LinearLayout parentFilterList = ViewBindings.findChildViewById(rootView, id);
      if (parentFilterList == null) {
        break missingId;
      }

      id = R.id.parentFilterText;
      LinearLayout parentFilterText = ViewBindings.findChildViewById(rootView, id);
      if (parentFilterText == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.parentMap;
      LinearLayout parentMap = ViewBindings.findChildViewById(rootView, id);
      if (parentMap == null) {
        break missingId;
      }

      id = R.id.parentSearch;
      LinearLayout parentSearch = ViewBindings.findChildViewById(rootView, id);
      if (parentSearch == null) {
        break missingId;
      }

      id = R.id.showMap;
      LinearLayout showMap = ViewBindings.findChildViewById(rootView, id);
      if (showMap == null) {
        break missingId;
      }

      id = R.id.showMapText;
      TextViewSFUIDisplayBold showMapText = ViewBindings.findChildViewById(rootView, id);
      if (showMapText == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned a view.
      return new ActivityClubReservationDatesBinding((RelativeLayout) rootView, backImage,
          deleteFilterList, filterButton, filterDate, filterListButton, listView,
          mServiceProgressView, mapGroup, mapView, navigateForElement, parentBottom, parentElement,
          parentFilterList, parentFilterText, parentLayout, parentMap, parentSearch, showMap,
          showMapText);
    }
    // getResourceName turns the integer id into its full name, of the form package:id/entry, so
    // the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
