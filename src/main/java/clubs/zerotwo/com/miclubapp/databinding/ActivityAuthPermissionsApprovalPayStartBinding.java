/*
 * Binds the views of the activity_auth_permissions_approval_pay_start layout to typed final
 * fields, so a screen can reach them without its own lookups. A caller either inflates the layout
 * through one of the two inflate overloads, both of which end in bind, or hands an already
 * inflated root straight to bind. bind looks up seventeen child views by id in a fixed order. The
 * first one it cannot find stops construction with a NullPointerException naming that id. The
 * resulting object keeps only view references and no other state.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

/**
 * Holds one reference per required view of the pay start layout; every field is final, so the set
 * of views is fixed once bind returns.
 */
public final class ActivityAuthPermissionsApprovalPayStartBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; it is the whole layout, while parentLayout
   * below is a NestedScrollView found inside it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cancelCardBtn;

  @NonNull
  public final RelativeLayout cancelRelativeInfo;

  @NonNull
  public final TextViewSFUIDisplayBold cancelTextBtn;

  @NonNull
  public final RecyclerView detailRecycler;

  @NonNull
  public final CardView extraInfoCardParent;

  @NonNull
  public final ImageView extraInfoImage;

  @NonNull
  public final LinearLayout extraInfoParentLinear;

  @NonNull
  public final TextViewSFUIDisplayThin extraInfoText;

  @NonNull
  public final LinearLayout goBackBtn;

  @NonNull
  public final ImageView goBackImageBtn;

  @NonNull
  public final TextViewSFUIDisplayBold goBackTextBtn;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final TextViewSFUIDisplayBold mainTitle;

  @NonNull
  public final NestedScrollView parentLayout;

  @NonNull
  public final CardView payCardBtn;

  @NonNull
  public final RelativeLayout payRelativeInfo;

  @NonNull
  public final TextViewSFUIDisplayBold payTextBtn;

  /**
   * Private, so the only way to get an instance is bind, which has already checked every argument
   * for null before calling it.
   */
  private ActivityAuthPermissionsApprovalPayStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cancelCardBtn, @NonNull RelativeLayout cancelRelativeInfo,
      @NonNull TextViewSFUIDisplayBold cancelTextBtn, @NonNull RecyclerView detailRecycler,
      @NonNull CardView extraInfoCardParent, @NonNull ImageView extraInfoImage,
      @NonNull LinearLayout extraInfoParentLinear, @NonNull TextViewSFUIDisplayThin extraInfoText,
      @NonNull LinearLayout goBackBtn, @NonNull ImageView goBackImageBtn,
      @NonNull TextViewSFUIDisplayBold goBackTextBtn, @NonNull ProgressBar mServiceProgressView,
      @NonNull TextViewSFUIDisplayBold mainTitle, @NonNull NestedScrollView parentLayout,
      @NonNull CardView payCardBtn, @NonNull RelativeLayout payRelativeInfo,
      @NonNull TextViewSFUIDisplayBold payTextBtn) {
    this.rootView = rootView;
    this.cancelCardBtn = cancelCardBtn;
    this.cancelRelativeInfo = cancelRelativeInfo;
    this.cancelTextBtn = cancelTextBtn;
    this.detailRecycler = detailRecycler;
    this.extraInfoCardParent = extraInfoCardParent;
    this.extraInfoImage = extraInfoImage;
    this.extraInfoParentLinear = extraInfoParentLinear;
    this.extraInfoText = extraInfoText;
    this.goBackBtn = goBackBtn;
    this.goBackImageBtn = goBackImageBtn;
    this.goBackTextBtn = goBackTextBtn;
    this.mServiceProgressView = mServiceProgressView;
    this.mainTitle = mainTitle;
    this.parentLayout = parentLayout;
    this.payCardBtn = payCardBtn;
    this.payRelativeInfo = payRelativeInfo;
    this.payTextBtn = payTextBtn;
  }

  /**
   * Returns the root stored at construction, the top of the inflated or bound hierarchy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and false, so the root stays detached and gets no layout parameters from a
   * parent.
   */
  @NonNull
  public static ActivityAuthPermissionsApprovalPayStartBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Both overloads funnel into bind, so lookup order and failure behaviour are the same whichever
   * one is called.
   */
  @NonNull
  public static ActivityAuthPermissionsApprovalPayStartBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes LayoutInflater return the layout root itself; with
    // true it would return the parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_auth_permissions_approval_pay_start, parent, false);
    // A true attachToParent needs a non-null parent, because the add goes through the parent
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree carries all seventeen ids with matching view types and whose
   * root is a ConstraintLayout, not only on a view produced by inflate here.
   */
  @NonNull
  public static ActivityAuthPermissionsApprovalPayStartBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, the throw below still knows which
    // id was being looked up.
    int id;
    // Each failed lookup breaks out of this block, skipping the return and landing on the throw;
    // the only normal way out of the block is the return.
    missingId: {
      id = R.id.cancelCardBtn;
      // findChildViewById yields null when no descendant has this id. The typed local assumes the
      // view at that id is a CardView, so a different type fails here with a ClassCastException.
      // Checks run in field order: if cancelCardBtn and payTextBtn are both absent, only
      // cancelCardBtn is reported.
      CardView cancelCardBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelCardBtn == null) {
        break missingId;
      }

      id = R.id.cancelRelativeInfo;
      RelativeLayout cancelRelativeInfo = ViewBindings.findChildViewById(rootView, id);
      if (cancelRelativeInfo == null) {
        break missingId;
      }

      id = R.id.cancelTextBtn;
      TextViewSFUIDisplayBold cancelTextBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelTextBtn == null) {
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

      id = R.id.extraInfoImage;
      ImageView extraInfoImage = ViewBindings.findChildViewById(rootView, id);
      if (extraInfoImage == null) {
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

      id = R.id.goBackBtn;
      LinearLayout goBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (goBackBtn == null) {
        break missingId;
      }

      id = R.id.goBackImageBtn;
      ImageView goBackImageBtn = ViewBindings.findChildViewById(rootView, id);
      if (goBackImageBtn == null) {
        break missingId;
      }

      id = R.id.goBackTextBtn;
      TextViewSFUIDisplayBold goBackTextBtn = ViewBindings.findChildViewById(rootView, id);
      if (goBackTextBtn == null) {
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

      // This parentLayout is a NestedScrollView inside the root, not the root itself.
      id = R.id.parentLayout;
      NestedScrollView parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.payCardBtn;
      CardView payCardBtn = ViewBindings.findChildViewById(rootView, id);
      if (payCardBtn == null) {
        break missingId;
      }

      id = R.id.payRelativeInfo;
      RelativeLayout payRelativeInfo = ViewBindings.findChildViewById(rootView, id);
      if (payRelativeInfo == null) {
        break missingId;
      }

      id = R.id.payTextBtn;
      TextViewSFUIDisplayBold payTextBtn = ViewBindings.findChildViewById(rootView, id);
      if (payTextBtn == null) {
        break missingId;
      }

      // The cast assumes the root passed in is a ConstraintLayout; any other root type throws a
      // ClassCastException here, even though every lookup has already succeeded.
      return new ActivityAuthPermissionsApprovalPayStartBinding((ConstraintLayout) rootView,
          cancelCardBtn, cancelRelativeInfo, cancelTextBtn, detailRecycler, extraInfoCardParent,
          extraInfoImage, extraInfoParentLinear, extraInfoText, goBackBtn, goBackImageBtn,
          goBackTextBtn, mServiceProgressView, mainTitle, parentLayout, payCardBtn, payRelativeInfo,
          payTextBtn);
    }
    // getResourceName turns the numeric id into its full resource name. A missing goBackBtn
    // therefore gives a message ending in ":id/goBackBtn" rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
