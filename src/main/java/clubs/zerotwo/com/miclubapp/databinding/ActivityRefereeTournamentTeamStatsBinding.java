/*
 * Holds typed references to the views of the activity_referee_tournament_team_stats layout, so
 * callers can reach them without their own findViewById calls. A caller gets an instance either
 * through inflate, which inflates the layout and passes its root to bind, or by calling bind
 * directly on a view already inflated from that layout. bind searches the root's descendants for
 * forty-four required IDs in a fixed order and builds the object only when every one is found, so
 * each public field is non-null on a constructed binding. The root must be a ConstraintLayout,
 * because bind casts it to one and getRoot returns it as that type.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

/**
 * The constructor is private, so bind is the only way an instance is created here. All fields are
 * final and fixed at that point, so a view later removed from or added to the tree does not change
 * which object a field points to.
 */
public final class ActivityRefereeTournamentTeamStatsBinding implements ViewBinding {
  /**
   * The view that was passed to bind, kept as a ConstraintLayout and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * One of the layout's two EditText fields, the other being searchText. Like every public field
   * below, it is assigned once from the matching R.id lookup in bind and never reassigned.
   */
  @NonNull
  public final EditText commentBox;

  @NonNull
  public final CardView commentCard;

  @NonNull
  public final ImageView commentIcon;

  @NonNull
  public final TextViewSFUIDisplayRegular commentTitleText;

  @NonNull
  public final CardView goalsCardsCard;

  @NonNull
  public final TextViewSFUIDisplayRegular goalsCountText;

  @NonNull
  public final ImageView goalsIcon;

  @NonNull
  public final TextViewSFUIDisplayRegular goalsTitleText;

  @NonNull
  public final TextViewSFUIDisplayBold headerCardText;

  @NonNull
  public final TextViewSFUIDisplayBold headerHistoryComment;

  @NonNull
  public final TextViewSFUIDisplayRegular headerSearchBar;

  @NonNull
  public final TextViewSFUIDisplayBold headerSegments;

  @NonNull
  public final LinearLayout linearComment;

  /**
   * R.id.mServiceProgressView is also looked up by the reservation filter binding. ID constants
   * are shared across layouts, so the same constant names a different view in each inflated
   * layout.
   */
  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final TextViewSFUIDisplayBold noContentMessage;

  @NonNull
  public final LinearLayout parentCommentCard;

  @NonNull
  public final RelativeLayout parentContent;

  @NonNull
  public final CardView parentContentCard;

  @NonNull
  public final LinearLayout parentGoals;

  /**
   * Found by a child search here, unlike the reservation filter binding, where the field with this
   * name is the root itself. ViewBindings.findChildViewById skips the view it is given, so in this
   * layout the view with this ID must sit below the root for bind to succeed.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final LinearLayout parentRedCards;

  @NonNull
  public final LinearLayout parentSearch;

  @NonNull
  public final RelativeLayout parentSearchEditText;

  @NonNull
  public final CardView parentSegment;

  @NonNull
  public final LinearLayout parentYellowCards;

  /**
   * Only the reference is held; nothing in this class sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView playersRecycler;

  @NonNull
  public final CardView redCardsCard;

  @NonNull
  public final TextViewSFUIDisplayRegular redCardsCountText;

  @NonNull
  public final ImageView redCardsIcon;

  @NonNull
  public final TextViewSFUIDisplayRegular redCardsTitleText;

  @NonNull
  public final CardView saveCommentBtn;

  @NonNull
  public final TextViewSFUIDisplayBold saveCommentBtnText;

  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final CardView searchCard;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final EditText searchText;

  /**
   * The clickable container and its label are separate fields, so text changes go to
   * teamOneSegmentButtonText while listeners can be attached to this RelativeLayout.
   */
  @NonNull
  public final RelativeLayout teamOneSegmentButton;

  @NonNull
  public final TextViewSFUIDisplayBold teamOneSegmentButtonText;

  @NonNull
  public final RelativeLayout teamTwoSegmentButton;

  @NonNull
  public final TextViewSFUIDisplayBold teamTwoSegmentButtonText;

  @NonNull
  public final CardView yellowCardsCard;

  @NonNull
  public final TextViewSFUIDisplayRegular yellowCardsCountText;

  @NonNull
  public final ImageView yellowCardsIcon;

  @NonNull
  public final TextViewSFUIDisplayRegular yellowCardsTitleText;

