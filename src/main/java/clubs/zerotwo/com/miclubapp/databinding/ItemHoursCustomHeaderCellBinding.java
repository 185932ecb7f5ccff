/*
 * Binds the hours custom header cell: an arrow image, one button, a container and a title. inflate
 * builds R.layout.item_hours_custom_header_cell and passes the root to bind. bind fetches four
 * children by id and throws a NullPointerException naming the first one absent. Unlike the sibling
 * bindings, parentLayout here is a child LinearLayout found by id, not the root.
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
import clubs.zerotwo.com.miclubapp.fontedViews.ClubImage;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;

public final class ItemHoursCustomHeaderCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ClubImage arrowTt;

  @NonNull
  public final ShapeButtonSFUIDisplayBold button1;

  /**
   * A separate LinearLayout beneath the RelativeLayout root, found by id R.id.parentLayout in
   * bind.
   */
  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final TextViewSFUIDisplayBold title1;

  private ItemHoursCustomHeaderCellBinding(@NonNull RelativeLayout rootView,
      @NonNull ClubImage arrowTt, @NonNull ShapeButtonSFUIDisplayBold button1,
      @NonNull LinearLayout parentLayout, @NonNull TextViewSFUIDisplayBold title1) {
    this.rootView = rootView;
    this.arrowTt = arrowTt;
    this.button1 = button1;
    this.parentLayout = parentLayout;
    this.title1 = title1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHoursCustomHeaderCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHoursCustomHeaderCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds to parent by hand. attachToParent set to true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_hours_custom_header_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHoursCustomHeaderCellBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.arrow_tt;
      ClubImage arrowTt = ViewBindings.findChildViewById(rootView, id);
      if (arrowTt == null) {
        break missingId;
      }

      id = R.id.button1;
      ShapeButtonSFUIDisplayBold button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      // Looked up like the other children because this layout gives the inner LinearLayout its own
      // id. A missing one stops bind with its name.
      id = R.id.parentLayout;
      LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.title1;
      TextViewSFUIDisplayBold title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      // All four children were found. The root is cast to RelativeLayout and kept apart from
      // parentLayout.
      return new ItemHoursCustomHeaderCellBinding((RelativeLayout) rootView, arrowTt, button1,
          parentLayout, title1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
