/*
 * Holds typed references to the views of the item_non_resident_guest_previous_guest_cell layout,
 * whose root is a ConstraintLayout. Callers either inflate the layout through one of the inflate
 * methods or pass an already inflated view to bind, and both paths end in bind. bind looks up each
 * of the nine required children by ID and calls the private constructor only after all of them are
 * found. As a result every field of a built instance is final and non-null, and a layout missing
 * any of those IDs makes bind throw instead of returning a partial binding.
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
import clubs.zerotwo.com.miclubapp.fontedViews.ClubImage;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubLinearLayout;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

@SuppressWarnings("UnstableApiUsage")
public final class ItemNonResidentGuestPreviousGuestCellBinding implements ViewBinding {
  /**
   * The inflated root is kept private and exposed only through getRoot, which narrows the return
   * type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ClubImage addMemberBtn;

  @NonNull
  public final ImageButton deleteBtn;

  @NonNull
  public final ClubLinearLayout linearLayout3d;

  @NonNull
  public final ClubLinearLayout linearLayoutD;

  @NonNull
  public final CardView parentCard;

  @NonNull
  public final LinearLayout reservationDetail;

  @NonNull
  public final TextViewSFUIDisplayBold seeHistoryBtn;

  @NonNull
  public final TextViewSFUIDisplayThin title1;

  @NonNull
  public final TextViewSFUIDisplayThin title2;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ItemNonResidentGuestPreviousGuestCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ClubImage addMemberBtn, @NonNull ImageButton deleteBtn,
      @NonNull ClubLinearLayout linearLayout3d, @NonNull ClubLinearLayout linearLayoutD,
      @NonNull CardView parentCard, @NonNull LinearLayout reservationDetail,
      @NonNull TextViewSFUIDisplayBold seeHistoryBtn, @NonNull TextViewSFUIDisplayThin title1,
      @NonNull TextViewSFUIDisplayThin title2) {
    this.rootView = rootView;
    this.addMemberBtn = addMemberBtn;
    this.deleteBtn = deleteBtn;
    this.linearLayout3d = linearLayout3d;
    this.linearLayoutD = linearLayoutD;
    this.parentCard = parentCard;
    this.reservationDetail = reservationDetail;
    this.seeHistoryBtn = seeHistoryBtn;
    this.title1 = title1;
    this.title2 = title2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to resolve the root's layout_ attributes
   * against; inside a list or other ViewGroup use the three-argument form.
   */
  @NonNull
  public static ItemNonResidentGuestPreviousGuestCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNonResidentGuestPreviousGuestCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout parameters for the root, and
    // attaching is done separately by addView below. When attachToParent is true, parent must not
    // be null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_non_resident_guest_previous_guest_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNonResidentGuestPreviousGuestCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Views are checked in field order and the block is left at the first null, so if title1 and
    // title2 were both absent the message would name title1.
    missingId: {
      id = R.id.addMemberBtn;
      ClubImage addMemberBtn = ViewBindings.findChildViewById(rootView, id);
      if (addMemberBtn == null) {
        break missingId;
      }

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

      id = R.id.linearLayoutD;
      ClubLinearLayout linearLayoutD = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutD == null) {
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

      id = R.id.seeHistoryBtn;
      TextViewSFUIDisplayBold seeHistoryBtn = ViewBindings.findChildViewById(rootView, id);
      if (seeHistoryBtn == null) {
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

      // The cast assumes the root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new ItemNonResidentGuestPreviousGuestCellBinding((ConstraintLayout) rootView,
          addMemberBtn, deleteBtn, linearLayout3d, linearLayoutD, parentCard, reservationDetail,
          seeHistoryBtn, title1, title2);
    }
    // getResourceName turns the numeric ID into its full resource name, so the exception names the
    // view rather than a number; if deleteBtn was the first missing view, the name ends in
    // id/deleteBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
