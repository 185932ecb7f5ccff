/*
 * Binds the views of the personal player stats screen to typed fields so callers need no id
 * lookups of their own. Callers use one of the two inflate methods to build the layout from
 * activity_player_tournaments_personal_stats, or call bind on a root view they already have. bind
 * finds each required child by id, stops at the first one that is absent, and throws with that
 * view's resource name. A binding object exists only when every view was found. getRoot then gives
 * back the layout root.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

/**
 * Holds one final reference per bound view, each set once by the private constructor, so none can
 * be null or replaced after bind returns.
 */
public final class ActivityPlayerTournamentsPersonalStatsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object as parentLayout, because
   * bind passes the root in both places.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView alertCard;

  @NonNull
  public final FrameLayout fragmentContainerParent;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final LinearLayout parentDataPlayer;

  @NonNull
  public final LinearLayout parentHeadersLinear;

  /**
   * Not found by id: bind takes it from the root view itself, so it always matches getRoot().
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final TextViewSFUIDisplayThin playerDescription;

  @NonNull
  public final CardView playerHeaderCard;

  @NonNull
  public final ImageView playerImage;

  @NonNull
  public final TextViewSFUIDisplayRegular playerName;

  @NonNull
  public final RelativeLayout relativeLayout4;

  @NonNull
  public final CardView segmentOneCard;

  @NonNull
  public final TextViewSFUIDisplayBold segmentOneText;

  @NonNull
  public final CardView segmentThreeCard;

  @NonNull
  public final TextViewSFUIDisplayBold segmentThreeText;

  @NonNull
  public final CardView segmentTwoCard;

  @NonNull
  public final TextViewSFUIDisplayBold segmentTwoText;

  /**
   * Private so the only way to get an instance is through bind, which has already checked every
   * argument for null.
   */
  private ActivityPlayerTournamentsPersonalStatsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView alertCard, @NonNull FrameLayout fragmentContainerParent,
      @NonNull ProgressBar mServiceProgressView, @NonNull LinearLayout parentDataPlayer,
      @NonNull LinearLayout parentHeadersLinear, @NonNull ConstraintLayout parentLayout,
      @NonNull TextViewSFUIDisplayThin playerDescription, @NonNull CardView playerHeaderCard,
      @NonNull ImageView playerImage, @NonNull TextViewSFUIDisplayRegular playerName,
      @NonNull RelativeLayout relativeLayout4, @NonNull CardView segmentOneCard,
      @NonNull TextViewSFUIDisplayBold segmentOneText, @NonNull CardView segmentThreeCard,
      @NonNull TextViewSFUIDisplayBold segmentThreeText, @NonNull CardView segmentTwoCard,
      @NonNull TextViewSFUIDisplayBold segmentTwoText) {
    this.rootView = rootView;
    this.alertCard = alertCard;
    this.fragmentContainerParent = fragmentContainerParent;
    this.mServiceProgressView = mServiceProgressView;
    this.parentDataPlayer = parentDataPlayer;
    this.parentHeadersLinear = parentHeadersLinear;
    this.parentLayout = parentLayout;
    this.playerDescription = playerDescription;
    this.playerHeaderCard = playerHeaderCard;
    this.playerImage = playerImage;
    this.playerName = playerName;
    this.relativeLayout4 = relativeLayout4;
    this.segmentOneCard = segmentOneCard;
    this.segmentOneText = segmentOneText;
    this.segmentThreeCard = segmentThreeCard;
    this.segmentThreeText = segmentThreeText;
    this.segmentTwoCard = segmentTwoCard;
    this.segmentTwoText = segmentTwoText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot resolve the root's layout_ attributes against a container,
   * and the view is left unattached.
   */
  @NonNull
  public static ActivityPlayerTournamentsPersonalStatsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerTournamentsPersonalStatsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while asking the inflater not to attach lets it build the root's layout
    // params for that parent type; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_player_tournaments_personal_stats, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works for roots inflated here or elsewhere. It needs the root to be a ConstraintLayout holding
   * every id below; otherwise it fails with an exception instead of returning a partial binding.
   */
  @NonNull
  public static ActivityPlayerTournamentsPersonalStatsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id kept for the error message.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several views are missing: only the
      // first failure here counts, and later ids are never checked.
      id = R.id.alertCard;
      CardView alertCard = ViewBindings.findChildViewById(rootView, id);
      if (alertCard == null) {
        break missingId;
      }

      id = R.id.fragmentContainerParent;
      FrameLayout fragmentContainerParent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerParent == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.parentDataPlayer;
      LinearLayout parentDataPlayer = ViewBindings.findChildViewById(rootView, id);
      if (parentDataPlayer == null) {
        break missingId;
      }

      id = R.id.parentHeadersLinear;
      LinearLayout parentHeadersLinear = ViewBindings.findChildViewById(rootView, id);
      if (parentHeadersLinear == null) {
        break missingId;
      }

      // A cast with no null check. A root of any other type throws ClassCastException here instead
      // of the missing-view error.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.playerDescription;
      TextViewSFUIDisplayThin playerDescription = ViewBindings.findChildViewById(rootView, id);
      if (playerDescription == null) {
        break missingId;
      }

      id = R.id.playerHeaderCard;
      CardView playerHeaderCard = ViewBindings.findChildViewById(rootView, id);
      if (playerHeaderCard == null) {
        break missingId;
      }

      id = R.id.playerImage;
      ImageView playerImage = ViewBindings.findChildViewById(rootView, id);
      if (playerImage == null) {
        break missingId;
      }

      id = R.id.playerName;
      TextViewSFUIDisplayRegular playerName = ViewBindings.findChildViewById(rootView, id);
      if (playerName == null) {
        break missingId;
      }

      id = R.id.relativeLayout4;
      RelativeLayout relativeLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout4 == null) {
        break missingId;
      }

      id = R.id.segmentOneCard;
      CardView segmentOneCard = ViewBindings.findChildViewById(rootView, id);
      if (segmentOneCard == null) {
        break missingId;
      }

      id = R.id.segmentOneText;
      TextViewSFUIDisplayBold segmentOneText = ViewBindings.findChildViewById(rootView, id);
      if (segmentOneText == null) {
        break missingId;
      }

      id = R.id.segmentThreeCard;
      CardView segmentThreeCard = ViewBindings.findChildViewById(rootView, id);
      if (segmentThreeCard == null) {
        break missingId;
      }

      id = R.id.segmentThreeText;
      TextViewSFUIDisplayBold segmentThreeText = ViewBindings.findChildViewById(rootView, id);
      if (segmentThreeText == null) {
        break missingId;
      }

      id = R.id.segmentTwoCard;
      CardView segmentTwoCard = ViewBindings.findChildViewById(rootView, id);
      if (segmentTwoCard == null) {
        break missingId;
      }

      id = R.id.segmentTwoText;
      TextViewSFUIDisplayBold segmentTwoText = ViewBindings.findChildViewById(rootView, id);
      if (segmentTwoText == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups found a view, so every field of the new binding is
      // non-null.
      return new ActivityPlayerTournamentsPersonalStatsBinding((ConstraintLayout) rootView,
          alertCard, fragmentContainerParent, mServiceProgressView, parentDataPlayer,
          parentHeadersLinear, parentLayout, playerDescription, playerHeaderCard, playerImage,
          playerName, relativeLayout4, segmentOneCard, segmentOneText, segmentThreeCard,
          segmentThreeText, segmentTwoCard, segmentTwoText);
    }
    // getResourceName turns the numeric id into its package:type/name form. For example, if
    // playerImage was absent, the message names the playerImage id instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
