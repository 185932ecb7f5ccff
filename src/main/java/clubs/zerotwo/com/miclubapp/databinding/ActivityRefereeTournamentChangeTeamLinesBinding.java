/*
 * Ties the layout activity_referee_tournament_change_team_lines to eleven typed view fields plus
 * its root. Either inflate method builds the view tree from that layout resource and passes the
 * root to bind. bind finds each child view by ID in a fixed order and calls the private
 * constructor only when all of them are present; otherwise it throws a NullPointerException. The
 * result holds final references only, so a binding stays tied to the one tree it was bound from.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;

/**
 * Every field is final and assigned once in the constructor, which only bind reaches after its
 * null checks, so any instance has all its views in place.
 */
public final class ActivityRefereeTournamentChangeTeamLinesBinding implements ViewBinding {
  /**
   * The root is the same View object given to bind, narrowed to ConstraintLayout; it stays private
   * and is reached through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final TextViewSFUIDisplayBold noContentMessage;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final CardView parentSegment;

  @NonNull
  public final RecyclerView playersRecycler;

  @NonNull
  public final CardView saveResultBtn;

  @NonNull
  public final TextViewSFUIDisplayBold saveResultBtnText;

  @NonNull
  public final RelativeLayout teamOneSegmentButton;

  @NonNull
  public final TextViewSFUIDisplayBold teamOneSegmentButtonText;

  @NonNull
  public final RelativeLayout teamTwoSegmentButton;

  @NonNull
  public final TextViewSFUIDisplayBold teamTwoSegmentButtonText;

  /**
   * Private so that an instance can only come from bind, which supplies each argument after
   * checking it for null.
   */
  private ActivityRefereeTournamentChangeTeamLinesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar mServiceProgressView, @NonNull TextViewSFUIDisplayBold noContentMessage,
      @NonNull RelativeLayout parentLayout, @NonNull CardView parentSegment,
      @NonNull RecyclerView playersRecycler, @NonNull CardView saveResultBtn,
      @NonNull TextViewSFUIDisplayBold saveResultBtnText, @NonNull RelativeLayout teamOneSegmentButton,
      @NonNull TextViewSFUIDisplayBold teamOneSegmentButtonText,
      @NonNull RelativeLayout teamTwoSegmentButton,
      @NonNull TextViewSFUIDisplayBold teamTwoSegmentButtonText) {
    this.rootView = rootView;
    this.mServiceProgressView = mServiceProgressView;
    this.noContentMessage = noContentMessage;
    this.parentLayout = parentLayout;
    this.parentSegment = parentSegment;
    this.playersRecycler = playersRecycler;
    this.saveResultBtn = saveResultBtn;
    this.saveResultBtnText = saveResultBtnText;
    this.teamOneSegmentButton = teamOneSegmentButton;
    this.teamOneSegmentButtonText = teamOneSegmentButtonText;
    this.teamTwoSegmentButton = teamTwoSegmentButton;
    this.teamTwoSegmentButtonText = teamTwoSegmentButtonText;
  }

  /**
   * Narrows the return type of the ViewBinding method from View to ConstraintLayout, so callers
   * get the root's own type without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attaching; with a null parent the inflater has no container
   * from which to derive layout params for the root.
   */
  @NonNull
  public static ActivityRefereeTournamentChangeTeamLinesBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRefereeTournamentChangeTeamLinesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout params from
    // it without adding the view; attaching, if asked for, happens just below.
    View root = inflater.inflate(R.layout.activity_referee_tournament_change_team_lines, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRefereeTournamentChangeTeamLinesBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing ends in an exception naming its ID.
    int id;
    // A labeled block rather than a loop: each failed lookup breaks out past the return, and id
    // still holds the ID of that lookup for the message below.
    missingId: {
      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.noContentMessage;
      TextViewSFUIDisplayBold noContentMessage = ViewBindings.findChildViewById(rootView, id);
      if (noContentMessage == null) {
        break missingId;
      }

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

      id = R.id.playersRecycler;
      RecyclerView playersRecycler = ViewBindings.findChildViewById(rootView, id);
      if (playersRecycler == null) {
        break missingId;
      }

      id = R.id.saveResultBtn;
      CardView saveResultBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveResultBtn == null) {
        break missingId;
      }

      id = R.id.saveResultBtnText;
      TextViewSFUIDisplayBold saveResultBtnText = ViewBindings.findChildViewById(rootView, id);
      if (saveResultBtnText == null) {
        break missingId;
      }

      id = R.id.teamOneSegmentButton;
      RelativeLayout teamOneSegmentButton = ViewBindings.findChildViewById(rootView, id);
      if (teamOneSegmentButton == null) {
        break missingId;
      }

      id = R.id.teamOneSegmentButtonText;
      TextViewSFUIDisplayBold teamOneSegmentButtonText = ViewBindings.findChildViewById(rootView, id);
      if (teamOneSegmentButtonText == null) {
        break missingId;
      }

      id = R.id.teamTwoSegmentButton;
      RelativeLayout teamTwoSegmentButton = ViewBindings.findChildViewById(rootView, id);
      if (teamTwoSegmentButton == null) {
        break missingId;
      }

      id = R.id.teamTwoSegmentButtonText;
      TextViewSFUIDisplayBold teamTwoSegmentButtonText = ViewBindings.findChildViewById(rootView, id);
      if (teamTwoSegmentButtonText == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // fails here with a ClassCastException, after all lookups have passed.
      return new ActivityRefereeTournamentChangeTeamLinesBinding((ConstraintLayout) rootView,
          mServiceProgressView, noContentMessage, parentLayout, parentSegment, playersRecycler,
          saveResultBtn, saveResultBtnText, teamOneSegmentButton, teamOneSegmentButtonText,
          teamTwoSegmentButton, teamTwoSegmentButtonText);
    }
    // Example: if playersRecycler is absent but the four views checked before it exist, id equals
    // R.id.playersRecycler and getResourceName yields a name of the form
    // package:id/playersRecycler, which ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
