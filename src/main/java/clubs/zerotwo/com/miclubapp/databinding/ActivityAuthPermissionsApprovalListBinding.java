/*
 * Gives typed, final access to the four child views of the permissions approval list layout, which
 * has a ConstraintLayout root. The inflate overloads inflate that layout and pass its root to
 * bind, which finds each child by id in a fixed order. The binding is built only when all four are
 * present; otherwise a NullPointerException names the first missing id.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;

/**
 * Only bind can create an instance, because the constructor is private. The root stays private
 * behind getRoot.
 */
public final class ActivityAuthPermissionsApprovalListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView approvalsRecycler;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final TextViewSFUIDisplayBold noDataFoundText;

  @NonNull
  public final ConstraintLayout parentLayout;

  private ActivityAuthPermissionsApprovalListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView approvalsRecycler, @NonNull ProgressBar mServiceProgressView,
      @NonNull TextViewSFUIDisplayBold noDataFoundText,
      @NonNull ConstraintLayout parentLayout) {
    this.rootView = rootView;
    this.approvalsRecycler = approvalsRecycler;
    this.mServiceProgressView = mServiceProgressView;
    this.noDataFoundText = noDataFoundText;
    this.parentLayout = parentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view passed to bind, which is the list layout's top view after an inflate call.
    return rootView;
  }

  @NonNull
  public static ActivityAuthPermissionsApprovalListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthPermissionsApprovalListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent is used only for layout parameters. The addView
    // below attaches once when asked and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_auth_permissions_approval_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthPermissionsApprovalListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The first missing view in this order is the one reported. With both approvalsRecycler and
      // noDataFoundText absent, the message names approvalsRecycler.
      id = R.id.approvalsRecycler;
      RecyclerView approvalsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (approvalsRecycler == null) {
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

      // Runs only after all four lookups succeed. The cast needs the layout's top view to be a
      // ConstraintLayout.
      return new ActivityAuthPermissionsApprovalListBinding((ConstraintLayout) rootView,
          approvalsRecycler, mServiceProgressView, noDataFoundText, parentLayout);
    }
    // Reached only by a break, so id is the missing view's id. For example, a missing
    // noDataFoundText gives a name ending in id/noDataFoundText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
