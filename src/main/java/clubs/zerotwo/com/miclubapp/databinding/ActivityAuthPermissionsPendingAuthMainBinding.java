/*
 * Holds typed references to the views of the activity_auth_permissions_pending_auth_main layout,
 * so callers don't have to look up ids again. Both inflate overloads build the view tree from that
 * layout and pass it to bind. bind looks up each required descendant by id in a fixed order. It
 * either returns an instance with all eight views filled in or throws, naming the first id it
 * could not find.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class ActivityAuthPermissionsPendingAuthMainBinding implements ViewBinding {
  /**
   * The inflated root is kept private and exposed only through getRoot; it is typed as
   * ConstraintLayout because bind casts the passed view to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView authsRecycler;

  @NonNull
  public final CardView historyCardBtn;

  @NonNull
  public final RelativeLayout historyRelativeInfo;

  @NonNull
  public final TextViewSFUIDisplayRegular historyTextBtn;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final TextViewSFUIDisplayBold mainTitle;

  @NonNull
  public final TextViewSFUIDisplayBold noDataFoundText;

  @NonNull
  public final NestedScrollView parentLayout;

  /**
   * Private, so instances come only from bind once every lookup has succeeded; the constructor
   * stores the references without checking them.
   */
  private ActivityAuthPermissionsPendingAuthMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView authsRecycler, @NonNull CardView historyCardBtn,
      @NonNull RelativeLayout historyRelativeInfo,
      @NonNull TextViewSFUIDisplayRegular historyTextBtn,
      @NonNull ProgressBar mServiceProgressView, @NonNull TextViewSFUIDisplayBold mainTitle,
      @NonNull TextViewSFUIDisplayBold noDataFoundText, @NonNull NestedScrollView parentLayout) {
    this.rootView = rootView;
    this.authsRecycler = authsRecycler;
    this.historyCardBtn = historyCardBtn;
    this.historyRelativeInfo = historyRelativeInfo;
    this.historyTextBtn = historyTextBtn;
    this.mServiceProgressView = mServiceProgressView;
    this.mainTitle = mainTitle;
    this.noDataFoundText = noDataFoundText;
    this.parentLayout = parentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static ActivityAuthPermissionsPendingAuthMainBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthPermissionsPendingAuthMainBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so parent only supplies layout params and the
    // returned view is the layout root rather than parent. When attachToParent is true, parent
    // must be non-null or addView fails.
    View root = inflater.inflate(R.layout.activity_auth_permissions_pending_auth_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthPermissionsPendingAuthMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before searching, so a break carries the id of the lookup that failed. For
    // example, if the first three views are found but historyTextBtn is not, id is
    // R.id.historyTextBtn and the remaining four are never searched.
    missingId: {
      id = R.id.authsRecycler;
      RecyclerView authsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (authsRecycler == null) {
        break missingId;
      }

      id = R.id.historyCardBtn;
      CardView historyCardBtn = ViewBindings.findChildViewById(rootView, id);
      if (historyCardBtn == null) {
        break missingId;
      }

      id = R.id.historyRelativeInfo;
      RelativeLayout historyRelativeInfo = ViewBindings.findChildViewById(rootView, id);
      if (historyRelativeInfo == null) {
        break missingId;
      }

      id = R.id.historyTextBtn;
      TextViewSFUIDisplayRegular historyTextBtn = ViewBindings.findChildViewById(rootView, id);
      if (historyTextBtn == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.mainTitle;
      TextViewSFUIDisplayBold mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.noDataFoundText;
      TextViewSFUIDisplayBold noDataFoundText = ViewBindings.findChildViewById(rootView, id);
      if (noDataFoundText == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      NestedScrollView parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type
      // fails here with ClassCastException instead of the missing-view error.
      return new ActivityAuthPermissionsPendingAuthMainBinding((ConstraintLayout) rootView,
          authsRecycler, historyCardBtn, historyRelativeInfo, historyTextBtn, mServiceProgressView,
          mainTitle, noDataFoundText, parentLayout);
    }
    // Reached only when a lookup returned null. getResourceName turns the numeric id into its full
    // package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
