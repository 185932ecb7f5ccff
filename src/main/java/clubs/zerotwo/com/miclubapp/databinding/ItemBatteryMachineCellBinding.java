/*
 * Binds the item_battery_machine_cell layout to typed view references: five looked-up descendants
 * plus the root. The root fills both rootView and parentLayout. inflate creates the view and hands
 * it to bind, which searches for arrow, leftImage, mainContainer, parentInfo and title1 in that
 * order. bind throws on the first absent one, naming its ID.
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
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;

public final class ItemBatteryMachineCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final CardView mainContainer;

  @NonNull
  public final LinearLayout parentInfo;

  /**
   * Refers to the same object as rootView, since bind takes it from the root instead of searching
   * the children.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final TextViewSFUIDisplayBold title1;

  private ItemBatteryMachineCellBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull ImageView leftImage, @NonNull CardView mainContainer,
      @NonNull LinearLayout parentInfo, @NonNull ConstraintLayout parentLayout,
      @NonNull TextViewSFUIDisplayBold title1) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.leftImage = leftImage;
    this.mainContainer = mainContainer;
    this.parentInfo = parentInfo;
    this.parentLayout = parentLayout;
    this.title1 = title1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBatteryMachineCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBatteryMachineCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the inflated root; addView on parent performs the optional
    // attach and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_battery_machine_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBatteryMachineCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.leftImage;
      ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.mainContainer;
      CardView mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.parentInfo;
      LinearLayout parentInfo = ViewBindings.findChildViewById(rootView, id);
      if (parentInfo == null) {
        break missingId;
      }

      // No lookup and no update of id here: the root view itself serves as parentLayout, and
      // findChildViewById searches only below the root, so this step can fail only with
      // ClassCastException, never with the missing-ID error.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.title1;
      TextViewSFUIDisplayBold title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      return new ItemBatteryMachineCellBinding((ConstraintLayout) rootView, arrow, leftImage,
          mainContainer, parentInfo, parentLayout, title1);
    }
    // id still holds the last ID assigned, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
