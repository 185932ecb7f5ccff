/*
 * Binds the views of the partner day-activity detail layout. inflate creates the tree from
 * R.layout.activity_barn_partner_day_activity_detail and passes its root to bind. bind checks
 * seven required views in a fixed order and throws, naming the first absent id. When all seven are
 * found, it keeps them, with the root, in final fields for the caller to fill in.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;

public final class ActivityBarnPartnerDayActivityDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout extraItemsLinear;

  @NonNull
  public final TextViewSFUIDisplayBold firstLabel;

  @NonNull
  public final LinearLayout linearTopInfo;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final CardView parentCardDetail;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final TextViewSFUIDisplayBold secondLabel;

  /**
   * Private, so the only way in is bind, which has already proved each argument non-null.
   */
  private ActivityBarnPartnerDayActivityDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout extraItemsLinear, @NonNull TextViewSFUIDisplayBold firstLabel,
      @NonNull LinearLayout linearTopInfo, @NonNull ProgressBar mServiceProgressView,
      @NonNull CardView parentCardDetail, @NonNull ConstraintLayout parentLayout,
      @NonNull TextViewSFUIDisplayBold secondLabel) {
    this.rootView = rootView;
    this.extraItemsLinear = extraItemsLinear;
    this.firstLabel = firstLabel;
    this.linearTopInfo = linearTopInfo;
    this.mServiceProgressView = mServiceProgressView;
    this.parentCardDetail = parentCardDetail;
    this.parentLayout = parentLayout;
    this.secondLabel = secondLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBarnPartnerDayActivityDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBarnPartnerDayActivityDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout's root instead of parent; parent, if given, only
    // shapes the layout params.
    View root = inflater.inflate(R.layout.activity_barn_partner_day_activity_detail, parent, false);
    // attachToParent set to true with a null parent throws, because addView is called on parent
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBarnPartnerDayActivityDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // With extraItemsLinear first in the order, a root that is not a ViewGroup, which
      // findChildViewById cannot search, is reported as missing extraItemsLinear.
      id = R.id.extraItemsLinear;
      LinearLayout extraItemsLinear = ViewBindings.findChildViewById(rootView, id);
      if (extraItemsLinear == null) {
        break missingId;
      }

      id = R.id.firstLabel;
      // The generic lookup is unchecked, so a view with this id of another class throws
      // ClassCastException here instead of reaching the missing-view message.
      TextViewSFUIDisplayBold firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.linearTopInfo;
      LinearLayout linearTopInfo = ViewBindings.findChildViewById(rootView, id);
      if (linearTopInfo == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.parentCardDetail;
      CardView parentCardDetail = ViewBindings.findChildViewById(rootView, id);
      if (parentCardDetail == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      ConstraintLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.secondLabel;
      TextViewSFUIDisplayBold secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      // Requires a ConstraintLayout at the root of the tree; a different root class throws
      // ClassCastException at this cast.
      return new ActivityBarnPartnerDayActivityDetailBinding((ConstraintLayout) rootView,
          extraItemsLinear, firstLabel, linearTopInfo, mServiceProgressView, parentCardDetail,
          parentLayout, secondLabel);
    }
    // id holds the first id not found. For example, if linearTopInfo and secondLabel are both
    // missing, the message names linearTopInfo, because it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
