/*
 * Gives typed access to the views of the activity_wc_prediction_save_result layout, which has
 * paired views for a local and a visitor team, plus two text inputs and a save control. inflate
 * builds the tree and passes its root to bind. bind finds eighteen children by id in field order
 * and throws on the first one absent; the private constructor runs only when all are found.
 * Callers read and fill the views through the public fields and reach the ConstraintLayout root
 * through getRoot.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class ActivityWcPredictionSaveResultBinding implements ViewBinding {
  /**
   * Top of the inflated tree, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Local and visitor views come in pairs (card, image, name, result input); bind looks up each
   * pair one right after the other.
   */
  @NonNull
  public final CardView cardTeamLocal;

  @NonNull
  public final CardView cardTeamVisitor;

  @NonNull
  public final TextViewSFUIDisplayBold descText;

  @NonNull
  public final ImageView imageTeamLocal;

  @NonNull
  public final ImageView imageTeamVisitor;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final TextViewSFUIDisplayBold nameTeamLocal;

  @NonNull
  public final TextViewSFUIDisplayBold nameTeamVisitor;

  @NonNull
  public final CardView parentCard;

  /**
   * A LinearLayout found below the root, so it is a different view from the one getRoot returns.
   */
  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final LinearLayout parentResult;

  @NonNull
  public final LinearLayout parentTeamLocal;

  @NonNull
  public final LinearLayout parentTeamTwo;

  /**
   * One of the two EditText fields; the binding only holds it, and reading or checking the entered
   * text is left to callers.
   */
  @NonNull
  public final EditText resultTeamLocal;

  @NonNull
  public final EditText resultTeamVisitor;

  /**
   * The save control is a CardView whose label is the separate saveResultBtnText; each is its own
   * required lookup.
   */
  @NonNull
  public final CardView saveResultBtn;

  @NonNull
  public final TextViewSFUIDisplayBold saveResultBtnText;

  @NonNull
  public final TextViewSFUIDisplayRegular vs;

  /**
   * Private so that only bind builds it. Four CardViews, four LinearLayouts and four bold text
   * views share types among the nineteen parameters, so bind must pass arguments in exactly this
   * order; a swap within a type would still compile.
   */
  private ActivityWcPredictionSaveResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardTeamLocal, @NonNull CardView cardTeamVisitor,
      @NonNull TextViewSFUIDisplayBold descText, @NonNull ImageView imageTeamLocal,
      @NonNull ImageView imageTeamVisitor, @NonNull ProgressBar mServiceProgressView,
      @NonNull TextViewSFUIDisplayBold nameTeamLocal,
      @NonNull TextViewSFUIDisplayBold nameTeamVisitor, @NonNull CardView parentCard,
      @NonNull LinearLayout parentLayout, @NonNull LinearLayout parentResult,
      @NonNull LinearLayout parentTeamLocal, @NonNull LinearLayout parentTeamTwo,
      @NonNull EditText resultTeamLocal, @NonNull EditText resultTeamVisitor,
      @NonNull CardView saveResultBtn, @NonNull TextViewSFUIDisplayBold saveResultBtnText,
      @NonNull TextViewSFUIDisplayRegular vs) {
    this.rootView = rootView;
    this.cardTeamLocal = cardTeamLocal;
    this.cardTeamVisitor = cardTeamVisitor;
    this.descText = descText;
    this.imageTeamLocal = imageTeamLocal;
    this.imageTeamVisitor = imageTeamVisitor;
    this.mServiceProgressView = mServiceProgressView;
    this.nameTeamLocal = nameTeamLocal;
    this.nameTeamVisitor = nameTeamVisitor;
    this.parentCard = parentCard;
    this.parentLayout = parentLayout;
    this.parentResult = parentResult;
    this.parentTeamLocal = parentTeamLocal;
    this.parentTeamTwo = parentTeamTwo;
    this.resultTeamLocal = resultTeamLocal;
    this.resultTeamVisitor = resultTeamVisitor;
    this.saveResultBtn = saveResultBtn;
    this.saveResultBtnText = saveResultBtnText;
    this.vs = vs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWcPredictionSaveResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWcPredictionSaveResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater for layout params, with attaching turned off; the add,
    // if requested, is done just below.
    View root = inflater.inflate(R.layout.activity_wc_prediction_save_result, parent, false);
    // With attachToParent true, a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWcPredictionSaveResultBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it holds the id that was not found.
      id = R.id.cardTeamLocal;
      CardView cardTeamLocal = ViewBindings.findChildViewById(rootView, id);
      if (cardTeamLocal == null) {
        break missingId;
      }

      id = R.id.cardTeamVisitor;
      CardView cardTeamVisitor = ViewBindings.findChildViewById(rootView, id);
      if (cardTeamVisitor == null) {
        break missingId;
      }

      id = R.id.descText;
      TextViewSFUIDisplayBold descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.imageTeamLocal;
      ImageView imageTeamLocal = ViewBindings.findChildViewById(rootView, id);
      if (imageTeamLocal == null) {
        break missingId;
      }

      id = R.id.imageTeamVisitor;
      ImageView imageTeamVisitor = ViewBindings.findChildViewById(rootView, id);
      if (imageTeamVisitor == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.nameTeamLocal;
      TextViewSFUIDisplayBold nameTeamLocal = ViewBindings.findChildViewById(rootView, id);
      if (nameTeamLocal == null) {
        break missingId;
      }

      id = R.id.nameTeamVisitor;
      TextViewSFUIDisplayBold nameTeamVisitor = ViewBindings.findChildViewById(rootView, id);
      if (nameTeamVisitor == null) {
        break missingId;
      }

      id = R.id.parentCard;
      CardView parentCard = ViewBindings.findChildViewById(rootView, id);
      if (parentCard == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.parentResult;
      LinearLayout parentResult = ViewBindings.findChildViewById(rootView, id);
      if (parentResult == null) {
        break missingId;
      }

      id = R.id.parentTeamLocal;
      LinearLayout parentTeamLocal = ViewBindings.findChildViewById(rootView, id);
      if (parentTeamLocal == null) {
        break missingId;
      }

      id = R.id.parentTeamTwo;
      LinearLayout parentTeamTwo = ViewBindings.findChildViewById(rootView, id);
      if (parentTeamTwo == null) {
        break missingId;
      }

      // The two result inputs are checked only for presence; nothing about their text or input
      // type is read here.
      id = R.id.resultTeamLocal;
      EditText resultTeamLocal = ViewBindings.findChildViewById(rootView, id);
      if (resultTeamLocal == null) {
        break missingId;
      }

      id = R.id.resultTeamVisitor;
      EditText resultTeamVisitor = ViewBindings.findChildViewById(rootView, id);
      if (resultTeamVisitor == null) {
        break missingId;
      }

      id = R.id.saveResultBtn;
      CardView saveResultBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveResultBtn == null) {
        break missingId;
      }

      id = R.id.saveResultBtnText;
      TextViewSFUIDisplayBold saveResultBtnText = ViewBindings.findChildViewById(rootView, id);
      if (saveResultBtnText == null) {
        break missingId;
      }

      // vs is the last lookup, so it is searched only when all seventeen views before it were
      // found.
      id = R.id.vs;
      TextViewSFUIDisplayRegular vs = ViewBindings.findChildViewById(rootView, id);
      if (vs == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup; a root that is not a ConstraintLayout
      // throws ClassCastException.
      return new ActivityWcPredictionSaveResultBinding((ConstraintLayout) rootView, cardTeamLocal,
          cardTeamVisitor, descText, imageTeamLocal, imageTeamVisitor, mServiceProgressView,
          nameTeamLocal, nameTeamVisitor, parentCard, parentLayout, parentResult, parentTeamLocal,
          parentTeamTwo, resultTeamLocal, resultTeamVisitor, saveResultBtn, saveResultBtnText, vs);
    }
    // Reached only through a break; getResourceName converts the failed id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
