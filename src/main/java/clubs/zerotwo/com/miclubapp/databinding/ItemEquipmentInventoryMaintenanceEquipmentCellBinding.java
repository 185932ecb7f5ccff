/*
 * Connects the item_equipment_inventory_maintenance_equipment_cell layout to typed references: a
 * RelativeLayout root, also exposed as parentLayout, and seven required descendants. The
 * descendants are two CardViews, an ImageView, a RelativeLayout, a LinearLayout, a bold title and
 * a regular subtitle. The inflate overloads produce the view tree and hand it to bind. bind checks
 * the descendants in a fixed order and either builds the holder or throws, naming the first absent
 * view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class ItemEquipmentInventoryMaintenanceEquipmentCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardImage;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextViewSFUIDisplayBold mainTitle;

  @NonNull
  public final CardView parentCard;

  @NonNull
  public final RelativeLayout parentContent;

  @NonNull
  public final LinearLayout parentInfo;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final TextViewSFUIDisplayRegular subTitle;

  /**
   * Private, reached only from bind once all seven lookups have succeeded. rootView and
   * parentLayout receive the same object.
   */
  private ItemEquipmentInventoryMaintenanceEquipmentCellBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardImage, @NonNull ImageView image,
      @NonNull TextViewSFUIDisplayBold mainTitle, @NonNull CardView parentCard,
      @NonNull RelativeLayout parentContent, @NonNull LinearLayout parentInfo,
      @NonNull RelativeLayout parentLayout, @NonNull TextViewSFUIDisplayRegular subTitle) {
    this.rootView = rootView;
    this.cardImage = cardImage;
    this.image = image;
    this.mainTitle = mainTitle;
    this.parentCard = parentCard;
    this.parentContent = parentContent;
    this.parentInfo = parentInfo;
    this.parentLayout = parentLayout;
    this.subTitle = subTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEquipmentInventoryMaintenanceEquipmentCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent the root lacks container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEquipmentInventoryMaintenanceEquipmentCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, because inflation never attaches. addView below
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_equipment_inventory_maintenance_equipment_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEquipmentInventoryMaintenanceEquipmentCellBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so the first failure leaves it on that view. With image
    // and subTitle both missing, for example, only image is reported.
    missingId: {
      id = R.id.cardImage;
      CardView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.mainTitle;
      TextViewSFUIDisplayBold mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.parentCard;
      CardView parentCard = ViewBindings.findChildViewById(rootView, id);
      if (parentCard == null) {
        break missingId;
      }

      // parentContent is a descendant RelativeLayout and a different object from the root, which
      // is bound as parentLayout.
      id = R.id.parentContent;
      RelativeLayout parentContent = ViewBindings.findChildViewById(rootView, id);
      if (parentContent == null) {
        break missingId;
      }

      id = R.id.parentInfo;
      LinearLayout parentInfo = ViewBindings.findChildViewById(rootView, id);
      if (parentInfo == null) {
        break missingId;
      }

      // The root becomes parentLayout without a lookup. The cast sits after six lookups, so a root
      // that is not a RelativeLayout throws ClassCastException only if those six succeeded.
      final RelativeLayout parentLayout = (RelativeLayout) rootView;

      // subTitle is the last check. Its absence is reported only when every earlier view was
      // found.
      id = R.id.subTitle;
      TextViewSFUIDisplayRegular subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      return new ItemEquipmentInventoryMaintenanceEquipmentCellBinding((RelativeLayout) rootView,
          cardImage, image, mainTitle, parentCard, parentContent, parentInfo, parentLayout, subTitle);
    }
    // Resolves the failed id to its resource name so the exception identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
