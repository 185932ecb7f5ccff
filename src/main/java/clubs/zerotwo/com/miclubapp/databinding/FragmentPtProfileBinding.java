/*
 * Wraps the fragment_pt_profile layout in a typed holder of views. inflate builds the view tree
 * and hands its root to bind. bind looks up every required view by id, in alphabetical order of
 * the id names, and stops at the first one missing by throwing NullPointerException. On success
 * the private constructor stores each view in a public final field, so callers read them directly
 * and none is null. The root must be a ConstraintLayout, but that cast happens only after every
 * lookup has succeeded.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

/**
 * Each instance belongs to one inflated view tree, and holding it keeps every listed view
 * reachable for as long as the instance lives.
 */
public final class FragmentPtProfileBinding implements ViewBinding {
  /**
   * Private; callers reach the root only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Assistance group: a container card, a count text, an icon and a title text. Each field is a
   * direct reference into the live tree, so text or visibility set through it shows on screen.
   */
  @NonNull
  public final CardView assistanceCard;

  @NonNull
  public final TextViewSFUIDisplayRegular assistanceCountText;

  @NonNull
  public final ImageView assistanceIcon;

  @NonNull
  public final TextViewSFUIDisplayRegular assistanceTitleText;

  /**
   * Fixture texts: the date and location use the regular-font view, while fixtureTitle below uses
   * the bold one.
   */
  @NonNull
  public final TextViewSFUIDisplayRegular fixtureDate;

  @NonNull
  public final TextViewSFUIDisplayRegular fixtureLocation;

  @NonNull
  public final TextViewSFUIDisplayBold fixtureTitle;

  /**
   * Goals group, with the same card, count, icon and title shape as the assistance group.
   */
  @NonNull
  public final CardView goalsCardsCard;

  @NonNull
  public final TextViewSFUIDisplayRegular goalsCountText;

  @NonNull
  public final ImageView goalsIcon;

  @NonNull
  public final TextViewSFUIDisplayRegular goalsTitleText;

  /**
   * The progress indicator is a plain platform ProgressBar, found by id like the rest.
   */
  @NonNull
  public final ProgressBar mServiceProgressView;

  /**
   * Container layouts found by id under the root; replacing one with a different layout class in
   * the XML breaks the lookup in bind.
   */
  @NonNull
  public final LinearLayout parentAssistanceCard;

  @NonNull
  public final CardView parentContentCard;

  @NonNull
  public final CardView parentDynamicStatsCard;

  @NonNull
  public final LinearLayout parentGoals;

  @NonNull
  public final LinearLayout parentHeadersLinear;

  /**
   * Distinct from rootView. bind finds it with findChildViewById, so the layout must hold a second
   * ConstraintLayout with this id beneath the root.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final CardView parentMatchCard;

  @NonNull
  public final LinearLayout parentRedCards;

  @NonNull
  public final RelativeLayout parentTeams;

  @NonNull
  public final LinearLayout parentYellowCards;

  /**
   * Pay button parts: the card, its bold label patCardsBtnText and its icon.
   */
  @NonNull
  public final TextViewSFUIDisplayBold patCardsBtnText;

  @NonNull
  public final CardView payCardsBtn;

  @NonNull
  public final ImageView payCardsBtnIcon;

  /**
   * Red cards group, with the same four-part shape as the goals group.
   */
  @NonNull
  public final CardView redCardsCard;

  @NonNull
  public final TextViewSFUIDisplayRegular redCardsCountText;

  @NonNull
  public final ImageView redCardsIcon;

  @NonNull
  public final TextViewSFUIDisplayRegular redCardsTitleText;

  /**
   * The only list in this layout. Nothing in this class sets its adapter or layout manager.
   */
  @NonNull
  public final RecyclerView statsRecycler;

  /**
   * Two image-and-name pairs plus the bold teamVs label. teamOneName and teamTwoName share a type,
   * so swapping them in the constructor call would still compile but would bind the wrong views.
   */
  @NonNull
  public final ImageView teamOneImage;

  @NonNull
  public final TextViewSFUIDisplayRegular teamOneName;

  @NonNull
  public final ImageView teamTwoImage;

