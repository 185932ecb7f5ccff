/*
 * Binds the partner-detail layout of equipment maintenance to typed fields. inflate creates the
 * tree from the layout resource and delegates to bind. bind finds ten required views beneath the
 * ConstraintLayout root and passes them to the private constructor. These include an image inside
 * a card, a bold title and a regular subtitle, nested containers, an inner ConstraintLayout and a
 * progress bar. The finished binding is immutable; a missing view stops bind with an exception
 * naming that view's resource.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

/**
 * Nothing here sets text, images or visibility; the fields only expose the views for calling code
 * to fill.
 */
public final class ActivityEquipmentInventoryMaintenancePartnerDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound as CardView separately from imageItem, so callers can style the card and its image
   * independently.
   */
  @NonNull
  public final CardView cardImageItem;

  @NonNull
  public final ImageView imageItem;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final TextViewSFUIDisplayBold mainTitleItem;

  /**
   * parentCardItem, parentContentItem, parentInfoDetail and parentInfoItem are all checked by bind
   * even if no caller touches them, so removing any one from the layout makes bind throw.
   */
  @NonNull
  public final CardView parentCardItem;

  @NonNull
  public final RelativeLayout parentContentItem;

  @NonNull
  public final LinearLayout parentInfoDetail;

  @NonNull
  public final LinearLayout parentInfoItem;

  /**
   * Found by id beneath rootView, so it is not the root itself, although both are
   * ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final TextViewSFUIDisplayRegular subTitleItem;

  /**
   * Private constructor; only bind calls it, after every lookup has returned non-null.
   */
  private ActivityEquipmentInventoryMaintenancePartnerDetailBinding(
      @NonNull ConstraintLayout rootView, @NonNull CardView cardImageItem,
      @NonNull ImageView imageItem, @NonNull ProgressBar mServiceProgressView,
      @NonNull TextViewSFUIDisplayBold mainTitleItem, @NonNull CardView parentCardItem,
      @NonNull RelativeLayout parentContentItem, @NonNull LinearLayout parentInfoDetail,
      @NonNull LinearLayout parentInfoItem, @NonNull ConstraintLayout parentLayout,
      @NonNull TextViewSFUIDisplayRegular subTitleItem) {
    this.rootView = rootView;
    this.cardImageItem = cardImageItem;
    this.imageItem = imageItem;
    this.mServiceProgressView = mServiceProgressView;
    this.mainTitleItem = mainTitleItem;
    this.parentCardItem = parentCardItem;
    this.parentContentItem = parentContentItem;
    this.parentInfoDetail = parentInfoDetail;
    this.parentInfoItem = parentInfoItem;
    this.parentLayout = parentLayout;
    this.subTitleItem = subTitleItem;
  }

  /**
   * Returns the root with its ConstraintLayout type kept, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEquipmentInventoryMaintenancePartnerDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from inflation; callers must supply them when
    // adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEquipmentInventoryMaintenancePartnerDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater always returns the layout root; when attachToParent is
    // true the root is added by the addView call below instead.
    View root = inflater.inflate(R.layout.activity_equipment_inventory_maintenance_partner_detail, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEquipmentInventoryMaintenancePartnerDetailBinding bind(
      @NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported after the block.
    int id;
    // Lookups stop at the first null, so the order below decides which id is reported. For
    // example, with cardImageItem and imageItem present but mServiceProgressView absent, the break
    // happens with id equal to R.id.mServiceProgressView.
    missingId: {
      id = R.id.cardImageItem;
      CardView cardImageItem = ViewBindings.findChildViewById(rootView, id);
      if (cardImageItem == null) {
        break missingId;
      }

      id = R.id.imageItem;
      ImageView imageItem = ViewBindings.findChildViewById(rootView, id);
      if (imageItem == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.mainTitleItem;
      TextViewSFUIDisplayBold mainTitleItem = ViewBindings.findChildViewById(rootView, id);
      if (mainTitleItem == null) {
        break missingId;
      }

      id = R.id.parentCardItem;
      CardView parentCardItem = ViewBindings.findChildViewById(rootView, id);
      if (parentCardItem == null) {
        break missingId;
      }

      id = R.id.parentContentItem;
      RelativeLayout parentContentItem = ViewBindings.findChildViewById(rootView, id);
      if (parentContentItem == null) {
        break missingId;
      }

      id = R.id.parentInfoDetail;
      LinearLayout parentInfoDetail = ViewBindings.findChildViewById(rootView, id);
      if (parentInfoDetail == null) {
        break missingId;
      }

      id = R.id.parentInfoItem;
      LinearLayout parentInfoItem = ViewBindings.findChildViewById(rootView, id);
      if (parentInfoItem == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      ConstraintLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.subTitleItem;
      TextViewSFUIDisplayRegular subTitleItem = ViewBindings.findChildViewById(rootView, id);
      if (subTitleItem == null) {
        break missingId;
      }

      // All ten children are known to be non-null here; the remaining condition is that rootView
      // is a ConstraintLayout, otherwise the cast throws ClassCastException.
      return new ActivityEquipmentInventoryMaintenancePartnerDetailBinding((ConstraintLayout) rootView,
          cardImageItem, imageItem, mServiceProgressView, mainTitleItem, parentCardItem,
          parentContentItem, parentInfoDetail, parentInfoItem, parentLayout, subTitleItem);
    }
    // Reached only by a break from the block; getResourceName converts the saved numeric id into
    // its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
