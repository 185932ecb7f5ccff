/*
 * Binds the activity_tokens_golf_shopping_cart_activity layout to typed fields. Inflating builds
 * the tree and hands its root to bind, which finds eleven children by id beneath it and passes
 * them with the root to the private constructor. Callers reach the views only through the final
 * fields and getRoot, and the binding holds no other state. Binding fails if any listed id is
 * absent or the root is not a ConstraintLayout.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;

public final class ActivityTokensGolfShoppingCartActivityBinding implements ViewBinding {
  /**
   * Top node of the tree, reachable only through getRoot. Bind casts it to ConstraintLayout, which
   * the layout's root element must therefore be.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView headerCard;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final LinearLayout linearLayout10;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final TextViewSFUIDisplayBold noDataFoundText;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final RelativeLayout payBtn;

  @NonNull
  public final RecyclerView recyclerPackages;

  @NonNull
  public final TextViewSFUIDisplayBold registerBtnText;

  @NonNull
  public final TextViewSFUIDisplayBold totalTileLabel;

  @NonNull
  public final TextViewSFUIDisplayBold totalValueLabel;

  /**
   * Private, so the only way in is bind, which has already checked every argument. The constructor
   * only stores the references.
   */
  private ActivityTokensGolfShoppingCartActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView headerCard, @NonNull ImageView leftImage,
      @NonNull LinearLayout linearLayout10, @NonNull ProgressBar mServiceProgressView,
      @NonNull TextViewSFUIDisplayBold noDataFoundText, @NonNull ConstraintLayout parentLayout,
      @NonNull RelativeLayout payBtn, @NonNull RecyclerView recyclerPackages,
      @NonNull TextViewSFUIDisplayBold registerBtnText,
      @NonNull TextViewSFUIDisplayBold totalTileLabel,
      @NonNull TextViewSFUIDisplayBold totalValueLabel) {
    this.rootView = rootView;
    this.headerCard = headerCard;
    this.leftImage = leftImage;
    this.linearLayout10 = linearLayout10;
    this.mServiceProgressView = mServiceProgressView;
    this.noDataFoundText = noDataFoundText;
    this.parentLayout = parentLayout;
    this.payBtn = payBtn;
    this.recyclerPackages = recyclerPackages;
    this.registerBtnText = registerBtnText;
    this.totalTileLabel = totalTileLabel;
    this.totalValueLabel = totalValueLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Used when no container exists yet: the root is inflated detached and without parent-derived
   * layout params.
   */
  @NonNull
  public static ActivityTokensGolfShoppingCartActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTokensGolfShoppingCartActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's root and not the parent. Passing
    // the parent still lets the inflater give the root matching layout params.
    View root = inflater.inflate(R.layout.activity_tokens_golf_shopping_cart_activity, parent, false);
    // Done by hand after inflation. Asking to attach with a null parent throws a
    // NullPointerException here, so a parent is required whenever the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree inflated from this layout. A view whose class differs from its field's type
   * raises a ClassCastException at the assignment instead of the missing-id error.
   */
  @NonNull
  public static ActivityTokensGolfShoppingCartActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the id of the first missing one is reported.
    int id;
    // The label lets any failed lookup jump past the constructor call with id left on the view
    // that was not found. For example, if payBtn is missing, the first six lookups succeed, id
    // stays R.id.payBtn, and control falls to the error lines.
    missingId: {
      id = R.id.headerCard;
      CardView headerCard = ViewBindings.findChildViewById(rootView, id);
      if (headerCard == null) {
        break missingId;
      }

      id = R.id.leftImage;
      ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.linearLayout10;
      LinearLayout linearLayout10 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout10 == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.noDataFoundText;
      TextViewSFUIDisplayBold noDataFoundText = ViewBindings.findChildViewById(rootView, id);
      if (noDataFoundText == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      ConstraintLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.payBtn;
      RelativeLayout payBtn = ViewBindings.findChildViewById(rootView, id);
      if (payBtn == null) {
        break missingId;
      }

      id = R.id.recyclerPackages;
      RecyclerView recyclerPackages = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPackages == null) {
        break missingId;
      }

      id = R.id.registerBtnText;
      TextViewSFUIDisplayBold registerBtnText = ViewBindings.findChildViewById(rootView, id);
      if (registerBtnText == null) {
        break missingId;
      }

      id = R.id.totalTileLabel;
      TextViewSFUIDisplayBold totalTileLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalTileLabel == null) {
        break missingId;
      }

      id = R.id.totalValueLabel;
      TextViewSFUIDisplayBold totalValueLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalValueLabel == null) {
        break missingId;
      }

      // Only reached after all eleven lookups succeed. Returning here means the code after the
      // block runs only on a break.
      return new ActivityTokensGolfShoppingCartActivityBinding((ConstraintLayout) rootView,
          headerCard, leftImage, linearLayout10, mServiceProgressView, noDataFoundText,
          parentLayout, payBtn, recyclerPackages, registerBtnText, totalTileLabel, totalValueLabel);
    }
    // Maps the numeric id back to its package:type/entry name for a readable message. An id that
    // cannot be resolved throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
