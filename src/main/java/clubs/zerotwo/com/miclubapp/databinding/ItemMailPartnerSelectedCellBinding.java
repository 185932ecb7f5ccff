/*
 * Binds the item_mail_partner_selected_cell layout, rooted in a RelativeLayout, and exposes its
 * delete area, two labels and a user container. Both inflate variants end in bind, which finds
 * four children by id and reuses the root as parentLayout. Unlike the ConstraintLayout-rooted
 * cells, getRoot here returns a RelativeLayout.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class ItemMailPartnerSelectedCellBinding implements ViewBinding {
  /**
   * Root of the hierarchy; it is also stored as parentLayout, so both refer to one view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout deleteImage;

  @NonNull
  public final TextViewSFUIDisplayThin mainLabel;

  @NonNull
  public final TextViewSFUIDisplayBold mainLabelInitial;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final LinearLayout user;

  private ItemMailPartnerSelectedCellBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout deleteImage, @NonNull TextViewSFUIDisplayThin mainLabel,
      @NonNull TextViewSFUIDisplayBold mainLabelInitial, @NonNull RelativeLayout parentLayout,
      @NonNull LinearLayout user) {
    this.rootView = rootView;
    this.deleteImage = deleteImage;
    this.mainLabel = mainLabel;
    this.mainLabelInitial = mainLabelInitial;
    this.parentLayout = parentLayout;
    this.user = user;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMailPartnerSelectedCellBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the row unattached, and the inflater has no parent from which to build
    // root layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMailPartnerSelectedCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so root is this layout's own root view. Attaching happens only
    // through addView below.
    View root = inflater.inflate(R.layout.item_mail_partner_selected_cell, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMailPartnerSelectedCellBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing id is reported.
    int id;
    // A break leaves this block with id naming the lookup that failed, and control goes to the
    // exception below.
    missingId: {
      id = R.id.deleteImage;
      LinearLayout deleteImage = ViewBindings.findChildViewById(rootView, id);
      if (deleteImage == null) {
        break missingId;
      }

      id = R.id.mainLabel;
      TextViewSFUIDisplayThin mainLabel = ViewBindings.findChildViewById(rootView, id);
      if (mainLabel == null) {
        break missingId;
      }

      id = R.id.mainLabelInitial;
      TextViewSFUIDisplayBold mainLabelInitial = ViewBindings.findChildViewById(rootView, id);
      if (mainLabelInitial == null) {
        break missingId;
      }

      // parentLayout is taken between lookups without touching id. If user is then missing, id is
      // reassigned to R.id.user first, so the message still names user and not mainLabelInitial.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      id = R.id.user;
      // Cast to LinearLayout. A view with this id of another class throws ClassCastException
      // instead of reaching the missing-id path.
      LinearLayout user = ViewBindings.findChildViewById(rootView, id);
      if (user == null) {
        break missingId;
      }

      return new ItemMailPartnerSelectedCellBinding((RelativeLayout) rootView, deleteImage,
          mainLabel, mainLabelInitial, parentLayout, user);
    }
    // Example: if deleteImage and mainLabel are found but mainLabelInitial is not, id holds
    // R.id.mainLabelInitial and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
