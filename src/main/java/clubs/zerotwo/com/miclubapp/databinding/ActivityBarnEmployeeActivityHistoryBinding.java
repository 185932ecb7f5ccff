/*
 * Holds typed references to the fourteen views of the activity_barn_employee_activity_history
 * layout: date buttons, a search header, a history list, a progress bar and an empty-data label.
 * The inflate overloads create the view tree from that layout and pass it to bind. bind resolves
 * every view by id in a fixed sequence and fills the final fields through the private constructor.
 * If any lookup fails, no instance is returned; bind throws with the resource name of the first
 * view that was not found.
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

public final class ActivityBarnEmployeeActivityHistoryBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout and returned by getRoot; unlike the public
   * fields, it is not found by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cleanSearch;

  @NonNull
  public final CardView endDateBtn;

  @NonNull
  public final TextViewSFUIDisplayRegular endDateBtnText;

  @NonNull
  public final CardView headerCardParent;

  @NonNull
  public final TextViewSFUIDisplayRegular headerSearch;

  @NonNull
  public final RecyclerView historyRecycler;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final TextViewSFUIDisplayBold noDataFoundText;

  /**
   * A ConstraintLayout found by id among the root's descendants; it is distinct from rootView,
   * which comes from the cast in bind.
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

  /**
   * Only bind calls this, after all fourteen lookups have returned non-null views; the arguments
   * are stored as given, in the same order as the fields.
   */
  private ActivityBarnEmployeeActivityHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cleanSearch, @NonNull CardView endDateBtn,
      @NonNull TextViewSFUIDisplayRegular endDateBtnText, @NonNull CardView headerCardParent,
      @NonNull TextViewSFUIDisplayRegular headerSearch, @NonNull RecyclerView historyRecycler,
      @NonNull ProgressBar mServiceProgressView, @NonNull TextViewSFUIDisplayBold noDataFoundText,
      @NonNull ConstraintLayout parentLayout, @NonNull CardView searchBtn,
      @NonNull ImageView searchBtnImage, @NonNull TextViewSFUIDisplayRegular searchBtnText,
      @NonNull CardView startDateBtn, @NonNull TextViewSFUIDisplayRegular startDateBtnText) {
    this.rootView = rootView;
    this.cleanSearch = cleanSearch;
    this.endDateBtn = endDateBtn;
    this.endDateBtnText = endDateBtnText;
    this.headerCardParent = headerCardParent;
    this.headerSearch = headerSearch;
    this.historyRecycler = historyRecycler;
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

  /**
   * Convenience overload: no parent, no attachment, so the root's layout params are not derived
   * from any container.
   */
  @NonNull
  public static ActivityBarnEmployeeActivityHistoryBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBarnEmployeeActivityHistoryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater; parent only lends layout params, and attaching is
    // done separately below. That way bind always receives the layout's own root, never parent. A
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_barn_employee_activity_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBarnEmployeeActivityHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is reassigned before every lookup, so when a lookup comes back null, id still holds that
    // view's id. For instance, if cleanSearch and endDateBtn exist but endDateBtnText does not,
    // the break leaves id as R.id.endDateBtnText and the eleven later lookups are skipped.
    // Reordering these steps changes which id gets reported when several views are missing.
    missingId: {
      id = R.id.cleanSearch;
      ImageView cleanSearch = ViewBindings.findChildViewById(rootView, id);
      if (cleanSearch == null) {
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

      id = R.id.historyRecycler;
      RecyclerView historyRecycler = ViewBindings.findChildViewById(rootView, id);
      if (historyRecycler == null) {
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

      // The cast requires the layout's root element to be a ConstraintLayout; otherwise this
      // throws ClassCastException even though every child lookup succeeded.
      return new ActivityBarnEmployeeActivityHistoryBinding((ConstraintLayout) rootView, cleanSearch,
          endDateBtn, endDateBtnText, headerCardParent, headerSearch, historyRecycler,
          mServiceProgressView, noDataFoundText, parentLayout, searchBtn, searchBtnImage,
          searchBtnText, startDateBtn, startDateBtnText);
    }
    // Only reached through a break. The numeric id is converted to its full resource name so the
    // NullPointerException message points at the exact view missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
