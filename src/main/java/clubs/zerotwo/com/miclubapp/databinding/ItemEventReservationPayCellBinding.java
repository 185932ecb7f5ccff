/*
 * Binds the views of a paid reservation cell whose root is a ConstraintLayout. Both inflate
 * overloads hand the inflated root to bind. bind searches for twelve required children in a fixed
 * order, takes parentLayout from the root itself, and passes everything to a private constructor
 * that fills final public fields. The first id not found aborts binding with a
 * NullPointerException naming it, so callers receive either a complete holder or an exception.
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
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class ItemEventReservationPayCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeButtonSFUIDisplayBold buttonAddElements;

  @NonNull
  public final ShapeButtonSFUIDisplayBold buttonChangeModality;

  @NonNull
  public final ShapeButtonSFUIDisplayBold continueGame;

  @NonNull
  public final TextViewSFUIDisplayBold detail;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ShapeButtonSFUIDisplayBold newFormatGame;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final LinearLayout parentSum;

  @NonNull
  public final CardView selectPlayer;

  @NonNull
  public final LinearLayout send;

  @NonNull
  public final TextViewSFUIDisplayRegular title1;

  @NonNull
  public final TextViewSFUIDisplayRegular title2;

  @NonNull
  public final TextViewSFUIDisplayThin titleExtraItems;

  private ItemEventReservationPayCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeButtonSFUIDisplayBold buttonAddElements,
      @NonNull ShapeButtonSFUIDisplayBold buttonChangeModality,
      @NonNull ShapeButtonSFUIDisplayBold continueGame, @NonNull TextViewSFUIDisplayBold detail,
      @NonNull ImageView image, @NonNull ShapeButtonSFUIDisplayBold newFormatGame,
      @NonNull ConstraintLayout parentLayout, @NonNull LinearLayout parentSum,
      @NonNull CardView selectPlayer, @NonNull LinearLayout send,
      @NonNull TextViewSFUIDisplayRegular title1, @NonNull TextViewSFUIDisplayRegular title2,
      @NonNull TextViewSFUIDisplayThin titleExtraItems) {
    this.rootView = rootView;
    this.buttonAddElements = buttonAddElements;
    this.buttonChangeModality = buttonChangeModality;
    this.continueGame = continueGame;
    this.detail = detail;
    this.image = image;
    this.newFormatGame = newFormatGame;
    this.parentLayout = parentLayout;
    this.parentSum = parentSum;
    this.selectPlayer = selectPlayer;
    this.send = send;
    this.title1 = title1;
    this.title2 = title2;
    this.titleExtraItems = titleExtraItems;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventReservationPayCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventReservationPayCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params because the inflater is told not to
    // attach. The explicit addView below performs the attach, and a true flag with a null parent
    // fails there.
    View root = inflater.inflate(R.layout.item_event_reservation_pay_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventReservationPayCellBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first writes its id into id, so a break leaves the id of the first view not
    // found. For example, if buttonAddElements and buttonChangeModality resolve but continue_game
    // does not, the exception names continue_game and the nine lookups after it never run.
    missingId: {
      id = R.id.buttonAddElements;
      ShapeButtonSFUIDisplayBold buttonAddElements = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddElements == null) {
        break missingId;
      }

      id = R.id.buttonChangeModality;
      ShapeButtonSFUIDisplayBold buttonChangeModality = ViewBindings.findChildViewById(rootView, id);
      if (buttonChangeModality == null) {
        break missingId;
      }

      id = R.id.continue_game;
      ShapeButtonSFUIDisplayBold continueGame = ViewBindings.findChildViewById(rootView, id);
      if (continueGame == null) {
        break missingId;
      }

      id = R.id.detail;
      TextViewSFUIDisplayBold detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.new_format_game;
      ShapeButtonSFUIDisplayBold newFormatGame = ViewBindings.findChildViewById(rootView, id);
      if (newFormatGame == null) {
        break missingId;
      }

      // The root plays the parentLayout role, so it is cast directly instead of searched for; this
      // step has no null check and cannot break out.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.parent_sum;
      LinearLayout parentSum = ViewBindings.findChildViewById(rootView, id);
      if (parentSum == null) {
        break missingId;
      }

      id = R.id.select_player;
      CardView selectPlayer = ViewBindings.findChildViewById(rootView, id);
      if (selectPlayer == null) {
        break missingId;
      }

      id = R.id.send;
      LinearLayout send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.title1;
      TextViewSFUIDisplayRegular title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextViewSFUIDisplayRegular title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.titleExtraItems;
      TextViewSFUIDisplayThin titleExtraItems = ViewBindings.findChildViewById(rootView, id);
      if (titleExtraItems == null) {
        break missingId;
      }

      // Argument order must match the constructor. buttonAddElements, buttonChangeModality,
      // continueGame and newFormatGame share one type, as do title1 and title2, so a swap among
      // them would compile and bind the wrong view.
      return new ItemEventReservationPayCellBinding((ConstraintLayout) rootView, buttonAddElements,
          buttonChangeModality, continueGame, detail, image, newFormatGame, parentLayout, parentSum,
          selectPlayer, send, title1, title2, titleExtraItems);
    }
    // Reached only through a break. getResourceName maps the remaining id to its resource name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
