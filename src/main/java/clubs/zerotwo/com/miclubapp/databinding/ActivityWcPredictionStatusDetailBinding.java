/*
 * Holds typed references to every view of the prediction status detail screen, so callers reach
 * them without repeated lookups. An instance comes from inflate, which builds the layout and hands
 * its new root to bind, or from bind called directly on a tree that already exists. bind checks
 * each required child id in turn and either builds the object or throws, naming the first id it
 * could not find. After that the fields never change, and getRoot returns the ConstraintLayout
 * that the caller shows or adds to a container.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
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
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

/**
 * Tied to layout activity_wc_prediction_status_detail. Each public field is a child view located
 * by its id, and none can be null once bind has returned.
 */
public final class ActivityWcPredictionStatusDetailBinding implements ViewBinding {
  /**
   * Top view of the layout. bind casts the view it receives to ConstraintLayout, so a root of any
   * other type fails with a ClassCastException rather than with the missing-view message.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewSFUIDisplayBold descTotalPoints;

  @NonNull
  public final ImageView imageTeamOne;

  @NonNull
  public final ImageView imageTeamTwo;

  /**
   * Separate from webViewLoading: the screen has two ProgressBars under different ids, and each
   * must be shown or hidden on its own.
   */
  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final TextViewSFUIDisplayBold matchResult;

  @NonNull
  public final TextViewSFUIDisplayBold nameTeamOne;

  @NonNull
  public final TextViewSFUIDisplayBold nameTeamTwo;

  @NonNull
  public final CardView parentCardPredictionResult;

  @NonNull
  public final LinearLayout parentCardTotalPoints;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final RelativeLayout parentPoints;

  @NonNull
  public final LinearLayout parentRelative;

  @NonNull
  public final RelativeLayout parentResult;

  @NonNull
  public final CardView parentStatusCard;

  @NonNull
  public final TextViewSFUIDisplayBold parentStatutsText;

  @NonNull
  public final LinearLayout parentTeamOne;

  @NonNull
  public final LinearLayout parentTeamTwo;

  @NonNull
  public final ImageView pointImage;

  @NonNull
  public final TextViewSFUIDisplayBold pointsText;

  @NonNull
  public final TextViewSFUIDisplayRegular predictionText;

  /**
   * bind only finds this list and sets no adapter or layout manager on it, so the caller must
   * attach both before any rows appear.
   */
  @NonNull
  public final RecyclerView recyclerExtraPredictions;

  @NonNull
  public final TextViewSFUIDisplayRegular roundNameText;

  @NonNull
  public final TextViewSFUIDisplayBold textTotalPoints;

  /**
   * Found like the other views but given no settings here; anything it loads depends on what the
   * caller configures after binding.
   */
  @NonNull
  public final WebView webViewContent;

  @NonNull
  public final ProgressBar webViewLoading;

