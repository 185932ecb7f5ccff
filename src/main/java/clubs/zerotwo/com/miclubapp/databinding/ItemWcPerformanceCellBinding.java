/*
 * Binds the performance cell from item_wc_performance_cell, giving typed access to its icon, image
 * container, ranking container and two bold text views. inflate builds the tree and passes its
 * root to bind. bind checks each child by id in a fixed order, reuses the ConstraintLayout root as
 * parentCard, then builds the instance. A missing view stops binding with a NullPointerException
 * that names it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;

public final class ItemWcPerformanceCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgIcon;

  /**
   * Refers to the root, not to a child.
   */
  @NonNull
  public final ConstraintLayout parentCard;

  @NonNull
  public final LinearLayout parentImage;

  @NonNull
  public final RelativeLayout parentRanking;

  /**
   * txtDesc and txtValue share a type, so swapping their constructor arguments would compile but
   * bind each field to the other view.
   */
  @NonNull
  public final TextViewSFUIDisplayBold txtDesc;

  @NonNull
  public final TextViewSFUIDisplayBold txtValue;

  private ItemWcPerformanceCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgIcon, @NonNull ConstraintLayout parentCard,
      @NonNull LinearLayout parentImage, @NonNull RelativeLayout parentRanking,
      @NonNull TextViewSFUIDisplayBold txtDesc, @NonNull TextViewSFUIDisplayBold txtValue) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.parentCard = parentCard;
    this.parentImage = parentImage;
    this.parentRanking = parentRanking;
    this.txtDesc = txtDesc;
    this.txtValue = txtValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWcPerformanceCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so that the inflater can still size the root for parent; a true
   * attachToParent then needs a non-null parent for addView.
   */
  @NonNull
  public static ItemWcPerformanceCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_wc_performance_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWcPerformanceCellBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The search follows field order: imgIcon, parentImage, parentRanking, txtDesc, txtValue. With
    // parentImage and txtValue both missing, the message names parentImage.
    missingId: {
      id = R.id.imgIcon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      // Cast right after the first lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before the remaining four ids are tried.
      ConstraintLayout parentCard = (ConstraintLayout) rootView;

      id = R.id.parentImage;
      LinearLayout parentImage = ViewBindings.findChildViewById(rootView, id);
      if (parentImage == null) {
        break missingId;
      }

      id = R.id.parentRanking;
      RelativeLayout parentRanking = ViewBindings.findChildViewById(rootView, id);
      if (parentRanking == null) {
        break missingId;
      }

      id = R.id.txtDesc;
      TextViewSFUIDisplayBold txtDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtDesc == null) {
        break missingId;
      }

      id = R.id.txtValue;
      TextViewSFUIDisplayBold txtValue = ViewBindings.findChildViewById(rootView, id);
      if (txtValue == null) {
        break missingId;
      }

      return new ItemWcPerformanceCellBinding((ConstraintLayout) rootView, imgIcon, parentCard,
          parentImage, parentRanking, txtDesc, txtValue);
    }
    // Reached only by a break, so id always names a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
