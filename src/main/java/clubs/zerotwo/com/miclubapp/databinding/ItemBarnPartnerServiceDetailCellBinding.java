/*
 * Binds the item_barn_partner_service_detail_cell layout, with its ConstraintLayout root, to five
 * typed descendant views. Both inflate paths pass the new root to bind. bind checks each child in
 * declaration order and either returns a fully populated binding or throws, naming the first
 * missing ID.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;

public final class ItemBarnPartnerServiceDetailCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewSFUIDisplayBold firstLabel;

  @NonNull
  public final LinearLayout linearTopInfo;

  @NonNull
  public final CardView parentLayout;

  @NonNull
  public final LinearLayout parentLinearExtras;

  @NonNull
  public final TextViewSFUIDisplayBold secondLabel;

  /**
   * Only bind calls this, so every argument has already passed its null check.
   */
  private ItemBarnPartnerServiceDetailCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewSFUIDisplayBold firstLabel, @NonNull LinearLayout linearTopInfo,
      @NonNull CardView parentLayout, @NonNull LinearLayout parentLinearExtras,
      @NonNull TextViewSFUIDisplayBold secondLabel) {
    this.rootView = rootView;
    this.firstLabel = firstLabel;
    this.linearTopInfo = linearTopInfo;
    this.parentLayout = parentLayout;
    this.parentLinearExtras = parentLinearExtras;
    this.secondLabel = secondLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent the inflated root gets no container layout parameters and stays detached
   * until the caller adds it.
   */
  @NonNull
  public static ItemBarnPartnerServiceDetailCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBarnPartnerServiceDetailCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the new root rather than parent; attaching, when
    // requested, happens through addView, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_barn_partner_service_detail_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBarnPartnerServiceDetailCellBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup leaves this block with id naming the failing view; for example, a layout
    // lacking parentLinearExtras reports that ID even if secondLabel is also absent, since lookups
    // stop at the first failure.
    missingId: {
      id = R.id.firstLabel;
      TextViewSFUIDisplayBold firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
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

      id = R.id.parentLinearExtras;
      LinearLayout parentLinearExtras = ViewBindings.findChildViewById(rootView, id);
      if (parentLinearExtras == null) {
        break missingId;
      }

      id = R.id.secondLabel;
      TextViewSFUIDisplayBold secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root element is not a ConstraintLayout.
      return new ItemBarnPartnerServiceDetailCellBinding((ConstraintLayout) rootView, firstLabel,
          linearTopInfo, parentLayout, parentLinearExtras, secondLabel);
    }
    // The resource name, not the raw integer, is put in the message so the missing view can be
    // identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
