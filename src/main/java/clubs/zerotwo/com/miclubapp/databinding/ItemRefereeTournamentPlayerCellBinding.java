/*
 * Holds typed references to the root and nineteen child views of the
 * item_referee_tournament_player_cell layout, so callers reach its cards, icons and text views
 * without their own id lookups. The caller either calls inflate, which builds the layout and
 * passes its root to bind, or hands an existing root straight to bind. bind looks up each required
 * child by id in a fixed order and throws at the first one it cannot find, naming that view's
 * resource. Only when all nineteen are found does it build the holder through the private
 * constructor. getRoot then gives back the root for the caller to display.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public final class ItemRefereeTournamentPlayerCellBinding implements ViewBinding {
  /**
   * Root of the row, typed as ConstraintLayout. bind casts the view it receives to this type only
   * after every child is found, so a root of another type fails with ClassCastException rather
   * than with a missing-id error.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView addRedCardBtn;

  @NonNull
  public final TextViewSFUIDisplayBold addRedCardBtnText;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final CardView deleteRedCardBtn;

  @NonNull
  public final TextViewSFUIDisplayBold deleteRedCardBtnText;

  @NonNull
  public final ImageView minusIcon;

  @NonNull
  public final LinearLayout parentAddRedCardBtn;

  @NonNull
  public final LinearLayout parentDataPlayer;

  @NonNull
  public final LinearLayout parentDeleteRedCardBtn;

  /**
   * A CardView found by id below the root. It is a different object from rootView, even though its
   * name suggests a parent.
   */
  @NonNull
  public final CardView parentLayout;

  @NonNull
  public final LinearLayout parentRedCardButtons;

  @NonNull
  public final LinearLayout parentStepper;

  @NonNull
  public final LinearLayout parentStepperButtons;

  @NonNull
  public final TextViewSFUIDisplayThin playerDescription;

  @NonNull
  public final ImageView playerImage;

  @NonNull
  public final TextViewSFUIDisplayRegular playerName;

  @NonNull
  public final TextViewSFUIDisplayBold playerValue;

  @NonNull
  public final ImageView plusIcon;

  @NonNull
  public final RelativeLayout relativeLayout4;

  /**
   * Private, so instances come only from bind, which passes each argument only after its lookup
   * returned non-null.
   */
  private ItemRefereeTournamentPlayerCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView addRedCardBtn, @NonNull TextViewSFUIDisplayBold addRedCardBtnText,
      @NonNull ImageView categoryIcon, @NonNull CardView deleteRedCardBtn,
      @NonNull TextViewSFUIDisplayBold deleteRedCardBtnText, @NonNull ImageView minusIcon,
      @NonNull LinearLayout parentAddRedCardBtn, @NonNull LinearLayout parentDataPlayer,
      @NonNull LinearLayout parentDeleteRedCardBtn, @NonNull CardView parentLayout,
      @NonNull LinearLayout parentRedCardButtons, @NonNull LinearLayout parentStepper,
      @NonNull LinearLayout parentStepperButtons,
      @NonNull TextViewSFUIDisplayThin playerDescription, @NonNull ImageView playerImage,
      @NonNull TextViewSFUIDisplayRegular playerName, @NonNull TextViewSFUIDisplayBold playerValue,
      @NonNull ImageView plusIcon, @NonNull RelativeLayout relativeLayout4) {
    this.rootView = rootView;
    this.addRedCardBtn = addRedCardBtn;
    this.addRedCardBtnText = addRedCardBtnText;
    this.categoryIcon = categoryIcon;
    this.deleteRedCardBtn = deleteRedCardBtn;
    this.deleteRedCardBtnText = deleteRedCardBtnText;
    this.minusIcon = minusIcon;
    this.parentAddRedCardBtn = parentAddRedCardBtn;
    this.parentDataPlayer = parentDataPlayer;
    this.parentDeleteRedCardBtn = parentDeleteRedCardBtn;
    this.parentLayout = parentLayout;
    this.parentRedCardButtons = parentRedCardButtons;
    this.parentStepper = parentStepper;
    this.parentStepperButtons = parentStepperButtons;
    this.playerDescription = playerDescription;
    this.playerImage = playerImage;
    this.playerName = playerName;
    this.playerValue = playerValue;
    this.plusIcon = plusIcon;
    this.relativeLayout4 = relativeLayout4;
  }

  /**
   * Returns the same object bind received, already typed as ConstraintLayout, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the layout_ attributes on the XML root have no parent to be resolved
   * against. Use the three-argument form when the future container is known.
   */
  @NonNull
  public static ItemRefereeTournamentPlayerCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRefereeTournamentPlayerCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false: the parent is used only to build matching layout
    // params. Attaching is done by hand below so that bind receives the row's root; asking inflate
    // to attach would make it return the parent instead.
    View root = inflater.inflate(R.layout.item_referee_tournament_player_cell, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRefereeTournamentPlayerCellBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block. Any failed lookup breaks out to the throw after the block, and a full run
    // returns from inside it, so the lines after the block run only on failure.
    missingId: {
      // id is set before each lookup so that after a break it still holds the id that was not
      // found. Lookups run in this fixed order and only the first gap is reported. For example, if
      // playerImage and plusIcon were both absent, the fourteen lookups before playerImage succeed
      // and the error names playerImage alone.
      id = R.id.addRedCardBtn;
      // Searches below rootView and returns null when no view has this id. The result is assigned
      // to the declared type, so a view with this id but an incompatible class fails with
      // ClassCastException instead of breaking.
      CardView addRedCardBtn = ViewBindings.findChildViewById(rootView, id);
      if (addRedCardBtn == null) {
        break missingId;
      }

      id = R.id.addRedCardBtnText;
      TextViewSFUIDisplayBold addRedCardBtnText = ViewBindings.findChildViewById(rootView, id);
      if (addRedCardBtnText == null) {
        break missingId;
      }

      id = R.id.categoryIcon;
      ImageView categoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.deleteRedCardBtn;
      CardView deleteRedCardBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteRedCardBtn == null) {
        break missingId;
      }

      id = R.id.deleteRedCardBtnText;
      TextViewSFUIDisplayBold deleteRedCardBtnText = ViewBindings.findChildViewById(rootView, id);
      if (deleteRedCardBtnText == null) {
        break missingId;
      }

      id = R.id.minusIcon;
      ImageView minusIcon = ViewBindings.findChildViewById(rootView, id);
      if (minusIcon == null) {
        break missingId;
      }

      id = R.id.parentAddRedCardBtn;
      LinearLayout parentAddRedCardBtn = ViewBindings.findChildViewById(rootView, id);
      if (parentAddRedCardBtn == null) {
        break missingId;
      }

      id = R.id.parentDataPlayer;
      LinearLayout parentDataPlayer = ViewBindings.findChildViewById(rootView, id);
      if (parentDataPlayer == null) {
        break missingId;
      }

      id = R.id.parentDeleteRedCardBtn;
      LinearLayout parentDeleteRedCardBtn = ViewBindings.findChildViewById(rootView, id);
      if (parentDeleteRedCardBtn == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      CardView parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.parentRedCardButtons;
      LinearLayout parentRedCardButtons = ViewBindings.findChildViewById(rootView, id);
      if (parentRedCardButtons == null) {
        break missingId;
      }

      id = R.id.parentStepper;
      LinearLayout parentStepper = ViewBindings.findChildViewById(rootView, id);
      if (parentStepper == null) {
        break missingId;
      }

      id = R.id.parentStepperButtons;
      LinearLayout parentStepperButtons = ViewBindings.findChildViewById(rootView, id);
      if (parentStepperButtons == null) {
        break missingId;
      }

      id = R.id.playerDescription;
      TextViewSFUIDisplayThin playerDescription = ViewBindings.findChildViewById(rootView, id);
      if (playerDescription == null) {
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

      id = R.id.playerValue;
      TextViewSFUIDisplayBold playerValue = ViewBindings.findChildViewById(rootView, id);
      if (playerValue == null) {
        break missingId;
      }

      id = R.id.plusIcon;
      ImageView plusIcon = ViewBindings.findChildViewById(rootView, id);
      if (plusIcon == null) {
        break missingId;
      }

      id = R.id.relativeLayout4;
      RelativeLayout relativeLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout4 == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed; the root is cast here.
      return new ItemRefereeTournamentPlayerCellBinding((ConstraintLayout) rootView, addRedCardBtn,
          addRedCardBtnText, categoryIcon, deleteRedCardBtn, deleteRedCardBtnText, minusIcon,
          parentAddRedCardBtn, parentDataPlayer, parentDeleteRedCardBtn, parentLayout,
          parentRedCardButtons, parentStepper, parentStepperButtons, playerDescription, playerImage,
          playerName, playerValue, plusIcon, relativeLayout4);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception
    // message shows which required view the inflated layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
