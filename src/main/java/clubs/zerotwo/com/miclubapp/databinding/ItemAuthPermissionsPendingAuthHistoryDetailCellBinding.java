/*
 * Binds the two children of item_auth_permissions_pending_auth_history_detail_cell, a LinearLayout
 * and a CardView, to typed fields. inflate creates the views and passes them to bind. bind finds
 * both children by id, then wraps them together with the root, cast to ConstraintLayout, in the
 * only instance the private constructor makes.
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

public final class ItemAuthPermissionsPendingAuthHistoryDetailCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout parentFieldsLinear;

  @NonNull
  public final CardView parentLayout;

  private ItemAuthPermissionsPendingAuthHistoryDetailCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout parentFieldsLinear, @NonNull CardView parentLayout) {
    this.rootView = rootView;
    this.parentFieldsLinear = parentFieldsLinear;
    this.parentLayout = parentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAuthPermissionsPendingAuthHistoryDetailCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The root comes back detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuthPermissionsPendingAuthHistoryDetailCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; attaching is left to the addView below, so root
    // remains the view that is bound.
    View root = inflater.inflate(R.layout.item_auth_permissions_pending_auth_history_detail_cell, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuthPermissionsPendingAuthHistoryDetailCellBinding bind(
      @NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // With two checks, a layout lacking both children reports parentFieldsLinear, which is checked
    // first.
    missingId: {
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

      // ClassCastException follows if the root is not a ConstraintLayout, even when both children
      // were found.
      return new ItemAuthPermissionsPendingAuthHistoryDetailCellBinding(
          (ConstraintLayout) rootView, parentFieldsLinear, parentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
