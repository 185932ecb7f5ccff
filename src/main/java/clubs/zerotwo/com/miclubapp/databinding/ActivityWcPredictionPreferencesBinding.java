/*
 * Binds R.layout.activity_wc_prediction_preferences, keeping the ConstraintLayout root and four
 * required descendants: a progress bar, a no-data text, a RelativeLayout named parentLayout and a
 * RecyclerView. inflate builds the tree and hands it to bind. bind looks up each id in turn and
 * refuses to build the binding if any one is missing.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;

public final class ActivityWcPredictionPreferencesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final TextViewSFUIDisplayBold noDataFoundText;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final RecyclerView recyclerPreference;

  /**
   * Only bind calls this, after confirming that every view exists, so the stored fields are never
   * null.
   */
  private ActivityWcPredictionPreferencesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar mServiceProgressView, @NonNull TextViewSFUIDisplayBold noDataFoundText,
      @NonNull RelativeLayout parentLayout, @NonNull RecyclerView recyclerPreference) {
    this.rootView = rootView;
    this.mServiceProgressView = mServiceProgressView;
    this.noDataFoundText = noDataFoundText;
    this.parentLayout = parentLayout;
    this.recyclerPreference = recyclerPreference;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWcPredictionPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWcPredictionPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent supplies LayoutParams for the root, but attaching waits for addView below, so
    // bind receives the layout's root rather than the parent.
    View root = inflater.inflate(R.layout.activity_wc_prediction_preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWcPredictionPreferencesBinding bind(@NonNull View rootView) {
    // Holds the id being resolved. After a break it identifies the missing view: for example,
    // R.id.parentLayout if the first two lookups succeeded and the third returned null.
    int id;
    missingId: {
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
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.recyclerPreference;
      RecyclerView recyclerPreference = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPreference == null) {
        break missingId;
      }

      return new ActivityWcPredictionPreferencesBinding((ConstraintLayout) rootView,
          mServiceProgressView, noDataFoundText, parentLayout, recyclerPreference);
    }
    // Looks up the id's resource name through the root's own Resources to build the failure
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
