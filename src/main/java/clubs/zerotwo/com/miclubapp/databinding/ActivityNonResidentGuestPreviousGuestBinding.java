/*
 * Binds the views of the R.layout.activity_non_resident_guest_previous_guest layout, whose root is
 * a RelativeLayout, to fourteen typed final fields. Callers create it through the inflate
 * overloads, which both end in bind, or call bind on an existing root. bind checks the fourteen
 * IDs one after another and constructs the binding only when all are present. The first absent ID
 * ends the search with an exception.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class ActivityNonResidentGuestPreviousGuestBinding implements ViewBinding {
  /**
   * Unlike the ConstraintLayout roots of the other bindings in this package, this root is a
   * RelativeLayout, and getRoot returns that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The lookup result is assigned to this type, so a view with this ID that belongs to an
   * unrelated class fails with ClassCastException inside bind.
   */
  @NonNull
  public final EditViewSFUIDisplayThin enterDateBtn;

  @NonNull
  public final TextViewSFUIDisplayThin enterDateHeaderLabel;

  @NonNull
  public final EditViewSFUIDisplayThin exitDateBtn;

  @NonNull
  public final TextViewSFUIDisplayThin exitDateHeaderLabel;

  @NonNull
  public final ShapeButtonSFUIDisplayBold filterButton;

  @NonNull
  public final LinearLayout headerForm;

  @NonNull
  public final TextViewSFUIDisplayRegular headerSearchBar;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final TextViewSFUIDisplayBold noDataFoundText;

  /**
   * Looked up among the root's descendants, so this is a RelativeLayout nested inside rootView,
   * not rootView itself.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final RelativeLayout parentSearch;

  @NonNull
  public final RecyclerView recyclerGuest;

  @NonNull
  public final ImageButton removeFilter;

  @NonNull
  public final EditText searchText;

  /**
   * Private; bind is its only caller and passes only views it has already checked for null.
   */
  private ActivityNonResidentGuestPreviousGuestBinding(@NonNull RelativeLayout rootView,
      @NonNull EditViewSFUIDisplayThin enterDateBtn,
      @NonNull TextViewSFUIDisplayThin enterDateHeaderLabel,
      @NonNull EditViewSFUIDisplayThin exitDateBtn,
      @NonNull TextViewSFUIDisplayThin exitDateHeaderLabel,
      @NonNull ShapeButtonSFUIDisplayBold filterButton, @NonNull LinearLayout headerForm,
      @NonNull TextViewSFUIDisplayRegular headerSearchBar, @NonNull ProgressBar mServiceProgressView,
      @NonNull TextViewSFUIDisplayBold noDataFoundText, @NonNull RelativeLayout parentLayout,
      @NonNull RelativeLayout parentSearch, @NonNull RecyclerView recyclerGuest,
      @NonNull ImageButton removeFilter, @NonNull EditText searchText) {
    this.rootView = rootView;
    this.enterDateBtn = enterDateBtn;
    this.enterDateHeaderLabel = enterDateHeaderLabel;
    this.exitDateBtn = exitDateBtn;
    this.exitDateHeaderLabel = exitDateHeaderLabel;
    this.filterButton = filterButton;
    this.headerForm = headerForm;
    this.headerSearchBar = headerSearchBar;
    this.mServiceProgressView = mServiceProgressView;
    this.noDataFoundText = noDataFoundText;
    this.parentLayout = parentLayout;
    this.parentSearch = parentSearch;
    this.recyclerGuest = recyclerGuest;
    this.removeFilter = removeFilter;
    this.searchText = searchText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNonResidentGuestPreviousGuestBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout parameters are not applied to any
    // container until the caller attaches the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNonResidentGuestPreviousGuestBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create layout parameters that suit
    // the parent, while still returning the layout root for bind.
    View root = inflater.inflate(R.layout.activity_non_resident_guest_previous_guest, parent, false);
    // Requires a non-null parent when true; otherwise addView throws a NullPointerException after
    // inflation has already run.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNonResidentGuestPreviousGuestBinding bind(@NonNull View rootView) {
    // Holds the ID being searched for at each step, so after any break it identifies the missing
    // view.
    int id;
    missingId: {
      // Lookups run in field order. When both enterDateBtn and searchText are absent, only
      // enterDateBtn is reported, because the first null breaks out at once.
      id = R.id.enterDateBtn;
      EditViewSFUIDisplayThin enterDateBtn = ViewBindings.findChildViewById(rootView, id);
      if (enterDateBtn == null) {
        break missingId;
      }

      id = R.id.enterDateHeaderLabel;
      TextViewSFUIDisplayThin enterDateHeaderLabel = ViewBindings.findChildViewById(rootView, id);
      if (enterDateHeaderLabel == null) {
        break missingId;
      }

      id = R.id.exitDateBtn;
      EditViewSFUIDisplayThin exitDateBtn = ViewBindings.findChildViewById(rootView, id);
      if (exitDateBtn == null) {
        break missingId;
      }

      id = R.id.exitDateHeaderLabel;
      TextViewSFUIDisplayThin exitDateHeaderLabel = ViewBindings.findChildViewById(rootView, id);
      if (exitDateHeaderLabel == null) {
        break missingId;
      }

      id = R.id.filterButton;
      ShapeButtonSFUIDisplayBold filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.headerForm;
      LinearLayout headerForm = ViewBindings.findChildViewById(rootView, id);
      if (headerForm == null) {
        break missingId;
      }

      id = R.id.headerSearchBar;
      TextViewSFUIDisplayRegular headerSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (headerSearchBar == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.noDataFoundText;
      TextViewSFUIDisplayBold noDataFoundText = ViewBindings.findChildViewById(rootView, id);
      if (noDataFoundText == null) {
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

      id = R.id.recyclerGuest;
      RecyclerView recyclerGuest = ViewBindings.findChildViewById(rootView, id);
      if (recyclerGuest == null) {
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

      // The cast fails with ClassCastException if the root is not a RelativeLayout, which can
      // happen when bind is handed a view from some other layout.
      return new ActivityNonResidentGuestPreviousGuestBinding((RelativeLayout) rootView,
          enterDateBtn, enterDateHeaderLabel, exitDateBtn, exitDateHeaderLabel, filterButton,
          headerForm, headerSearchBar, mServiceProgressView, noDataFoundText, parentLayout,
          parentSearch, recyclerGuest, removeFilter, searchText);
    }
    // Converts the numeric ID left by the break into its resource name, so the
    // NullPointerException message names the view instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
