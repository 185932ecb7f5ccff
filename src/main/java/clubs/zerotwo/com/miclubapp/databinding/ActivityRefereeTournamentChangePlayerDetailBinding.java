/*
 * Maps the activity_referee_tournament_change_player_detail layout onto seventeen public final
 * view fields under a ConstraintLayout root. Both inflate methods funnel into bind, the only place
 * instances are built: it resolves every id in turn, and the first lookup that returns null aborts
 * construction with an exception naming that id. Because the fields are final and set once, a
 * binding keeps pointing at the views it was built from; inflating the layout again yields a new
 * binding rather than updating this one.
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

public final class ActivityRefereeTournamentChangePlayerDetailBinding implements ViewBinding {
  /**
   * The root passed to bind, typed as ConstraintLayout; parentLayout is a different
   * ConstraintLayout found beneath it, so the two must not be confused when adding or removing
   * views.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * CardView fields such as this one and confirmBtn hold the card containers, while their labels
   * are bound separately as cancelBtnText and confirmBtnText.
   */
  @NonNull
  public final CardView cancelBtn;

  @NonNull
  public final TextViewSFUIDisplayBold cancelBtnText;

  @NonNull
  public final CardView confirmBtn;

  @NonNull
  public final TextViewSFUIDisplayBold confirmBtnText;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final TextViewSFUIDisplayRegular mainHeader;

  /**
   * If a view of another class carries this id in the layout, the assignment in bind throws
   * ClassCastException, so the field type and the lookup below must change together with the
   * layout.
   */
  @NonNull
  public final EditViewSFUIDisplayThin minute;

  @NonNull
  public final TextViewSFUIDisplayRegular minuteHeader;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final TextViewSFUIDisplayRegular playerInHeader;

  @NonNull
  public final ImageView playerInIcon;

  @NonNull
  public final RelativeLayout playerInRelative;

  @NonNull
  public final TextViewSFUIDisplayRegular playerInText;

  @NonNull
  public final TextViewSFUIDisplayRegular playerOutHeader;

  @NonNull
  public final ImageView playerOutIcon;

  @NonNull
  public final RelativeLayout playerOutRelative;

  @NonNull
  public final TextViewSFUIDisplayRegular playerOutText;

  /**
   * Takes the root plus each child in the order bind resolves them; all arguments are non-null by
   * the time it is called.
   */
  private ActivityRefereeTournamentChangePlayerDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cancelBtn, @NonNull TextViewSFUIDisplayBold cancelBtnText,
      @NonNull CardView confirmBtn, @NonNull TextViewSFUIDisplayBold confirmBtnText,
      @NonNull ProgressBar mServiceProgressView, @NonNull TextViewSFUIDisplayRegular mainHeader,
      @NonNull EditViewSFUIDisplayThin minute, @NonNull TextViewSFUIDisplayRegular minuteHeader,
      @NonNull ConstraintLayout parentLayout, @NonNull TextViewSFUIDisplayRegular playerInHeader,
      @NonNull ImageView playerInIcon, @NonNull RelativeLayout playerInRelative,
      @NonNull TextViewSFUIDisplayRegular playerInText,
      @NonNull TextViewSFUIDisplayRegular playerOutHeader, @NonNull ImageView playerOutIcon,
      @NonNull RelativeLayout playerOutRelative, @NonNull TextViewSFUIDisplayRegular playerOutText) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.cancelBtnText = cancelBtnText;
    this.confirmBtn = confirmBtn;
    this.confirmBtnText = confirmBtnText;
    this.mServiceProgressView = mServiceProgressView;
    this.mainHeader = mainHeader;
    this.minute = minute;
    this.minuteHeader = minuteHeader;
    this.parentLayout = parentLayout;
    this.playerInHeader = playerInHeader;
    this.playerInIcon = playerInIcon;
    this.playerInRelative = playerInRelative;
    this.playerInText = playerInText;
    this.playerOutHeader = playerOutHeader;
    this.playerOutIcon = playerOutIcon;
    this.playerOutRelative = playerOutRelative;
    this.playerOutText = playerOutText;
  }

  /**
   * Returns the root given to bind, not parentLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The returned root has no parent and no layout params derived from one, so the caller is
   * responsible for adding it to a window or container.
   */
  @NonNull
  public static ActivityRefereeTournamentChangePlayerDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRefereeTournamentChangePlayerDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent for layout params but without attaching, so root is the layout's
    // own top view, which bind then casts.
    View root = inflater.inflate(R.layout.activity_referee_tournament_change_player_detail, parent, false);
    // When attachToParent is true, parent must not be null; the view is added as the parent's last
    // child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must already contain every id listed below; the method only checks that each view is
   * present and of the expected type, and sets no text, listeners or visibility.
   */
  @NonNull
  public static ActivityRefereeTournamentChangePlayerDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in the order of the fields, so when several ids are absent only the earliest
    // one, such as cancelBtn before confirmBtn, is reported.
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

      id = R.id.parentLayout;
      ConstraintLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.playerInHeader;
      TextViewSFUIDisplayRegular playerInHeader = ViewBindings.findChildViewById(rootView, id);
      if (playerInHeader == null) {
        break missingId;
      }

      id = R.id.playerInIcon;
      ImageView playerInIcon = ViewBindings.findChildViewById(rootView, id);
      if (playerInIcon == null) {
        break missingId;
      }

      id = R.id.playerInRelative;
      RelativeLayout playerInRelative = ViewBindings.findChildViewById(rootView, id);
      if (playerInRelative == null) {
        break missingId;
      }

      id = R.id.playerInText;
      TextViewSFUIDisplayRegular playerInText = ViewBindings.findChildViewById(rootView, id);
      if (playerInText == null) {
        break missingId;
      }

      id = R.id.playerOutHeader;
      TextViewSFUIDisplayRegular playerOutHeader = ViewBindings.findChildViewById(rootView, id);
      if (playerOutHeader == null) {
        break missingId;
      }

      id = R.id.playerOutIcon;
      ImageView playerOutIcon = ViewBindings.findChildViewById(rootView, id);
      if (playerOutIcon == null) {
        break missingId;
      }

      id = R.id.playerOutRelative;
      RelativeLayout playerOutRelative = ViewBindings.findChildViewById(rootView, id);
      if (playerOutRelative == null) {
        break missingId;
      }

      id = R.id.playerOutText;
      TextViewSFUIDisplayRegular playerOutText = ViewBindings.findChildViewById(rootView, id);
      if (playerOutText == null) {
        break missingId;
      }

      // Runs only after all seventeen views were found; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new ActivityRefereeTournamentChangePlayerDetailBinding((ConstraintLayout) rootView,
          cancelBtn, cancelBtnText, confirmBtn, confirmBtnText, mServiceProgressView, mainHeader,
          minute, minuteHeader, parentLayout, playerInHeader, playerInIcon, playerInRelative,
          playerInText, playerOutHeader, playerOutIcon, playerOutRelative, playerOutText);
    }
    // For example, if playerOutIcon is absent, fourteen earlier lookups succeed, id equals
    // R.id.playerOutIcon, and getResourceName turns it into a name of the form
    // package:id/playerOutIcon; playerOutRelative and playerOutText are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
