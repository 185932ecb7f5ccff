/*
 * Binds the item_candidate_detail_info_cell layout, whose root is a ConstraintLayout, to typed
 * fields. Both inflate overloads inflate the layout and pass its root to bind. bind finds four
 * child views by id in a fixed order and throws on the first one that is missing; nothing else is
 * stored.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class ItemCandidateDetailInfoCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView centralImage;

  @NonNull
  public final ImageView mainImage;

  /**
   * Found by id below the root, so it is a different view from the ConstraintLayout that getRoot
   * returns.
   */
  @NonNull
  public final CardView parentLayout;

  @NonNull
  public final TextViewSFUIDisplayRegular primaryLabel;

  private ItemCandidateDetailInfoCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView centralImage, @NonNull ImageView mainImage,
      @NonNull CardView parentLayout, @NonNull TextViewSFUIDisplayRegular primaryLabel) {
    this.rootView = rootView;
    this.centralImage = centralImage;
    this.mainImage = mainImage;
    this.parentLayout = parentLayout;
    this.primaryLabel = primaryLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCandidateDetailInfoCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCandidateDetailInfoCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params; attaching happens below so that bind
    // receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.item_candidate_detail_info_cell, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCandidateDetailInfoCellBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its id for the error.
    int id;
    missingId: {
      // id is assigned before each lookup so that the error after the block names the view that
      // failed.
      id = R.id.centralImage;
      ImageView centralImage = ViewBindings.findChildViewById(rootView, id);
      if (centralImage == null) {
        break missingId;
      }

      id = R.id.mainImage;
      ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      CardView parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.primaryLabel;
      TextViewSFUIDisplayRegular primaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (primaryLabel == null) {
        break missingId;
      }

      // The cast runs only after all four lookups succeed, and it throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemCandidateDetailInfoCellBinding((ConstraintLayout) rootView, centralImage,
          mainImage, parentLayout, primaryLabel);
    }
    // Reached only through a break; for example, if centralImage is found but mainImage is absent,
    // id holds R.id.mainImage and the message ends in id/mainImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
