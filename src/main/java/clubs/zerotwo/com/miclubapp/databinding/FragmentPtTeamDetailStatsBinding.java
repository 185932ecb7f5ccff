/*
 * Binds the team-detail stats layout, which has three parallel cards for goals, red cards and
 * yellow cards, each with an icon and a text, plus a header row, a scroll view, a recycler, a
 * progress bar and an empty-state text. inflate creates the views from the layout resource and
 * passes the root to bind. bind searches the fifteen children by id in a fixed order, stops at the
 * first one absent and throws a NullPointerException that names it. Only when all fifteen are
 * found does it build the binding. parentLayout is not searched; it is the root view itself.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class FragmentPtTeamDetailStatsBinding implements ViewBinding {
  /**
   * Returned by getRoot, and the same object as parentLayout, since bind fills both from the one
   * root view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * goalsCard, goalsIcon and goalsText form one group, and the red-card and yellow-card fields
   * repeat the same card, icon and text types.
   */
  @NonNull
  public final CardView goalsCard;

  @NonNull
  public final ImageView goalsIcon;

  @NonNull
  public final TextViewSFUIDisplayRegular goalsText;

  @NonNull
  public final LinearLayout headerParentLinear;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextViewSFUIDisplayBold noDataFoundText;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final RecyclerView recyclerSegment;

  @NonNull
  public final CardView redCardsCard;

  @NonNull
  public final ImageView redCardsIcon;

  @NonNull
  public final TextViewSFUIDisplayRegular redCardsText;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final CardView yellowCardsCard;

  @NonNull
  public final ImageView yellowCardsIcon;

  @NonNull
  public final TextViewSFUIDisplayRegular yellowCardsText;

  /**
   * The constructor is private, so bind is its only caller, passing seventeen views after the
   * fifteen searched ones are checked. The argument order must match the field assignments:
   * several parameters share a type, so a swap would still compile.
   */
  private FragmentPtTeamDetailStatsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView goalsCard, @NonNull ImageView goalsIcon,
      @NonNull TextViewSFUIDisplayRegular goalsText,
      @NonNull LinearLayout headerParentLinear, @NonNull ProgressBar mServiceProgressView,
      @NonNull NestedScrollView nestedScrollView,
      @NonNull TextViewSFUIDisplayBold noDataFoundText, @NonNull ConstraintLayout parentLayout,
      @NonNull RecyclerView recyclerSegment, @NonNull CardView redCardsCard,
      @NonNull ImageView redCardsIcon, @NonNull TextViewSFUIDisplayRegular redCardsText,
      @NonNull RelativeLayout relativeLayout, @NonNull CardView yellowCardsCard,
      @NonNull ImageView yellowCardsIcon, @NonNull TextViewSFUIDisplayRegular yellowCardsText) {
    this.rootView = rootView;
    this.goalsCard = goalsCard;
    this.goalsIcon = goalsIcon;
    this.goalsText = goalsText;
    this.headerParentLinear = headerParentLinear;
    this.mServiceProgressView = mServiceProgressView;
    this.nestedScrollView = nestedScrollView;
    this.noDataFoundText = noDataFoundText;
    this.parentLayout = parentLayout;
    this.recyclerSegment = recyclerSegment;
    this.redCardsCard = redCardsCard;
    this.redCardsIcon = redCardsIcon;
    this.redCardsText = redCardsText;
    this.relativeLayout = relativeLayout;
    this.yellowCardsCard = yellowCardsCard;
    this.yellowCardsIcon = yellowCardsIcon;
    this.yellowCardsText = yellowCardsText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller adds getRoot() to a container
   * itself.
   */
  @NonNull
  public static FragmentPtTeamDetailStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets false, so parent only supplies layout parameters, and the root is
   * added afterwards when attachToParent is true; a null parent in that case fails on addView.
   */
  @NonNull
  public static FragmentPtTeamDetailStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pt_team_detail_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPtTeamDetailStatsBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so the error names the first missing one.
    int id;
    // The lookups run in the same order as the fields, and id is reassigned before each one, so
    // when several views are missing only the first in that order is reported.
    missingId: {
      id = R.id.goalsCard;
      CardView goalsCard = ViewBindings.findChildViewById(rootView, id);
      if (goalsCard == null) {
        break missingId;
      }

      id = R.id.goalsIcon;
      ImageView goalsIcon = ViewBindings.findChildViewById(rootView, id);
      if (goalsIcon == null) {
        break missingId;
      }

      id = R.id.goalsText;
      TextViewSFUIDisplayRegular goalsText = ViewBindings.findChildViewById(rootView, id);
      if (goalsText == null) {
        break missingId;
      }

      id = R.id.headerParentLinear;
      LinearLayout headerParentLinear = ViewBindings.findChildViewById(rootView, id);
      if (headerParentLinear == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.noDataFoundText;
      TextViewSFUIDisplayBold noDataFoundText = ViewBindings.findChildViewById(rootView, id);
      if (noDataFoundText == null) {
        break missingId;
      }

      // The root is cast here rather than searched, so parentLayout has no id check; a root of
      // another type throws ClassCastException before recyclerSegment is looked up.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.recyclerSegment;
      RecyclerView recyclerSegment = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSegment == null) {
        break missingId;
      }

      id = R.id.redCardsCard;
      CardView redCardsCard = ViewBindings.findChildViewById(rootView, id);
      if (redCardsCard == null) {
        break missingId;
      }

      id = R.id.redCardsIcon;
      ImageView redCardsIcon = ViewBindings.findChildViewById(rootView, id);
      if (redCardsIcon == null) {
        break missingId;
      }

      id = R.id.redCardsText;
      TextViewSFUIDisplayRegular redCardsText = ViewBindings.findChildViewById(rootView, id);
      if (redCardsText == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.yellowCardsCard;
      CardView yellowCardsCard = ViewBindings.findChildViewById(rootView, id);
      if (yellowCardsCard == null) {
        break missingId;
      }

      id = R.id.yellowCardsIcon;
      ImageView yellowCardsIcon = ViewBindings.findChildViewById(rootView, id);
      if (yellowCardsIcon == null) {
        break missingId;
      }

      id = R.id.yellowCardsText;
      TextViewSFUIDisplayRegular yellowCardsText = ViewBindings.findChildViewById(rootView, id);
      if (yellowCardsText == null) {
        break missingId;
      }

      // rootView goes in twice, once as the root and once as parentLayout, both cast from the same
      // view.
      return new FragmentPtTeamDetailStatsBinding((ConstraintLayout) rootView, goalsCard, goalsIcon,
          goalsText, headerParentLinear, mServiceProgressView, nestedScrollView, noDataFoundText,
          parentLayout, recyclerSegment, redCardsCard, redCardsIcon, redCardsText, relativeLayout,
          yellowCardsCard, yellowCardsIcon, yellowCardsText);
    }
    // For a layout lacking only redCardsIcon, the nine views before it are found, id holds
    // R.id.redCardsIcon at the break, and the message names that resource while the views already
    // found are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
