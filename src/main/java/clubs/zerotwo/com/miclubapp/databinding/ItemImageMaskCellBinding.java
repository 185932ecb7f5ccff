/*
 * Wraps the image mask cell: a delete container, two image views, a name label, a photo container
 * and a send button. inflate builds R.layout.item_image_mask_cell, attaches it by hand when asked,
 * and passes the root to bind. bind looks up six children in order, reuses the root as
 * parentLayout, and returns a binding only when every child exists. Otherwise it throws a
 * NullPointerException naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class ItemImageMaskCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The view found under the id delete is a LinearLayout, not a button. Any click handling is
   * attached to it as a container.
   */
  @NonNull
  public final LinearLayout delete;

  @NonNull
  public final ImageView imageview;

  @NonNull
  public final TextViewSFUIDisplayThin name;

  @NonNull
  public final RelativeLayout parentLayout;

  /**
   * A RelativeLayout child found by id, separate from the root.
   */
  @NonNull
  public final RelativeLayout photo1;

  @NonNull
  public final ShapeButtonSFUIDisplayBold sendButton;

  @NonNull
  public final ImageView tag;

  private ItemImageMaskCellBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout delete,
      @NonNull ImageView imageview, @NonNull TextViewSFUIDisplayThin name,
      @NonNull RelativeLayout parentLayout, @NonNull RelativeLayout photo1,
      @NonNull ShapeButtonSFUIDisplayBold sendButton, @NonNull ImageView tag) {
    this.rootView = rootView;
    this.delete = delete;
    this.imageview = imageview;
    this.name = name;
    this.parentLayout = parentLayout;
    this.photo1 = photo1;
    this.sendButton = sendButton;
    this.tag = tag;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageMaskCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageMaskCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only shapes the layout parameters. The root passed to bind
    // is always the cell itself.
    View root = inflater.inflate(R.layout.item_image_mask_cell, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageMaskCellBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.delete;
      LinearLayout delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.imageview;
      ImageView imageview = ViewBindings.findChildViewById(rootView, id);
      if (imageview == null) {
        break missingId;
      }

      id = R.id.name;
      TextViewSFUIDisplayThin name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root is cast because findChildViewById never matches rootView itself. The cast fails
      // if the layout's root is not a RelativeLayout.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      id = R.id.photo1;
      RelativeLayout photo1 = ViewBindings.findChildViewById(rootView, id);
      if (photo1 == null) {
        break missingId;
      }

      id = R.id.sendButton;
      ShapeButtonSFUIDisplayBold sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.tag;
      ImageView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view. rootView serves as both the root and
      // parentLayout.
      return new ItemImageMaskCellBinding((RelativeLayout) rootView, delete, imageview, name,
          parentLayout, photo1, sendButton, tag);
    }
    // id still holds the lookup that broke out; for example, if sendButton is missing the message
    // names R.id.sendButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
