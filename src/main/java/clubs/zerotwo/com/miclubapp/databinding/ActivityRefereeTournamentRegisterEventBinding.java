/*
 * Ties the layout activity_referee_tournament_register_event to twenty-three typed view fields and
 * its ConstraintLayout root. Among them are two CardViews with text labels, two
 * EditViewSFUIDisplayThin fields, and three groups of header, icon, RelativeLayout and text for
 * event, player and team. inflate builds the tree from that layout and hands the root to bind,
 * which looks up all twenty-three IDs in a fixed order and only then calls the private
 * constructor. The first absent ID ends in a NullPointerException. The instance keeps final
 * references, so it stays tied to the one tree it was bound from.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class ActivityRefereeTournamentRegisterEventBinding implements ViewBinding {
  /**
   * Same object as the View passed to bind, narrowed to ConstraintLayout, and exposed only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cancelBtn;

  @NonNull
  public final TextViewSFUIDisplayBold cancelBtnText;

  /**
   * comment and minute share the type EditViewSFUIDisplayThin; every other text field here is a
   * TextViewSFUIDisplayRegular or a TextViewSFUIDisplayBold.
   */
  @NonNull
  public final EditViewSFUIDisplayThin comment;

  @NonNull
  public final TextViewSFUIDisplayRegular commentHeader;

  @NonNull
  public final CardView confirmBtn;

  @NonNull
  public final TextViewSFUIDisplayBold confirmBtnText;

  @NonNull
  public final TextViewSFUIDisplayRegular eventHeader;

  @NonNull
  public final ImageView eventIcon;

  @NonNull
  public final RelativeLayout eventRelative;

  @NonNull
  public final TextViewSFUIDisplayRegular eventText;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final TextViewSFUIDisplayRegular mainHeader;

  @NonNull
  public final EditViewSFUIDisplayThin minute;

  @NonNull
  public final TextViewSFUIDisplayRegular minuteHeader;

  /**
   * Found by ID beneath the root, so this is a separate ConstraintLayout object from rootView even
   * though both share the type.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final TextViewSFUIDisplayRegular playerHeader;

  @NonNull
  public final ImageView playerIcon;

  @NonNull
  public final RelativeLayout playerRelative;

  @NonNull
  public final TextViewSFUIDisplayRegular playerText;

  @NonNull
  public final TextViewSFUIDisplayRegular teamHeader;

  @NonNull
  public final ImageView teamIcon;

  @NonNull
  public final RelativeLayout teamRelative;

  @NonNull
  public final TextViewSFUIDisplayRegular teamText;

  /**
   * Twenty-four parameters in the same order as bind passes them; several share a type (nine are
   * TextViewSFUIDisplayRegular), so swapping two of them would still compile but would bind the
   * wrong views.
   */
  private ActivityRefereeTournamentRegisterEventBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cancelBtn, @NonNull TextViewSFUIDisplayBold cancelBtnText,
      @NonNull EditViewSFUIDisplayThin comment, @NonNull TextViewSFUIDisplayRegular commentHeader,
      @NonNull CardView confirmBtn, @NonNull TextViewSFUIDisplayBold confirmBtnText,
      @NonNull TextViewSFUIDisplayRegular eventHeader, @NonNull ImageView eventIcon,
      @NonNull RelativeLayout eventRelative, @NonNull TextViewSFUIDisplayRegular eventText,
      @NonNull ProgressBar mServiceProgressView, @NonNull TextViewSFUIDisplayRegular mainHeader,
      @NonNull EditViewSFUIDisplayThin minute, @NonNull TextViewSFUIDisplayRegular minuteHeader,
      @NonNull ConstraintLayout parentLayout, @NonNull TextViewSFUIDisplayRegular playerHeader,
      @NonNull ImageView playerIcon, @NonNull RelativeLayout playerRelative,
      @NonNull TextViewSFUIDisplayRegular playerText, @NonNull TextViewSFUIDisplayRegular teamHeader,
      @NonNull ImageView teamIcon, @NonNull RelativeLayout teamRelative,
      @NonNull TextViewSFUIDisplayRegular teamText) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.cancelBtnText = cancelBtnText;
    this.comment = comment;
    this.commentHeader = commentHeader;
    this.confirmBtn = confirmBtn;
    this.confirmBtnText = confirmBtnText;
    this.eventHeader = eventHeader;
    this.eventIcon = eventIcon;
    this.eventRelative = eventRelative;
    this.eventText = eventText;
    this.mServiceProgressView = mServiceProgressView;
    this.mainHeader = mainHeader;
    this.minute = minute;
    this.minuteHeader = minuteHeader;
    this.parentLayout = parentLayout;
    this.playerHeader = playerHeader;
    this.playerIcon = playerIcon;
    this.playerRelative = playerRelative;
    this.playerText = playerText;
    this.teamHeader = teamHeader;
    this.teamIcon = teamIcon;
    this.teamRelative = teamRelative;
    this.teamText = teamText;
  }

  /**
   * Returns the root as a ConstraintLayout, a narrower type than the View declared by ViewBinding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attaching: the inflated root comes back detached, with no container from
   * which to derive layout params.
   */
  @NonNull
  public static ActivityRefereeTournamentRegisterEventBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRefereeTournamentRegisterEventBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater build layout params from it, while
    // the adding is left to the step below.
    View root = inflater.inflate(R.layout.activity_referee_tournament_register_event, parent, false);
    // A true attachToParent needs a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if a view is missing the exception is thrown with the root
    // already inside the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityRefereeTournamentRegisterEventBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing ends in an exception naming its ID.
    int id;
    // Every failed check breaks out of this labeled block, skipping the return and reaching the
    // throw with id still set to the ID that was not found.
    missingId: {
      id = R.id.cancelBtn;
      CardView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.cancelBtnText;
      TextViewSFUIDisplayBold cancelBtnText = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtnText == null) {
        break missingId;
      }

      id = R.id.comment;
      EditViewSFUIDisplayThin comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.commentHeader;
      TextViewSFUIDisplayRegular commentHeader = ViewBindings.findChildViewById(rootView, id);
      if (commentHeader == null) {
        break missingId;
      }

      id = R.id.confirmBtn;
      CardView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.confirmBtnText;
      TextViewSFUIDisplayBold confirmBtnText = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtnText == null) {
        break missingId;
      }

      id = R.id.eventHeader;
      TextViewSFUIDisplayRegular eventHeader = ViewBindings.findChildViewById(rootView, id);
      if (eventHeader == null) {
        break missingId;
      }

      id = R.id.eventIcon;
      ImageView eventIcon = ViewBindings.findChildViewById(rootView, id);
      if (eventIcon == null) {
        break missingId;
      }

      id = R.id.eventRelative;
      RelativeLayout eventRelative = ViewBindings.findChildViewById(rootView, id);
      if (eventRelative == null) {
        break missingId;
      }

      id = R.id.eventText;
      TextViewSFUIDisplayRegular eventText = ViewBindings.findChildViewById(rootView, id);
      if (eventText == null) {
        break missingId;
      }

      // The lookups follow the field names in case-sensitive alphabetical order, so
      // mServiceProgressView precedes mainHeader; when several views are absent, only the first in
      // this order is reported.
      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.mainHeader;
      TextViewSFUIDisplayRegular mainHeader = ViewBindings.findChildViewById(rootView, id);
      if (mainHeader == null) {
        break missingId;
      }

      id = R.id.minute;
      EditViewSFUIDisplayThin minute = ViewBindings.findChildViewById(rootView, id);
      if (minute == null) {
        break missingId;
      }

      id = R.id.minuteHeader;
      TextViewSFUIDisplayRegular minuteHeader = ViewBindings.findChildViewById(rootView, id);
      if (minuteHeader == null) {
        break missingId;
      }

      // The lookup searches beneath the root, so the root itself cannot satisfy this ID even
      // though it is also a ConstraintLayout.
      id = R.id.parentLayout;
      ConstraintLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.playerHeader;
      TextViewSFUIDisplayRegular playerHeader = ViewBindings.findChildViewById(rootView, id);
      if (playerHeader == null) {
        break missingId;
      }

      id = R.id.playerIcon;
      ImageView playerIcon = ViewBindings.findChildViewById(rootView, id);
      if (playerIcon == null) {
        break missingId;
      }

      id = R.id.playerRelative;
      RelativeLayout playerRelative = ViewBindings.findChildViewById(rootView, id);
      if (playerRelative == null) {
        break missingId;
      }

      id = R.id.playerText;
      TextViewSFUIDisplayRegular playerText = ViewBindings.findChildViewById(rootView, id);
      if (playerText == null) {
        break missingId;
      }

      id = R.id.teamHeader;
      TextViewSFUIDisplayRegular teamHeader = ViewBindings.findChildViewById(rootView, id);
      if (teamHeader == null) {
        break missingId;
      }

      id = R.id.teamIcon;
      ImageView teamIcon = ViewBindings.findChildViewById(rootView, id);
      if (teamIcon == null) {
        break missingId;
      }

      id = R.id.teamRelative;
      RelativeLayout teamRelative = ViewBindings.findChildViewById(rootView, id);
      if (teamRelative == null) {
        break missingId;
      }

      id = R.id.teamText;
      TextViewSFUIDisplayRegular teamText = ViewBindings.findChildViewById(rootView, id);
      if (teamText == null) {
        break missingId;
      }

      // Only reached when all twenty-three lookups returned a view; the cast then requires the
      // layout's root element to be a ConstraintLayout, or a ClassCastException follows.
      return new ActivityRefereeTournamentRegisterEventBinding((ConstraintLayout) rootView,
          cancelBtn, cancelBtnText, comment, commentHeader, confirmBtn, confirmBtnText, eventHeader,
          eventIcon, eventRelative, eventText, mServiceProgressView, mainHeader, minute,
          minuteHeader, parentLayout, playerHeader, playerIcon, playerRelative, playerText,
          teamHeader, teamIcon, teamRelative, teamText);
    }
    // Example: if minute is absent but every earlier view exists, id equals R.id.minute and the
    // message ends with a resource name of the form package:id/minute.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
