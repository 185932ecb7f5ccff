/*
 * Connects the item_equipment_inventory_maintenance_assigment_cell layout to typed references: a
 * ConstraintLayout root and fourteen required descendants. These include two CardViews, two
 * ImageViews, four LinearLayouts, a RelativeLayout, two regular-weight labels and two bold button
 * labels. The inflate overloads create the view tree and pass it to bind. bind looks up every
 * descendant in a fixed order and stops at the first absent one with an exception. The root is not
 * held as a separate named field, only through getRoot(). Because every field is final and
 * non-null once constructed, callers may use any reference without null checks.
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

public final class ItemEquipmentInventoryMaintenanceAssigmentCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardImage;

  @NonNull
  public final TextViewSFUIDisplayRegular descriptionLabel;

  @NonNull
  public final ImageView divider;

  @NonNull
  public final LinearLayout editFormBtn;

  @NonNull
  public final TextViewSFUIDisplayBold editFormBtnText;

  @NonNull
  public final LinearLayout historyBtn;

  @NonNull
  public final TextViewSFUIDisplayBold historyBtnText;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextViewSFUIDisplayRegular mainTitleLabel;

  @NonNull
  public final CardView parentCard;

  @NonNull
  public final LinearLayout parentDescription;

  @NonNull
  public final LinearLayout parentInfo;

  @NonNull
  public final RelativeLayout parentResultBtn;

  @NonNull
  public final LinearLayout parentTop;

  /**
   * Private. bind is the only caller, and it calls this only after all fourteen lookups return
   * non-null views, so no field is ever null.
   */
  private ItemEquipmentInventoryMaintenanceAssigmentCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardImage, @NonNull TextViewSFUIDisplayRegular descriptionLabel,
      @NonNull ImageView divider, @NonNull LinearLayout editFormBtn,
      @NonNull TextViewSFUIDisplayBold editFormBtnText, @NonNull LinearLayout historyBtn,
      @NonNull TextViewSFUIDisplayBold historyBtnText, @NonNull ImageView image,
      @NonNull TextViewSFUIDisplayRegular mainTitleLabel, @NonNull CardView parentCard,
      @NonNull LinearLayout parentDescription, @NonNull LinearLayout parentInfo,
      @NonNull RelativeLayout parentResultBtn, @NonNull LinearLayout parentTop) {
    this.rootView = rootView;
    this.cardImage = cardImage;
    this.descriptionLabel = descriptionLabel;
    this.divider = divider;
    this.editFormBtn = editFormBtn;
    this.editFormBtnText = editFormBtnText;
    this.historyBtn = historyBtn;
    this.historyBtnText = historyBtnText;
    this.image = image;
    this.mainTitleLabel = mainTitleLabel;
    this.parentCard = parentCard;
    this.parentDescription = parentDescription;
    this.parentInfo = parentInfo;
    this.parentResultBtn = parentResultBtn;
    this.parentTop = parentTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEquipmentInventoryMaintenanceAssigmentCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEquipmentInventoryMaintenanceAssigmentCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always done without attaching, with the parent used only for layout params. A
    // true attachToParent needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.item_equipment_inventory_maintenance_assigment_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEquipmentInventoryMaintenanceAssigmentCellBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes id first, so a break leaves id on the view that failed. Lookups follow
    // the alphabetical order of the id names, which decides which view is reported when several
    // are missing. For example, with both historyBtnText and parentTop gone, historyBtnText is
    // reported.
    missingId: {
      id = R.id.cardImage;
      CardView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.descriptionLabel;
      TextViewSFUIDisplayRegular descriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLabel == null) {
        break missingId;
      }

      id = R.id.divider;
      ImageView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // editFormBtn and its label editFormBtnText are two separate required views. A layout that
      // keeps the container but drops the label still fails bind.
      id = R.id.editFormBtn;
      LinearLayout editFormBtn = ViewBindings.findChildViewById(rootView, id);
      if (editFormBtn == null) {
        break missingId;
      }

      id = R.id.editFormBtnText;
      TextViewSFUIDisplayBold editFormBtnText = ViewBindings.findChildViewById(rootView, id);
      if (editFormBtnText == null) {
        break missingId;
      }

      // The same pairing holds for historyBtn and historyBtnText: each one is required on its own.
      id = R.id.historyBtn;
      LinearLayout historyBtn = ViewBindings.findChildViewById(rootView, id);
      if (historyBtn == null) {
        break missingId;
      }

      id = R.id.historyBtnText;
      TextViewSFUIDisplayBold historyBtnText = ViewBindings.findChildViewById(rootView, id);
      if (historyBtnText == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.mainTitleLabel;
      TextViewSFUIDisplayRegular mainTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (mainTitleLabel == null) {
        break missingId;
      }

      id = R.id.parentCard;
      CardView parentCard = ViewBindings.findChildViewById(rootView, id);
      if (parentCard == null) {
        break missingId;
      }

      id = R.id.parentDescription;
      LinearLayout parentDescription = ViewBindings.findChildViewById(rootView, id);
      if (parentDescription == null) {
        break missingId;
      }

      id = R.id.parentInfo;
      LinearLayout parentInfo = ViewBindings.findChildViewById(rootView, id);
      if (parentInfo == null) {
        break missingId;
      }

      // parentResultBtn is the only RelativeLayout here. Declaring it with another view class in
      // the layout would make the typed lookup fail with a ClassCastException instead of a null.
      id = R.id.parentResultBtn;
      RelativeLayout parentResultBtn = ViewBindings.findChildViewById(rootView, id);
      if (parentResultBtn == null) {
        break missingId;
      }

      id = R.id.parentTop;
      LinearLayout parentTop = ViewBindings.findChildViewById(rootView, id);
      if (parentTop == null) {
        break missingId;
      }

      // The root cast runs only after all fourteen lookups. A root that is not a ConstraintLayout
      // therefore surfaces as ClassCastException only when every child was found.
      return new ItemEquipmentInventoryMaintenanceAssigmentCellBinding((ConstraintLayout) rootView,
          cardImage, descriptionLabel, divider, editFormBtn, editFormBtnText, historyBtn,
          historyBtnText, image, mainTitleLabel, parentCard, parentDescription, parentInfo,
          parentResultBtn, parentTop);
    }
    // Turns the id left from the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
