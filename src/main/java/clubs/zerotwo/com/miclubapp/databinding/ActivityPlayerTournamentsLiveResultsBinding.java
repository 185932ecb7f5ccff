/*
 * Binds the activity_player_tournaments_live_results layout to an object with seven public final
 * view fields and its ConstraintLayout root. inflate builds the tree and passes the root to bind.
 * bind finds every child by id in alphabetical order and constructs the instance only when all are
 * present; otherwise it throws a NullPointerException naming the first missing id.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;

public final class ActivityPlayerTournamentsLiveResultsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final TextViewSFUIDisplayBold noDataFoundText;

  /**
   * Found by id beneath the root, since findChildViewById does not match the root itself. It is
   * therefore a different view from the one getRoot returns.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final LinearLayout parentRefresh;

  @NonNull
  public final LinearLayout parentRefreshView;

  @NonNull
  public final SwipeRefreshLayout parentSwipe;

  @NonNull
  public final RecyclerView recyclerResults;

  /**
   * Private, so instances come only from bind, with every argument already checked non-null.
   */
  private ActivityPlayerTournamentsLiveResultsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar mServiceProgressView, @NonNull TextViewSFUIDisplayBold noDataFoundText,
      @NonNull ConstraintLayout parentLayout, @NonNull LinearLayout parentRefresh,
      @NonNull LinearLayout parentRefreshView, @NonNull SwipeRefreshLayout parentSwipe,
      @NonNull RecyclerView recyclerResults) {
    this.rootView = rootView;
    this.mServiceProgressView = mServiceProgressView;
    this.noDataFoundText = noDataFoundText;
    this.parentLayout = parentLayout;
    this.parentRefresh = parentRefresh;
    this.parentRefreshView = parentRefreshView;
    this.parentSwipe = parentSwipe;
    this.recyclerResults = recyclerResults;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayerTournamentsLiveResultsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params and remains unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerTournamentsLiveResultsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, because attaching during inflation would return the parent
    // instead of the root that bind expects. addView then attaches it manually, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_player_tournaments_live_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayerTournamentsLiveResultsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // A failed lookup breaks to the error code with id still naming that view. Only the return
    // inside the block yields a binding.
    missingId: {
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

      id = R.id.parent_refresh;
      LinearLayout parentRefresh = ViewBindings.findChildViewById(rootView, id);
      if (parentRefresh == null) {
        break missingId;
      }

      id = R.id.parent_refresh_view;
      LinearLayout parentRefreshView = ViewBindings.findChildViewById(rootView, id);
      if (parentRefreshView == null) {
        break missingId;
      }

      id = R.id.parentSwipe;
      SwipeRefreshLayout parentSwipe = ViewBindings.findChildViewById(rootView, id);
      if (parentSwipe == null) {
        break missingId;
      }

      id = R.id.recyclerResults;
      RecyclerView recyclerResults = ViewBindings.findChildViewById(rootView, id);
      if (recyclerResults == null) {
        break missingId;
      }

      // The root is cast after all seven lookups succeed, so a root of another type fails here
      // with ClassCastException.
      return new ActivityPlayerTournamentsLiveResultsBinding((ConstraintLayout) rootView,
          mServiceProgressView, noDataFoundText, parentLayout, parentRefresh, parentRefreshView,
          parentSwipe, recyclerResults);
    }
    // Example: if only recyclerResults is missing, the six earlier lookups pass and id is
    // R.id.recyclerResults. The message is then "Missing required view with ID: " plus a resource
    // name ending in "id/recyclerResults".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
