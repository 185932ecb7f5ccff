/*
 * Exposes the four required views of the activity_auth_permissions_auth_history layout as final
 * fields: a RecyclerView, a ProgressBar, a bold no-data text and an inner ConstraintLayout.
 * Callers either inflate through an inflate overload or pass an existing root to bind, and both
 * paths end in bind. bind looks the views up in field order and throws a NullPointerException
 * naming the first id it cannot find.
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
 * Holds references only, and they cannot change after bind builds the instance.
 */
public final class ActivityAuthPermissionsAuthHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView authsRecycler;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final TextViewSFUIDisplayBold noDataFoundText;

  /**
   * Found inside the root and separate from it, although both are ConstraintLayouts; getRoot
   * returns the outer one.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  private ActivityAuthPermissionsAuthHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView authsRecycler, @NonNull ProgressBar mServiceProgressView,
      @NonNull TextViewSFUIDisplayBold noDataFoundText, @NonNull ConstraintLayout parentLayout) {
    this.rootView = rootView;
    this.authsRecycler = authsRecycler;
    this.mServiceProgressView = mServiceProgressView;
    this.noDataFoundText = noDataFoundText;
    this.parentLayout = parentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthPermissionsAuthHistoryBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Detached inflation: no parent, so no parent layout parameters are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthPermissionsAuthHistoryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the layout root itself; attaching, when asked
    // for, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_auth_permissions_auth_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthPermissionsAuthHistoryBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out to the throw with id still holding the missing view's id. For
    // example, if noDataFoundText is absent, authsRecycler and mServiceProgressView were found and
    // the message names noDataFoundText.
    missingId: {
      id = R.id.authsRecycler;
      RecyclerView authsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (authsRecycler == null) {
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

      // The root must itself be a ConstraintLayout, or this cast fails after every lookup has
      // passed.
      return new ActivityAuthPermissionsAuthHistoryBinding((ConstraintLayout) rootView,
          authsRecycler, mServiceProgressView, noDataFoundText, parentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
