/*
 * Gives typed, final access to the views of the permissions approval authorize form layout, whose
 * root is a ConstraintLayout. The inflate overloads inflate that layout and pass its root to bind;
 * bind can also be called directly on an existing root. bind resolves the twelve child views one
 * by one in a fixed order and calls the private constructor only when every lookup succeeded, so
 * each public view field of a finished binding is non-null. If a child is missing, it throws a
 * NullPointerException naming the first id not found.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

/**
 * The root is private and returned by getRoot; the child views are public final fields. The
 * constructor is private, so instances come only from bind.
 */
public final class ActivityAuthPermissionsApprovalAuthorizeFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView authorizeCardBtn;

  @NonNull
  public final RelativeLayout authorizeRelativeInfo;

  @NonNull
  public final TextViewSFUIDisplayBold authorizeTextBtn;

  @NonNull
  public final TextViewSFUIDisplayThin headerFields;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final TextViewSFUIDisplayBold mainTitle;

  @NonNull
  public final CardView nameCard;

  @NonNull
  public final EditText nameEdit;

  @NonNull
  public final TextViewSFUIDisplayRegular nameHeader;

  @NonNull
  public final LinearLayout parentFieldsLayout;

  @NonNull
  public final NestedScrollView parentLayout;

  @NonNull
  public final LinearLayout parentName;

  /**
   * Copies each argument into its field without checks. bind has already rejected any null child
   * before this runs.
   */
  private ActivityAuthPermissionsApprovalAuthorizeFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView authorizeCardBtn, @NonNull RelativeLayout authorizeRelativeInfo,
      @NonNull TextViewSFUIDisplayBold authorizeTextBtn,
      @NonNull TextViewSFUIDisplayThin headerFields, @NonNull ProgressBar mServiceProgressView,
      @NonNull TextViewSFUIDisplayBold mainTitle, @NonNull CardView nameCard,
      @NonNull EditText nameEdit, @NonNull TextViewSFUIDisplayRegular nameHeader,
      @NonNull LinearLayout parentFieldsLayout, @NonNull NestedScrollView parentLayout,
      @NonNull LinearLayout parentName) {
    this.rootView = rootView;
    this.authorizeCardBtn = authorizeCardBtn;
    this.authorizeRelativeInfo = authorizeRelativeInfo;
    this.authorizeTextBtn = authorizeTextBtn;
    this.headerFields = headerFields;
    this.mServiceProgressView = mServiceProgressView;
    this.mainTitle = mainTitle;
    this.nameCard = nameCard;
    this.nameEdit = nameEdit;
    this.nameHeader = nameHeader;
    this.parentFieldsLayout = parentFieldsLayout;
    this.parentLayout = parentLayout;
    this.parentName = parentName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view that bind received; after an inflate call this is the top view of the
    // inflated form layout.
    return rootView;
  }

  @NonNull
  public static ActivityAuthPermissionsApprovalAuthorizeFormBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching. The caller gets a detached root without
    // container layout parameters and must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthPermissionsApprovalAuthorizeFormBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to the inflater is always false. The parent only shapes the root's
    // layout parameters, and attaching is left to the explicit addView below so the view is not
    // added twice. A null parent combined with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_auth_permissions_approval_authorize_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthPermissionsApprovalAuthorizeFormBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Checks follow field order, so the reported id is the earliest one missing. If nameEdit and
      // nameHeader are both absent, the message names nameEdit, because its lookup comes first.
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

      id = R.id.headerFields;
      TextViewSFUIDisplayThin headerFields = ViewBindings.findChildViewById(rootView, id);
      if (headerFields == null) {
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

      id = R.id.nameCard;
      CardView nameCard = ViewBindings.findChildViewById(rootView, id);
      if (nameCard == null) {
        break missingId;
      }

      id = R.id.nameEdit;
      EditText nameEdit = ViewBindings.findChildViewById(rootView, id);
      if (nameEdit == null) {
        break missingId;
      }

      id = R.id.nameHeader;
      TextViewSFUIDisplayRegular nameHeader = ViewBindings.findChildViewById(rootView, id);
      if (nameHeader == null) {
        break missingId;
      }

      id = R.id.parentFieldsLayout;
      LinearLayout parentFieldsLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentFieldsLayout == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      NestedScrollView parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.parentName;
      LinearLayout parentName = ViewBindings.findChildViewById(rootView, id);
      if (parentName == null) {
        break missingId;
      }

      // Reached only when all twelve children exist. The cast assumes the layout's top view is a
      // ConstraintLayout and throws ClassCastException if it is another type.
      return new ActivityAuthPermissionsApprovalAuthorizeFormBinding((ConstraintLayout) rootView,
          authorizeCardBtn, authorizeRelativeInfo, authorizeTextBtn, headerFields,
          mServiceProgressView, mainTitle, nameCard, nameEdit, nameHeader, parentFieldsLayout,
          parentLayout, parentName);
    }
    // Entered only via a break, so id is the id of the view that was not found. getResourceName
    // renders it as a name ending in id/<entry>; for a missing parentName, that name ends in
    // id/parentName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
