/*
 * Wraps the maintenance-creation layout in a typed holder of public final view references built by
 * bind. The inflate overloads create the view tree, optionally attach it to a parent, and then
 * pass it to bind. bind checks for twenty-two required descendants in a fixed sequence and calls
 * the private constructor only when all are present. Otherwise it throws with the resource name of
 * the first missing id. No other state is kept, so the fields are the whole interface after
 * construction.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

/**
 * Only bind can produce an instance, which guarantees the non-null promise on every field. Fields
 * are final and set once in the constructor.
 */
public final class ActivityEquipmentInventoryMaintenanceEmployeeCreateMaintenanceBinding implements ViewBinding {
  /**
   * Same object bind received, stored with its ConstraintLayout type and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cancelButton;

  @NonNull
  public final TextViewSFUIDisplayBold cancelButtonTitle;

  /**
   * The comment section contributes an edit field, its parent layout and a title. Each is a
   * separate required lookup in bind.
   */
  @NonNull
  public final EditViewSFUIDisplayThin commentEdit;

  @NonNull
  public final LinearLayout commentParent;

  @NonNull
  public final TextViewSFUIDisplayRegular commentTitle;

  @NonNull
  public final CardView confirmButton;

  @NonNull
  public final TextViewSFUIDisplayBold confirmButtonTitle;

  @NonNull
  public final TextViewSFUIDisplayRegular headerTitle;

  @NonNull
  public final LinearLayout linearBottom;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final LinearLayout linearLayout9;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final EditViewSFUIDisplayThin nameField;

  @NonNull
  public final TextViewSFUIDisplayRegular nameLabel;

  @NonNull
  public final LinearLayout nameParent;

  @NonNull
  public final LinearLayout parentFieldsLayout;

  @NonNull
  public final NestedScrollView parentLayout;

  /**
   * The five performed views are all required: a RelativeLayout, its title, a header, an ImageView
   * and their enclosing LinearLayout. Losing any one of them from the layout makes bind throw.
   */
  @NonNull
  public final RelativeLayout performedBtn;

  @NonNull
  public final TextViewSFUIDisplayRegular performedBtnTitle;

  @NonNull
  public final TextViewSFUIDisplayRegular performedHeader;

  @NonNull
  public final ImageView performedIcon;

  @NonNull
  public final LinearLayout performedParent;

