/*
 * Binds the views of a reservation cell whose root is a ConstraintLayout. Both inflate overloads
 * funnel into bind. bind looks up eight required children in a fixed order and stores them,
 * together with the root, in final public fields. A missing id ends binding with a
 * NullPointerException that names it, so a holder is built only when every looked-up view exists.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class ItemEventReservationNotPayCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeButtonSFUIDisplayBold buttonAddElements;

  @NonNull
  public final CheckBox check;

  @NonNull
  public final RelativeLayout checkParent;

  @NonNull
  public final TextViewSFUIDisplayBold detail;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final CardView selectPlayer;

  @NonNull
  public final LinearLayout send;

  @NonNull
  public final TextViewSFUIDisplayThin title1;

  @NonNull
  public final TextViewSFUIDisplayThin titleExtraItems;

  private ItemEventReservationNotPayCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeButtonSFUIDisplayBold buttonAddElements, @NonNull CheckBox check,
      @NonNull RelativeLayout checkParent, @NonNull TextViewSFUIDisplayBold detail,
      @NonNull ConstraintLayout parentLayout, @NonNull CardView selectPlayer,
      @NonNull LinearLayout send, @NonNull TextViewSFUIDisplayThin title1,
      @NonNull TextViewSFUIDisplayThin titleExtraItems) {
    this.rootView = rootView;
    this.buttonAddElements = buttonAddElements;
    this.check = check;
    this.checkParent = checkParent;
    this.detail = detail;
    this.parentLayout = parentLayout;
    this.selectPlayer = selectPlayer;
    this.send = send;
    this.title1 = title1;
    this.titleExtraItems = titleExtraItems;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventReservationNotPayCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and detached, so the root gets no layout params from a container
    // until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventReservationNotPayCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false here lets the parent supply layout params without adding the view.
    // Adding happens by hand below only when requested, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.item_event_reservation_not_pay_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventReservationNotPayCellBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so when a null check breaks out of this block, id
    // still holds that view's id. For example, if detail is absent, the message below names detail
    // and select_player is never searched.
    missingId: {
      id = R.id.buttonAddElements;
      ShapeButtonSFUIDisplayBold buttonAddElements = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddElements == null) {
        break missingId;
      }

      id = R.id.check;
      CheckBox check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.check_parent;
      RelativeLayout checkParent = ViewBindings.findChildViewById(rootView, id);
      if (checkParent == null) {
        break missingId;
      }

      id = R.id.detail;
      TextViewSFUIDisplayBold detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      // parentLayout is the root itself rather than a descendant, so it is taken by casting
      // rootView instead of by lookup and can never reach the missing-id path. It is the same
      // object that getRoot returns.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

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
      TextViewSFUIDisplayThin title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.titleExtraItems;
      TextViewSFUIDisplayThin titleExtraItems = ViewBindings.findChildViewById(rootView, id);
      if (titleExtraItems == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. The two TextViewSFUIDisplayThin
      // views share a type, so swapping title1 and titleExtraItems would still compile.
      return new ItemEventReservationNotPayCellBinding((ConstraintLayout) rootView,
          buttonAddElements, check, checkParent, detail, parentLayout, selectPlayer, send, title1,
          titleExtraItems);
    }
    // getResourceName turns the numeric id left in id into its full resource name for the message;
    // this runs only after a lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
