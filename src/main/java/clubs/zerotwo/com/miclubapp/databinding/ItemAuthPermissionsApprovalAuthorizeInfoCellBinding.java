/*
 * Gives typed access to the image, the field list and the card inside the
 * item_auth_permissions_approval_authorize_info_cell layout. inflate creates the view tree and
 * passes it to bind. bind finds the three children by id in a fixed order and throws on the first
 * one it cannot find, so only a complete set reaches the private constructor. The root must be a
 * ConstraintLayout, and parentLayout is a CardView child separate from that root.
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

public final class ItemAuthPermissionsApprovalAuthorizeInfoCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout parentFieldsLinear;

  @NonNull
  public final CardView parentLayout;

  private ItemAuthPermissionsApprovalAuthorizeInfoCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView image, @NonNull LinearLayout parentFieldsLinear,
      @NonNull CardView parentLayout) {
    this.rootView = rootView;
    this.image = image;
    this.parentFieldsLinear = parentFieldsLinear;
    this.parentLayout = parentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAuthPermissionsApprovalAuthorizeInfoCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuthPermissionsApprovalAuthorizeInfoCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that its layout params apply; attachToRoot false keeps root as
    // the returned view that gets bound.
    View root = inflater.inflate(R.layout.item_auth_permissions_approval_authorize_info_cell, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws NullPointerException here before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuthPermissionsApprovalAuthorizeInfoCellBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // If image is found but parentFieldsLinear is not, the break leaves id at
    // R.id.parentFieldsLinear, and that name goes into the message.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.parentFieldsLinear;
      LinearLayout parentFieldsLinear = ViewBindings.findChildViewById(rootView, id);
      if (parentFieldsLinear == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      CardView parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      // The cast runs only after all three lookups succeed, so a root that is not a
      // ConstraintLayout fails with ClassCastException, not the missing-view error.
      return new ItemAuthPermissionsApprovalAuthorizeInfoCellBinding((ConstraintLayout) rootView,
          image, parentFieldsLinear, parentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
