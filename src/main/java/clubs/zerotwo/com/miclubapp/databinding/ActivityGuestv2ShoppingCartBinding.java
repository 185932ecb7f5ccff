/*
 * Holds typed references to the guest shopping-cart screen's views so an activity can reach them
 * without repeated lookups. Both inflate overloads end in bind, and a caller that already has the
 * inflated view can call bind directly. bind looks up ten child views by id and casts each one to
 * its declared type. It builds the binding only when every lookup succeeds, and the fields never
 * change after that. A missing view stops binding with a NullPointerException that names the
 * view's resource.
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

public final class ActivityGuestv2ShoppingCartBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts the view it receives to
   * ConstraintLayout, so a root of any other type fails with ClassCastException.
   */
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
  public final RelativeLayout parentLayout;

  @NonNull
  public final RecyclerView recyclerPackages;

  @NonNull
  public final LinearLayout totalParent;

  @NonNull
  public final TextViewSFUIDisplayBold totalTitle;

  @NonNull
  public final TextViewSFUIDisplayBold value;

  /**
   * The constructor is private, so instances come only from bind, which passes it views it has
   * already checked for null.
   */
  private ActivityGuestv2ShoppingCartBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeButtonSFUIDisplayBold bCancel, @NonNull ShapeButtonSFUIDisplayBold bConfirm,
      @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout8,
      @NonNull ProgressBar mServiceProgressView, @NonNull RelativeLayout parentLayout,
      @NonNull RecyclerView recyclerPackages, @NonNull LinearLayout totalParent,
      @NonNull TextViewSFUIDisplayBold totalTitle, @NonNull TextViewSFUIDisplayBold value) {
    this.rootView = rootView;
    this.bCancel = bCancel;
    this.bConfirm = bConfirm;
    this.linearLayout2 = linearLayout2;
    this.linearLayout8 = linearLayout8;
    this.mServiceProgressView = mServiceProgressView;
    this.parentLayout = parentLayout;
    this.recyclerPackages = recyclerPackages;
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
  public static ActivityGuestv2ShoppingCartBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attachment gives a detached root whose layout parameters do not come
    // from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuestv2ShoppingCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root rather than the parent, which is
    // what bind needs. The parent, if given, only supplies layout parameters here.
    View root = inflater.inflate(R.layout.activity_guestv2_shopping_cart, parent, false);
    // Attachment happens by hand after inflation. Callers must pass a non-null parent whenever
    // attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuestv2ShoppingCartBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup leaves this labeled block early with id still holding the failing id. For
    // example, if bConfirm is absent, id equals R.id.bConfirm at the break, and the bCancel view
    // already found is discarded.
    missingId: {
      id = R.id.bCancel;
      // findChildViewById searches the descendants of rootView. If the layout declares a different
      // view type under this id, the cast throws ClassCastException instead of the missing-view
      // error.
      ShapeButtonSFUIDisplayBold bCancel = (ShapeButtonSFUIDisplayBold) ViewBindings.findChildViewById(rootView, id);
      if (bCancel == null) {
        break missingId;
      }

      id = R.id.bConfirm;
      ShapeButtonSFUIDisplayBold bConfirm = (ShapeButtonSFUIDisplayBold) ViewBindings.findChildViewById(rootView, id);
      if (bConfirm == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.linearLayout8;
      LinearLayout linearLayout8 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout8 == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      RelativeLayout parentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.recyclerPackages;
      RecyclerView recyclerPackages = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerPackages == null) {
        break missingId;
      }

      id = R.id.totalParent;
      LinearLayout totalParent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (totalParent == null) {
        break missingId;
      }

      id = R.id.totalTitle;
      TextViewSFUIDisplayBold totalTitle = (TextViewSFUIDisplayBold) ViewBindings.findChildViewById(rootView, id);
      if (totalTitle == null) {
        break missingId;
      }

      id = R.id.value;
      TextViewSFUIDisplayBold value = (TextViewSFUIDisplayBold) ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // Reached only after all ten lookups return non-null views.
      return new ActivityGuestv2ShoppingCartBinding((ConstraintLayout) rootView, bCancel, bConfirm,
          linearLayout2, linearLayout8, mServiceProgressView, parentLayout, recyclerPackages,
          totalParent, totalTitle, value);
    }
    // getResourceName turns the numeric id into its full package:type/name form, which keeps the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
