/*
 * Binds the ticket shopping cart layout: cancel and confirm buttons, two linear layouts known only
 * by their numbered ids, the progress bar, a RelativeLayout, the packages RecyclerView, and the
 * total row with its title and value text views. Callers either inflate
 * R.layout.activity_ticket_shopping_cart through one of the inflate overloads or hand an existing
 * tree to bind. bind is a straight chain of ten lookups inside a labelled block. The first miss
 * jumps past the constructor to the error path, so only a full pass reaches the constructor.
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

public final class ActivityTicketShoppingCartBinding implements ViewBinding {
  /**
   * The root is a ConstraintLayout, while the child held in parentLayout is a RelativeLayout. They
   * are separate fields with different types.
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
   * Argument order must match the call at the end of bind. Several parameters share a type (the
   * two buttons, the three linear layouts, and the two bold text views), so a swap would still
   * compile.
   */
  private ActivityTicketShoppingCartBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeButtonSFUIDisplayBold bCancel,
      @NonNull ShapeButtonSFUIDisplayBold bConfirm, @NonNull LinearLayout linearLayout2,
      @NonNull LinearLayout linearLayout8, @NonNull ProgressBar mServiceProgressView,
      @NonNull RelativeLayout parentLayout, @NonNull RecyclerView recyclerPackages,
      @NonNull LinearLayout totalParent, @NonNull TextViewSFUIDisplayBold totalTitle,
      @NonNull TextViewSFUIDisplayBold value) {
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
  public static ActivityTicketShoppingCartBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given layout parameters
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTicketShoppingCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ticket_shopping_cart, parent, false);
    // addView places the root after the parent's existing children. It requires the caller to
    // supply a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTicketShoppingCartBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      id = R.id.bCancel;
      // The local's declared type fixes the cast applied to the generic lookup result. A view with
      // this id but another class throws ClassCastException instead of breaking out.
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

      id = R.id.parentLayout;
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.recyclerPackages;
      RecyclerView recyclerPackages = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPackages == null) {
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

      // At this point all ten locals are non-null, which is what lets every field carry @NonNull.
      // The root cast throws ClassCastException if the tree's top view is not a ConstraintLayout.
      return new ActivityTicketShoppingCartBinding((ConstraintLayout) rootView, bCancel, bConfirm,
          linearLayout2, linearLayout8, mServiceProgressView, parentLayout, recyclerPackages,
          totalParent, totalTitle, value);
    }
    // Example: with bCancel and bConfirm present but linearLayout2 absent, id equals
    // R.id.linearLayout2 and the later lookups never run. The message reports that single name
    // even if further views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
