/*
 * Holds typed references to the views of the item_delivery_comment_detail_cell layout, so callers
 * can reach a linear layout and three text labels without repeated id lookups. Callers get an
 * instance through inflate, which builds the layout and hands its root to bind, or by calling bind
 * on a view that already exists. The constructor is private, so bind is the only place instances
 * are created. bind checks every required child and fails fast with the missing view's resource
 * name.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class ItemDeliveryCommentDetailCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final TextViewSFUIDisplayRegular primaryLabel;

  @NonNull
  public final TextViewSFUIDisplayBold secondaryLabel;

  @NonNull
  public final TextViewSFUIDisplayRegular thirdLabel;

  private ItemDeliveryCommentDetailCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearLayout2, @NonNull ConstraintLayout parentLayout,
      @NonNull TextViewSFUIDisplayRegular primaryLabel,
      @NonNull TextViewSFUIDisplayBold secondaryLabel,
      @NonNull TextViewSFUIDisplayRegular thirdLabel) {
    this.rootView = rootView;
    this.linearLayout2 = linearLayout2;
    this.parentLayout = parentLayout;
    this.primaryLabel = primaryLabel;
    this.secondaryLabel = secondaryLabel;
    this.thirdLabel = thirdLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeliveryCommentDetailCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a view with no parent, so the returned root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeliveryCommentDetailCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view below lets the parent still supply layout params
    // while attachment follows only the attachToParent flag; when attachToParent is true, parent
    // must not be null or addView throws.
    View root = inflater.inflate(R.layout.item_delivery_comment_detail_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeliveryCommentDetailCellBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so when a check breaks out of this block, id
    // still holds the first missing view's id; for example, if both primaryLabel and thirdLabel
    // are absent, only primaryLabel is reported.
    missingId: {
      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      // This cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException instead of the missing-view error.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.primaryLabel;
      TextViewSFUIDisplayRegular primaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (primaryLabel == null) {
        break missingId;
      }

      id = R.id.secondaryLabel;
      TextViewSFUIDisplayBold secondaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLabel == null) {
        break missingId;
      }

      id = R.id.thirdLabel;
      TextViewSFUIDisplayRegular thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      return new ItemDeliveryCommentDetailCellBinding((ConstraintLayout) rootView, linearLayout2,
          parentLayout, primaryLabel, secondaryLabel, thirdLabel);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
