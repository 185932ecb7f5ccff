/*
 * Binds the ticket package history layout, whose root is a ConstraintLayout, to typed fields for a
 * progress bar, a no-data text view, an inner ConstraintLayout and the history RecyclerView.
 * inflate builds the tree from R.layout.activity_ticket_package_history and delegates to bind.
 * bind looks up the four ids in order and constructs the binding only if none is missing. Nothing
 * in the class hides or shows views; callers drive them through the public fields.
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

public final class ActivityTicketPackageHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final TextViewSFUIDisplayBold noDataFoundText;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final RecyclerView recyclerHistory;

  /**
   * Private, so an instance exists only after bind has found every view. The arguments are stored
   * as given.
   */
  private ActivityTicketPackageHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar mServiceProgressView, @NonNull TextViewSFUIDisplayBold noDataFoundText,
      @NonNull ConstraintLayout parentLayout, @NonNull RecyclerView recyclerHistory) {
    this.rootView = rootView;
    this.mServiceProgressView = mServiceProgressView;
    this.noDataFoundText = noDataFoundText;
    this.parentLayout = parentLayout;
    this.recyclerHistory = recyclerHistory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTicketPackageHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTicketPackageHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater derive layout parameters from parent
    // without adding the view. addView below then attaches it only on request, and a null parent
    // with attachToParent true fails there.
    View root = inflater.inflate(R.layout.activity_ticket_package_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTicketPackageHistoryBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      id = R.id.mServiceProgressView;
      // The declared local type fixes the cast applied to the generic lookup result, so a
      // mismatched view class throws ClassCastException rather than breaking out.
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

      id = R.id.recyclerHistory;
      RecyclerView recyclerHistory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerHistory == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed; otherwise it throws
      // ClassCastException after all four lookups passed.
      return new ActivityTicketPackageHistoryBinding((ConstraintLayout) rootView,
          mServiceProgressView, noDataFoundText, parentLayout, recyclerHistory);
    }
    // Example: with mServiceProgressView present but noDataFoundText absent, id stays
    // R.id.noDataFoundText, and the message ends with id/noDataFoundText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
