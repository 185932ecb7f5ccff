/*
 * Holds typed references to the views of the item_labor_my_permission_cell layout, whose root is a
 * ConstraintLayout. A caller either inflates the layout through one of the two inflate methods or
 * passes an already inflated root to bind. Both paths end in bind, which finds each child by id,
 * checks that it is present, and only then calls the private constructor. Every field is final, so
 * a binding points at the same view objects for as long as it is held.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubImage;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class ItemLaborMyPermissionCellBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy, kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final LinearLayout mainInfoParent;

  @NonNull
  public final TextViewSFUIDisplayRegular mainLabel;

  /**
   * A CardView found among the root's descendants, not the root itself, so it is a different
   * object from the one getRoot returns.
   */
  @NonNull
  public final CardView parentLayout;

  @NonNull
  public final RelativeLayout parentResultBtn;

  @NonNull
  public final LinearLayout rightBtn;

  @NonNull
  public final TextViewSFUIDisplayBold rightBtnLabel;

  @NonNull
  public final ClubImage rightIcon;

  private ItemLaborMyPermissionCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView leftIcon, @NonNull LinearLayout mainInfoParent,
      @NonNull TextViewSFUIDisplayRegular mainLabel, @NonNull CardView parentLayout,
      @NonNull RelativeLayout parentResultBtn, @NonNull LinearLayout rightBtn,
      @NonNull TextViewSFUIDisplayBold rightBtnLabel, @NonNull ClubImage rightIcon) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.mainInfoParent = mainInfoParent;
    this.mainLabel = mainLabel;
    this.parentLayout = parentLayout;
    this.parentResultBtn = parentResultBtn;
    this.rightBtn = rightBtn;
    this.rightBtnLabel = rightBtnLabel;
    this.rightIcon = rightIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLaborMyPermissionCellBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the row is left unattached, and the inflater has no parent from which to
    // build layout parameters for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLaborMyPermissionCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so the parent only supplies layout
    // parameters and the returned view is the layout's own root, not the parent. Attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.item_labor_my_permission_cell, parent, false);
    if (attachToParent) {
      // parent is nullable in the signature, but calling with a null parent and attachToParent
      // true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLaborMyPermissionCellBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing id is reported.
    int id;
    // Any break out of this labeled block skips the return and falls through to the exception
    // below, with id still holding the id of the lookup that failed.
    missingId: {
      id = R.id.leftIcon;
      // findChildViewById is generic and its result is cast to the declared type. A view with this
      // id but of another class therefore throws ClassCastException instead of taking the
      // missing-id path.
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.mainInfoParent;
      LinearLayout mainInfoParent = ViewBindings.findChildViewById(rootView, id);
      if (mainInfoParent == null) {
        break missingId;
      }

      id = R.id.mainLabel;
      TextViewSFUIDisplayRegular mainLabel = ViewBindings.findChildViewById(rootView, id);
      if (mainLabel == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      CardView parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.parentResultBtn;
      RelativeLayout parentResultBtn = ViewBindings.findChildViewById(rootView, id);
      if (parentResultBtn == null) {
        break missingId;
      }

      id = R.id.rightBtn;
      LinearLayout rightBtn = ViewBindings.findChildViewById(rootView, id);
      if (rightBtn == null) {
        break missingId;
      }

      id = R.id.rightBtnLabel;
      TextViewSFUIDisplayBold rightBtnLabel = ViewBindings.findChildViewById(rootView, id);
      if (rightBtnLabel == null) {
        break missingId;
      }

      id = R.id.rightIcon;
      ClubImage rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      // Casting the root happens only after all eight children were found; a root of any other
      // type throws ClassCastException here.
      return new ItemLaborMyPermissionCellBinding((ConstraintLayout) rootView, leftIcon,
          mainInfoParent, mainLabel, parentLayout, parentResultBtn, rightBtn, rightBtnLabel,
          rightIcon);
    }
    // Turns the numeric id into its package:type/entry resource name, so the message names the
    // view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
