/*
 * Gives typed, final access to the views of the permissions approval authorize layout, which has a
 * ConstraintLayout root. The two inflate overloads inflate that layout and pass the root to bind,
 * or a caller can bind a root it already has. bind finds the eleven child views in a fixed order
 * and builds the binding only if none is missing, so each public view field is non-null once
 * constructed. The first missing view ends the lookups with a NullPointerException naming that id.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

/**
 * Holds the root privately behind getRoot and exposes each child view as a public final field.
 * Because the constructor is private, bind is the only way to obtain an instance.
 */
public final class ActivityAuthPermissionsApprovalAuthorizeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView authorizeCardBtn;

  @NonNull
  public final RelativeLayout authorizeRelativeInfo;

  @NonNull
  public final TextViewSFUIDisplayBold authorizeTextBtn;

  @NonNull
  public final TextViewSFUIDisplayBold detailInfoTitle;

  @NonNull
  public final RecyclerView detailRecycler;

  @NonNull
  public final CardView extraInfoCardParent;

  @NonNull
  public final LinearLayout extraInfoParentLinear;

  @NonNull
  public final TextViewSFUIDisplayThin extraInfoText;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final TextViewSFUIDisplayBold mainTitle;

  @NonNull
  public final NestedScrollView parentLayout;

  /**
   * Assigns the arguments unchanged. All null checks happen in bind before this is called, so
   * nothing is validated here.
   */
  private ActivityAuthPermissionsApprovalAuthorizeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView authorizeCardBtn, @NonNull RelativeLayout authorizeRelativeInfo,
      @NonNull TextViewSFUIDisplayBold authorizeTextBtn,
      @NonNull TextViewSFUIDisplayBold detailInfoTitle, @NonNull RecyclerView detailRecycler,
      @NonNull CardView extraInfoCardParent, @NonNull LinearLayout extraInfoParentLinear,
      @NonNull TextViewSFUIDisplayThin extraInfoText, @NonNull ProgressBar mServiceProgressView,
      @NonNull TextViewSFUIDisplayBold mainTitle, @NonNull NestedScrollView parentLayout) {
    this.rootView = rootView;
    this.authorizeCardBtn = authorizeCardBtn;
    this.authorizeRelativeInfo = authorizeRelativeInfo;
    this.authorizeTextBtn = authorizeTextBtn;
    this.detailInfoTitle = detailInfoTitle;
    this.detailRecycler = detailRecycler;
    this.extraInfoCardParent = extraInfoCardParent;
    this.extraInfoParentLinear = extraInfoParentLinear;
    this.extraInfoText = extraInfoText;
    this.mServiceProgressView = mServiceProgressView;
    this.mainTitle = mainTitle;
    this.parentLayout = parentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Hands back the view given to bind, which is the inflated layout's top view when an inflate
    // overload was used.
    return rootView;
  }

  @NonNull
  public static ActivityAuthPermissionsApprovalAuthorizeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and attachToParent false. The root is therefore
    // detached and has no layout parameters from a container until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthPermissionsApprovalAuthorizeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, even when attachToParent is true. The parent is used only to
    // build layout parameters, and the explicit addView below does the attaching, so the root is
    // added at most once. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_auth_permissions_approval_authorize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthPermissionsApprovalAuthorizeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in declaration order, and the first failure wins. With both detailRecycler and
      // mainTitle absent, the message names detailRecycler, because it is checked earlier.
      id = R.id.authorizeCardBtn;
      CardView authorizeCardBtn = ViewBindings.findChildViewById(rootView, id);
      if (authorizeCardBtn == null) {
        break missingId;
      }

      id = R.id.authorizeRelativeInfo;
      RelativeLayout authorizeRelativeInfo = ViewBindings.findChildViewById(rootView, id);
      if (authorizeRelativeInfo == null) {
        break missingId;
      }

      id = R.id.authorizeTextBtn;
      TextViewSFUIDisplayBold authorizeTextBtn = ViewBindings.findChildViewById(rootView, id);
      if (authorizeTextBtn == null) {
        break missingId;
      }

      id = R.id.detailInfoTitle;
      TextViewSFUIDisplayBold detailInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailInfoTitle == null) {
        break missingId;
      }

      id = R.id.detailRecycler;
      RecyclerView detailRecycler = ViewBindings.findChildViewById(rootView, id);
      if (detailRecycler == null) {
        break missingId;
      }

      id = R.id.extraInfoCardParent;
      CardView extraInfoCardParent = ViewBindings.findChildViewById(rootView, id);
      if (extraInfoCardParent == null) {
        break missingId;
      }

      id = R.id.extraInfoParentLinear;
      LinearLayout extraInfoParentLinear = ViewBindings.findChildViewById(rootView, id);
      if (extraInfoParentLinear == null) {
        break missingId;
      }

      id = R.id.extraInfoText;
      TextViewSFUIDisplayThin extraInfoText = ViewBindings.findChildViewById(rootView, id);
      if (extraInfoText == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.mainTitle;
      TextViewSFUIDisplayBold mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      NestedScrollView parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      // Runs only when all eleven children were found. The cast requires the layout's top view to
      // be a ConstraintLayout; a different root type fails here with ClassCastException instead of
      // the NullPointerException below.
      return new ActivityAuthPermissionsApprovalAuthorizeBinding((ConstraintLayout) rootView,
          authorizeCardBtn, authorizeRelativeInfo, authorizeTextBtn, detailInfoTitle, detailRecycler,
          extraInfoCardParent, extraInfoParentLinear, extraInfoText, mServiceProgressView, mainTitle,
          parentLayout);
    }
    // Only a break reaches this point, so id still holds the id of the view that was not found.
    // getResourceName gives a name ending in id/<entry>; for a missing parentLayout, that name
    // ends in id/parentLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
