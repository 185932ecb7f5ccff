/*
 * Binds the two views of the item_non_resident_guest_invitation_header_cell layout, linearLayout3
 * and title2, under a RelativeLayout root. Both inflate overloads pass the inflated root to bind,
 * which builds the binding only if both lookups succeed.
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

public final class ItemNonResidentGuestInvitationHeaderCellBinding implements ViewBinding {
  /**
   * Exposed through getRoot; it is not looked up by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final TextViewSFUIDisplayBold title2;

  private ItemNonResidentGuestInvitationHeaderCellBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout linearLayout3, @NonNull TextViewSFUIDisplayBold title2) {
    this.rootView = rootView;
    this.linearLayout3 = linearLayout3;
    this.title2 = title2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNonResidentGuestInvitationHeaderCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNonResidentGuestInvitationHeaderCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The trailing false keeps the inflater from attaching, so it returns the layout root.
    // Attaching, if requested, is done next with addView, on a parent that must then be non-null.
    View root = inflater.inflate(R.layout.item_non_resident_guest_invitation_header_cell, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNonResidentGuestInvitationHeaderCellBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // If linearLayout3 is missing, the block exits with id at R.id.linearLayout3 and title2 is not
    // checked, so the message names linearLayout3.
    missingId: {
      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextViewSFUIDisplayBold title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the root is not a RelativeLayout.
      return new ItemNonResidentGuestInvitationHeaderCellBinding((RelativeLayout) rootView,
          linearLayout3, title2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
