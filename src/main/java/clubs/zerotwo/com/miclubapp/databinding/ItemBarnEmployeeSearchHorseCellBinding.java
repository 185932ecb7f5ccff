/*
 * Gives typed access to the views of the item_barn_employee_search_horse_cell layout: a horse
 * image in a card, top and bottom text rows, a divider, and four card buttons, each paired with
 * its own bold text. inflate creates the tree and passes its root to bind, which looks up nineteen
 * children one by one and throws on the first one absent. Only when all are found does the private
 * constructor store them. The root is kept as a ConstraintLayout and returned by getRoot, while
 * parentLayout is a separate CardView found by id.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class ItemBarnEmployeeSearchHorseCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Regular-weight labels are typed as TextViewSFUIDisplayRegular and the button captions as the
   * bold variant; bind enforces these exact classes when it assigns each lookup.
   */
  @NonNull
  public final TextViewSFUIDisplayRegular bottomExtraLabel;

  @NonNull
  public final TextViewSFUIDisplayRegular bottomLeftLabel;

  @NonNull
  public final TextViewSFUIDisplayRegular bottomRightLabel;

  /**
   * Each register button is a CardView plus a separate bold text view, so styling the card and
   * changing its caption go through different references.
   */
  @NonNull
  public final CardView cardButtonRegisterActivity;

  @NonNull
  public final TextViewSFUIDisplayBold cardButtonRegisterActivityText;

  @NonNull
  public final CardView cardButtonRegisterEntry;

  @NonNull
  public final TextViewSFUIDisplayBold cardButtonRegisterEntryText;

  @NonNull
  public final CardView cardButtonRegisterExit;

  @NonNull
  public final TextViewSFUIDisplayBold cardButtonRegisterExitText;

  @NonNull
  public final CardView cardButtonRegisterService;

  @NonNull
  public final TextViewSFUIDisplayBold cardButtonRegisterServiceText;

  /**
   * Declared as a plain TextView rather than one of the fonted types, so bind accepts any TextView
   * carrying this id.
   */
  @NonNull
  public final TextView divider;

  @NonNull
  public final TextViewSFUIDisplayRegular firstLabel;

  @NonNull
  public final LinearLayout linearTopInfo;

  @NonNull
  public final ImageView mainHorseImage;

  @NonNull
  public final CardView parentCardHorseImage;

  /**
   * Found by id among the children, so it is a different object from rootView.
   */
  @NonNull
  public final CardView parentLayout;

  @NonNull
  public final LinearLayout parentLinearBottomInfo;

  @NonNull
  public final TextViewSFUIDisplayRegular secondLabel;

  /**
   * Several parameters share a type, so swapping two of them would still compile; the order must
   * match the call at the end of bind, which follows the lookup order.
   */
  private ItemBarnEmployeeSearchHorseCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewSFUIDisplayRegular bottomExtraLabel,
      @NonNull TextViewSFUIDisplayRegular bottomLeftLabel,
      @NonNull TextViewSFUIDisplayRegular bottomRightLabel,
      @NonNull CardView cardButtonRegisterActivity,
      @NonNull TextViewSFUIDisplayBold cardButtonRegisterActivityText,
      @NonNull CardView cardButtonRegisterEntry,
      @NonNull TextViewSFUIDisplayBold cardButtonRegisterEntryText,
      @NonNull CardView cardButtonRegisterExit,
      @NonNull TextViewSFUIDisplayBold cardButtonRegisterExitText,
      @NonNull CardView cardButtonRegisterService,
      @NonNull TextViewSFUIDisplayBold cardButtonRegisterServiceText, @NonNull TextView divider,
      @NonNull TextViewSFUIDisplayRegular firstLabel, @NonNull LinearLayout linearTopInfo,
      @NonNull ImageView mainHorseImage, @NonNull CardView parentCardHorseImage,
      @NonNull CardView parentLayout, @NonNull LinearLayout parentLinearBottomInfo,
      @NonNull TextViewSFUIDisplayRegular secondLabel) {
    this.rootView = rootView;
    this.bottomExtraLabel = bottomExtraLabel;
    this.bottomLeftLabel = bottomLeftLabel;
    this.bottomRightLabel = bottomRightLabel;
    this.cardButtonRegisterActivity = cardButtonRegisterActivity;
    this.cardButtonRegisterActivityText = cardButtonRegisterActivityText;
    this.cardButtonRegisterEntry = cardButtonRegisterEntry;
    this.cardButtonRegisterEntryText = cardButtonRegisterEntryText;
    this.cardButtonRegisterExit = cardButtonRegisterExit;
    this.cardButtonRegisterExitText = cardButtonRegisterExitText;
    this.cardButtonRegisterService = cardButtonRegisterService;
    this.cardButtonRegisterServiceText = cardButtonRegisterServiceText;
    this.divider = divider;
    this.firstLabel = firstLabel;
    this.linearTopInfo = linearTopInfo;
    this.mainHorseImage = mainHorseImage;
    this.parentCardHorseImage = parentCardHorseImage;
    this.parentLayout = parentLayout;
    this.parentLinearBottomInfo = parentLinearBottomInfo;
    this.secondLabel = secondLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout root, not the parentLayout card.
    return rootView;
  }

  @NonNull
  public static ItemBarnEmployeeSearchHorseCellBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBarnEmployeeSearchHorseCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is set to false so the returned view is the layout root that bind expects; a given
    // parent still provides layout params.
    View root = inflater.inflate(R.layout.item_barn_employee_search_horse_cell, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true would call addView on null, so callers must pass a
      // parent in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBarnEmployeeSearchHorseCellBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Nineteen lookups run in field order, and a break leaves id on the first missing one; if the
    // layout lacked both divider and secondLabel, divider is checked first, so the message names
    // divider.
    missingId: {
      id = R.id.bottomExtraLabel;
      // Each result is cast to the declared type on assignment, so a view of the wrong class under
      // a right id throws ClassCastException instead of the missing-view error.
      TextViewSFUIDisplayRegular bottomExtraLabel = ViewBindings.findChildViewById(rootView, id);
      if (bottomExtraLabel == null) {
        break missingId;
      }

      id = R.id.bottomLeftLabel;
      TextViewSFUIDisplayRegular bottomLeftLabel = ViewBindings.findChildViewById(rootView, id);
      if (bottomLeftLabel == null) {
        break missingId;
      }

      id = R.id.bottomRightLabel;
      TextViewSFUIDisplayRegular bottomRightLabel = ViewBindings.findChildViewById(rootView, id);
      if (bottomRightLabel == null) {
        break missingId;
      }

      // Card and caption are checked as separate ids, so a card present without its text still
      // fails at the caption's check.
      id = R.id.cardButtonRegisterActivity;
      CardView cardButtonRegisterActivity = ViewBindings.findChildViewById(rootView, id);
      if (cardButtonRegisterActivity == null) {
        break missingId;
      }

      id = R.id.cardButtonRegisterActivityText;
      TextViewSFUIDisplayBold cardButtonRegisterActivityText = ViewBindings.findChildViewById(rootView, id);
      if (cardButtonRegisterActivityText == null) {
        break missingId;
      }

      // The entry, exit and service buttons repeat the same card-then-text pattern, each pair
      // checked in that order.
      id = R.id.cardButtonRegisterEntry;
      CardView cardButtonRegisterEntry = ViewBindings.findChildViewById(rootView, id);
      if (cardButtonRegisterEntry == null) {
        break missingId;
      }

      id = R.id.cardButtonRegisterEntryText;
      TextViewSFUIDisplayBold cardButtonRegisterEntryText = ViewBindings.findChildViewById(rootView, id);
      if (cardButtonRegisterEntryText == null) {
        break missingId;
      }

      id = R.id.cardButtonRegisterExit;
      CardView cardButtonRegisterExit = ViewBindings.findChildViewById(rootView, id);
      if (cardButtonRegisterExit == null) {
        break missingId;
      }

      id = R.id.cardButtonRegisterExitText;
      TextViewSFUIDisplayBold cardButtonRegisterExitText = ViewBindings.findChildViewById(rootView, id);
      if (cardButtonRegisterExitText == null) {
        break missingId;
      }

      id = R.id.cardButtonRegisterService;
      CardView cardButtonRegisterService = ViewBindings.findChildViewById(rootView, id);
      if (cardButtonRegisterService == null) {
        break missingId;
      }

      id = R.id.cardButtonRegisterServiceText;
      TextViewSFUIDisplayBold cardButtonRegisterServiceText = ViewBindings.findChildViewById(rootView, id);
      if (cardButtonRegisterServiceText == null) {
        break missingId;
      }

      // Any TextView subclass passes this check, since the field type is TextView.
      id = R.id.divider;
      TextView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.firstLabel;
      TextViewSFUIDisplayRegular firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.linearTopInfo;
      LinearLayout linearTopInfo = ViewBindings.findChildViewById(rootView, id);
      if (linearTopInfo == null) {
        break missingId;
      }

      id = R.id.mainHorseImage;
      ImageView mainHorseImage = ViewBindings.findChildViewById(rootView, id);
      if (mainHorseImage == null) {
        break missingId;
      }

      id = R.id.parentCardHorseImage;
      CardView parentCardHorseImage = ViewBindings.findChildViewById(rootView, id);
      if (parentCardHorseImage == null) {
        break missingId;
      }

      // This card is looked up like any other child, so a layout whose root carries this id would
      // not satisfy it.
      id = R.id.parentLayout;
      CardView parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.parentLinearBottomInfo;
      LinearLayout parentLinearBottomInfo = ViewBindings.findChildViewById(rootView, id);
      if (parentLinearBottomInfo == null) {
        break missingId;
      }

      id = R.id.secondLabel;
      TextViewSFUIDisplayRegular secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      // Positional constructor call with the root cast to ConstraintLayout; a root of another type
      // fails here even after every lookup has passed.
      return new ItemBarnEmployeeSearchHorseCellBinding((ConstraintLayout) rootView, bottomExtraLabel,
          bottomLeftLabel, bottomRightLabel, cardButtonRegisterActivity,
          cardButtonRegisterActivityText, cardButtonRegisterEntry, cardButtonRegisterEntryText,
          cardButtonRegisterExit, cardButtonRegisterExitText, cardButtonRegisterService,
          cardButtonRegisterServiceText, divider, firstLabel, linearTopInfo, mainHorseImage,
          parentCardHorseImage, parentLayout, parentLinearBottomInfo, secondLabel);
    }
    // The package-qualified resource name identifies which of the nineteen ids was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
