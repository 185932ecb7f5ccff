/*
 * Binds the result-registration screen's layout to typed fields in the same way as the
 * player-change binding. inflate builds the tree from activity_referee_tournament_register_result
 * and passes its root to bind, which looks up twenty-eight child views by id in a fixed order and
 * hands them, with the root, to the private constructor. Construction happens only after every
 * lookup succeeds, so all twenty-eight public fields and the root are non-null once a binding
 * exists. The first missing view stops the lookups and raises a NullPointerException naming that
 * view's resource. The binding keeps no state beyond these references and creates no listeners or
 * text of its own.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class ActivityRefereeTournamentRegisterResultBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the view passed to bind, and it is a different object from the
   * parentLayout field, which bind finds among the root's descendants.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each clickable card in this layout is a CardView field paired with a separately looked-up text
   * field carrying a Text suffix; the binding attaches no click handling to either.
   */
  @NonNull
  public final CardView addFileBtn;

  @NonNull
  public final TextViewSFUIDisplayBold addFileBtnText;

  @NonNull
  public final CardView cardTeamOne;

  @NonNull
  public final CardView cardTeamTwo;

  @NonNull
  public final CardView changeGameStatusBtn;

  @NonNull
  public final TextViewSFUIDisplayBold changeGameStatusBtnText;

  @NonNull
  public final TextViewSFUIDisplayBold headerText;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final TextViewSFUIDisplayBold nameTeamOne;

  @NonNull
  public final TextViewSFUIDisplayBold nameTeamTwo;

  @NonNull
  public final CardView parentCard;

  /**
   * Typed ConstraintLayout here, while the player-change binding types its parentLayout as
   * RelativeLayout; each binding matches its own layout file, so the two fields are not
   * interchangeable.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final LinearLayout parentResult;

  @NonNull
  public final CardView registerEventBtn;

  @NonNull
  public final TextViewSFUIDisplayBold registerEventBtnText;

  @NonNull
  public final CardView registerPlayerChangesBtn;

  @NonNull
  public final TextViewSFUIDisplayBold registerPlayerChangesBtnText;

  @NonNull
  public final CardView registerStatsBtn;

  @NonNull
  public final TextViewSFUIDisplayBold registerStatsBtnText;

  /**
   * The two EditText fields are the only editable views in this binding; this class never reads
   * them, so any reading or checking of their text is up to callers.
   */
  @NonNull
  public final EditText resultTeamOne;

  @NonNull
  public final EditText resultTeamTwo;

  @NonNull
  public final CardView saveResultBtn;

  @NonNull
  public final TextViewSFUIDisplayBold saveResultBtnText;

  @NonNull
  public final TextViewSFUIDisplayBold statusHeader;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final TextViewSFUIDisplayRegular statusLabel;

  @NonNull
  public final LinearLayout statusMainLinear;

  @NonNull
  public final TextViewSFUIDisplayRegular vs;

  /**
   * Private and called only from bind after all twenty-eight lookups succeed. Parameter order
   * follows the alphabetical order of the fields and must match the call in bind; several
   * parameters share a type, so a swapped pair would still compile.
   */
  private ActivityRefereeTournamentRegisterResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView addFileBtn, @NonNull TextViewSFUIDisplayBold addFileBtnText,
      @NonNull CardView cardTeamOne, @NonNull CardView cardTeamTwo,
      @NonNull CardView changeGameStatusBtn,
      @NonNull TextViewSFUIDisplayBold changeGameStatusBtnText,
      @NonNull TextViewSFUIDisplayBold headerText, @NonNull ProgressBar mServiceProgressView,
      @NonNull TextViewSFUIDisplayBold nameTeamOne, @NonNull TextViewSFUIDisplayBold nameTeamTwo,
      @NonNull CardView parentCard, @NonNull ConstraintLayout parentLayout,
      @NonNull LinearLayout parentResult, @NonNull CardView registerEventBtn,
      @NonNull TextViewSFUIDisplayBold registerEventBtnText,
      @NonNull CardView registerPlayerChangesBtn,
      @NonNull TextViewSFUIDisplayBold registerPlayerChangesBtnText,
      @NonNull CardView registerStatsBtn, @NonNull TextViewSFUIDisplayBold registerStatsBtnText,
      @NonNull EditText resultTeamOne, @NonNull EditText resultTeamTwo,
      @NonNull CardView saveResultBtn, @NonNull TextViewSFUIDisplayBold saveResultBtnText,
      @NonNull TextViewSFUIDisplayBold statusHeader, @NonNull ImageView statusImage,
      @NonNull TextViewSFUIDisplayRegular statusLabel, @NonNull LinearLayout statusMainLinear,
      @NonNull TextViewSFUIDisplayRegular vs) {
    this.rootView = rootView;
    this.addFileBtn = addFileBtn;
    this.addFileBtnText = addFileBtnText;
    this.cardTeamOne = cardTeamOne;
    this.cardTeamTwo = cardTeamTwo;
    this.changeGameStatusBtn = changeGameStatusBtn;
    this.changeGameStatusBtnText = changeGameStatusBtnText;
    this.headerText = headerText;
    this.mServiceProgressView = mServiceProgressView;
    this.nameTeamOne = nameTeamOne;
    this.nameTeamTwo = nameTeamTwo;
    this.parentCard = parentCard;
    this.parentLayout = parentLayout;
    this.parentResult = parentResult;
    this.registerEventBtn = registerEventBtn;
    this.registerEventBtnText = registerEventBtnText;
    this.registerPlayerChangesBtn = registerPlayerChangesBtn;
    this.registerPlayerChangesBtnText = registerPlayerChangesBtnText;
    this.registerStatsBtn = registerStatsBtn;
    this.registerStatsBtnText = registerStatsBtnText;
    this.resultTeamOne = resultTeamOne;
    this.resultTeamTwo = resultTeamTwo;
    this.saveResultBtn = saveResultBtn;
    this.saveResultBtnText = saveResultBtnText;
    this.statusHeader = statusHeader;
    this.statusImage = statusImage;
    this.statusLabel = statusLabel;
    this.statusMainLinear = statusMainLinear;
    this.vs = vs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRefereeTournamentRegisterResultBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent, so the root is left unattached and without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRefereeTournamentRegisterResultBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the inflated root, not the parent, which is
    // what bind needs; the parent, if any, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_referee_tournament_register_result, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRefereeTournamentRegisterResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Lookups run in field-name order. The first null breaks out of this block with id still set
    // to that view's id, so when several views are missing only the earliest in this order appears
    // in the message.
    missingId: {
      id = R.id.addFileBtn;
      CardView addFileBtn = ViewBindings.findChildViewById(rootView, id);
      if (addFileBtn == null) {
        break missingId;
      }

      id = R.id.addFileBtnText;
      TextViewSFUIDisplayBold addFileBtnText = ViewBindings.findChildViewById(rootView, id);
      if (addFileBtnText == null) {
        break missingId;
      }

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

      id = R.id.changeGameStatusBtn;
      CardView changeGameStatusBtn = ViewBindings.findChildViewById(rootView, id);
      if (changeGameStatusBtn == null) {
        break missingId;
      }

      id = R.id.changeGameStatusBtnText;
      TextViewSFUIDisplayBold changeGameStatusBtnText = ViewBindings.findChildViewById(rootView, id);
      if (changeGameStatusBtnText == null) {
        break missingId;
      }

      id = R.id.headerText;
      TextViewSFUIDisplayBold headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      // Uses the same id name as the progress view in the player-change binding; each binding
      // resolves it only inside its own root.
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

      id = R.id.parentCard;
      CardView parentCard = ViewBindings.findChildViewById(rootView, id);
      if (parentCard == null) {
        break missingId;
      }

      // A view with this id that is not a ConstraintLayout fails the implicit cast from the
      // generic return with ClassCastException, rather than the missing-view exception below.
      id = R.id.parentLayout;
      ConstraintLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.parentResult;
      LinearLayout parentResult = ViewBindings.findChildViewById(rootView, id);
      if (parentResult == null) {
        break missingId;
      }

      id = R.id.registerEventBtn;
      CardView registerEventBtn = ViewBindings.findChildViewById(rootView, id);
      if (registerEventBtn == null) {
        break missingId;
      }

      id = R.id.registerEventBtnText;
      TextViewSFUIDisplayBold registerEventBtnText = ViewBindings.findChildViewById(rootView, id);
      if (registerEventBtnText == null) {
        break missingId;
      }

      id = R.id.registerPlayerChangesBtn;
      CardView registerPlayerChangesBtn = ViewBindings.findChildViewById(rootView, id);
      if (registerPlayerChangesBtn == null) {
        break missingId;
      }

      id = R.id.registerPlayerChangesBtnText;
      TextViewSFUIDisplayBold registerPlayerChangesBtnText = ViewBindings.findChildViewById(rootView, id);
      if (registerPlayerChangesBtnText == null) {
        break missingId;
      }

      id = R.id.registerStatsBtn;
      CardView registerStatsBtn = ViewBindings.findChildViewById(rootView, id);
      if (registerStatsBtn == null) {
        break missingId;
      }

      id = R.id.registerStatsBtnText;
      TextViewSFUIDisplayBold registerStatsBtnText = ViewBindings.findChildViewById(rootView, id);
      if (registerStatsBtnText == null) {
        break missingId;
      }

      // The declared type here is what callers get in the field, so the view with this id must be
      // an EditText or a subclass of it, or the cast fails.
      id = R.id.resultTeamOne;
      EditText resultTeamOne = ViewBindings.findChildViewById(rootView, id);
      if (resultTeamOne == null) {
        break missingId;
      }

      id = R.id.resultTeamTwo;
      EditText resultTeamTwo = ViewBindings.findChildViewById(rootView, id);
      if (resultTeamTwo == null) {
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

      id = R.id.statusHeader;
      TextViewSFUIDisplayBold statusHeader = ViewBindings.findChildViewById(rootView, id);
      if (statusHeader == null) {
        break missingId;
      }

      id = R.id.statusImage;
      ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.statusLabel;
      TextViewSFUIDisplayRegular statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      id = R.id.statusMainLinear;
      LinearLayout statusMainLinear = ViewBindings.findChildViewById(rootView, id);
      if (statusMainLinear == null) {
        break missingId;
      }

      // Last lookup; when it succeeds, control falls through to the constructor call with every
      // local assigned and non-null.
      id = R.id.vs;
      TextViewSFUIDisplayRegular vs = ViewBindings.findChildViewById(rootView, id);
      if (vs == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException here, only after all child lookups have passed.
      return new ActivityRefereeTournamentRegisterResultBinding((ConstraintLayout) rootView,
          addFileBtn, addFileBtnText, cardTeamOne, cardTeamTwo, changeGameStatusBtn,
          changeGameStatusBtnText, headerText, mServiceProgressView, nameTeamOne, nameTeamTwo,
          parentCard, parentLayout, parentResult, registerEventBtn, registerEventBtnText,
          registerPlayerChangesBtn, registerPlayerChangesBtnText, registerStatsBtn,
          registerStatsBtnText, resultTeamOne, resultTeamTwo, saveResultBtn, saveResultBtnText,
          statusHeader, statusImage, statusLabel, statusMainLinear, vs);
    }
    // Reached only through a break. getResourceName converts the recorded numeric id into its
    // package:type/entry name, and would itself throw Resources.NotFoundException if rootView's
    // resources did not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
