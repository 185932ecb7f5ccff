/*
 * Binds the item_poll_imageinfo_cell layout: an image and a thin-font name text inside a
 * RelativeLayout root. inflate produces the tree and passes it to bind. bind requires both
 * children by ID, reuses the root as parentLayout, and throws if either child is missing.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

@SuppressWarnings("UnstableApiUsage")
public final class ItemPollImageinfoCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageview;

  @NonNull
  public final TextViewSFUIDisplayThin name;

  /**
   * The root view itself, assigned by a cast in bind, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  private ItemPollImageinfoCellBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageview, @NonNull TextViewSFUIDisplayThin name,
      @NonNull RelativeLayout parentLayout) {
    this.rootView = rootView;
    this.imageview = imageview;
    this.name = name;
    this.parentLayout = parentLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPollImageinfoCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPollImageinfoCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Builds layout parameters from parent if one is given, but adds the root to it only below;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_poll_imageinfo_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPollImageinfoCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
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

      // A cast, not a lookup, so it adds no missing-view case; a root that is not a RelativeLayout
      // throws ClassCastException.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      return new ItemPollImageinfoCellBinding((RelativeLayout) rootView, imageview, name,
          parentLayout);
    }
    // id is either R.id.imageview or R.id.name, since those are the only lookups that can break
    // out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
