/*
 * Binds the activity_auth_permissions_auth_history_detail layout, whose required ids and view
 * types match those of the auth history binding in this document: authsRecycler,
 * mServiceProgressView, noDataFoundText and an inner parentLayout. Only the inflated layout
 * differs, so a ConstraintLayout root carrying those ids can be bound by either class's bind.
 * Lookups run in field order, and the first missing view ends in a NullPointerException naming its
 * id.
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
 * Holds references only; the views stay owned by their hierarchy and are reached through these
 * final fields.
 */
public final class ActivityAuthPermissionsAuthHistoryDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView authsRecycler;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final TextViewSFUIDisplayBold noDataFoundText;

  @NonNull
  public final ConstraintLayout parentLayout;

  /**
   * Private, so construction happens only in bind, after each view has been found non-null.
   */
  private ActivityAuthPermissionsAuthHistoryDetailBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityAuthPermissionsAuthHistoryDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflated root stays detached and gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthPermissionsAuthHistoryDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view equal to the layout root that bind
    // expects; a true attachToParent then needs a non-null parent for the add.
    View root = inflater.inflate(R.layout.activity_auth_permissions_auth_history_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthPermissionsAuthHistoryDetailBinding bind(@NonNull View rootView) {
    int id;
    // Every null lookup breaks here to the throw, and id still holds the value that failed.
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

      // The cast assumes a ConstraintLayout root; any other root type throws a ClassCastException
      // after all four lookups succeed.
      return new ActivityAuthPermissionsAuthHistoryDetailBinding((ConstraintLayout) rootView,
          authsRecycler, mServiceProgressView, noDataFoundText, parentLayout);
    }
    // getResourceName gives the readable resource name, for example one ending in
    // ":id/parentLayout" when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
