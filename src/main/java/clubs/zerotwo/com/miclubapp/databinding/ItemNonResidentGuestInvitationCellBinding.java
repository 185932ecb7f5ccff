/*
 * Gives typed access to the views of the item_non_resident_guest_invitation_cell layout, including
 * the deleteBtn image button and the seeQRBtn shaped button. Inflate builds the tree and passes
 * its root to bind, which resolves seven child views by id in a fixed order. Construction happens
 * only after all of them are found, so no field is ever null. The root is held as a
 * ConstraintLayout.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubLinearLayout;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class ItemNonResidentGuestInvitationCellBinding implements ViewBinding {
  /**
   * Returned by getRoot; the only field not found by an id lookup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton deleteBtn;

  @NonNull
  public final ClubLinearLayout linearLayout3d;

  @NonNull
  public final CardView parentCard;

  @NonNull
  public final LinearLayout reservationDetail;

  @NonNull
  public final ShapeButtonSFUIDisplayBold seeQRBtn;

  @NonNull
  public final TextViewSFUIDisplayThin title1;

  @NonNull
  public final TextViewSFUIDisplayThin title2;

  /**
   * Called only from bind once every lookup has succeeded; it stores the arguments without further
   * checks.
   */
  private ItemNonResidentGuestInvitationCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton deleteBtn, @NonNull ClubLinearLayout linearLayout3d,
      @NonNull CardView parentCard, @NonNull LinearLayout reservationDetail,
      @NonNull ShapeButtonSFUIDisplayBold seeQRBtn, @NonNull TextViewSFUIDisplayThin title1,
      @NonNull TextViewSFUIDisplayThin title2) {
    this.rootView = rootView;
    this.deleteBtn = deleteBtn;
    this.linearLayout3d = linearLayout3d;
    this.parentCard = parentCard;
    this.reservationDetail = reservationDetail;
    this.seeQRBtn = seeQRBtn;
    this.title1 = title1;
    this.title2 = title2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent: no container is available to build layout params from, and nothing is
   * attached.
   */
  @NonNull
  public static ItemNonResidentGuestInvitationCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNonResidentGuestInvitationCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the parent, when given, only shapes the root's layout params. The
    // explicit addView below needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.item_non_resident_guest_invitation_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNonResidentGuestInvitationCellBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Each failed lookup jumps past the return to the throw, with id left at the failing view. For
    // example, if deleteBtn and linearLayout3d exist but parentCard does not, the error names
    // parentCard and the later views are not checked.
    missingId: {
      id = R.id.deleteBtn;
      ImageButton deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.linearLayout3d;
      ClubLinearLayout linearLayout3d = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3d == null) {
        break missingId;
      }

      id = R.id.parentCard;
      CardView parentCard = ViewBindings.findChildViewById(rootView, id);
      if (parentCard == null) {
        break missingId;
      }

      id = R.id.reservationDetail;
      LinearLayout reservationDetail = ViewBindings.findChildViewById(rootView, id);
      if (reservationDetail == null) {
        break missingId;
      }

      id = R.id.seeQRBtn;
      ShapeButtonSFUIDisplayBold seeQRBtn = ViewBindings.findChildViewById(rootView, id);
      if (seeQRBtn == null) {
        break missingId;
      }

      id = R.id.title1;
      TextViewSFUIDisplayThin title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextViewSFUIDisplayThin title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups; a root of another type fails with
      // ClassCastException.
      return new ItemNonResidentGuestInvitationCellBinding((ConstraintLayout) rootView, deleteBtn,
          linearLayout3d, parentCard, reservationDetail, seeQRBtn, title1, title2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view surfaces as a NullPointerException carrying the resource name from
    // the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
