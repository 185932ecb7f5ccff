/*
 * Holds direct references to the four required child views of the inflated guest history layout,
 * so callers don't repeat id lookups. Both inflate overloads build the view tree and pass its root
 * to bind. bind resolves each child by id and is the only caller of the private constructor.
 * Because bind never returns while any of these views is missing, every public field of a returned
 * instance is non-null.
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

public final class ActivityNonResidentGuestPreviousGuestHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView historyRecycler;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final TextViewSFUIDisplayBold noDataFoundText;

  @NonNull
  public final ConstraintLayout parentLayout;

  private ActivityNonResidentGuestPreviousGuestHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView historyRecycler, @NonNull ProgressBar mServiceProgressView,
      @NonNull TextViewSFUIDisplayBold noDataFoundText, @NonNull ConstraintLayout parentLayout) {
    this.rootView = rootView;
    this.historyRecycler = historyRecycler;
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
  public static ActivityNonResidentGuestPreviousGuestHistoryBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNonResidentGuestPreviousGuestHistoryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with a constant false lets the inflater derive layout params from the parent
    // without attaching the view. Attachment happens by hand below, so attachToParent set to true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_non_resident_guest_previous_guest_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNonResidentGuestPreviousGuestHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id always holds the lookup in progress. A break therefore leaves the first missing view's
      // identifier for the message, and later views are not searched. For example, if the progress
      // bar is absent, id is R.id.mServiceProgressView when the throw runs.
      id = R.id.historyRecycler;
      RecyclerView historyRecycler = ViewBindings.findChildViewById(rootView, id);
      if (historyRecycler == null) {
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

      return new ActivityNonResidentGuestPreviousGuestHistoryBinding((ConstraintLayout) rootView,
          historyRecycler, mServiceProgressView, noDataFoundText, parentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
