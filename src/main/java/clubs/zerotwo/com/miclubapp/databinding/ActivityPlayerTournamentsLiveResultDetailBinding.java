/*
 * Binds the activity_player_tournaments_live_result_detail layout to one object whose public final
 * fields reference its views. inflate builds the view tree and hands its root to bind. bind
 * resolves all twenty-three child views by id in a fixed order, and only then casts the root and
 * calls the private constructor. Any missing view stops binding with a NullPointerException that
 * names it, so a constructed instance never holds a null field.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class ActivityPlayerTournamentsLiveResultDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardTeamOne;

  @NonNull
  public final CardView cardTeamTwo;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final TextViewSFUIDisplayBold headerSecondaryText;

  @NonNull
  public final TextViewSFUIDisplayBold headerText;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final TextViewSFUIDisplayBold nameTeamOne;

  @NonNull
  public final TextViewSFUIDisplayBold nameTeamTwo;

  @NonNull
  public final TextViewSFUIDisplayBold noDataFoundText;

  @NonNull
  public final CardView parentCard;

  @NonNull
  public final LinearLayout parentHeaderText;

  @NonNull
  public final LinearLayout parentItemsTime;

  /**
   * Unlike in the cards layout, this is a separate view found by the id parentLayout beneath the
   * root. ViewBindings.findChildViewById searches the root's children, not the root itself, so the
   * layout must nest a view with this id.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  /**
   * Field names drop the underscores of their ids: parent_refresh backs parentRefresh and
   * parent_refresh_view backs parentRefreshView.
   */
  @NonNull
  public final LinearLayout parentRefresh;

  @NonNull
  public final LinearLayout parentRefreshView;

  @NonNull
  public final LinearLayout parentResult;

  @NonNull
  public final SwipeRefreshLayout parentSwipe;

  @NonNull
  public final CardView parentTimeLineCard;

  /**
   * This is a plain TextView, like resultTeamTwo, while the other text fields use the
   * TextViewSFUIDisplay types. A view of an incompatible class under either id fails with
   * ClassCastException in bind.
   */
  @NonNull
  public final TextView resultTeamOne;

  @NonNull
  public final TextView resultTeamTwo;

  @NonNull
  public final ImageView teamOneImage;

  @NonNull
  public final ImageView teamTwoImage;

  @NonNull
  public final TextViewSFUIDisplayRegular vs;

  /**
   * Private, so bind is the only caller, and each argument has already been found non-null.
   */
  private ActivityPlayerTournamentsLiveResultDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardTeamOne, @NonNull CardView cardTeamTwo, @NonNull ImageView headerImage,
      @NonNull TextViewSFUIDisplayBold headerSecondaryText,
      @NonNull TextViewSFUIDisplayBold headerText, @NonNull ProgressBar mServiceProgressView,
      @NonNull TextViewSFUIDisplayBold nameTeamOne,
      @NonNull TextViewSFUIDisplayBold nameTeamTwo,
      @NonNull TextViewSFUIDisplayBold noDataFoundText, @NonNull CardView parentCard,
      @NonNull LinearLayout parentHeaderText, @NonNull LinearLayout parentItemsTime,
      @NonNull ConstraintLayout parentLayout, @NonNull LinearLayout parentRefresh,
      @NonNull LinearLayout parentRefreshView, @NonNull LinearLayout parentResult,
      @NonNull SwipeRefreshLayout parentSwipe, @NonNull CardView parentTimeLineCard,
      @NonNull TextView resultTeamOne, @NonNull TextView resultTeamTwo,
      @NonNull ImageView teamOneImage, @NonNull ImageView teamTwoImage,
      @NonNull TextViewSFUIDisplayRegular vs) {
    this.rootView = rootView;
    this.cardTeamOne = cardTeamOne;
    this.cardTeamTwo = cardTeamTwo;
    this.headerImage = headerImage;
    this.headerSecondaryText = headerSecondaryText;
    this.headerText = headerText;
    this.mServiceProgressView = mServiceProgressView;
    this.nameTeamOne = nameTeamOne;
    this.nameTeamTwo = nameTeamTwo;
    this.noDataFoundText = noDataFoundText;
    this.parentCard = parentCard;
    this.parentHeaderText = parentHeaderText;
    this.parentItemsTime = parentItemsTime;
    this.parentLayout = parentLayout;
    this.parentRefresh = parentRefresh;
    this.parentRefreshView = parentRefreshView;
    this.parentResult = parentResult;
    this.parentSwipe = parentSwipe;
    this.parentTimeLineCard = parentTimeLineCard;
    this.resultTeamOne = resultTeamOne;
    this.resultTeamTwo = resultTeamTwo;
    this.teamOneImage = teamOneImage;
    this.teamTwoImage = teamTwoImage;
    this.vs = vs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root that bind received, cast to ConstraintLayout. In this layout it is a
    // different view from parentLayout.
    return rootView;
  }

  @NonNull
  public static ActivityPlayerTournamentsLiveResultDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerTournamentsLiveResultDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because attaching during inflation
    // would make inflate return the parent rather than the layout root that bind needs. The parent
    // still supplies layout params. A true attachToParent with a null parent fails at the addView
    // call.
    View root = inflater.inflate(R.layout.activity_player_tournaments_live_result_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayerTournamentsLiveResultDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each lookup sets id before searching, so a break leaves id on the view that failed. Breaking
    // out of this block is the only route to the error below, and the return inside it is the only
    // success path.
    missingId: {
      // Lookups run in alphabetical order of field name. When several views are missing, the error
      // names the first in that order, so a missing cardTeamOne is reported before a missing vs.
      id = R.id.cardTeamOne;
      CardView cardTeamOne = ViewBindings.findChildViewById(rootView, id);
      if (cardTeamOne == null) {
        break missingId;
      }

      id = R.id.cardTeamTwo;
      CardView cardTeamTwo = ViewBindings.findChildViewById(rootView, id);
      if (cardTeamTwo == null) {
        break missingId;
      }

      id = R.id.headerImage;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.headerSecondaryText;
      TextViewSFUIDisplayBold headerSecondaryText = ViewBindings.findChildViewById(rootView, id);
      if (headerSecondaryText == null) {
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

      id = R.id.nameTeamOne;
      TextViewSFUIDisplayBold nameTeamOne = ViewBindings.findChildViewById(rootView, id);
      if (nameTeamOne == null) {
        break missingId;
      }

      id = R.id.nameTeamTwo;
      TextViewSFUIDisplayBold nameTeamTwo = ViewBindings.findChildViewById(rootView, id);
      if (nameTeamTwo == null) {
        break missingId;
      }

      id = R.id.noDataFoundText;
      TextViewSFUIDisplayBold noDataFoundText = ViewBindings.findChildViewById(rootView, id);
      if (noDataFoundText == null) {
        break missingId;
      }

      id = R.id.parentCard;
      CardView parentCard = ViewBindings.findChildViewById(rootView, id);
      if (parentCard == null) {
        break missingId;
      }

      id = R.id.parentHeaderText;
      LinearLayout parentHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (parentHeaderText == null) {
        break missingId;
      }

      id = R.id.parentItemsTime;
      LinearLayout parentItemsTime = ViewBindings.findChildViewById(rootView, id);
      if (parentItemsTime == null) {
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

      id = R.id.parentResult;
      LinearLayout parentResult = ViewBindings.findChildViewById(rootView, id);
      if (parentResult == null) {
        break missingId;
      }

      // The SwipeRefreshLayout is found and stored like any other child; bind attaches no listener
      // to it.
      id = R.id.parentSwipe;
      SwipeRefreshLayout parentSwipe = ViewBindings.findChildViewById(rootView, id);
      if (parentSwipe == null) {
        break missingId;
      }

      id = R.id.parentTimeLineCard;
      CardView parentTimeLineCard = ViewBindings.findChildViewById(rootView, id);
      if (parentTimeLineCard == null) {
        break missingId;
      }

      id = R.id.resultTeamOne;
      TextView resultTeamOne = ViewBindings.findChildViewById(rootView, id);
      if (resultTeamOne == null) {
        break missingId;
      }

      id = R.id.resultTeamTwo;
      TextView resultTeamTwo = ViewBindings.findChildViewById(rootView, id);
      if (resultTeamTwo == null) {
        break missingId;
      }

      id = R.id.teamOneImage;
      ImageView teamOneImage = ViewBindings.findChildViewById(rootView, id);
      if (teamOneImage == null) {
        break missingId;
      }

      id = R.id.teamTwoImage;
      ImageView teamTwoImage = ViewBindings.findChildViewById(rootView, id);
      if (teamTwoImage == null) {
        break missingId;
      }

      id = R.id.vs;
      TextViewSFUIDisplayRegular vs = ViewBindings.findChildViewById(rootView, id);
      if (vs == null) {
        break missingId;
      }

      // The root is cast only after all lookups pass. A root that is not a ConstraintLayout
      // therefore throws ClassCastException here, not the missing-view error.
      return new ActivityPlayerTournamentsLiveResultDetailBinding((ConstraintLayout) rootView,
          cardTeamOne, cardTeamTwo, headerImage, headerSecondaryText, headerText,
          mServiceProgressView, nameTeamOne, nameTeamTwo, noDataFoundText, parentCard,
          parentHeaderText, parentItemsTime, parentLayout, parentRefresh, parentRefreshView,
          parentResult, parentSwipe, parentTimeLineCard, resultTeamOne, resultTeamTwo, teamOneImage,
          teamTwoImage, vs);
    }
    // getResourceName turns the int id into its full package:type/entry name. For example, if
    // teamTwoImage is absent, the message is "Missing required view with ID: " followed by a name
    // ending in "id/teamTwoImage".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
