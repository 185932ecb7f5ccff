/*
 * Binds the views of the team detail screen: the header card with club, manager and team names,
 * three segment buttons with their labels, a fragment container, a progress bar and a no-data
 * text. An inflate method builds activity_player_tournaments_team_detail and passes its root to
 * bind, or bind can take a root directly. bind looks up all eighteen views by id in a fixed order
 * and leaves the labeled block at the first one missing. The saved id becomes a readable resource
 * name in the thrown NullPointerException. Unlike the other two bindings here, parentLayout is
 * searched for under the root and is not the root itself.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

/**
 * Each field is final and non-null once built, so code using this binding may access any view
 * without checking it.
 */
public final class ActivityPlayerTournamentsTeamDetailBinding implements ViewBinding {
  /**
   * Only reachable through getRoot; it is a RelativeLayout because bind casts the incoming root to
   * that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final CardView headerCard;

  @NonNull
  public final TextViewSFUIDisplayThin headerClubName;

  @NonNull
  public final TextViewSFUIDisplayRegular headerClubNameTitle;

  @NonNull
  public final ImageView headerMainImage;

  @NonNull
  public final TextViewSFUIDisplayThin headerManagerName;

  @NonNull
  public final TextViewSFUIDisplayRegular headerManagerTitle;

  @NonNull
  public final TextViewSFUIDisplayBold headerTeamName;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final TextViewSFUIDisplayBold noDataFoundText;

  /**
   * A separate RelativeLayout found by id beneath the root, not the root itself, so it and
   * getRoot() are different views.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final CardView parentSegment;

  /**
   * Each segment has a clickable container and a bold label, bound as separate fields; the player,
   * results and stats pairs follow the same pattern.
   */
  @NonNull
  public final RelativeLayout playerSegmentButton;

  @NonNull
  public final TextViewSFUIDisplayBold playerSegmentButtonText;

  @NonNull
  public final RelativeLayout resultsSegmentButton;

  @NonNull
  public final TextViewSFUIDisplayBold resultsSegmentButtonText;

  @NonNull
  public final RelativeLayout statsSegmentButton;

  @NonNull
  public final TextViewSFUIDisplayBold statsSegmentButtonText;

