/*
 * Wraps the view tree of the team-detail matches layout and holds typed, non-null references to
 * its filter arrow, filter card and label, header, progress bar, empty-state text, recycler and
 * root. Both inflate overloads end in bind, and bind is the only place an instance is built. It
 * looks up each child by id in a fixed order and throws a NullPointerException naming the first id
 * it cannot find. Once built, the fields never change, so callers read them directly instead of
 * searching the tree again.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubArrow;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class FragmentPtTeamDetailMatchesBinding implements ViewBinding {
  /**
   * Returned by getRoot, and the same object as parentLayout, because bind casts one root view for
   * both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ClubArrow arrowFilter;

  @NonNull
  public final CardView filterButton;

  @NonNull
  public final TextViewSFUIDisplayRegular filterButtonText;

  @NonNull
  public final TextViewSFUIDisplayBold headerText;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final TextViewSFUIDisplayBold noDataFoundText;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final RecyclerView recyclerSegment;

  /**
   * The constructor is private, so bind is its only caller, and every searched view has already
   * passed its null check there.
   */
  private FragmentPtTeamDetailMatchesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ClubArrow arrowFilter, @NonNull CardView filterButton,
      @NonNull TextViewSFUIDisplayRegular filterButtonText,
      @NonNull TextViewSFUIDisplayBold headerText, @NonNull ProgressBar mServiceProgressView,
      @NonNull TextViewSFUIDisplayBold noDataFoundText, @NonNull ConstraintLayout parentLayout,
      @NonNull RecyclerView recyclerSegment) {
    this.rootView = rootView;
    this.arrowFilter = arrowFilter;
    this.filterButton = filterButton;
    this.filterButtonText = filterButtonText;
    this.headerText = headerText;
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
   * Inflates with no parent and without attaching, which leaves the caller to place getRoot() in a
   * container.
   */
  @NonNull
  public static FragmentPtTeamDetailMatchesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets false, so parent is only consulted for layout parameters, and the
   * root is added by hand when attachToParent is true; that case needs a non-null parent, or
   * addView fails.
   */
  @NonNull
  public static FragmentPtTeamDetailMatchesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pt_team_detail_matches, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPtTeamDetailMatchesBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so the error names the first missing one.
    int id;
    // Each failed lookup breaks out of this block to the error path below, and the block itself
    // always ends in a return, so the code after it runs only on a missing view.
    missingId: {
      id = R.id.arrowFilter;
      ClubArrow arrowFilter = ViewBindings.findChildViewById(rootView, id);
      if (arrowFilter == null) {
        break missingId;
      }

      id = R.id.filterButton;
      CardView filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.filterButtonText;
      TextViewSFUIDisplayRegular filterButtonText = ViewBindings.findChildViewById(rootView, id);
      if (filterButtonText == null) {
        break missingId;
      }

      id = R.id.headerText;
      TextViewSFUIDisplayBold headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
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

      // parentLayout is the root itself, cast rather than searched for, so it has no missing-id
      // check; a root that is not a ConstraintLayout throws ClassCastException here, after the
      // first six lookups have passed.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.recyclerSegment;
      RecyclerView recyclerSegment = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSegment == null) {
        break missingId;
      }

      return new FragmentPtTeamDetailMatchesBinding((ConstraintLayout) rootView, arrowFilter,
          filterButton, filterButtonText, headerText, mServiceProgressView, noDataFoundText,
          parentLayout, recyclerSegment);
    }
    // For example, if filterButton is absent, id still holds R.id.filterButton at the break, so
    // the message ends with that id's full resource name, and the arrow already found is dropped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
