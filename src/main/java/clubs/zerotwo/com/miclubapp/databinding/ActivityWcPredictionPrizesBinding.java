/*
 * Binds R.layout.activity_wc_prediction_prizes into one object with typed references to nineteen
 * views. They include three prize sections, each with a header, a RecyclerView and a LinearLayout,
 * plus views such as myPoints, name, rankingMyPosition and pointImage, a progress bar and a
 * no-data text. Either inflate overload builds the tree and hands its root to bind, which resolves
 * eighteen ids in declaration order and throws on the first one that is absent. The remaining
 * field, parentLayout, is the root itself, so the binding stores the same ConstraintLayout twice.
 * A successful bind returns an immutable holder whose public fields replace repeated lookups.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;

public final class ActivityWcPredictionPrizesBinding implements ViewBinding {
  /**
   * The same object as parentLayout, so getRoot and the parentLayout field return one
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewSFUIDisplayBold headerMainPrizes;

  @NonNull
  public final TextViewSFUIDisplayBold headerPerformancePrizes;

  @NonNull
  public final TextViewSFUIDisplayBold headerWinnerConditions;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final TextViewSFUIDisplayBold myPoints;

  @NonNull
  public final TextViewSFUIDisplayBold name;

  /**
   * Typed as a plain TextView, unlike the other text fields here, so only TextView methods are
   * reachable through it.
   */
  @NonNull
  public final TextView noDataFoundText;

  @NonNull
  public final CardView parentCard;

  @NonNull
  public final RelativeLayout parentInfo;

  /**
   * Not found by id but set to the root view in bind, so it can never cause the missing-view
   * exception.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final RelativeLayout parentPoints;

  @NonNull
  public final ImageView pointImage;

  @NonNull
  public final TextViewSFUIDisplayBold rankingMyPosition;

  @NonNull
  public final RecyclerView recyclerMainPrizes;

  @NonNull
  public final RecyclerView recyclerPerformancePrizes;

  @NonNull
  public final RecyclerView recyclerWinnerConditions;

  @NonNull
  public final LinearLayout sectionMainPrizes;

  @NonNull
  public final LinearLayout sectionPerformancePrizes;

  @NonNull
  public final LinearLayout sectionWinnerConditions;

  /**
   * Private. bind is the only caller and passes the root for both the first argument and
   * parentLayout.
   */
  private ActivityWcPredictionPrizesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewSFUIDisplayBold headerMainPrizes,
      @NonNull TextViewSFUIDisplayBold headerPerformancePrizes,
      @NonNull TextViewSFUIDisplayBold headerWinnerConditions,
      @NonNull ProgressBar mServiceProgressView, @NonNull TextViewSFUIDisplayBold myPoints,
      @NonNull TextViewSFUIDisplayBold name, @NonNull TextView noDataFoundText,
      @NonNull CardView parentCard, @NonNull RelativeLayout parentInfo,
      @NonNull ConstraintLayout parentLayout, @NonNull RelativeLayout parentPoints,
      @NonNull ImageView pointImage, @NonNull TextViewSFUIDisplayBold rankingMyPosition,
      @NonNull RecyclerView recyclerMainPrizes, @NonNull RecyclerView recyclerPerformancePrizes,
      @NonNull RecyclerView recyclerWinnerConditions, @NonNull LinearLayout sectionMainPrizes,
      @NonNull LinearLayout sectionPerformancePrizes,
      @NonNull LinearLayout sectionWinnerConditions) {
    this.rootView = rootView;
    this.headerMainPrizes = headerMainPrizes;
    this.headerPerformancePrizes = headerPerformancePrizes;
    this.headerWinnerConditions = headerWinnerConditions;
    this.mServiceProgressView = mServiceProgressView;
    this.myPoints = myPoints;
    this.name = name;
    this.noDataFoundText = noDataFoundText;
    this.parentCard = parentCard;
    this.parentInfo = parentInfo;
    this.parentLayout = parentLayout;
    this.parentPoints = parentPoints;
    this.pointImage = pointImage;
    this.rankingMyPosition = rankingMyPosition;
    this.recyclerMainPrizes = recyclerMainPrizes;
    this.recyclerPerformancePrizes = recyclerPerformancePrizes;
    this.recyclerWinnerConditions = recyclerWinnerConditions;
    this.sectionMainPrizes = sectionMainPrizes;
    this.sectionPerformancePrizes = sectionPerformancePrizes;
    this.sectionWinnerConditions = sectionWinnerConditions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent: no container LayoutParams are applied and the root stays detached.
   */
  @NonNull
  public static ActivityWcPredictionPrizesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWcPredictionPrizesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced false, so the returned view is the layout's root that bind expects. A
    // given parent only supplies LayoutParams until addView below attaches the root.
    View root = inflater.inflate(R.layout.activity_wc_prediction_prizes, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Either all eighteen id lookups succeed or a NullPointerException names the first missing id.
   * No partly filled binding is ever returned.
   */
  @NonNull
  public static ActivityWcPredictionPrizesBinding bind(@NonNull View rootView) {
    // Tracks the id being resolved, so the code after the labeled block knows which lookup failed.
    int id;
    missingId: {
      // Order decides the error message. If headerMainPrizes and sectionWinnerConditions are both
      // absent, only headerMainPrizes is reported, because the first break skips every later
      // check.
      id = R.id.headerMainPrizes;
      TextViewSFUIDisplayBold headerMainPrizes = ViewBindings.findChildViewById(rootView, id);
      if (headerMainPrizes == null) {
        break missingId;
      }

      id = R.id.headerPerformancePrizes;
      TextViewSFUIDisplayBold headerPerformancePrizes = ViewBindings.findChildViewById(rootView, id);
      if (headerPerformancePrizes == null) {
        break missingId;
      }

      id = R.id.headerWinnerConditions;
      TextViewSFUIDisplayBold headerWinnerConditions = ViewBindings.findChildViewById(rootView, id);
      if (headerWinnerConditions == null) {
        break missingId;
      }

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
      TextView noDataFoundText = ViewBindings.findChildViewById(rootView, id);
      if (noDataFoundText == null) {
        break missingId;
      }

      id = R.id.parentCard;
      CardView parentCard = ViewBindings.findChildViewById(rootView, id);
      if (parentCard == null) {
        break missingId;
      }

      id = R.id.parentInfo;
      RelativeLayout parentInfo = ViewBindings.findChildViewById(rootView, id);
      if (parentInfo == null) {
        break missingId;
      }

      // The root is cast rather than searched for, and id is not updated here. A root that is not
      // a ConstraintLayout fails with a ClassCastException at this point, before parentPoints is
      // checked.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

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

      id = R.id.recyclerMainPrizes;
      RecyclerView recyclerMainPrizes = ViewBindings.findChildViewById(rootView, id);
      if (recyclerMainPrizes == null) {
        break missingId;
      }

      id = R.id.recyclerPerformancePrizes;
      RecyclerView recyclerPerformancePrizes = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPerformancePrizes == null) {
        break missingId;
      }

      id = R.id.recyclerWinnerConditions;
      RecyclerView recyclerWinnerConditions = ViewBindings.findChildViewById(rootView, id);
      if (recyclerWinnerConditions == null) {
        break missingId;
      }

      id = R.id.sectionMainPrizes;
      LinearLayout sectionMainPrizes = ViewBindings.findChildViewById(rootView, id);
      if (sectionMainPrizes == null) {
        break missingId;
      }

      id = R.id.sectionPerformancePrizes;
      LinearLayout sectionPerformancePrizes = ViewBindings.findChildViewById(rootView, id);
      if (sectionPerformancePrizes == null) {
        break missingId;
      }

      id = R.id.sectionWinnerConditions;
      LinearLayout sectionWinnerConditions = ViewBindings.findChildViewById(rootView, id);
      if (sectionWinnerConditions == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as parentLayout, and both are the same
      // ConstraintLayout instance.
      return new ActivityWcPredictionPrizesBinding((ConstraintLayout) rootView, headerMainPrizes,
          headerPerformancePrizes, headerWinnerConditions, mServiceProgressView, myPoints, name,
          noDataFoundText, parentCard, parentInfo, parentLayout, parentPoints, pointImage,
          rankingMyPosition, recyclerMainPrizes, recyclerPerformancePrizes, recyclerWinnerConditions,
          sectionMainPrizes, sectionPerformancePrizes, sectionWinnerConditions);
    }
    // Turns the int left in id into its resource name, so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
