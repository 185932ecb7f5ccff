/*
 * Binds the item_barn_partner_service_cell layout to typed references for its fifteen identified
 * descendant views and its ConstraintLayout root. Callers can inflate the layout through either
 * inflate method, or pass an already inflated view to bind; both routes end in bind. bind looks up
 * every child first and only then calls the private constructor. A binding is therefore either
 * complete, with every field non-null, or never created, because the first view that cannot be
 * found raises an exception naming its ID.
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

public final class ItemBarnPartnerServiceCellBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it already typed as
   * ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardButtonData;

  @NonNull
  public final CardView cardButtonSeeDetail;

  @NonNull
  public final TextViewSFUIDisplayBold cardButtonSeeDetailText;

  @NonNull
  public final TextView divider;

  @NonNull
  public final TextViewSFUIDisplayBold firstLabel;

  @NonNull
  public final TextViewSFUIDisplayRegular fourLabel;

  @NonNull
  public final LinearLayout linearTopInfo;

  @NonNull
  public final CardView parentLayout;

  @NonNull
  public final CardView payBtn;

  @NonNull
  public final CardView payBtnDataContainer;

  @NonNull
  public final ImageView payBtnImage;

  @NonNull
  public final TextViewSFUIDisplayRegular payBtnLabel;

  @NonNull
  public final TextViewSFUIDisplayRegular rightLabel;

  @NonNull
  public final TextViewSFUIDisplayRegular secondLabel;

  @NonNull
  public final TextViewSFUIDisplayRegular thirdLabel;

  /**
   * Private so that instances come only from bind, after every view has been found; the arguments
   * are stored without further checks.
   */
  private ItemBarnPartnerServiceCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardButtonData, @NonNull CardView cardButtonSeeDetail,
      @NonNull TextViewSFUIDisplayBold cardButtonSeeDetailText, @NonNull TextView divider,
      @NonNull TextViewSFUIDisplayBold firstLabel, @NonNull TextViewSFUIDisplayRegular fourLabel,
      @NonNull LinearLayout linearTopInfo, @NonNull CardView parentLayout, @NonNull CardView payBtn,
      @NonNull CardView payBtnDataContainer, @NonNull ImageView payBtnImage,
      @NonNull TextViewSFUIDisplayRegular payBtnLabel, @NonNull TextViewSFUIDisplayRegular rightLabel,
      @NonNull TextViewSFUIDisplayRegular secondLabel, @NonNull TextViewSFUIDisplayRegular thirdLabel) {
    this.rootView = rootView;
    this.cardButtonData = cardButtonData;
    this.cardButtonSeeDetail = cardButtonSeeDetail;
    this.cardButtonSeeDetailText = cardButtonSeeDetailText;
    this.divider = divider;
    this.firstLabel = firstLabel;
    this.fourLabel = fourLabel;
    this.linearTopInfo = linearTopInfo;
    this.parentLayout = parentLayout;
    this.payBtn = payBtn;
    this.payBtnDataContainer = payBtnDataContainer;
    this.payBtnImage = payBtnImage;
    this.payBtnLabel = payBtnLabel;
    this.rightLabel = rightLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
  }

  /**
   * Overrides the ViewBinding method with a narrower return type; the value is the same view that
   * bind received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, layout parameters on the root element are not resolved against any container
   * and the view is not attached; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static ItemBarnPartnerServiceCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBarnPartnerServiceCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attachToParent is true, because inflating with attach enabled
    // would return the parent instead of the new root; parent still supplies layout parameters,
    // and attaching is done separately below.
    View root = inflater.inflate(R.layout.item_barn_partner_service_cell, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBarnPartnerServiceCellBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out to the code after the block, with id still holding
    // the ID of the view that was missing.
    missingId: {
      // Each ID is stored in id before its lookup so the error can name it; lookups run in this
      // order, so if both cardButtonData and payBtn are absent only cardButtonData is reported.
      id = R.id.cardButtonData;
      // findChildViewById returns a generic View result assigned to the declared type, so a view
      // with this ID but of a different class fails with ClassCastException rather than the
      // missing-ID error.
      CardView cardButtonData = ViewBindings.findChildViewById(rootView, id);
      if (cardButtonData == null) {
        break missingId;
      }

      id = R.id.cardButtonSeeDetail;
      CardView cardButtonSeeDetail = ViewBindings.findChildViewById(rootView, id);
      if (cardButtonSeeDetail == null) {
        break missingId;
      }

      id = R.id.cardButtonSeeDetailText;
      TextViewSFUIDisplayBold cardButtonSeeDetailText = ViewBindings.findChildViewById(rootView, id);
      if (cardButtonSeeDetailText == null) {
        break missingId;
      }

      id = R.id.divider;
      TextView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.firstLabel;
      TextViewSFUIDisplayBold firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.fourLabel;
      TextViewSFUIDisplayRegular fourLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourLabel == null) {
        break missingId;
      }

      id = R.id.linearTopInfo;
      LinearLayout linearTopInfo = ViewBindings.findChildViewById(rootView, id);
      if (linearTopInfo == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      CardView parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.payBtn;
      CardView payBtn = ViewBindings.findChildViewById(rootView, id);
      if (payBtn == null) {
        break missingId;
      }

      id = R.id.payBtnDataContainer;
      CardView payBtnDataContainer = ViewBindings.findChildViewById(rootView, id);
      if (payBtnDataContainer == null) {
        break missingId;
      }

      id = R.id.payBtnImage;
      ImageView payBtnImage = ViewBindings.findChildViewById(rootView, id);
      if (payBtnImage == null) {
        break missingId;
      }

      id = R.id.payBtnLabel;
      TextViewSFUIDisplayRegular payBtnLabel = ViewBindings.findChildViewById(rootView, id);
      if (payBtnLabel == null) {
        break missingId;
      }

      id = R.id.rightLabel;
      TextViewSFUIDisplayRegular rightLabel = ViewBindings.findChildViewById(rootView, id);
      if (rightLabel == null) {
        break missingId;
      }

      id = R.id.secondLabel;
      TextViewSFUIDisplayRegular secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.thirdLabel;
      TextViewSFUIDisplayRegular thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null; the cast requires the layout's
      // root element to be a ConstraintLayout.
      return new ItemBarnPartnerServiceCellBinding((ConstraintLayout) rootView, cardButtonData,
          cardButtonSeeDetail, cardButtonSeeDetailText, divider, firstLabel, fourLabel,
          linearTopInfo, parentLayout, payBtn, payBtnDataContainer, payBtnImage, payBtnLabel,
          rightLabel, secondLabel, thirdLabel);
    }
    // Turns the numeric ID into its resource name of the form package:id/entry, for example ending
    // in id/payBtn when payBtn was the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here instead of returning null means callers never hold a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
