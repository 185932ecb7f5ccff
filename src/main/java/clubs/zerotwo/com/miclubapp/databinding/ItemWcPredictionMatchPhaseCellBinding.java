/*
 * Wraps one inflated match-phase cell layout and holds typed references to its child views, so
 * callers can fill them without repeated lookups. Either inflate overload builds the view
 * hierarchy from R.layout.item_wc_prediction_match_phase_cell and hands it to bind. Bind finds
 * every required child by id and fails fast on the first one missing. The resulting object does
 * not change after construction: all view fields are final and set once by the private
 * constructor. getRoot returns the same ConstraintLayout that parentLayout holds.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.views.BracketLinesView;

/**
 * The view fields fall into three groups by suffix: Top, Bottom and Final. Each group repeats the
 * same set: an hour text, and for team one and team two a LinearLayout container, an image, a name
 * and a score text. Beside these groups are three CardViews, a BracketLinesView and the root
 * layout.
 */
public final class ItemWcPredictionMatchPhaseCellBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy; the same instance is also exposed publicly as parentLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A custom view type from the wcpredictiongame views package, found under the root like the
   * other children rather than being the root.
   */
  @NonNull
  public final BracketLinesView bracketLines;

  @NonNull
  public final CardView cardBottomLeft;

  @NonNull
  public final CardView cardRight;

  @NonNull
  public final CardView cardTopLeft;

  @NonNull
  public final TextViewSFUIDisplayBold hourTextBottom;

  @NonNull
  public final TextViewSFUIDisplayBold hourTextFinal;

  @NonNull
  public final TextViewSFUIDisplayBold hourTextTop;

  @NonNull
  public final ImageView imageTeamOneBottom;

  @NonNull
  public final ImageView imageTeamOneFinal;

  @NonNull
  public final ImageView imageTeamOneTop;

  @NonNull
  public final ImageView imageTeamTwoBottom;

  @NonNull
  public final ImageView imageTeamTwoFinal;

  @NonNull
  public final ImageView imageTeamTwoTop;

  @NonNull
  public final TextViewSFUIDisplayBold nameTeamOneBottom;

  @NonNull
  public final TextViewSFUIDisplayBold nameTeamOneFinal;

  @NonNull
  public final TextViewSFUIDisplayBold nameTeamOneTop;

  @NonNull
  public final TextViewSFUIDisplayBold nameTeamTwoBottom;

  @NonNull
  public final TextViewSFUIDisplayBold nameTeamTwoFinal;

  @NonNull
  public final TextViewSFUIDisplayBold nameTeamTwoTop;

  /**
   * Not looked up by id: bind casts the root view itself into this field, so it is the same object
   * as rootView and getRoot().
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final TextViewSFUIDisplayBold scoreTeamOneBottom;

  @NonNull
  public final TextViewSFUIDisplayBold scoreTeamOneFinal;

  @NonNull
  public final TextViewSFUIDisplayBold scoreTeamOneTop;

  @NonNull
  public final TextViewSFUIDisplayBold scoreTeamTwoBottom;

  @NonNull
  public final TextViewSFUIDisplayBold scoreTeamTwoFinal;

  @NonNull
  public final TextViewSFUIDisplayBold scoreTeamTwoTop;

  @NonNull
  public final LinearLayout teamOneBottom;

  @NonNull
  public final LinearLayout teamOneFinal;

  @NonNull
  public final LinearLayout teamOneTop;

  @NonNull
  public final LinearLayout teamTwoBottom;

  @NonNull
  public final LinearLayout teamTwoFinal;

  @NonNull
  public final LinearLayout teamTwoTop;

  private ItemWcPredictionMatchPhaseCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull BracketLinesView bracketLines, @NonNull CardView cardBottomLeft,
      @NonNull CardView cardRight, @NonNull CardView cardTopLeft,
      @NonNull TextViewSFUIDisplayBold hourTextBottom,
      @NonNull TextViewSFUIDisplayBold hourTextFinal,
      @NonNull TextViewSFUIDisplayBold hourTextTop, @NonNull ImageView imageTeamOneBottom,
      @NonNull ImageView imageTeamOneFinal, @NonNull ImageView imageTeamOneTop,
      @NonNull ImageView imageTeamTwoBottom, @NonNull ImageView imageTeamTwoFinal,
      @NonNull ImageView imageTeamTwoTop, @NonNull TextViewSFUIDisplayBold nameTeamOneBottom,
      @NonNull TextViewSFUIDisplayBold nameTeamOneFinal,
      @NonNull TextViewSFUIDisplayBold nameTeamOneTop,
      @NonNull TextViewSFUIDisplayBold nameTeamTwoBottom,
      @NonNull TextViewSFUIDisplayBold nameTeamTwoFinal,
      @NonNull TextViewSFUIDisplayBold nameTeamTwoTop, @NonNull ConstraintLayout parentLayout,
      @NonNull TextViewSFUIDisplayBold scoreTeamOneBottom,
      @NonNull TextViewSFUIDisplayBold scoreTeamOneFinal,
      @NonNull TextViewSFUIDisplayBold scoreTeamOneTop,
      @NonNull TextViewSFUIDisplayBold scoreTeamTwoBottom,
      @NonNull TextViewSFUIDisplayBold scoreTeamTwoFinal,
      @NonNull TextViewSFUIDisplayBold scoreTeamTwoTop, @NonNull LinearLayout teamOneBottom,
      @NonNull LinearLayout teamOneFinal, @NonNull LinearLayout teamOneTop,
      @NonNull LinearLayout teamTwoBottom, @NonNull LinearLayout teamTwoFinal,
      @NonNull LinearLayout teamTwoTop) {
    this.rootView = rootView;
    this.bracketLines = bracketLines;
    this.cardBottomLeft = cardBottomLeft;
    this.cardRight = cardRight;
    this.cardTopLeft = cardTopLeft;
    this.hourTextBottom = hourTextBottom;
    this.hourTextFinal = hourTextFinal;
    this.hourTextTop = hourTextTop;
    this.imageTeamOneBottom = imageTeamOneBottom;
    this.imageTeamOneFinal = imageTeamOneFinal;
    this.imageTeamOneTop = imageTeamOneTop;
    this.imageTeamTwoBottom = imageTeamTwoBottom;
    this.imageTeamTwoFinal = imageTeamTwoFinal;
    this.imageTeamTwoTop = imageTeamTwoTop;
    this.nameTeamOneBottom = nameTeamOneBottom;
    this.nameTeamOneFinal = nameTeamOneFinal;
    this.nameTeamOneTop = nameTeamOneTop;
    this.nameTeamTwoBottom = nameTeamTwoBottom;
    this.nameTeamTwoFinal = nameTeamTwoFinal;
    this.nameTeamTwoTop = nameTeamTwoTop;
    this.parentLayout = parentLayout;
    this.scoreTeamOneBottom = scoreTeamOneBottom;
    this.scoreTeamOneFinal = scoreTeamOneFinal;
    this.scoreTeamOneTop = scoreTeamOneTop;
    this.scoreTeamTwoBottom = scoreTeamTwoBottom;
    this.scoreTeamTwoFinal = scoreTeamTwoFinal;
    this.scoreTeamTwoTop = scoreTeamTwoTop;
    this.teamOneBottom = teamOneBottom;
    this.teamOneFinal = teamOneFinal;
    this.teamOneTop = teamOneTop;
    this.teamTwoBottom = teamTwoBottom;
    this.teamTwoFinal = teamTwoFinal;
    this.teamTwoTop = teamTwoTop;
  }

  /**
   * Returns the root typed as ConstraintLayout, narrower than the View that ViewBinding declares,
   * so callers need no cast to use ConstraintLayout methods.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * unattached.
   */
  @NonNull
  public static ItemWcPredictionMatchPhaseCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, otherwise parent.addView
   * throws a NullPointerException.
   */
  @NonNull
  public static ItemWcPredictionMatchPhaseCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout attributes are resolved against it, but attachment
    // is always false here. LayoutInflater returns the parent rather than the inflated root when
    // it attaches, so adding manually below keeps the returned view the layout root that bind
    // expects.
    View root = inflater.inflate(R.layout.item_wc_prediction_match_phase_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any addView, and the lookups search under the cell root, so they succeed
    // whether or not it was attached.
    return bind(root);
  }

  /**
   * Looks up each required child in a fixed order and returns a fully populated binding. If any
   * lookup returns null, it throws a NullPointerException naming that view's resource id. If every
   * child is found but the root is not a ConstraintLayout, the cast further down throws a
   * ClassCastException instead.
   */
  @NonNull
  public static ItemWcPredictionMatchPhaseCellBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. It is assigned before each findChildViewById call,
    // so after a break it still names the view that was missing.
    int id;
    // Labeled block used as a jump target: every failed check breaks out of it to the error path
    // below, while success returns from inside. The code after the block therefore runs only when
    // a view is missing.
    missingId: {
      id = R.id.bracketLines;
      // ViewBindings.findChildViewById searches the root's descendants, not the root itself, and
      // returns null when none has the id. Its result is cast to the declared local type, so a
      // view of another class under this id would fail with a cast error rather than a null.
      BracketLinesView bracketLines = ViewBindings.findChildViewById(rootView, id);
      if (bracketLines == null) {
        break missingId;
      }

      id = R.id.cardBottomLeft;
      CardView cardBottomLeft = ViewBindings.findChildViewById(rootView, id);
      if (cardBottomLeft == null) {
        break missingId;
      }

      id = R.id.cardRight;
      CardView cardRight = ViewBindings.findChildViewById(rootView, id);
      if (cardRight == null) {
        break missingId;
      }

      id = R.id.cardTopLeft;
      CardView cardTopLeft = ViewBindings.findChildViewById(rootView, id);
      if (cardTopLeft == null) {
        break missingId;
      }

      id = R.id.hourTextBottom;
      TextViewSFUIDisplayBold hourTextBottom = ViewBindings.findChildViewById(rootView, id);
      if (hourTextBottom == null) {
        break missingId;
      }

      id = R.id.hourTextFinal;
      TextViewSFUIDisplayBold hourTextFinal = ViewBindings.findChildViewById(rootView, id);
      if (hourTextFinal == null) {
        break missingId;
      }

      id = R.id.hourTextTop;
      TextViewSFUIDisplayBold hourTextTop = ViewBindings.findChildViewById(rootView, id);
      if (hourTextTop == null) {
        break missingId;
      }

      id = R.id.imageTeamOneBottom;
      ImageView imageTeamOneBottom = ViewBindings.findChildViewById(rootView, id);
      if (imageTeamOneBottom == null) {
        break missingId;
      }

      id = R.id.imageTeamOneFinal;
      ImageView imageTeamOneFinal = ViewBindings.findChildViewById(rootView, id);
      if (imageTeamOneFinal == null) {
        break missingId;
      }

      id = R.id.imageTeamOneTop;
      ImageView imageTeamOneTop = ViewBindings.findChildViewById(rootView, id);
      if (imageTeamOneTop == null) {
        break missingId;
      }

      id = R.id.imageTeamTwoBottom;
      ImageView imageTeamTwoBottom = ViewBindings.findChildViewById(rootView, id);
      if (imageTeamTwoBottom == null) {
        break missingId;
      }

      id = R.id.imageTeamTwoFinal;
      ImageView imageTeamTwoFinal = ViewBindings.findChildViewById(rootView, id);
      if (imageTeamTwoFinal == null) {
        break missingId;
      }

      id = R.id.imageTeamTwoTop;
      ImageView imageTeamTwoTop = ViewBindings.findChildViewById(rootView, id);
      if (imageTeamTwoTop == null) {
        break missingId;
      }

      id = R.id.nameTeamOneBottom;
      TextViewSFUIDisplayBold nameTeamOneBottom = ViewBindings.findChildViewById(rootView, id);
      if (nameTeamOneBottom == null) {
        break missingId;
      }

      id = R.id.nameTeamOneFinal;
      TextViewSFUIDisplayBold nameTeamOneFinal = ViewBindings.findChildViewById(rootView, id);
      if (nameTeamOneFinal == null) {
        break missingId;
      }

      id = R.id.nameTeamOneTop;
      TextViewSFUIDisplayBold nameTeamOneTop = ViewBindings.findChildViewById(rootView, id);
      if (nameTeamOneTop == null) {
        break missingId;
      }

      id = R.id.nameTeamTwoBottom;
      TextViewSFUIDisplayBold nameTeamTwoBottom = ViewBindings.findChildViewById(rootView, id);
      if (nameTeamTwoBottom == null) {
        break missingId;
      }

      id = R.id.nameTeamTwoFinal;
      TextViewSFUIDisplayBold nameTeamTwoFinal = ViewBindings.findChildViewById(rootView, id);
      if (nameTeamTwoFinal == null) {
        break missingId;
      }

      id = R.id.nameTeamTwoTop;
      TextViewSFUIDisplayBold nameTeamTwoTop = ViewBindings.findChildViewById(rootView, id);
      if (nameTeamTwoTop == null) {
        break missingId;
      }

      // Taken straight from the argument instead of by id, so no missing-view check applies. It
      // sits between nameTeamTwoTop and scoreTeamOneBottom, in keeping with the alphabetical order
      // of the lookups.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.scoreTeamOneBottom;
      TextViewSFUIDisplayBold scoreTeamOneBottom = ViewBindings.findChildViewById(rootView, id);
      if (scoreTeamOneBottom == null) {
        break missingId;
      }

      id = R.id.scoreTeamOneFinal;
      TextViewSFUIDisplayBold scoreTeamOneFinal = ViewBindings.findChildViewById(rootView, id);
      if (scoreTeamOneFinal == null) {
        break missingId;
      }

      id = R.id.scoreTeamOneTop;
      TextViewSFUIDisplayBold scoreTeamOneTop = ViewBindings.findChildViewById(rootView, id);
      if (scoreTeamOneTop == null) {
        break missingId;
      }

      id = R.id.scoreTeamTwoBottom;
      TextViewSFUIDisplayBold scoreTeamTwoBottom = ViewBindings.findChildViewById(rootView, id);
      if (scoreTeamTwoBottom == null) {
        break missingId;
      }

      id = R.id.scoreTeamTwoFinal;
      TextViewSFUIDisplayBold scoreTeamTwoFinal = ViewBindings.findChildViewById(rootView, id);
      if (scoreTeamTwoFinal == null) {
        break missingId;
      }

      id = R.id.scoreTeamTwoTop;
      TextViewSFUIDisplayBold scoreTeamTwoTop = ViewBindings.findChildViewById(rootView, id);
      if (scoreTeamTwoTop == null) {
        break missingId;
      }

      id = R.id.teamOneBottom;
      LinearLayout teamOneBottom = ViewBindings.findChildViewById(rootView, id);
      if (teamOneBottom == null) {
        break missingId;
      }

      id = R.id.teamOneFinal;
      LinearLayout teamOneFinal = ViewBindings.findChildViewById(rootView, id);
      if (teamOneFinal == null) {
        break missingId;
      }

      id = R.id.teamOneTop;
      LinearLayout teamOneTop = ViewBindings.findChildViewById(rootView, id);
      if (teamOneTop == null) {
        break missingId;
      }

      id = R.id.teamTwoBottom;
      LinearLayout teamTwoBottom = ViewBindings.findChildViewById(rootView, id);
      if (teamTwoBottom == null) {
        break missingId;
      }

      id = R.id.teamTwoFinal;
      LinearLayout teamTwoFinal = ViewBindings.findChildViewById(rootView, id);
      if (teamTwoFinal == null) {
        break missingId;
      }

      id = R.id.teamTwoTop;
      LinearLayout teamTwoTop = ViewBindings.findChildViewById(rootView, id);
      if (teamTwoTop == null) {
        break missingId;
      }

      // Reached only when all 31 lookups returned non-null views; the root is passed twice, once
      // as rootView and once as parentLayout.
      return new ItemWcPredictionMatchPhaseCellBinding((ConstraintLayout) rootView, bracketLines,
          cardBottomLeft, cardRight, cardTopLeft, hourTextBottom, hourTextFinal, hourTextTop,
          imageTeamOneBottom, imageTeamOneFinal, imageTeamOneTop, imageTeamTwoBottom,
          imageTeamTwoFinal, imageTeamTwoTop, nameTeamOneBottom, nameTeamOneFinal, nameTeamOneTop,
          nameTeamTwoBottom, nameTeamTwoFinal, nameTeamTwoTop, parentLayout, scoreTeamOneBottom,
          scoreTeamOneFinal, scoreTeamOneTop, scoreTeamTwoBottom, scoreTeamTwoFinal, scoreTeamTwoTop,
          teamOneBottom, teamOneFinal, teamOneTop, teamTwoBottom, teamTwoFinal, teamTwoTop);
    }
    // Turns the numeric id into its full resource name. For example, if cardRight is absent, the
    // checks for bracketLines and cardBottomLeft pass and id holds R.id.cardRight. The message
    // then reads "Missing required view with ID: " followed by the package name and id/cardRight.
    // Only the first missing view is reported, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
