/*
 * Gives typed access to the views of the activity_wc_prediction_ranking layout. Both inflate
 * methods build the view tree from that resource and pass its root to bind. bind finds each
 * required child by id in a fixed order, and either hands all ten to the private constructor or
 * throws on the first one that is absent. The root must be a ConstraintLayout, and any instance
 * that exists holds a found view in every field.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class ActivityWcPredictionRankingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final TextViewSFUIDisplayBold myPoints;

  @NonNull
  public final TextViewSFUIDisplayBold name;

  @NonNull
  public final TextViewSFUIDisplayBold noDataFoundText;

  @NonNull
  public final RelativeLayout parentInfo;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final RelativeLayout parentPoints;

  @NonNull
  public final ImageView pointImage;

  @NonNull
  public final TextViewSFUIDisplayBold rankingMyPosition;

  @NonNull
  public final RecyclerView recyclerRanking;

  /**
   * Private, so instances come only from bind after each view was found. Three parameters are
   * RelativeLayouts and four are bold text views, so the argument order in bind must follow this
   * list; a swap among same-typed views would still compile.
   */
  private ActivityWcPredictionRankingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar mServiceProgressView, @NonNull TextViewSFUIDisplayBold myPoints,
      @NonNull TextViewSFUIDisplayBold name, @NonNull TextViewSFUIDisplayBold noDataFoundText,
      @NonNull RelativeLayout parentInfo, @NonNull RelativeLayout parentLayout,
      @NonNull RelativeLayout parentPoints, @NonNull ImageView pointImage,
      @NonNull TextViewSFUIDisplayBold rankingMyPosition, @NonNull RecyclerView recyclerRanking) {
    this.rootView = rootView;
    this.mServiceProgressView = mServiceProgressView;
    this.myPoints = myPoints;
    this.name = name;
    this.noDataFoundText = noDataFoundText;
    this.parentInfo = parentInfo;
    this.parentLayout = parentLayout;
    this.parentPoints = parentPoints;
    this.pointImage = pointImage;
    this.rankingMyPosition = rankingMyPosition;
    this.recyclerRanking = recyclerRanking;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWcPredictionRankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWcPredictionRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater even when not attaching, so the root's layout params
    // are built for that container; attaching, if asked for, happens just below.
    View root = inflater.inflate(R.layout.activity_wc_prediction_ranking, parent, false);
    // Passing true with a null parent fails here with a NullPointerException, so attaching needs a
    // real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWcPredictionRankingBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // id is set before every lookup so that after a break it still holds the id that was not
      // found.
      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.myPoints;
      TextViewSFUIDisplayBold myPoints = ViewBindings.findChildViewById(rootView, id);
      if (myPoints == null) {
        break missingId;
      }

      id = R.id.name;
      TextViewSFUIDisplayBold name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.noDataFoundText;
      TextViewSFUIDisplayBold noDataFoundText = ViewBindings.findChildViewById(rootView, id);
      if (noDataFoundText == null) {
        break missingId;
      }

      id = R.id.parentInfo;
      RelativeLayout parentInfo = ViewBindings.findChildViewById(rootView, id);
      if (parentInfo == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.parentPoints;
      RelativeLayout parentPoints = ViewBindings.findChildViewById(rootView, id);
      if (parentPoints == null) {
        break missingId;
      }

      id = R.id.pointImage;
      ImageView pointImage = ViewBindings.findChildViewById(rootView, id);
      if (pointImage == null) {
        break missingId;
      }

      id = R.id.rankingMyPosition;
      TextViewSFUIDisplayBold rankingMyPosition = ViewBindings.findChildViewById(rootView, id);
      if (rankingMyPosition == null) {
        break missingId;
      }

      id = R.id.recyclerRanking;
      RecyclerView recyclerRanking = ViewBindings.findChildViewById(rootView, id);
      if (recyclerRanking == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout; it runs only
      // after all ten children were found.
      return new ActivityWcPredictionRankingBinding((ConstraintLayout) rootView,
          mServiceProgressView, myPoints, name, noDataFoundText, parentInfo, parentLayout,
          parentPoints, pointImage, rankingMyPosition, recyclerRanking);
    }
    // Reached only through a break; turns the failed numeric id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
