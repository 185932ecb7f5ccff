/*
 * Binds the extra-result card row from item_wc_extra_result_cell so its views can be set through
 * fields. inflate builds the view tree and passes the root to bind. bind looks up seven child
 * views by id, takes the CardView root itself as parentCard, and the private constructor stores
 * all of them in final fields. When a required id is absent, bind throws a NullPointerException
 * naming that id and returns no partly filled binding.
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

public final class ItemWcExtraResultCellBinding implements ViewBinding {
  /**
   * The CardView root; parentCard refers to the same object.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextViewSFUIDisplayBold itemQuestion;

  @NonNull
  public final TextViewSFUIDisplayBold itemResultReal;

  @NonNull
  public final TextViewSFUIDisplayRegular itemResultUser;

  @NonNull
  public final LinearLayout itemRule;

  /**
   * Not a separate child: bind fills it with the root cast to CardView.
   */
  @NonNull
  public final CardView parentCard;

  @NonNull
  public final RelativeLayout parentPoints;

  @NonNull
  public final ImageView pointImage;

  @NonNull
  public final TextViewSFUIDisplayBold pointsText;

  /**
   * Reached only from bind, after every view reference has been checked non-null.
   */
  private ItemWcExtraResultCellBinding(@NonNull CardView rootView,
      @NonNull TextViewSFUIDisplayBold itemQuestion,
      @NonNull TextViewSFUIDisplayBold itemResultReal,
      @NonNull TextViewSFUIDisplayRegular itemResultUser, @NonNull LinearLayout itemRule,
      @NonNull CardView parentCard, @NonNull RelativeLayout parentPoints,
      @NonNull ImageView pointImage, @NonNull TextViewSFUIDisplayBold pointsText) {
    this.rootView = rootView;
    this.itemQuestion = itemQuestion;
    this.itemResultReal = itemResultReal;
    this.itemResultUser = itemResultUser;
    this.itemRule = itemRule;
    this.parentCard = parentCard;
    this.parentPoints = parentPoints;
    this.pointImage = pointImage;
    this.pointsText = pointsText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with a null parent and no attachment.
   */
  @NonNull
  public static ItemWcExtraResultCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWcExtraResultCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, while a non-null parent still shapes the root's
    // layout params. A true attachToParent needs a non-null parent, or the addView call throws.
    View root = inflater.inflate(R.layout.item_wc_extra_result_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWcExtraResultCellBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each lookup stores its id before searching, and a null result breaks straight to the error
    // path. With itemQuestion and pointImage both missing, the message names itemQuestion only.
    missingId: {
      id = R.id.itemQuestion;
      TextViewSFUIDisplayBold itemQuestion = ViewBindings.findChildViewById(rootView, id);
      if (itemQuestion == null) {
        break missingId;
      }

      id = R.id.itemResultReal;
      TextViewSFUIDisplayBold itemResultReal = ViewBindings.findChildViewById(rootView, id);
      if (itemResultReal == null) {
        break missingId;
      }

      id = R.id.itemResultUser;
      TextViewSFUIDisplayRegular itemResultUser = ViewBindings.findChildViewById(rootView, id);
      if (itemResultUser == null) {
        break missingId;
      }

      id = R.id.itemRule;
      LinearLayout itemRule = ViewBindings.findChildViewById(rootView, id);
      if (itemRule == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a CardView throws ClassCastException
      // before parentPoints, pointImage and pointsText are checked. A missing itemQuestion,
      // itemResultUser or other earlier view is still reported first as a missing id.
      CardView parentCard = (CardView) rootView;

      id = R.id.parentPoints;
      RelativeLayout parentPoints = ViewBindings.findChildViewById(rootView, id);
      if (parentPoints == null) {
        break missingId;
      }

      id = R.id.pointImage;
      ImageView pointImage = ViewBindings.findChildViewById(rootView, id);
      if (pointImage == null) {
        break missingId;
      }

      id = R.id.pointsText;
      TextViewSFUIDisplayBold pointsText = ViewBindings.findChildViewById(rootView, id);
      if (pointsText == null) {
        break missingId;
      }

      return new ItemWcExtraResultCellBinding((CardView) rootView, itemQuestion, itemResultReal,
          itemResultUser, itemRule, parentCard, parentPoints, pointImage, pointsText);
    }
    // The resource name of the last id tried goes into the message, for example a name ending in
    // id/pointsText when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
