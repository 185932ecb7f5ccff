/*
 * Binds the views of the partner day-activities list layout. The inflate overloads create the tree
 * from R.layout.activity_barn_partner_day_activities_list and send its root to bind, which can
 * also take a tree inflated elsewhere. bind looks up fourteen required views in a fixed order and
 * stops at the first absent one, throwing with that id's resource name. Otherwise it hands them
 * all to the private constructor. Callers then reach the search, date, list and status views
 * through the public final fields, and the root through getRoot.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class ActivityBarnPartnerDayActivitiesListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cleanSearch;

  /**
   * The lookup in bind is an unchecked generic cast, so a view under this id that is not a
   * RecyclerView fails with ClassCastException rather than with the missing-view message.
   */
  @NonNull
  public final RecyclerView dayActivitiesRecycler;

  @NonNull
  public final CardView endDateBtn;

  @NonNull
  public final TextViewSFUIDisplayRegular endDateBtnText;

  @NonNull
  public final CardView headerCardParent;

  @NonNull
  public final TextViewSFUIDisplayRegular headerSearch;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final TextViewSFUIDisplayBold noDataFoundText;

  /**
   * bind finds this one by id among the root's children, so it is a view below the root and not
   * rootView itself, even though both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final CardView searchBtn;

  @NonNull
  public final ImageView searchBtnImage;

  @NonNull
  public final TextViewSFUIDisplayRegular searchBtnText;

  @NonNull
  public final CardView startDateBtn;

  @NonNull
  public final TextViewSFUIDisplayRegular startDateBtnText;

  private ActivityBarnPartnerDayActivitiesListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cleanSearch, @NonNull RecyclerView dayActivitiesRecycler,
      @NonNull CardView endDateBtn, @NonNull TextViewSFUIDisplayRegular endDateBtnText,
      @NonNull CardView headerCardParent, @NonNull TextViewSFUIDisplayRegular headerSearch,
      @NonNull ProgressBar mServiceProgressView, @NonNull TextViewSFUIDisplayBold noDataFoundText,
      @NonNull ConstraintLayout parentLayout, @NonNull CardView searchBtn,
      @NonNull ImageView searchBtnImage, @NonNull TextViewSFUIDisplayRegular searchBtnText,
      @NonNull CardView startDateBtn, @NonNull TextViewSFUIDisplayRegular startDateBtnText) {
    this.rootView = rootView;
    this.cleanSearch = cleanSearch;
    this.dayActivitiesRecycler = dayActivitiesRecycler;
    this.endDateBtn = endDateBtn;
    this.endDateBtnText = endDateBtnText;
    this.headerCardParent = headerCardParent;
    this.headerSearch = headerSearch;
    this.mServiceProgressView = mServiceProgressView;
    this.noDataFoundText = noDataFoundText;
    this.parentLayout = parentLayout;
    this.searchBtn = searchBtn;
    this.searchBtnImage = searchBtnImage;
    this.searchBtnText = searchBtnText;
    this.startDateBtn = startDateBtn;
    this.startDateBtnText = startDateBtnText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBarnPartnerDayActivitiesListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBarnPartnerDayActivitiesListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the layout's own root instead of parent, which is what bind must
    // receive; attaching is done separately just below.
    View root = inflater.inflate(R.layout.activity_barn_partner_day_activities_list, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBarnPartnerDayActivitiesListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported. For example, if cleanSearch and
      // searchBtn are both absent, the message names cleanSearch, because it is checked first.
      id = R.id.cleanSearch;
      // findChildViewById tries rootView's children one at a time and returns the first match. If
      // two children each hold a view with this id, the one under the earlier child is bound.
      ImageView cleanSearch = ViewBindings.findChildViewById(rootView, id);
      if (cleanSearch == null) {
        break missingId;
      }

      id = R.id.dayActivitiesRecycler;
      RecyclerView dayActivitiesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (dayActivitiesRecycler == null) {
        break missingId;
      }

      id = R.id.endDateBtn;
      CardView endDateBtn = ViewBindings.findChildViewById(rootView, id);
      if (endDateBtn == null) {
        break missingId;
      }

      id = R.id.endDateBtnText;
      TextViewSFUIDisplayRegular endDateBtnText = ViewBindings.findChildViewById(rootView, id);
      if (endDateBtnText == null) {
        break missingId;
      }

      id = R.id.headerCardParent;
      CardView headerCardParent = ViewBindings.findChildViewById(rootView, id);
      if (headerCardParent == null) {
        break missingId;
      }

      id = R.id.headerSearch;
      TextViewSFUIDisplayRegular headerSearch = ViewBindings.findChildViewById(rootView, id);
      if (headerSearch == null) {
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
      ConstraintLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.searchBtn;
      CardView searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.searchBtnImage;
      ImageView searchBtnImage = ViewBindings.findChildViewById(rootView, id);
      if (searchBtnImage == null) {
        break missingId;
      }

      id = R.id.searchBtnText;
      TextViewSFUIDisplayRegular searchBtnText = ViewBindings.findChildViewById(rootView, id);
      if (searchBtnText == null) {
        break missingId;
      }

      id = R.id.startDateBtn;
      CardView startDateBtn = ViewBindings.findChildViewById(rootView, id);
      if (startDateBtn == null) {
        break missingId;
      }

      id = R.id.startDateBtnText;
      TextViewSFUIDisplayRegular startDateBtnText = ViewBindings.findChildViewById(rootView, id);
      if (startDateBtnText == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a ConstraintLayout; otherwise ClassCastException is
      // thrown here after every lookup has passed.
      return new ActivityBarnPartnerDayActivitiesListBinding((ConstraintLayout) rootView,
          cleanSearch, dayActivitiesRecycler, endDateBtn, endDateBtnText, headerCardParent,
          headerSearch, mServiceProgressView, noDataFoundText, parentLayout, searchBtn,
          searchBtnImage, searchBtnText, startDateBtn, startDateBtnText);
    }
    // Reached only through a break, with id set to the first absent view. If only startDateBtnText
    // is missing, the message ends in id/startDateBtnText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
