/*
 * Connects the member quota filter screen's layout to typed fields: a filter text box and button,
 * a list, a continue button and a progress bar. inflate creates the view tree and passes it to
 * bind. bind looks up nine required child views in order, and the first one missing ends the
 * lookup with a NullPointerException naming its resource. If all nine are found, the private
 * constructor keeps them in final fields along with the root.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class ActivityClubReservationQuotaMemberFilterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeButtonSFUIDisplayBold continueBtn;

  @NonNull
  public final ShapeButtonSFUIDisplayBold filterButton;

  @NonNull
  public final EditViewSFUIDisplayThin filterText;

  @NonNull
  public final ListView listView;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final NestedScrollView scrollView3;

  @NonNull
  public final TextViewSFUIDisplayThin textView;

  /**
   * Private; instances come only from bind, after every view argument has been found, so no field
   * is ever null.
   */
  private ActivityClubReservationQuotaMemberFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeButtonSFUIDisplayBold continueBtn,
      @NonNull ShapeButtonSFUIDisplayBold filterButton, @NonNull EditViewSFUIDisplayThin filterText,
      @NonNull ListView listView, @NonNull ProgressBar mServiceProgressView,
      @NonNull RelativeLayout parentLayout, @NonNull RelativeLayout relativeLayout2,
      @NonNull NestedScrollView scrollView3, @NonNull TextViewSFUIDisplayThin textView) {
    this.rootView = rootView;
    this.continueBtn = continueBtn;
    this.filterButton = filterButton;
    this.filterText = filterText;
    this.listView = listView;
    this.mServiceProgressView = mServiceProgressView;
    this.parentLayout = parentLayout;
    this.relativeLayout2 = relativeLayout2;
    this.scrollView3 = scrollView3;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClubReservationQuotaMemberFilterBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent the root gets no parent-specific layout params; use the three-argument form
    // when the root goes into an existing ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClubReservationQuotaMemberFilterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching is done below, and only when attachToParent is
    // true, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_club_reservation_quota_member_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClubReservationQuotaMemberFilterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A break from this block leaves id set to the view that could not be found, which the code
    // after the block reports.
    missingId: {
      id = R.id.continueBtn;
      ShapeButtonSFUIDisplayBold continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.filterButton;
      ShapeButtonSFUIDisplayBold filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.filterText;
      EditViewSFUIDisplayThin filterText = ViewBindings.findChildViewById(rootView, id);
      if (filterText == null) {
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

      id = R.id.parentLayout;
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.relativeLayout2;
      RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.scrollView3;
      // Looked up as an androidx NestedScrollView, so the layout element with this id must be that
      // class; a plain ScrollView with the same id would make this assignment fail with
      // ClassCastException.
      NestedScrollView scrollView3 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView3 == null) {
        break missingId;
      }

      id = R.id.textView;
      TextViewSFUIDisplayThin textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the root itself must be a RelativeLayout for
      // the cast to pass.
      return new ActivityClubReservationQuotaMemberFilterBinding((RelativeLayout) rootView,
          continueBtn, filterButton, filterText, listView, mServiceProgressView, parentLayout,
          relativeLayout2, scrollView3, textView);
    }
    // For example, if continueBtn and filterButton are found but filterText is not, id still holds
    // R.id.filterText and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
