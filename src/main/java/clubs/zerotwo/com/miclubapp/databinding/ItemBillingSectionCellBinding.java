/*
 * Wraps an inflated item_billing_section_cell layout, whose root is a RelativeLayout, in an object
 * holding typed references to its views. Both inflate overloads inflate the layout and hand the
 * root to bind. bind resolves nine child views by id, reuses the root itself as parentLayout, and
 * throws if any view is absent; the object keeps no state beyond these references.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubRelativeLayout;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

/**
 * Only bind creates instances, because the constructor is private, so every field refers to a view
 * that was found in the layout.
 */
public final class ItemBillingSectionCellBinding implements ViewBinding {
  /**
   * Same object as parentLayout; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardViewImage;

  @NonNull
  public final CardView cardViewText;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ClubRelativeLayout parentImageLayout;

  @NonNull
  public final RelativeLayout parentImageLayout2;

  /**
   * Not looked up by id: bind assigns the root view here, so it is identical to getRoot().
   */
  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final TextViewSFUIDisplayThin title1;

  @NonNull
  public final ClubRelativeLayout view;

  @NonNull
  public final RelativeLayout view2;

  private ItemBillingSectionCellBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardViewImage, @NonNull CardView cardViewText, @NonNull ImageView image,
      @NonNull ImageView image2, @NonNull ClubRelativeLayout parentImageLayout,
      @NonNull RelativeLayout parentImageLayout2, @NonNull RelativeLayout parentLayout,
      @NonNull TextViewSFUIDisplayThin title1, @NonNull ClubRelativeLayout view,
      @NonNull RelativeLayout view2) {
    this.rootView = rootView;
    this.cardViewImage = cardViewImage;
    this.cardViewText = cardViewText;
    this.image = image;
    this.image2 = image2;
    this.parentImageLayout = parentImageLayout;
    this.parentImageLayout2 = parentImageLayout2;
    this.parentLayout = parentLayout;
    this.title1 = title1;
    this.view = view;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBillingSectionCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root is neither attached nor given layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBillingSectionCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because inflating with true would return the parent rather
    // than the new root, and bind needs the root; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.item_billing_section_cell, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBillingSectionCellBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its id for the error.
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it naming the view that failed.
      id = R.id.card_view_image;
      // findChildViewById searches inside the root's children and returns null for an absent id; a
      // view of another class fails the generic cast at this assignment with ClassCastException
      // instead of breaking.
      CardView cardViewImage = ViewBindings.findChildViewById(rootView, id);
      if (cardViewImage == null) {
        break missingId;
      }

      id = R.id.card_view_text;
      CardView cardViewText = ViewBindings.findChildViewById(rootView, id);
      if (cardViewText == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.parentImageLayout;
      ClubRelativeLayout parentImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentImageLayout == null) {
        break missingId;
      }

      id = R.id.parentImageLayout2;
      RelativeLayout parentImageLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (parentImageLayout2 == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because the child search never examines the
      // root itself; a root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      id = R.id.title1;
      TextViewSFUIDisplayThin title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.view;
      ClubRelativeLayout view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view2;
      RelativeLayout view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      return new ItemBillingSectionCellBinding((RelativeLayout) rootView, cardViewImage, cardViewText,
          image, image2, parentImageLayout, parentImageLayout2, parentLayout, title1, view, view2);
    }
    // getResourceName gives a name of the form package:id/entry, so with image2 absent the message
    // ends in id/image2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