  /**
   * Private: instances come only from bind, after every view has been checked for null.
   */
  private ActivityPlayerTournamentsTeamDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull CardView headerCard,
      @NonNull TextViewSFUIDisplayThin headerClubName,
      @NonNull TextViewSFUIDisplayRegular headerClubNameTitle, @NonNull ImageView headerMainImage,
      @NonNull TextViewSFUIDisplayThin headerManagerName,
      @NonNull TextViewSFUIDisplayRegular headerManagerTitle,
      @NonNull TextViewSFUIDisplayBold headerTeamName, @NonNull ProgressBar mServiceProgressView,
      @NonNull TextViewSFUIDisplayBold noDataFoundText, @NonNull RelativeLayout parentLayout,
      @NonNull CardView parentSegment, @NonNull RelativeLayout playerSegmentButton,
      @NonNull TextViewSFUIDisplayBold playerSegmentButtonText,
      @NonNull RelativeLayout resultsSegmentButton,
      @NonNull TextViewSFUIDisplayBold resultsSegmentButtonText,
      @NonNull RelativeLayout statsSegmentButton,
      @NonNull TextViewSFUIDisplayBold statsSegmentButtonText) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.headerCard = headerCard;
    this.headerClubName = headerClubName;
    this.headerClubNameTitle = headerClubNameTitle;
    this.headerMainImage = headerMainImage;
    this.headerManagerName = headerManagerName;
    this.headerManagerTitle = headerManagerTitle;
    this.headerTeamName = headerTeamName;
    this.mServiceProgressView = mServiceProgressView;
    this.noDataFoundText = noDataFoundText;
    this.parentLayout = parentLayout;
    this.parentSegment = parentSegment;
    this.playerSegmentButton = playerSegmentButton;
    this.playerSegmentButtonText = playerSegmentButtonText;
    this.resultsSegmentButton = resultsSegmentButton;
    this.resultsSegmentButtonText = resultsSegmentButtonText;
    this.statsSegmentButton = statsSegmentButton;
    this.statsSegmentButtonText = statsSegmentButtonText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no container: the root's layout_ attributes are not resolved
   * against any parent, and the view is left detached.
   */
  @NonNull
  public static ActivityPlayerTournamentsTeamDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerTournamentsTeamDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag stops the inflater from attaching the view while still letting it create
    // layout params from parent; the branch below decides on attaching.
    View root = inflater.inflate(R.layout.activity_player_tournaments_team_detail, parent, false);
    // addView runs only here, so a null parent with attachToParent true throws a
    // NullPointerException rather than being ignored.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a root holding every id below. If any is missing, the method throws and returns
   * nothing, so no half-filled binding can exist.
   */
  @NonNull
  public static ActivityPlayerTournamentsTeamDetailBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in this order. When more than one view is absent, only the earliest is named
      // in the error.
      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.headerCard;
      CardView headerCard = ViewBindings.findChildViewById(rootView, id);
      if (headerCard == null) {
        break missingId;
      }

      id = R.id.headerClubName;
      TextViewSFUIDisplayThin headerClubName = ViewBindings.findChildViewById(rootView, id);
      if (headerClubName == null) {
        break missingId;
      }

      id = R.id.headerClubNameTitle;
      TextViewSFUIDisplayRegular headerClubNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerClubNameTitle == null) {
        break missingId;
      }

      id = R.id.headerMainImage;
      ImageView headerMainImage = ViewBindings.findChildViewById(rootView, id);
      if (headerMainImage == null) {
        break missingId;
      }

      id = R.id.headerManagerName;
      TextViewSFUIDisplayThin headerManagerName = ViewBindings.findChildViewById(rootView, id);
      if (headerManagerName == null) {
        break missingId;
      }

      id = R.id.headerManagerTitle;
      TextViewSFUIDisplayRegular headerManagerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerManagerTitle == null) {
        break missingId;
      }

      id = R.id.headerTeamName;
      TextViewSFUIDisplayBold headerTeamName = ViewBindings.findChildViewById(rootView, id);
      if (headerTeamName == null) {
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

      // Looked up like the others and not cast from rootView. If the layout put this id on the
      // root, the search under the root would not find it and bind would fail here.
      id = R.id.parentLayout;
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.parentSegment;
      CardView parentSegment = ViewBindings.findChildViewById(rootView, id);
      if (parentSegment == null) {
        break missingId;
      }

      id = R.id.playerSegmentButton;
      RelativeLayout playerSegmentButton = ViewBindings.findChildViewById(rootView, id);
      if (playerSegmentButton == null) {
        break missingId;
      }

      id = R.id.playerSegmentButtonText;
      TextViewSFUIDisplayBold playerSegmentButtonText = ViewBindings.findChildViewById(rootView, id);
      if (playerSegmentButtonText == null) {
        break missingId;
      }

      id = R.id.resultsSegmentButton;
      RelativeLayout resultsSegmentButton = ViewBindings.findChildViewById(rootView, id);
      if (resultsSegmentButton == null) {
        break missingId;
      }

      id = R.id.resultsSegmentButtonText;
      TextViewSFUIDisplayBold resultsSegmentButtonText = ViewBindings.findChildViewById(rootView, id);
      if (resultsSegmentButtonText == null) {
        break missingId;
      }

      id = R.id.statsSegmentButton;
      RelativeLayout statsSegmentButton = ViewBindings.findChildViewById(rootView, id);
      if (statsSegmentButton == null) {
        break missingId;
      }

      id = R.id.statsSegmentButtonText;
      TextViewSFUIDisplayBold statsSegmentButtonText = ViewBindings.findChildViewById(rootView, id);
      if (statsSegmentButtonText == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The root is cast to RelativeLayout at
      // this point, so a root of another type throws ClassCastException even though every child
      // was found.
      return new ActivityPlayerTournamentsTeamDetailBinding((RelativeLayout) rootView,
          fragmentContainer, headerCard, headerClubName, headerClubNameTitle, headerMainImage,
          headerManagerName, headerManagerTitle, headerTeamName, mServiceProgressView,
          noDataFoundText, parentLayout, parentSegment, playerSegmentButton,
          playerSegmentButtonText, resultsSegmentButton, resultsSegmentButtonText,
          statsSegmentButton, statsSegmentButtonText);
    }
    // Turns the last assigned id into a name in package:type/name form. For example, if
    // statsSegmentButton was missing, that id's name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