  /**
   * Private constructor that stores references without validation. Its only caller is bind, which
   * has already ensured none is null.
   */
  private ActivityEquipmentInventoryMaintenanceEmployeeCreateMaintenanceBinding(
      @NonNull ConstraintLayout rootView, @NonNull CardView cancelButton,
      @NonNull TextViewSFUIDisplayBold cancelButtonTitle,
      @NonNull EditViewSFUIDisplayThin commentEdit, @NonNull LinearLayout commentParent,
      @NonNull TextViewSFUIDisplayRegular commentTitle, @NonNull CardView confirmButton,
      @NonNull TextViewSFUIDisplayBold confirmButtonTitle,
      @NonNull TextViewSFUIDisplayRegular headerTitle, @NonNull LinearLayout linearBottom,
      @NonNull LinearLayout linearLayout4, @NonNull LinearLayout linearLayout9,
      @NonNull ProgressBar mServiceProgressView, @NonNull EditViewSFUIDisplayThin nameField,
      @NonNull TextViewSFUIDisplayRegular nameLabel, @NonNull LinearLayout nameParent,
      @NonNull LinearLayout parentFieldsLayout, @NonNull NestedScrollView parentLayout,
      @NonNull RelativeLayout performedBtn,
      @NonNull TextViewSFUIDisplayRegular performedBtnTitle,
      @NonNull TextViewSFUIDisplayRegular performedHeader, @NonNull ImageView performedIcon,
      @NonNull LinearLayout performedParent) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.cancelButtonTitle = cancelButtonTitle;
    this.commentEdit = commentEdit;
    this.commentParent = commentParent;
    this.commentTitle = commentTitle;
    this.confirmButton = confirmButton;
    this.confirmButtonTitle = confirmButtonTitle;
    this.headerTitle = headerTitle;
    this.linearBottom = linearBottom;
    this.linearLayout4 = linearLayout4;
    this.linearLayout9 = linearLayout9;
    this.mServiceProgressView = mServiceProgressView;
    this.nameField = nameField;
    this.nameLabel = nameLabel;
    this.nameParent = nameParent;
    this.parentFieldsLayout = parentFieldsLayout;
    this.parentLayout = parentLayout;
    this.performedBtn = performedBtn;
    this.performedBtnTitle = performedBtnTitle;
    this.performedHeader = performedHeader;
    this.performedIcon = performedIcon;
    this.performedParent = performedParent;
  }

  /**
   * Returns the reference fixed at construction, so every call yields the same view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment. The root's own layout parameters are not
   * resolved against any parent, and the caller decides where the view goes.
   */
  @NonNull
  public static ActivityEquipmentInventoryMaintenanceEmployeeCreateMaintenanceBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because the root is attached through
   * parent.addView. With a null parent the call throws a NullPointerException before any binding.
   */
  @NonNull
  public static ActivityEquipmentInventoryMaintenanceEmployeeCreateMaintenanceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false while parent is still supplied, so layout parameters come
    // from parent but the inflater returns the layout root rather than parent. Attachment then
    // happens explicitly below.
    View root = inflater.inflate(R.layout.activity_equipment_inventory_maintenance_employee_create_maintenance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so a missing view throws only after root is already a child of
    // parent.
    return bind(root);
  }

  /**
   * Resolves every required view under rootView in field order and returns a holder only when all
   * twenty-two are present.
   */
  @NonNull
  public static ActivityEquipmentInventoryMaintenanceEmployeeCreateMaintenanceBinding bind(
      @NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Each step stores its id before searching, so after an early break the variable still names
    // the view that was not found. Success returns from within the block and skips the error path.
    missingId: {
      id = R.id.cancelButton;
      // findChildViewById yields null when no descendant has the id. A view found with the right
      // id but an incompatible class instead fails with a ClassCastException at this assignment.
      CardView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.cancelButtonTitle;
      TextViewSFUIDisplayBold cancelButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (cancelButtonTitle == null) {
        break missingId;
      }

      id = R.id.commentEdit;
      EditViewSFUIDisplayThin commentEdit = ViewBindings.findChildViewById(rootView, id);
      if (commentEdit == null) {
        break missingId;
      }

      id = R.id.commentParent;
      LinearLayout commentParent = ViewBindings.findChildViewById(rootView, id);
      if (commentParent == null) {
        break missingId;
      }

      id = R.id.commentTitle;
      TextViewSFUIDisplayRegular commentTitle = ViewBindings.findChildViewById(rootView, id);
      if (commentTitle == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      CardView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.confirmButtonTitle;
      TextViewSFUIDisplayBold confirmButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (confirmButtonTitle == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextViewSFUIDisplayRegular headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.linearBottom;
      LinearLayout linearBottom = ViewBindings.findChildViewById(rootView, id);
      if (linearBottom == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.linearLayout9;
      LinearLayout linearLayout9 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout9 == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.nameField;
      EditViewSFUIDisplayThin nameField = ViewBindings.findChildViewById(rootView, id);
      if (nameField == null) {
        break missingId;
      }

      id = R.id.nameLabel;
      TextViewSFUIDisplayRegular nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.nameParent;
      LinearLayout nameParent = ViewBindings.findChildViewById(rootView, id);
      if (nameParent == null) {
        break missingId;
      }

      id = R.id.parentFieldsLayout;
      LinearLayout parentFieldsLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentFieldsLayout == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      NestedScrollView parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      // Example: with performedBtn and performedIcon both absent, the break happens here, the
      // message names performedBtn, and performedIcon is never looked up.
      id = R.id.performedBtn;
      RelativeLayout performedBtn = ViewBindings.findChildViewById(rootView, id);
      if (performedBtn == null) {
        break missingId;
      }

      id = R.id.performedBtnTitle;
      TextViewSFUIDisplayRegular performedBtnTitle = ViewBindings.findChildViewById(rootView, id);
      if (performedBtnTitle == null) {
        break missingId;
      }

      id = R.id.performedHeader;
      TextViewSFUIDisplayRegular performedHeader = ViewBindings.findChildViewById(rootView, id);
      if (performedHeader == null) {
        break missingId;
      }

      id = R.id.performedIcon;
      ImageView performedIcon = ViewBindings.findChildViewById(rootView, id);
      if (performedIcon == null) {
        break missingId;
      }

      id = R.id.performedParent;
      LinearLayout performedParent = ViewBindings.findChildViewById(rootView, id);
      if (performedParent == null) {
        break missingId;
      }

      // Casting rootView assumes the layout's root is a ConstraintLayout. Another root type raises
      // a ClassCastException here even though every child was found.
      return new ActivityEquipmentInventoryMaintenanceEmployeeCreateMaintenanceBinding((ConstraintLayout) rootView,
          cancelButton, cancelButtonTitle, commentEdit, commentParent, commentTitle, confirmButton,
          confirmButtonTitle, headerTitle, linearBottom, linearLayout4, linearLayout9,
          mServiceProgressView, nameField, nameLabel, nameParent, parentFieldsLayout, parentLayout,
          performedBtn, performedBtnTitle, performedHeader, performedIcon, performedParent);
    }
    // Only reachable through a break. getResourceName converts the int id into a
    // package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException stops construction outright, so no caller ever gets a holder with
    // unbound fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
