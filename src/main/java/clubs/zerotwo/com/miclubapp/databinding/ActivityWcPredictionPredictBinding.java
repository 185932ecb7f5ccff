/*
 * Wraps the view tree of R.layout.activity_wc_prediction_predict in an object that holds the
 * ConstraintLayout root and typed references to eleven descendant views. Either inflate overload
 * builds the tree and hands its root to bind. bind looks up each required id in a fixed order and
 * stops at the first one that is absent. On success it returns an immutable holder, so callers
 * reach every view through its fields without further lookups.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubArrow;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class ActivityWcPredictionPredictBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts it to ConstraintLayout, so a layout with a different
   * root type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ClubArrow arrowFilter;

  @NonNull
  public final CardView filterButton;

  @NonNull
  public final TextViewSFUIDisplayRegular filterButtonText;

  @NonNull
  public final RecyclerView groupsList;

  @NonNull
  public final TextViewSFUIDisplayBold headerText;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final TextViewSFUIDisplayBold noDataFoundText;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final RecyclerView recyclerSections;

  @NonNull
  public final RelativeLayout saveBtn;

  @NonNull
  public final TextViewSFUIDisplayBold saveBtnText;

  /**
   * Private, so instances come only from bind, which passes a view for every argument only after
   * each lookup has succeeded.
   */
  private ActivityWcPredictionPredictBinding(@NonNull ConstraintLayout rootView,
      @NonNull ClubArrow arrowFilter, @NonNull CardView filterButton,
      @NonNull TextViewSFUIDisplayRegular filterButtonText, @NonNull RecyclerView groupsList,
      @NonNull TextViewSFUIDisplayBold headerText, @NonNull ProgressBar mServiceProgressView,
      @NonNull TextViewSFUIDisplayBold noDataFoundText, @NonNull LinearLayout parentLayout,
      @NonNull RecyclerView recyclerSections, @NonNull RelativeLayout saveBtn,
      @NonNull TextViewSFUIDisplayBold saveBtnText) {
    this.rootView = rootView;
    this.arrowFilter = arrowFilter;
    this.filterButton = filterButton;
    this.filterButtonText = filterButtonText;
    this.groupsList = groupsList;
    this.headerText = headerText;
    this.mServiceProgressView = mServiceProgressView;
    this.noDataFoundText = noDataFoundText;
    this.parentLayout = parentLayout;
    this.recyclerSections = recyclerSections;
    this.saveBtn = saveBtn;
    this.saveBtnText = saveBtnText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no LayoutParams from a container and is left
   * detached.
   */
  @NonNull
  public static ActivityWcPredictionPredictBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWcPredictionPredictBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root rather than the
    // parent, which is the view bind expects. A given parent only supplies LayoutParams until
    // addView below attaches the root.
    View root = inflater.inflate(R.layout.activity_wc_prediction_predict, parent, false);
    // A true attachToParent needs a non-null parent. The one-argument overload always passes
    // false, so it never takes this path.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWcPredictionPredictBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so after a break out of the labeled block it still holds the id
    // whose lookup returned null.
    int id;
    missingId: {
      // Example: if arrowFilter exists but filterButton does not, the break leaves id at
      // R.id.filterButton and the nine later views are never looked up.
      id = R.id.arrowFilter;
      ClubArrow arrowFilter = ViewBindings.findChildViewById(rootView, id);
      if (arrowFilter == null) {
        break missingId;
      }

      id = R.id.filterButton;
      CardView filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.filterButtonText;
      TextViewSFUIDisplayRegular filterButtonText = ViewBindings.findChildViewById(rootView, id);
      if (filterButtonText == null) {
        break missingId;
      }

      id = R.id.groupsList;
      RecyclerView groupsList = ViewBindings.findChildViewById(rootView, id);
      if (groupsList == null) {
        break missingId;
      }

      id = R.id.headerText;
      TextViewSFUIDisplayBold headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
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
      LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.recyclerSections;
      RecyclerView recyclerSections = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSections == null) {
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

      return new ActivityWcPredictionPredictBinding((ConstraintLayout) rootView, arrowFilter,
          filterButton, filterButtonText, groupsList, headerText, mServiceProgressView,
          noDataFoundText, parentLayout, recyclerSections, saveBtn, saveBtnText);
    }
    // Turns the int id into its resource name, so the exception message shows the view's name
    // rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
