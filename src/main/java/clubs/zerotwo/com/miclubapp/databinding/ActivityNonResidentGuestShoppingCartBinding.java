/*
 * Binds the guest shopping cart layout, holding a direct reference to each of its eleven required
 * child views under a ConstraintLayout root. Callers get an instance from either inflate overload,
 * which inflates the layout and forwards the root to bind, or from bind directly on a view tree
 * built elsewhere. bind checks each view in a fixed order and only then calls the private
 * constructor. A missing view ends in an exception naming the first absent id, never in a binding
 * with null fields.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;

public final class ActivityNonResidentGuestShoppingCartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeButtonSFUIDisplayBold bCancel;

  @NonNull
  public final ShapeButtonSFUIDisplayBold bConfirm;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout8;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final TextViewSFUIDisplayBold noDataFoundText;

  /**
   * Here parentLayout is a RelativeLayout under a ConstraintLayout root, unlike the history
   * binding where both are ConstraintLayout. The layout's view classes must match these declared
   * types.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final RecyclerView recyclerGuestCart;

  @NonNull
  public final LinearLayout totalParent;

  @NonNull
  public final TextViewSFUIDisplayBold totalTitle;

  /**
   * Declared as the bold text class. In the order screen binding a view with the same id name is
   * the thin class, so each binding depends on its own layout's markup.
   */
  @NonNull
  public final TextViewSFUIDisplayBold value;

  /**
   * Private, so bind is the only way in. That is why the non-null annotations on every parameter
   * hold: each argument passed a null check first.
   */
  private ActivityNonResidentGuestShoppingCartBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeButtonSFUIDisplayBold bCancel, @NonNull ShapeButtonSFUIDisplayBold bConfirm,
      @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout8,
      @NonNull ProgressBar mServiceProgressView, @NonNull TextViewSFUIDisplayBold noDataFoundText,
      @NonNull RelativeLayout parentLayout, @NonNull RecyclerView recyclerGuestCart,
      @NonNull LinearLayout totalParent, @NonNull TextViewSFUIDisplayBold totalTitle,
      @NonNull TextViewSFUIDisplayBold value) {
    this.rootView = rootView;
    this.bCancel = bCancel;
    this.bConfirm = bConfirm;
    this.linearLayout2 = linearLayout2;
    this.linearLayout8 = linearLayout8;
    this.mServiceProgressView = mServiceProgressView;
    this.noDataFoundText = noDataFoundText;
    this.parentLayout = parentLayout;
    this.recyclerGuestCart = recyclerGuestCart;
    this.totalParent = totalParent;
    this.totalTitle = totalTitle;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNonResidentGuestShoppingCartBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNonResidentGuestShoppingCartBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The third argument stays false and attachment is
    // done below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_non_resident_guest_shopping_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNonResidentGuestShoppingCartBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Views are resolved in this fixed order, and id is overwritten before each lookup. After a
      // break it names exactly the view that was not found, and no later view is looked up.
      id = R.id.bCancel;
      // findChildViewById returns a generic View subtype. If a view with this id exists but is of
      // another class, the assignment throws ClassCastException instead of taking the null branch.
      ShapeButtonSFUIDisplayBold bCancel = ViewBindings.findChildViewById(rootView, id);
      if (bCancel == null) {
        break missingId;
      }

      id = R.id.bConfirm;
      ShapeButtonSFUIDisplayBold bConfirm = ViewBindings.findChildViewById(rootView, id);
      if (bConfirm == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.linearLayout8;
      LinearLayout linearLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout8 == null) {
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
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.recyclerGuestCart;
      RecyclerView recyclerGuestCart = ViewBindings.findChildViewById(rootView, id);
      if (recyclerGuestCart == null) {
        break missingId;
      }

      id = R.id.totalParent;
      LinearLayout totalParent = ViewBindings.findChildViewById(rootView, id);
      if (totalParent == null) {
        break missingId;
      }

      id = R.id.totalTitle;
      TextViewSFUIDisplayBold totalTitle = ViewBindings.findChildViewById(rootView, id);
      if (totalTitle == null) {
        break missingId;
      }

      id = R.id.value;
      TextViewSFUIDisplayBold value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The cast requires the inflated root itself
      // to be a ConstraintLayout, or a ClassCastException is raised here.
      return new ActivityNonResidentGuestShoppingCartBinding((ConstraintLayout) rootView, bCancel,
          bConfirm, linearLayout2, linearLayout8, mServiceProgressView, noDataFoundText,
          parentLayout, recyclerGuestCart, totalParent, totalTitle, value);
    }
    // getResourceName turns the numeric id into its readable resource name, so the
    // NullPointerException text identifies the missing view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
