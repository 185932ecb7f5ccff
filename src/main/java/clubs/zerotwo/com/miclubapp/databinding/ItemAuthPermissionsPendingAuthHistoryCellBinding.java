/*
 * Maps the item_auth_permissions_pending_auth_history_cell layout onto five typed fields: two
 * image views, a bold main text, a regular secondary text and a CardView. The inflate overloads
 * create the view tree and always end in bind. bind searches for each child by its own id in a
 * fixed order and throws a NullPointerException that names the first id it cannot find. The
 * private constructor is reached only with all five views found. The root is cast to
 * ConstraintLayout and returned by getRoot.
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
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class ItemAuthPermissionsPendingAuthHistoryCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView extraImage;

  @NonNull
  public final ImageView imageRight;

  @NonNull
  public final TextViewSFUIDisplayBold mainText;

  @NonNull
  public final CardView parentLayout;

  @NonNull
  public final TextViewSFUIDisplayRegular secondaryText;

  /**
   * Only bind calls this, after every view has been found, so the fields match the layout's
   * contents.
   */
  private ItemAuthPermissionsPendingAuthHistoryCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView extraImage, @NonNull ImageView imageRight,
      @NonNull TextViewSFUIDisplayBold mainText, @NonNull CardView parentLayout,
      @NonNull TextViewSFUIDisplayRegular secondaryText) {
    this.rootView = rootView;
    this.extraImage = extraImage;
    this.imageRight = imageRight;
    this.mainText = mainText;
    this.parentLayout = parentLayout;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAuthPermissionsPendingAuthHistoryCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller gets a detached root without
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuthPermissionsPendingAuthHistoryCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflated root, not the parent, comes back and is bound;
    // the parent only shapes layout params.
    View root = inflater.inflate(R.layout.item_auth_permissions_pending_auth_history_cell, parent, false);
    if (attachToParent) {
      // This needs a non-null parent; a true flag with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuthPermissionsPendingAuthHistoryCellBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // extraImage and imageRight share a type but have separate ids, so each is checked on its own;
    // if only imageRight is absent, the break leaves id at R.id.imageRight.
    missingId: {
      id = R.id.extraImage;
      ImageView extraImage = ViewBindings.findChildViewById(rootView, id);
      if (extraImage == null) {
        break missingId;
      }

      id = R.id.imageRight;
      ImageView imageRight = ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      id = R.id.mainText;
      TextViewSFUIDisplayBold mainText = ViewBindings.findChildViewById(rootView, id);
      if (mainText == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      CardView parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.secondaryText;
      TextViewSFUIDisplayRegular secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a ConstraintLayout throws
      // ClassCastException only after all five lookups succeed.
      return new ItemAuthPermissionsPendingAuthHistoryCellBinding((ConstraintLayout) rootView,
          extraImage, imageRight, mainText, parentLayout, secondaryText);
    }
    // getResourceName turns the stored numeric id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