  @NonNull
  public final TextViewSFUIDisplayRegular teamTwoName;

  @NonNull
  public final TextViewSFUIDisplayBold teamVs;

  /**
   * Yellow cards group, with the same four-part shape as the red cards group.
   */
  @NonNull
  public final CardView yellowCardsCard;

  @NonNull
  public final TextViewSFUIDisplayRegular yellowCardsCountText;

  @NonNull
  public final ImageView yellowCardsIcon;

  @NonNull
  public final TextViewSFUIDisplayRegular yellowCardsTitleText;

  /**
   * Only bind calls this, so every argument has already passed its null check. Arguments are
   * positional and many share a type, so their order must match the parameter list exactly.
   */
  private FragmentPtProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView assistanceCard, @NonNull TextViewSFUIDisplayRegular assistanceCountText,
      @NonNull ImageView assistanceIcon, @NonNull TextViewSFUIDisplayRegular assistanceTitleText,
      @NonNull TextViewSFUIDisplayRegular fixtureDate,
      @NonNull TextViewSFUIDisplayRegular fixtureLocation,
      @NonNull TextViewSFUIDisplayBold fixtureTitle, @NonNull CardView goalsCardsCard,
      @NonNull TextViewSFUIDisplayRegular goalsCountText, @NonNull ImageView goalsIcon,
      @NonNull TextViewSFUIDisplayRegular goalsTitleText,
      @NonNull ProgressBar mServiceProgressView,
      @NonNull LinearLayout parentAssistanceCard, @NonNull CardView parentContentCard,
      @NonNull CardView parentDynamicStatsCard, @NonNull LinearLayout parentGoals,
      @NonNull LinearLayout parentHeadersLinear, @NonNull ConstraintLayout parentLayout,
      @NonNull CardView parentMatchCard, @NonNull LinearLayout parentRedCards,
      @NonNull RelativeLayout parentTeams, @NonNull LinearLayout parentYellowCards,
      @NonNull TextViewSFUIDisplayBold patCardsBtnText, @NonNull CardView payCardsBtn,
      @NonNull ImageView payCardsBtnIcon, @NonNull CardView redCardsCard,
      @NonNull TextViewSFUIDisplayRegular redCardsCountText, @NonNull ImageView redCardsIcon,
      @NonNull TextViewSFUIDisplayRegular redCardsTitleText, @NonNull RecyclerView statsRecycler,
      @NonNull ImageView teamOneImage, @NonNull TextViewSFUIDisplayRegular teamOneName,
      @NonNull ImageView teamTwoImage, @NonNull TextViewSFUIDisplayRegular teamTwoName,
      @NonNull TextViewSFUIDisplayBold teamVs, @NonNull CardView yellowCardsCard,
      @NonNull TextViewSFUIDisplayRegular yellowCardsCountText, @NonNull ImageView yellowCardsIcon,
      @NonNull TextViewSFUIDisplayRegular yellowCardsTitleText) {
    // Plain assignments in parameter order. No view is read or modified.
    this.rootView = rootView;
    this.assistanceCard = assistanceCard;
    this.assistanceCountText = assistanceCountText;
    this.assistanceIcon = assistanceIcon;
    this.assistanceTitleText = assistanceTitleText;
    this.fixtureDate = fixtureDate;
    this.fixtureLocation = fixtureLocation;
    this.fixtureTitle = fixtureTitle;
    this.goalsCardsCard = goalsCardsCard;
    this.goalsCountText = goalsCountText;
    this.goalsIcon = goalsIcon;
    this.goalsTitleText = goalsTitleText;
    this.mServiceProgressView = mServiceProgressView;
    this.parentAssistanceCard = parentAssistanceCard;
    this.parentContentCard = parentContentCard;
    this.parentDynamicStatsCard = parentDynamicStatsCard;
    this.parentGoals = parentGoals;
    this.parentHeadersLinear = parentHeadersLinear;
    this.parentLayout = parentLayout;
    this.parentMatchCard = parentMatchCard;
    this.parentRedCards = parentRedCards;
    this.parentTeams = parentTeams;
    this.parentYellowCards = parentYellowCards;
    this.patCardsBtnText = patCardsBtnText;
    this.payCardsBtn = payCardsBtn;
    this.payCardsBtnIcon = payCardsBtnIcon;
    this.redCardsCard = redCardsCard;
    this.redCardsCountText = redCardsCountText;
    this.redCardsIcon = redCardsIcon;
    this.redCardsTitleText = redCardsTitleText;
    this.statsRecycler = statsRecycler;
    this.teamOneImage = teamOneImage;
    this.teamOneName = teamOneName;
    this.teamTwoImage = teamTwoImage;
    this.teamTwoName = teamTwoName;
    this.teamVs = teamVs;
    this.yellowCardsCard = yellowCardsCard;
    this.yellowCardsCountText = yellowCardsCountText;
    this.yellowCardsIcon = yellowCardsIcon;
    this.yellowCardsTitleText = yellowCardsTitleText;
  }

  /**
   * Returns the same root view that bind received, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPtProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root takes no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPtProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching waits for the addView below, which throws
    // NullPointerException if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.fragment_pt_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on both paths, so a layout missing any required view throws even after the root
    // was added to parent.
    return bind(root);
  }

  /**
   * Accepts any view, such as one inflated elsewhere. It must be this layout's root, or the
   * lookups fail.
   */
  @NonNull
  public static FragmentPtProfileBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in alphabetical order of id names. For example, if both fixtureDate and teamVs
      // are absent, the message names fixtureDate, because its check comes first and ends the
      // block.
      id = R.id.assistanceCard;
      // findChildViewById is generic, so a view that has this id but a different class throws
      // ClassCastException on this assignment instead of breaking out.
      CardView assistanceCard = ViewBindings.findChildViewById(rootView, id);
      if (assistanceCard == null) {
        break missingId;
      }

      id = R.id.assistanceCountText;
      TextViewSFUIDisplayRegular assistanceCountText = ViewBindings.findChildViewById(rootView, id);
      if (assistanceCountText == null) {
        break missingId;
      }

      id = R.id.assistanceIcon;
      ImageView assistanceIcon = ViewBindings.findChildViewById(rootView, id);
      if (assistanceIcon == null) {
        break missingId;
      }

      id = R.id.assistanceTitleText;
      TextViewSFUIDisplayRegular assistanceTitleText = ViewBindings.findChildViewById(rootView, id);
      if (assistanceTitleText == null) {
        break missingId;
      }

      id = R.id.fixtureDate;
      TextViewSFUIDisplayRegular fixtureDate = ViewBindings.findChildViewById(rootView, id);
      if (fixtureDate == null) {
        break missingId;
      }

      id = R.id.fixtureLocation;
      TextViewSFUIDisplayRegular fixtureLocation = ViewBindings.findChildViewById(rootView, id);
      if (fixtureLocation == null) {
        break missingId;
      }

      id = R.id.fixtureTitle;
      TextViewSFUIDisplayBold fixtureTitle = ViewBindings.findChildViewById(rootView, id);
      if (fixtureTitle == null) {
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

      // Each step assigns id before searching, so the error path below can report the view that
      // failed.
      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.parentAssistanceCard;
      LinearLayout parentAssistanceCard = ViewBindings.findChildViewById(rootView, id);
      if (parentAssistanceCard == null) {
        break missingId;
      }

      id = R.id.parentContentCard;
      CardView parentContentCard = ViewBindings.findChildViewById(rootView, id);
      if (parentContentCard == null) {
        break missingId;
      }

      id = R.id.parentDynamicStatsCard;
      CardView parentDynamicStatsCard = ViewBindings.findChildViewById(rootView, id);
      if (parentDynamicStatsCard == null) {
        break missingId;
      }

      id = R.id.parentGoals;
      LinearLayout parentGoals = ViewBindings.findChildViewById(rootView, id);
      if (parentGoals == null) {
        break missingId;
      }

      id = R.id.parentHeadersLinear;
      LinearLayout parentHeadersLinear = ViewBindings.findChildViewById(rootView, id);
      if (parentHeadersLinear == null) {
        break missingId;
      }

      // Searched as a child rather than taken from rootView, unlike the root-typed field; it must
      // exist beneath the root.
      id = R.id.parentLayout;
      ConstraintLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.parentMatchCard;
      CardView parentMatchCard = ViewBindings.findChildViewById(rootView, id);
      if (parentMatchCard == null) {
        break missingId;
      }

      id = R.id.parentRedCards;
      LinearLayout parentRedCards = ViewBindings.findChildViewById(rootView, id);
      if (parentRedCards == null) {
        break missingId;
      }

      id = R.id.parentTeams;
      RelativeLayout parentTeams = ViewBindings.findChildViewById(rootView, id);
      if (parentTeams == null) {
        break missingId;
      }

      id = R.id.parentYellowCards;
      LinearLayout parentYellowCards = ViewBindings.findChildViewById(rootView, id);
      if (parentYellowCards == null) {
        break missingId;
      }

      id = R.id.patCardsBtnText;
      TextViewSFUIDisplayBold patCardsBtnText = ViewBindings.findChildViewById(rootView, id);
      if (patCardsBtnText == null) {
        break missingId;
      }

      id = R.id.payCardsBtn;
      CardView payCardsBtn = ViewBindings.findChildViewById(rootView, id);
      if (payCardsBtn == null) {
        break missingId;
      }

      id = R.id.payCardsBtnIcon;
      ImageView payCardsBtnIcon = ViewBindings.findChildViewById(rootView, id);
      if (payCardsBtnIcon == null) {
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

      // The stats list must be a RecyclerView or a subclass of it for this assignment to succeed.
      id = R.id.statsRecycler;
      RecyclerView statsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (statsRecycler == null) {
        break missingId;
      }

      id = R.id.teamOneImage;
      ImageView teamOneImage = ViewBindings.findChildViewById(rootView, id);
      if (teamOneImage == null) {
        break missingId;
      }

      id = R.id.teamOneName;
      TextViewSFUIDisplayRegular teamOneName = ViewBindings.findChildViewById(rootView, id);
      if (teamOneName == null) {
        break missingId;
      }

      id = R.id.teamTwoImage;
      ImageView teamTwoImage = ViewBindings.findChildViewById(rootView, id);
      if (teamTwoImage == null) {
        break missingId;
      }

      id = R.id.teamTwoName;
      TextViewSFUIDisplayRegular teamTwoName = ViewBindings.findChildViewById(rootView, id);
      if (teamTwoName == null) {
        break missingId;
      }

      id = R.id.teamVs;
      TextViewSFUIDisplayBold teamVs = ViewBindings.findChildViewById(rootView, id);
      if (teamVs == null) {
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

      // This is the last lookup; once it passes, every local above is non-null.
      id = R.id.yellowCardsTitleText;
      TextViewSFUIDisplayRegular yellowCardsTitleText = ViewBindings.findChildViewById(rootView, id);
      if (yellowCardsTitleText == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a ConstraintLayout passes every lookup
      // and then fails with ClassCastException.
      return new FragmentPtProfileBinding((ConstraintLayout) rootView, assistanceCard,
          assistanceCountText, assistanceIcon, assistanceTitleText, fixtureDate, fixtureLocation,
          fixtureTitle, goalsCardsCard, goalsCountText, goalsIcon, goalsTitleText,
          mServiceProgressView, parentAssistanceCard, parentContentCard, parentDynamicStatsCard,
          parentGoals, parentHeadersLinear, parentLayout, parentMatchCard, parentRedCards,
          parentTeams, parentYellowCards, patCardsBtnText, payCardsBtn, payCardsBtnIcon,
          redCardsCard, redCardsCountText, redCardsIcon, redCardsTitleText, statsRecycler,
          teamOneImage, teamOneName, teamTwoImage, teamTwoName, teamVs, yellowCardsCard,
          yellowCardsCountText, yellowCardsIcon, yellowCardsTitleText);
    }
    // getResourceName returns a full name of the form package:type/entry, so the message reads
    // like Missing required view with ID: package:id/fixtureDate.
    String missingId = rootView.getResources().getResourceName(id);
    // The throw leaves the caller with no binding at all, so no instance ever exists with a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
