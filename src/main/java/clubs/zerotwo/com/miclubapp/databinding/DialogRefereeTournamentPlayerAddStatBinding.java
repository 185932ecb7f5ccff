/*
 * Inflates the player stat dialog layout and gathers its views into one object of typed, non-null
 * references. Callers can then reach the cancel and confirm cards, the options radio group, the
 * text field and the player image, name and description without searching by ID themselves. Both
 * inflate overloads end in bind. bind resolves each required view in a fixed order and either
 * builds the object through the private constructor or throws, naming the first view it could not
 * find. The references are set once and never change, and getRoot hands back the top
 * RelativeLayout of the inflated tree.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

/**
 * Final, with a private constructor, so instances come only from inflate or bind. Each instance
 * therefore has every view already resolved.
 */
public final class DialogRefereeTournamentPlayerAddStatBinding implements ViewBinding {
  /**
   * Kept private and returned only through getRoot. bind also publishes this same object as
   * parentLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cancel;

  @NonNull
  public final TextViewSFUIDisplayBold cancelText;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final CardView confirm;

  @NonNull
  public final TextViewSFUIDisplayBold confirmText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final NestedScrollView contentScrollView;

  @NonNull
  public final TextViewSFUIDisplayBold headerNumberLabel;

  @NonNull
  public final TextViewSFUIDisplayBold headerOptionsLabel;

  @NonNull
  public final LinearLayout optionsLinear;

  @NonNull
  public final LinearLayout optionsParentLinear;

  @NonNull
  public final RadioGroup optionsRadioGroup;

  @NonNull
  public final LinearLayout parentButtons;

  @NonNull
  public final LinearLayout parentCancelLinear;

  @NonNull
  public final LinearLayout parentConfirmLinear;

  @NonNull
  public final LinearLayout parentDataPlayer;

  /**
   * Holds the dialog's root itself rather than a descendant, so it is the very object getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final LinearLayout parentStepper;

  @NonNull
  public final RelativeLayout playerContainer;

  @NonNull
  public final TextViewSFUIDisplayThin playerDescription;

  @NonNull
  public final ImageView playerImage;

  @NonNull
  public final TextViewSFUIDisplayRegular playerName;

  @NonNull
  public final EditText textField;

  @NonNull
  public final TextViewSFUIDisplayBold title;

  /**
   * Only stores views that bind has already found and checked for null, so every public field
   * holds a non-null reference.
   */
  private DialogRefereeTournamentPlayerAddStatBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cancel, @NonNull TextViewSFUIDisplayBold cancelText,
      @NonNull ImageView categoryIcon, @NonNull CardView confirm,
      @NonNull TextViewSFUIDisplayBold confirmText, @NonNull LinearLayout contentLayout,
      @NonNull NestedScrollView contentScrollView,
      @NonNull TextViewSFUIDisplayBold headerNumberLabel,
      @NonNull TextViewSFUIDisplayBold headerOptionsLabel, @NonNull LinearLayout optionsLinear,
      @NonNull LinearLayout optionsParentLinear, @NonNull RadioGroup optionsRadioGroup,
      @NonNull LinearLayout parentButtons, @NonNull LinearLayout parentCancelLinear,
      @NonNull LinearLayout parentConfirmLinear, @NonNull LinearLayout parentDataPlayer,
      @NonNull RelativeLayout parentLayout, @NonNull LinearLayout parentStepper,
      @NonNull RelativeLayout playerContainer, @NonNull TextViewSFUIDisplayThin playerDescription,
      @NonNull ImageView playerImage, @NonNull TextViewSFUIDisplayRegular playerName,
      @NonNull EditText textField, @NonNull TextViewSFUIDisplayBold title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.cancelText = cancelText;
    this.categoryIcon = categoryIcon;
    this.confirm = confirm;
    this.confirmText = confirmText;
    this.contentLayout = contentLayout;
    this.contentScrollView = contentScrollView;
    this.headerNumberLabel = headerNumberLabel;
    this.headerOptionsLabel = headerOptionsLabel;
    this.optionsLinear = optionsLinear;
    this.optionsParentLinear = optionsParentLinear;
    this.optionsRadioGroup = optionsRadioGroup;
    this.parentButtons = parentButtons;
    this.parentCancelLinear = parentCancelLinear;
    this.parentConfirmLinear = parentConfirmLinear;
    this.parentDataPlayer = parentDataPlayer;
    this.parentLayout = parentLayout;
    this.parentStepper = parentStepper;
    this.playerContainer = playerContainer;
    this.playerDescription = playerDescription;
    this.playerImage = playerImage;
    this.playerName = playerName;
    this.textField = textField;
    this.title = title;
  }

  /**
   * Narrows the View return type of ViewBinding to RelativeLayout, which is the type bind casts
   * the root to.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload that inflates with no parent and no attaching. Without a parent, the
   * root's XML layout parameters are not applied.
   */
  @NonNull
  public static DialogRefereeTournamentPlayerAddStatBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRefereeTournamentPlayerAddStatBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and passes parent only so the root's layout
    // parameters are built for that parent. The explicit addView below does the attaching, so bind
    // still receives the inflated root rather than the parent that an attaching inflate would
    // return.
    View root = inflater.inflate(R.layout.dialog_referee_tournament_player_add_stat, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a tree that is already inflated and inflates nothing itself, so it can wrap any view
   * built from this layout.
   */
  @NonNull
  public static DialogRefereeTournamentPlayerAddStatBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up. After a failed lookup leaves the labelled block,
    // this ID still names the view that was missing.
    int id;
    // Each failed lookup breaks out of this block and skips the rest, so only the first missing
    // view in this order is reported. For example, if both confirm and title are absent, the error
    // names confirm and title is never searched for.
    missingId: {
      id = R.id.cancel;
      CardView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cancelText;
      TextViewSFUIDisplayBold cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.categoryIcon;
      ImageView categoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.confirm;
      CardView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.confirmText;
      TextViewSFUIDisplayBold confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.contentScrollView;
      NestedScrollView contentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = R.id.headerNumberLabel;
      TextViewSFUIDisplayBold headerNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (headerNumberLabel == null) {
        break missingId;
      }

      id = R.id.headerOptionsLabel;
      TextViewSFUIDisplayBold headerOptionsLabel = ViewBindings.findChildViewById(rootView, id);
      if (headerOptionsLabel == null) {
        break missingId;
      }

      id = R.id.optionsLinear;
      LinearLayout optionsLinear = ViewBindings.findChildViewById(rootView, id);
      if (optionsLinear == null) {
        break missingId;
      }

      id = R.id.optionsParentLinear;
      LinearLayout optionsParentLinear = ViewBindings.findChildViewById(rootView, id);
      if (optionsParentLinear == null) {
        break missingId;
      }

      id = R.id.optionsRadioGroup;
      RadioGroup optionsRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (optionsRadioGroup == null) {
        break missingId;
      }

      id = R.id.parentButtons;
      LinearLayout parentButtons = ViewBindings.findChildViewById(rootView, id);
      if (parentButtons == null) {
        break missingId;
      }

      id = R.id.parentCancelLinear;
      LinearLayout parentCancelLinear = ViewBindings.findChildViewById(rootView, id);
      if (parentCancelLinear == null) {
        break missingId;
      }

      id = R.id.parentConfirmLinear;
      LinearLayout parentConfirmLinear = ViewBindings.findChildViewById(rootView, id);
      if (parentConfirmLinear == null) {
        break missingId;
      }

      id = R.id.parentDataPlayer;
      LinearLayout parentDataPlayer = ViewBindings.findChildViewById(rootView, id);
      if (parentDataPlayer == null) {
        break missingId;
      }

      // Not searched for: the root is taken as parentLayout by casting. The cast throws
      // ClassCastException if the layout's top view is not a RelativeLayout.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      id = R.id.parentStepper;
      LinearLayout parentStepper = ViewBindings.findChildViewById(rootView, id);
      if (parentStepper == null) {
        break missingId;
      }

      id = R.id.playerContainer;
      RelativeLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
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

      id = R.id.textField;
      EditText textField = ViewBindings.findChildViewById(rootView, id);
      if (textField == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewSFUIDisplayBold title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast again for the private rootView
      // field, which is the same object as parentLayout.
      return new DialogRefereeTournamentPlayerAddStatBinding((RelativeLayout) rootView, cancel,
          cancelText, categoryIcon, confirm, confirmText, contentLayout, contentScrollView,
          headerNumberLabel, headerOptionsLabel, optionsLinear, optionsParentLinear,
          optionsRadioGroup, parentButtons, parentCancelLinear, parentConfirmLinear,
          parentDataPlayer, parentLayout, parentStepper, playerContainer, playerDescription,
          playerImage, playerName, textField, title);
    }
    // Turns the ID left over from the failed lookup into its full resource name, for example one
    // ending in id/confirm, so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, instead of returning null, means a layout without a required view is caught at
    // bind time rather than on first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