  /**
   * Parameters follow the same order as the argument list in bind. Several share a type, for
   * example CardView and TextViewSFUIDisplayRegular, so swapping two of them would still compile
   * but would attach views to the wrong fields.
   */
  private ActivityRefereeTournamentTeamStatsBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText commentBox, @NonNull CardView commentCard, @NonNull ImageView commentIcon,
      @NonNull TextViewSFUIDisplayRegular commentTitleText, @NonNull CardView goalsCardsCard,
      @NonNull TextViewSFUIDisplayRegular goalsCountText, @NonNull ImageView goalsIcon,
      @NonNull TextViewSFUIDisplayRegular goalsTitleText,
      @NonNull TextViewSFUIDisplayBold headerCardText,
      @NonNull TextViewSFUIDisplayBold headerHistoryComment,
      @NonNull TextViewSFUIDisplayRegular headerSearchBar,
      @NonNull TextViewSFUIDisplayBold headerSegments, @NonNull LinearLayout linearComment,
      @NonNull ProgressBar mServiceProgressView, @NonNull TextViewSFUIDisplayBold noContentMessage,
      @NonNull LinearLayout parentCommentCard, @NonNull RelativeLayout parentContent,
      @NonNull CardView parentContentCard, @NonNull LinearLayout parentGoals,
      @NonNull RelativeLayout parentLayout, @NonNull LinearLayout parentRedCards,
      @NonNull LinearLayout parentSearch, @NonNull RelativeLayout parentSearchEditText,
      @NonNull CardView parentSegment, @NonNull LinearLayout parentYellowCards,
      @NonNull RecyclerView playersRecycler, @NonNull CardView redCardsCard,
      @NonNull TextViewSFUIDisplayRegular redCardsCountText, @NonNull ImageView redCardsIcon,
      @NonNull TextViewSFUIDisplayRegular redCardsTitleText, @NonNull CardView saveCommentBtn,
      @NonNull TextViewSFUIDisplayBold saveCommentBtnText,
      @NonNull NestedScrollView scrollContent, @NonNull CardView searchCard,
      @NonNull ImageView searchIcon, @NonNull EditText searchText,
      @NonNull RelativeLayout teamOneSegmentButton,
      @NonNull TextViewSFUIDisplayBold teamOneSegmentButtonText,
      @NonNull RelativeLayout teamTwoSegmentButton,
      @NonNull TextViewSFUIDisplayBold teamTwoSegmentButtonText, @NonNull CardView yellowCardsCard,
      @NonNull TextViewSFUIDisplayRegular yellowCardsCountText, @NonNull ImageView yellowCardsIcon,
      @NonNull TextViewSFUIDisplayRegular yellowCardsTitleText) {
    this.rootView = rootView;
    this.commentBox = commentBox;
    this.commentCard = commentCard;
    this.commentIcon = commentIcon;
    this.commentTitleText = commentTitleText;
    this.goalsCardsCard = goalsCardsCard;
    this.goalsCountText = goalsCountText;
    this.goalsIcon = goalsIcon;
    this.goalsTitleText = goalsTitleText;
    this.headerCardText = headerCardText;
    this.headerHistoryComment = headerHistoryComment;
    this.headerSearchBar = headerSearchBar;
    this.headerSegments = headerSegments;
    this.linearComment = linearComment;
    this.mServiceProgressView = mServiceProgressView;
    this.noContentMessage = noContentMessage;
    this.parentCommentCard = parentCommentCard;
    this.parentContent = parentContent;
    this.parentContentCard = parentContentCard;
    this.parentGoals = parentGoals;
    this.parentLayout = parentLayout;
    this.parentRedCards = parentRedCards;
    this.parentSearch = parentSearch;
    this.parentSearchEditText = parentSearchEditText;
    this.parentSegment = parentSegment;
    this.parentYellowCards = parentYellowCards;
    this.playersRecycler = playersRecycler;
    this.redCardsCard = redCardsCard;
    this.redCardsCountText = redCardsCountText;
    this.redCardsIcon = redCardsIcon;
    this.redCardsTitleText = redCardsTitleText;
    this.saveCommentBtn = saveCommentBtn;
    this.saveCommentBtnText = saveCommentBtnText;
    this.scrollContent = scrollContent;
    this.searchCard = searchCard;
    this.searchIcon = searchIcon;
    this.searchText = searchText;
    this.teamOneSegmentButton = teamOneSegmentButton;
    this.teamOneSegmentButtonText = teamOneSegmentButtonText;
    this.teamTwoSegmentButton = teamTwoSegmentButton;
    this.teamTwoSegmentButtonText = teamTwoSegmentButtonText;
    this.yellowCardsCard = yellowCardsCard;
    this.yellowCardsCountText = yellowCardsCountText;
    this.yellowCardsIcon = yellowCardsIcon;
    this.yellowCardsTitleText = yellowCardsTitleText;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to ConstraintLayout, so callers can use
   * layout-specific methods without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. With a null parent, LayoutInflater creates no
   * LayoutParams from the root's layout_* attributes, so whoever adds the root to a container
   * supplies them.
   */
  @NonNull
  public static ActivityRefereeTournamentTeamStatsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: attachToParent set to true requires a non-null parent, because parent.addView is
   * then called directly and a null parent throws NullPointerException there.
   */
  @NonNull
  public static ActivityRefereeTournamentTeamStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so LayoutInflater can build the root's LayoutParams from it.
    // attachToRoot is false so this call returns the layout's own root rather than the parent;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_referee_tournament_team_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView. If a required ID is absent, the root has already been
    // added to the parent before the exception is thrown.
    return bind(root);
  }

  /**
   * Precondition: rootView must be the root of this layout, a ConstraintLayout whose descendants
   * carry all forty-four IDs. Failure modes are a NullPointerException naming the first absent ID,
   * or a ClassCastException when a found view or the root has the wrong class.
   */
  @NonNull
  public static ActivityRefereeTournamentTeamStatsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one ends the lookup with an error.
    int id;
    // A labeled block used in place of a flag. Each lookup first stores its ID in id, so after a
    // break id still holds the one that failed. For example, if commentIcon is absent, the break
    // at its check leaves id equal to R.id.commentIcon, and the error code below names that ID.
    missingId: {
      id = R.id.commentBox;
      EditText commentBox = ViewBindings.findChildViewById(rootView, id);
      if (commentBox == null) {
        break missingId;
      }

      id = R.id.commentCard;
      CardView commentCard = ViewBindings.findChildViewById(rootView, id);
      if (commentCard == null) {
        break missingId;
      }

      id = R.id.commentIcon;
      ImageView commentIcon = ViewBindings.findChildViewById(rootView, id);
      if (commentIcon == null) {
        break missingId;
      }

      id = R.id.commentTitleText;
      TextViewSFUIDisplayRegular commentTitleText = ViewBindings.findChildViewById(rootView, id);
      if (commentTitleText == null) {
        break missingId;
      }

      id = R.id.goalsCardsCard;
      CardView goalsCardsCard = ViewBindings.findChildViewById(rootView, id);
      if (goalsCardsCard == null) {
        break missingId;
      }

      id = R.id.goalsCountText;
      TextViewSFUIDisplayRegular goalsCountText = ViewBindings.findChildViewById(rootView, id);
      if (goalsCountText == null) {
        break missingId;
      }

      id = R.id.goalsIcon;
      ImageView goalsIcon = ViewBindings.findChildViewById(rootView, id);
      if (goalsIcon == null) {
        break missingId;
      }

      id = R.id.goalsTitleText;
      TextViewSFUIDisplayRegular goalsTitleText = ViewBindings.findChildViewById(rootView, id);
      if (goalsTitleText == null) {
        break missingId;
      }

      id = R.id.headerCardText;
      TextViewSFUIDisplayBold headerCardText = ViewBindings.findChildViewById(rootView, id);
      if (headerCardText == null) {
        break missingId;
      }

      id = R.id.headerHistoryComment;
      TextViewSFUIDisplayBold headerHistoryComment = ViewBindings.findChildViewById(rootView, id);
      if (headerHistoryComment == null) {
        break missingId;
      }

      id = R.id.headerSearchBar;
      TextViewSFUIDisplayRegular headerSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (headerSearchBar == null) {
        break missingId;
      }

      id = R.id.headerSegments;
      TextViewSFUIDisplayBold headerSegments = ViewBindings.findChildViewById(rootView, id);
      if (headerSegments == null) {
        break missingId;
      }

      id = R.id.linearComment;
      LinearLayout linearComment = ViewBindings.findChildViewById(rootView, id);
      if (linearComment == null) {
        break missingId;
      }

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

      id = R.id.parentCommentCard;
      LinearLayout parentCommentCard = ViewBindings.findChildViewById(rootView, id);
      if (parentCommentCard == null) {
        break missingId;
      }

      id = R.id.parentContent;
      RelativeLayout parentContent = ViewBindings.findChildViewById(rootView, id);
      if (parentContent == null) {
        break missingId;
      }

      id = R.id.parentContentCard;
      CardView parentContentCard = ViewBindings.findChildViewById(rootView, id);
      if (parentContentCard == null) {
        break missingId;
      }

      id = R.id.parentGoals;
      LinearLayout parentGoals = ViewBindings.findChildViewById(rootView, id);
      if (parentGoals == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.parentRedCards;
      LinearLayout parentRedCards = ViewBindings.findChildViewById(rootView, id);
      if (parentRedCards == null) {
        break missingId;
      }

      id = R.id.parentSearch;
      LinearLayout parentSearch = ViewBindings.findChildViewById(rootView, id);
      if (parentSearch == null) {
        break missingId;
      }

      id = R.id.parentSearchEditText;
      RelativeLayout parentSearchEditText = ViewBindings.findChildViewById(rootView, id);
      if (parentSearchEditText == null) {
        break missingId;
      }

      id = R.id.parentSegment;
      CardView parentSegment = ViewBindings.findChildViewById(rootView, id);
      if (parentSegment == null) {
        break missingId;
      }

      id = R.id.parentYellowCards;
      LinearLayout parentYellowCards = ViewBindings.findChildViewById(rootView, id);
      if (parentYellowCards == null) {
        break missingId;
      }

      // findChildViewById returns a type inferred from the variable. A view of another class under
      // this ID therefore fails with ClassCastException at this assignment rather than returning
      // null, and the missing-ID path is not taken.
      id = R.id.playersRecycler;
      RecyclerView playersRecycler = ViewBindings.findChildViewById(rootView, id);
      if (playersRecycler == null) {
        break missingId;
      }

      id = R.id.redCardsCard;
      CardView redCardsCard = ViewBindings.findChildViewById(rootView, id);
      if (redCardsCard == null) {
        break missingId;
      }

      id = R.id.redCardsCountText;
      TextViewSFUIDisplayRegular redCardsCountText = ViewBindings.findChildViewById(rootView, id);
      if (redCardsCountText == null) {
        break missingId;
      }

      id = R.id.redCardsIcon;
      ImageView redCardsIcon = ViewBindings.findChildViewById(rootView, id);
      if (redCardsIcon == null) {
        break missingId;
      }

      id = R.id.redCardsTitleText;
      TextViewSFUIDisplayRegular redCardsTitleText = ViewBindings.findChildViewById(rootView, id);
      if (redCardsTitleText == null) {
        break missingId;
      }

      id = R.id.saveCommentBtn;
      CardView saveCommentBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveCommentBtn == null) {
        break missingId;
      }

      id = R.id.saveCommentBtnText;
      TextViewSFUIDisplayBold saveCommentBtnText = ViewBindings.findChildViewById(rootView, id);
      if (saveCommentBtnText == null) {
        break missingId;
      }

      id = R.id.scrollContent;
      NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.searchCard;
      CardView searchCard = ViewBindings.findChildViewById(rootView, id);
      if (searchCard == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.searchText;
      EditText searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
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

      id = R.id.yellowCardsCard;
      CardView yellowCardsCard = ViewBindings.findChildViewById(rootView, id);
      if (yellowCardsCard == null) {
        break missingId;
      }

      id = R.id.yellowCardsCountText;
      TextViewSFUIDisplayRegular yellowCardsCountText = ViewBindings.findChildViewById(rootView, id);
      if (yellowCardsCountText == null) {
        break missingId;
      }

      id = R.id.yellowCardsIcon;
      ImageView yellowCardsIcon = ViewBindings.findChildViewById(rootView, id);
      if (yellowCardsIcon == null) {
        break missingId;
      }

      id = R.id.yellowCardsTitleText;
      TextViewSFUIDisplayRegular yellowCardsTitleText = ViewBindings.findChildViewById(rootView, id);
      if (yellowCardsTitleText == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so an absent child ID is reported before
      // a wrong root type would be. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ActivityRefereeTournamentTeamStatsBinding((ConstraintLayout) rootView, commentBox,
          commentCard, commentIcon, commentTitleText, goalsCardsCard, goalsCountText, goalsIcon,
          goalsTitleText, headerCardText, headerHistoryComment, headerSearchBar, headerSegments,
          linearComment, mServiceProgressView, noContentMessage, parentCommentCard, parentContent,
          parentContentCard, parentGoals, parentLayout, parentRedCards, parentSearch,
          parentSearchEditText, parentSegment, parentYellowCards, playersRecycler, redCardsCard,
          redCardsCountText, redCardsIcon, redCardsTitleText, saveCommentBtn, saveCommentBtnText,
          scrollContent, searchCard, searchIcon, searchText, teamOneSegmentButton,
          teamOneSegmentButtonText, teamTwoSegmentButton, teamTwoSegmentButtonText, yellowCardsCard,
          yellowCardsCountText, yellowCardsIcon, yellowCardsTitleText);
    }
    // Reached only through a break, with id holding the ID that was not found. getResourceName
    // returns the package:type/entry form, so the message ends in something like
    // ":id/commentIcon".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so neither bind nor the inflate overloads declare it, and it
    // passes straight through to their callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
