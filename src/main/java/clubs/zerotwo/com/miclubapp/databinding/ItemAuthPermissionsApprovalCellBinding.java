/*
 * Binds the eight child views of item_auth_permissions_approval_cell to typed public fields, two
 * of them of the project's TextViewSFUIDisplayRegular type and one of TextViewSFUIDisplayBold.
 * Inflation and binding are kept apart. inflate creates the tree, using the parent only for layout
 * params, adds it to the parent if asked, and then calls bind. bind can also be used alone on a
 * view inflated elsewhere. It checks each id in declaration order and stops with a
 * NullPointerException naming the first one not found. Only when all eight are present does it
 * cast the root to ConstraintLayout and build the binding.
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

public final class ItemAuthPermissionsApprovalCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageArrow;

  @NonNull
  public final TextViewSFUIDisplayBold mainText;

  @NonNull
  public final LinearLayout parentImages;

  @NonNull
  public final CardView parentLayout;

  @NonNull
  public final CardView payCardBtn;

  @NonNull
  public final RelativeLayout payRelativeInfo;

  @NonNull
  public final TextViewSFUIDisplayRegular payTextBtn;

  @NonNull
  public final TextViewSFUIDisplayRegular secondaryText;

  /**
   * Private, so bind is the only way to create an instance, and it passes only views it has
   * already checked for null.
   */
  private ItemAuthPermissionsApprovalCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageArrow, @NonNull TextViewSFUIDisplayBold mainText,
      @NonNull LinearLayout parentImages, @NonNull CardView parentLayout,
      @NonNull CardView payCardBtn, @NonNull RelativeLayout payRelativeInfo,
      @NonNull TextViewSFUIDisplayRegular payTextBtn,
      @NonNull TextViewSFUIDisplayRegular secondaryText) {
    this.rootView = rootView;
    this.imageArrow = imageArrow;
    this.mainText = mainText;
    this.parentImages = parentImages;
    this.parentLayout = parentLayout;
    this.payCardBtn = payCardBtn;
    this.payRelativeInfo = payRelativeInfo;
    this.payTextBtn = payTextBtn;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAuthPermissionsApprovalCellBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root has no parent and no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuthPermissionsApprovalCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return this layout's root, which bind needs,
    // rather than the parent.
    View root = inflater.inflate(R.layout.item_auth_permissions_approval_cell, parent, false);
    if (attachToParent) {
      // When attachToParent is true, the parent must not be null, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuthPermissionsApprovalCellBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Each step stores its id before searching, so a break always leaves id at the view that
    // failed. If payCardBtn and secondaryText were both absent, the fifth check fails first and
    // payCardBtn is reported.
    missingId: {
      id = R.id.imageArrow;
      ImageView imageArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageArrow == null) {
        break missingId;
      }

      id = R.id.mainText;
      // The found view is cast to the variable's type, so a view with this id that is not a
      // TextViewSFUIDisplayBold throws ClassCastException instead of the missing-view error.
      TextViewSFUIDisplayBold mainText = ViewBindings.findChildViewById(rootView, id);
      if (mainText == null) {
        break missingId;
      }

      id = R.id.parentImages;
      LinearLayout parentImages = ViewBindings.findChildViewById(rootView, id);
      if (parentImages == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      // parentLayout is a CardView searched for under the root, so unlike getRoot() it can be
      // missing and trigger the error.
      CardView parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.payCardBtn;
      CardView payCardBtn = ViewBindings.findChildViewById(rootView, id);
      if (payCardBtn == null) {
        break missingId;
      }

      id = R.id.payRelativeInfo;
      RelativeLayout payRelativeInfo = ViewBindings.findChildViewById(rootView, id);
      if (payRelativeInfo == null) {
        break missingId;
      }

      id = R.id.payTextBtn;
      TextViewSFUIDisplayRegular payTextBtn = ViewBindings.findChildViewById(rootView, id);
      if (payTextBtn == null) {
        break missingId;
      }

      id = R.id.secondaryText;
      TextViewSFUIDisplayRegular secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      return new ItemAuthPermissionsApprovalCellBinding((ConstraintLayout) rootView, imageArrow,
          mainText, parentImages, parentLayout, payCardBtn, payRelativeInfo, payTextBtn,
          secondaryText);
    }
    // The message carries the full resource name of the failed id, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
