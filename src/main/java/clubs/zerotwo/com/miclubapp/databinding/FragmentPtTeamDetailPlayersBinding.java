/*
 * Binds the team-detail players layout, which has a progress bar, an empty-state text, a recycler
 * and a ConstraintLayout root that is also exposed as parentLayout. inflate turns the layout
 * resource into views and hands the root to bind. bind checks the three searched children in order
 * and throws a NullPointerException naming the first absent id. Otherwise it returns a binding
 * whose fields never change.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;

public final class FragmentPtTeamDetailPlayersBinding implements ViewBinding {
  /**
   * Returned by getRoot, and the same object as parentLayout, because bind casts the one root view
   * for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final TextViewSFUIDisplayBold noDataFoundText;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final RecyclerView recyclerSegment;

  /**
   * The constructor is private, so instances come only from bind, after each searched view has
   * been found.
   */
  private FragmentPtTeamDetailPlayersBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar mServiceProgressView, @NonNull TextViewSFUIDisplayBold noDataFoundText,
      @NonNull ConstraintLayout parentLayout, @NonNull RecyclerView recyclerSegment) {
    this.rootView = rootView;
    this.mServiceProgressView = mServiceProgressView;
    this.noDataFoundText = noDataFoundText;
    this.parentLayout = parentLayout;
    this.recyclerSegment = recyclerSegment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static FragmentPtTeamDetailPlayersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent is never passed to the inflater; the root is added to parent afterwards only
   * when requested, so parent must be non-null in that case.
   */
  @NonNull
  public static FragmentPtTeamDetailPlayersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pt_team_detail_players, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPtTeamDetailPlayersBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so the error names the first missing one.
    int id;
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

      // Taken from the root itself rather than looked up, so no id check applies, and a root that
      // is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.recyclerSegment;
      RecyclerView recyclerSegment = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSegment == null) {
        break missingId;
      }

      return new FragmentPtTeamDetailPlayersBinding((ConstraintLayout) rootView,
          mServiceProgressView, noDataFoundText, parentLayout, recyclerSegment);
    }
    // Reached only through a break: with noDataFoundText absent, for example, the progress bar
    // lookup has already succeeded and the message names noDataFoundText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
