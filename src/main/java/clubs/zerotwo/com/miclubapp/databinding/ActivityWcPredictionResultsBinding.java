/*
 * Gives typed access to the views of the activity_wc_prediction_results layout. inflate builds the
 * view tree from that resource and passes its root to bind. bind looks up eleven required children
 * by id in field order and throws on the first one absent; otherwise all of them go to the private
 * constructor. Callers then use the public fields, all non-null, and getRoot for the
 * ConstraintLayout at the top.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class ActivityWcPredictionResultsBinding implements ViewBinding {
  /**
   * Top of the inflated tree, kept private and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout leftArrowParent;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextViewSFUIDisplayRegular loadingText;

  @NonNull
  public final HorizontalScrollView parentGroupList;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final LinearLayout parentPhasesList;

  @NonNull
  public final RecyclerView resultGroupList;

  @NonNull
  public final RecyclerView resultPhasesList;

  @NonNull
  public final LinearLayout rigthArrowParent;

  @NonNull
  public final RecyclerView sectionsList;

  @NonNull
  public final TextViewSFUIDisplayBold titleGroup;

  /**
   * Reached only from bind. Three RecyclerViews and four LinearLayouts share types here, so bind's
   * arguments must keep this order; swapping two of the same type would compile and bind the wrong
   * view.
   */
  private ActivityWcPredictionResultsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout leftArrowParent, @NonNull ProgressBar loading,
      @NonNull TextViewSFUIDisplayRegular loadingText,
      @NonNull HorizontalScrollView parentGroupList, @NonNull LinearLayout parentLayout,
      @NonNull LinearLayout parentPhasesList, @NonNull RecyclerView resultGroupList,
      @NonNull RecyclerView resultPhasesList, @NonNull LinearLayout rigthArrowParent,
      @NonNull RecyclerView sectionsList, @NonNull TextViewSFUIDisplayBold titleGroup) {
    this.rootView = rootView;
    this.leftArrowParent = leftArrowParent;
    this.loading = loading;
    this.loadingText = loadingText;
    this.parentGroupList = parentGroupList;
    this.parentLayout = parentLayout;
    this.parentPhasesList = parentPhasesList;
    this.resultGroupList = resultGroupList;
    this.resultPhasesList = resultPhasesList;
    this.rigthArrowParent = rigthArrowParent;
    this.sectionsList = sectionsList;
    this.titleGroup = titleGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWcPredictionResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWcPredictionResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not given to the inflater, but the parent still is, so layout params come
    // from it; the add is done explicitly below.
    View root = inflater.inflate(R.layout.activity_wc_prediction_results, parent, false);
    // Needs a non-null parent when true, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWcPredictionResultsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // Assigning id before each lookup keeps the failing id available after the labeled block is
      // left.
      id = R.id.leftArrowParent;
      LinearLayout leftArrowParent = ViewBindings.findChildViewById(rootView, id);
      if (leftArrowParent == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // The id is R.id.loading_text while the field is loadingText, so the layout must use the
      // underscored name for this lookup to succeed.
      id = R.id.loading_text;
      TextViewSFUIDisplayRegular loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.parentGroupList;
      HorizontalScrollView parentGroupList = ViewBindings.findChildViewById(rootView, id);
      if (parentGroupList == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.parentPhasesList;
      LinearLayout parentPhasesList = ViewBindings.findChildViewById(rootView, id);
      if (parentPhasesList == null) {
        break missingId;
      }

      id = R.id.resultGroupList;
      RecyclerView resultGroupList = ViewBindings.findChildViewById(rootView, id);
      if (resultGroupList == null) {
        break missingId;
      }

      id = R.id.resultPhasesList;
      RecyclerView resultPhasesList = ViewBindings.findChildViewById(rootView, id);
      if (resultPhasesList == null) {
        break missingId;
      }

      id = R.id.rigthArrowParent;
      LinearLayout rigthArrowParent = ViewBindings.findChildViewById(rootView, id);
      if (rigthArrowParent == null) {
        break missingId;
      }

      id = R.id.sectionsList;
      RecyclerView sectionsList = ViewBindings.findChildViewById(rootView, id);
      if (sectionsList == null) {
        break missingId;
      }

      id = R.id.titleGroup;
      TextViewSFUIDisplayBold titleGroup = ViewBindings.findChildViewById(rootView, id);
      if (titleGroup == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a ConstraintLayout; it is
      // reached only when all eleven lookups returned views.
      return new ActivityWcPredictionResultsBinding((ConstraintLayout) rootView, leftArrowParent,
          loading, loadingText, parentGroupList, parentLayout, parentPhasesList, resultGroupList,
          resultPhasesList, rigthArrowParent, sectionsList, titleGroup);
    }
    // Reached only through a break; getResourceName turns the id left in id into a readable name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
