/*
 * Binds the activity_wc_prediction_performance layout to typed fields. Twelve children are looked
 * up under the inflated root. Four of them are included cells, each wrapped in its own
 * ItemWcPerformanceCellBinding by passing the found view to that class's bind. The rest are stored
 * as the views themselves. The private constructor receives the results together with the root
 * cast to ConstraintLayout, and the binding keeps only these final references.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;

public final class ActivityWcPredictionPerformanceBinding implements ViewBinding {
  /**
   * Top node, exposed through getRoot. Bind casts it to ConstraintLayout, so the layout's root
   * element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four card fields hold nested bindings rather than raw views. Each is built from the child
   * found under its id.
   */
  @NonNull
  public final ItemWcPerformanceCellBinding cardAverage;

  @NonNull
  public final ItemWcPerformanceCellBinding cardExactHits;

  @NonNull
  public final ItemWcPerformanceCellBinding cardPercentage;

  @NonNull
  public final ItemWcPerformanceCellBinding cardTotalPoints;

  @NonNull
  public final ImageView imageTeamOne;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final TextViewSFUIDisplayBold name;

  @NonNull
  public final RelativeLayout parentInfo;

  /**
   * A RelativeLayout here, unlike parentLayout in the two bindings above. Only the root is cast to
   * ConstraintLayout.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final TextViewSFUIDisplayBold rankingMyPosition;

  @NonNull
  public final TextViewSFUIDisplayBold textNoPrediction;

  @NonNull
  public final ImageView userIcon;

  /**
   * Private, so instances come only from bind, after every view and nested binding has been found
   * or built.
   */
  private ActivityWcPredictionPerformanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemWcPerformanceCellBinding cardAverage,
      @NonNull ItemWcPerformanceCellBinding cardExactHits,
      @NonNull ItemWcPerformanceCellBinding cardPercentage,
      @NonNull ItemWcPerformanceCellBinding cardTotalPoints, @NonNull ImageView imageTeamOne,
      @NonNull ProgressBar mServiceProgressView, @NonNull TextViewSFUIDisplayBold name,
      @NonNull RelativeLayout parentInfo, @NonNull RelativeLayout parentLayout,
      @NonNull TextViewSFUIDisplayBold rankingMyPosition,
      @NonNull TextViewSFUIDisplayBold textNoPrediction, @NonNull ImageView userIcon) {
    this.rootView = rootView;
    this.cardAverage = cardAverage;
    this.cardExactHits = cardExactHits;
    this.cardPercentage = cardPercentage;
    this.cardTotalPoints = cardTotalPoints;
    this.imageTeamOne = imageTeamOne;
    this.mServiceProgressView = mServiceProgressView;
    this.name = name;
    this.parentInfo = parentInfo;
    this.parentLayout = parentLayout;
    this.rankingMyPosition = rankingMyPosition;
    this.textNoPrediction = textNoPrediction;
    this.userIcon = userIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * For callers without a container: the root is created detached, with no parent-derived layout
   * params.
   */
  @NonNull
  public static ActivityWcPredictionPerformanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWcPredictionPerformanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root itself. The parent is passed
    // only so the root's layout params are generated from it.
    View root = inflater.inflate(R.layout.activity_wc_prediction_performance, parent, false);
    // Attaching by hand means a true flag with a null parent throws a NullPointerException at
    // addView. A parent must accompany the flag.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere from this layout. A found plain view whose class
   * differs from its field's type throws a ClassCastException at the assignment, not the
   * missing-id error.
   */
  @NonNull
  public static ActivityWcPredictionPerformanceBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the id of the first missing one is reported.
    int id;
    // The label serves as a forward jump: a failed lookup breaks out with id naming the view being
    // sought. For example, if cardPercentage is absent, both earlier cards are already bound, id
    // stays R.id.cardPercentage, and control goes to the error lines.
    missingId: {
      id = R.id.cardAverage;
      // Fetched as a plain View because only the null check happens here. Its contents are handled
      // by the nested bind call that follows.
      View cardAverage = ViewBindings.findChildViewById(rootView, id);
      if (cardAverage == null) {
        break missingId;
      }
      // The nested binding is built right after its own lookup. The card bindings therefore exist
      // before the later plain views are even checked.
      ItemWcPerformanceCellBinding binding_cardAverage = ItemWcPerformanceCellBinding.bind(cardAverage);

      id = R.id.cardExactHits;
      View cardExactHits = ViewBindings.findChildViewById(rootView, id);
      if (cardExactHits == null) {
        break missingId;
      }
      ItemWcPerformanceCellBinding binding_cardExactHits = ItemWcPerformanceCellBinding.bind(cardExactHits);

      id = R.id.cardPercentage;
      View cardPercentage = ViewBindings.findChildViewById(rootView, id);
      if (cardPercentage == null) {
        break missingId;
      }
      ItemWcPerformanceCellBinding binding_cardPercentage = ItemWcPerformanceCellBinding.bind(cardPercentage);

      id = R.id.cardTotalPoints;
      View cardTotalPoints = ViewBindings.findChildViewById(rootView, id);
      if (cardTotalPoints == null) {
        break missingId;
      }
      ItemWcPerformanceCellBinding binding_cardTotalPoints = ItemWcPerformanceCellBinding.bind(cardTotalPoints);

      id = R.id.imageTeamOne;
      ImageView imageTeamOne = ViewBindings.findChildViewById(rootView, id);
      if (imageTeamOne == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.name;
      TextViewSFUIDisplayBold name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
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

      id = R.id.rankingMyPosition;
      TextViewSFUIDisplayBold rankingMyPosition = ViewBindings.findChildViewById(rootView, id);
      if (rankingMyPosition == null) {
        break missingId;
      }

      id = R.id.textNoPrediction;
      TextViewSFUIDisplayBold textNoPrediction = ViewBindings.findChildViewById(rootView, id);
      if (textNoPrediction == null) {
        break missingId;
      }

      id = R.id.userIcon;
      ImageView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The return exits the method, so the lines
      // after the block run only after a break.
      return new ActivityWcPredictionPerformanceBinding((ConstraintLayout) rootView,
          binding_cardAverage, binding_cardExactHits, binding_cardPercentage, binding_cardTotalPoints,
          imageTeamOne, mServiceProgressView, name, parentInfo, parentLayout, rankingMyPosition,
          textNoPrediction, userIcon);
    }
    // Converts the numeric id to its package:type/entry name for the message. An unresolvable id
    // throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception means the layout and this binding disagree, for instance when a view or
    // included cell was removed from the layout or its id changed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
