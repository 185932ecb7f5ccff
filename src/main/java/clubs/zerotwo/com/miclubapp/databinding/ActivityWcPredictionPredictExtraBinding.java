/*
 * Binds the view tree of R.layout.activity_wc_prediction_predict_extra, keeping the
 * ConstraintLayout root and typed references to six descendant views. Either inflate overload
 * builds the tree and passes its root to bind. bind resolves each id in declaration order and
 * throws on the first one that is absent. A successful bind yields an immutable holder whose
 * public fields callers use directly.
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
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;

public final class ActivityWcPredictionPredictExtraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final TextViewSFUIDisplayBold noDataFoundText;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final RecyclerView recyclerExtraPredictions;

  @NonNull
  public final RelativeLayout saveBtn;

  @NonNull
  public final TextViewSFUIDisplayBold saveBtnText;

  private ActivityWcPredictionPredictExtraBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar mServiceProgressView, @NonNull TextViewSFUIDisplayBold noDataFoundText,
      @NonNull LinearLayout parentLayout, @NonNull RecyclerView recyclerExtraPredictions,
      @NonNull RelativeLayout saveBtn, @NonNull TextViewSFUIDisplayBold saveBtnText) {
    this.rootView = rootView;
    this.mServiceProgressView = mServiceProgressView;
    this.noDataFoundText = noDataFoundText;
    this.parentLayout = parentLayout;
    this.recyclerExtraPredictions = recyclerExtraPredictions;
    this.saveBtn = saveBtn;
    this.saveBtnText = saveBtnText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container LayoutParams are applied and the returned root is
   * unattached.
   */
  @NonNull
  public static ActivityWcPredictionPredictExtraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWcPredictionPredictExtraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forcing attachToRoot to false makes the inflater return the layout's root, not the parent.
    // Attaching is left to addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_wc_prediction_predict_extra, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWcPredictionPredictExtraBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so the break path can report exactly which required view was not
    // found.
    int id;
    missingId: {
      // Example: if only saveBtnText is missing, the first five lookups succeed, id ends at
      // R.id.saveBtnText and the exception names that view.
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
      LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.recyclerExtraPredictions;
      RecyclerView recyclerExtraPredictions = ViewBindings.findChildViewById(rootView, id);
      if (recyclerExtraPredictions == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      RelativeLayout saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.saveBtnText;
      TextViewSFUIDisplayBold saveBtnText = ViewBindings.findChildViewById(rootView, id);
      if (saveBtnText == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityWcPredictionPredictExtraBinding((ConstraintLayout) rootView,
          mServiceProgressView, noDataFoundText, parentLayout, recyclerExtraPredictions, saveBtn,
          saveBtnText);
    }
    // Converts the int id into its resource name for a readable message. The NullPointerException
    // reaches whoever called inflate or bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
