/*
 * Binds the item_mail_partner_search_cell layout, a ConstraintLayout root that holds an image and
 * a label. inflate creates the tree and delegates to bind, which requires both children to be
 * found before it builds the binding. parentLayout is simply the root, the same object that
 * getRoot returns.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class ItemMailPartnerSearchCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkImage;

  @NonNull
  public final TextViewSFUIDisplayRegular mainLabel;

  @NonNull
  public final ConstraintLayout parentLayout;

  private ItemMailPartnerSearchCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkImage, @NonNull TextViewSFUIDisplayRegular mainLabel,
      @NonNull ConstraintLayout parentLayout) {
    this.rootView = rootView;
    this.checkImage = checkImage;
    this.mainLabel = mainLabel;
    this.parentLayout = parentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMailPartnerSearchCellBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent, so the row stays unattached and the inflater has no parent from which to
    // build layout parameters for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMailPartnerSearchCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that the returned view is the layout root. The optional attach to
    // parent follows as a separate step.
    View root = inflater.inflate(R.layout.item_mail_partner_search_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMailPartnerSearchCellBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.checkImage;
      // The result is cast to ImageView. A view with this id of another class throws
      // ClassCastException rather than breaking to the missing-id path.
      ImageView checkImage = ViewBindings.findChildViewById(rootView, id);
      if (checkImage == null) {
        break missingId;
      }

      id = R.id.mainLabel;
      TextViewSFUIDisplayRegular mainLabel = ViewBindings.findChildViewById(rootView, id);
      if (mainLabel == null) {
        break missingId;
      }

      // Reuses the root instead of searching for it. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      return new ItemMailPartnerSearchCellBinding((ConstraintLayout) rootView, checkImage,
          mainLabel, parentLayout);
    }
    // Example: if checkImage is found but mainLabel is not, id holds R.id.mainLabel, so the
    // exception message ends with that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