  /**
   * Private, so bind is the only way to build an instance, and every argument has already passed
   * its null check by the time it is stored.
   */
  private ActivityWcPredictionStatusDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewSFUIDisplayBold descTotalPoints, @NonNull ImageView imageTeamOne,
      @NonNull ImageView imageTeamTwo, @NonNull ProgressBar mServiceProgressView,
      @NonNull TextViewSFUIDisplayBold matchResult, @NonNull TextViewSFUIDisplayBold nameTeamOne,
      @NonNull TextViewSFUIDisplayBold nameTeamTwo, @NonNull CardView parentCardPredictionResult,
      @NonNull LinearLayout parentCardTotalPoints, @NonNull LinearLayout parentLayout,
      @NonNull RelativeLayout parentPoints, @NonNull LinearLayout parentRelative,
      @NonNull RelativeLayout parentResult, @NonNull CardView parentStatusCard,
      @NonNull TextViewSFUIDisplayBold parentStatutsText, @NonNull LinearLayout parentTeamOne,
      @NonNull LinearLayout parentTeamTwo, @NonNull ImageView pointImage,
      @NonNull TextViewSFUIDisplayBold pointsText, @NonNull TextViewSFUIDisplayRegular predictionText,
      @NonNull RecyclerView recyclerExtraPredictions,
      @NonNull TextViewSFUIDisplayRegular roundNameText,
      @NonNull TextViewSFUIDisplayBold textTotalPoints, @NonNull WebView webViewContent,
      @NonNull ProgressBar webViewLoading) {
    this.rootView = rootView;
    this.descTotalPoints = descTotalPoints;
    this.imageTeamOne = imageTeamOne;
    this.imageTeamTwo = imageTeamTwo;
    this.mServiceProgressView = mServiceProgressView;
    this.matchResult = matchResult;
    this.nameTeamOne = nameTeamOne;
    this.nameTeamTwo = nameTeamTwo;
    this.parentCardPredictionResult = parentCardPredictionResult;
    this.parentCardTotalPoints = parentCardTotalPoints;
    this.parentLayout = parentLayout;
    this.parentPoints = parentPoints;
    this.parentRelative = parentRelative;
    this.parentResult = parentResult;
    this.parentStatusCard = parentStatusCard;
    this.parentStatutsText = parentStatutsText;
    this.parentTeamOne = parentTeamOne;
    this.parentTeamTwo = parentTeamTwo;
    this.pointImage = pointImage;
    this.pointsText = pointsText;
    this.predictionText = predictionText;
    this.recyclerExtraPredictions = recyclerExtraPredictions;
    this.roundNameText = roundNameText;
    this.textTotalPoints = textTotalPoints;
    this.webViewContent = webViewContent;
    this.webViewLoading = webViewLoading;
  }

  /**
   * Returns the same root on every call. This is the view to pass to setContentView or to add to a
   * container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the layout_ attributes on the XML root have no container to resolve
   * against. That suits setContentView, which supplies its own.
   */
  @NonNull
  public static ActivityWcPredictionStatusDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWcPredictionStatusDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root itself, and parent
    // only supplies layout params. If it were true, inflate would return parent and bind would
    // search the wrong tree.
    View root = inflater.inflate(R.layout.activity_wc_prediction_status_detail, parent, false);
    // Attaching is done by hand so that bind still receives the layout root. A true flag therefore
    // needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the 25 required child views in declaration order with ViewBindings.findChildViewById.
   * The binding is built only if every lookup returns a view.
   */
  @NonNull
  public static ActivityWcPredictionStatusDetailBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still holds the failing id. For example,
      // if imageTeamTwo is absent, id equals R.id.imageTeamTwo and none of the later lookups run.
      id = R.id.descTotalPoints;
      // The lookup is typed by the variable it is assigned to. A view that has this id but a
      // different class throws ClassCastException here instead of taking the null branch.
      TextViewSFUIDisplayBold descTotalPoints = ViewBindings.findChildViewById(rootView, id);
      if (descTotalPoints == null) {
        break missingId;
      }

      id = R.id.imageTeamOne;
      ImageView imageTeamOne = ViewBindings.findChildViewById(rootView, id);
      if (imageTeamOne == null) {
        break missingId;
      }

      id = R.id.imageTeamTwo;
      ImageView imageTeamTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTeamTwo == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.matchResult;
      TextViewSFUIDisplayBold matchResult = ViewBindings.findChildViewById(rootView, id);
      if (matchResult == null) {
        break missingId;
      }

      id = R.id.nameTeamOne;
      TextViewSFUIDisplayBold nameTeamOne = ViewBindings.findChildViewById(rootView, id);
      if (nameTeamOne == null) {
        break missingId;
      }

      id = R.id.nameTeamTwo;
      TextViewSFUIDisplayBold nameTeamTwo = ViewBindings.findChildViewById(rootView, id);
      if (nameTeamTwo == null) {
        break missingId;
      }

      id = R.id.parentCardPredictionResult;
      CardView parentCardPredictionResult = ViewBindings.findChildViewById(rootView, id);
      if (parentCardPredictionResult == null) {
        break missingId;
      }

      id = R.id.parentCardTotalPoints;
      LinearLayout parentCardTotalPoints = ViewBindings.findChildViewById(rootView, id);
      if (parentCardTotalPoints == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.parentPoints;
      RelativeLayout parentPoints = ViewBindings.findChildViewById(rootView, id);
      if (parentPoints == null) {
        break missingId;
      }

      id = R.id.parentRelative;
      LinearLayout parentRelative = ViewBindings.findChildViewById(rootView, id);
      if (parentRelative == null) {
        break missingId;
      }

      id = R.id.parentResult;
      RelativeLayout parentResult = ViewBindings.findChildViewById(rootView, id);
      if (parentResult == null) {
        break missingId;
      }

      id = R.id.parentStatusCard;
      CardView parentStatusCard = ViewBindings.findChildViewById(rootView, id);
      if (parentStatusCard == null) {
        break missingId;
      }

      id = R.id.parentStatutsText;
      TextViewSFUIDisplayBold parentStatutsText = ViewBindings.findChildViewById(rootView, id);
      if (parentStatutsText == null) {
        break missingId;
      }

      id = R.id.parentTeamOne;
      LinearLayout parentTeamOne = ViewBindings.findChildViewById(rootView, id);
      if (parentTeamOne == null) {
        break missingId;
      }

      id = R.id.parentTeamTwo;
      LinearLayout parentTeamTwo = ViewBindings.findChildViewById(rootView, id);
      if (parentTeamTwo == null) {
        break missingId;
      }

      id = R.id.pointImage;
      ImageView pointImage = ViewBindings.findChildViewById(rootView, id);
      if (pointImage == null) {
        break missingId;
      }

      id = R.id.pointsText;
      TextViewSFUIDisplayBold pointsText = ViewBindings.findChildViewById(rootView, id);
      if (pointsText == null) {
        break missingId;
      }

      id = R.id.predictionText;
      TextViewSFUIDisplayRegular predictionText = ViewBindings.findChildViewById(rootView, id);
      if (predictionText == null) {
        break missingId;
      }

      // A missing list stops the bind just as a missing label does, because every view in this
      // layout is required.
      id = R.id.recyclerExtraPredictions;
      RecyclerView recyclerExtraPredictions = ViewBindings.findChildViewById(rootView, id);
      if (recyclerExtraPredictions == null) {
        break missingId;
      }

      id = R.id.roundNameText;
      TextViewSFUIDisplayRegular roundNameText = ViewBindings.findChildViewById(rootView, id);
      if (roundNameText == null) {
        break missingId;
      }

      id = R.id.textTotalPoints;
      TextViewSFUIDisplayBold textTotalPoints = ViewBindings.findChildViewById(rootView, id);
      if (textTotalPoints == null) {
        break missingId;
      }

      id = R.id.webViewContent;
      WebView webViewContent = ViewBindings.findChildViewById(rootView, id);
      if (webViewContent == null) {
        break missingId;
      }

      id = R.id.webViewLoading;
      ProgressBar webViewLoading = ViewBindings.findChildViewById(rootView, id);
      if (webViewLoading == null) {
        break missingId;
      }

      // Reached only when all 25 lookups succeeded. The cast assumes rootView is the layout's
      // ConstraintLayout, which is what inflate passes.
      return new ActivityWcPredictionStatusDetailBinding((ConstraintLayout) rootView,
          descTotalPoints, imageTeamOne, imageTeamTwo, mServiceProgressView, matchResult,
          nameTeamOne, nameTeamTwo, parentCardPredictionResult, parentCardTotalPoints, parentLayout,
          parentPoints, parentRelative, parentResult, parentStatusCard, parentStatutsText,
          parentTeamOne, parentTeamTwo, pointImage, pointsText, predictionText,
          recyclerExtraPredictions, roundNameText, textTotalPoints, webViewContent, webViewLoading);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form, so the message reads like a layout id.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException. For an absent progress bar the message ends in
    // id/webViewLoading, which points straight at the layout entry to restore.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
