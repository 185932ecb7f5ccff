/*
 * Gives typed access to the twenty-eight views of the item_wc_prediction_match_cell layout,
 * including team names and images, final and entered scores, points, timer and predict widgets,
 * all under a ConstraintLayout root. Both inflate overloads inflate the layout and hand it to
 * bind. bind resolves twenty-seven descendants by id in a fixed order, reuses the root itself as
 * parentLayout, and throws NullPointerException naming the first id it cannot find. The resulting
 * fields are final and never null, so code using the binding can read them without checks.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class ItemWcPredictionMatchCellBinding implements ViewBinding {
  /**
   * Exposed only through getRoot(); parentLayout holds the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView clockImage;

  @NonNull
  public final TextViewSFUIDisplayBold finalResultTeamOne;

  @NonNull
  public final TextViewSFUIDisplayBold finalResultTeamTwo;

  @NonNull
  public final ImageView imageTeamOne;

  @NonNull
  public final ImageView imageTeamTwo;

  @NonNull
  public final TextViewSFUIDisplayRegular infoPredictText;

  @NonNull
  public final TextViewSFUIDisplayBold nameTeamOne;

  @NonNull
  public final TextViewSFUIDisplayBold nameTeamTwo;

  @NonNull
  public final CardView parentCard;

  @NonNull
  public final RelativeLayout parentClockCount;

  @NonNull
  public final LinearLayout parentFinalResult;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final RelativeLayout parentPoints;

  @NonNull
  public final RelativeLayout parentResult;

  @NonNull
  public final LinearLayout parentTeamOne;

  @NonNull
  public final LinearLayout parentTeamTwo;

  @NonNull
  public final ImageView pointImage;

  @NonNull
  public final TextViewSFUIDisplayBold pointsText;

  @NonNull
  public final RelativeLayout predictBtn;

  @NonNull
  public final TextViewSFUIDisplayBold predictBtnText;

  @NonNull
  public final ImageView predictImage;

  /**
   * The two EditText fields take typed input, but the binding only holds the references and never
   * reads or writes their text.
   */
  @NonNull
  public final EditText registerResultTeamOne;

  @NonNull
  public final EditText registerResultTeamTwo;

  @NonNull
  public final CardView resultTeamOne;

  @NonNull
  public final CardView resultTeamTwo;

  @NonNull
  public final TextViewSFUIDisplayBold resultText;

  @NonNull
  public final TextViewSFUIDisplayBold timerText;

  @NonNull
  public final TextViewSFUIDisplayBold vs;

  /**
   * Parameters follow the field names alphabetically and must line up with the argument list in
   * bind; many share the type TextViewSFUIDisplayBold, so a swapped pair would still compile but
   * wire the wrong view to a field.
   */
  private ItemWcPredictionMatchCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView clockImage, @NonNull TextViewSFUIDisplayBold finalResultTeamOne,
      @NonNull TextViewSFUIDisplayBold finalResultTeamTwo, @NonNull ImageView imageTeamOne,
      @NonNull ImageView imageTeamTwo, @NonNull TextViewSFUIDisplayRegular infoPredictText,
      @NonNull TextViewSFUIDisplayBold nameTeamOne, @NonNull TextViewSFUIDisplayBold nameTeamTwo,
      @NonNull CardView parentCard, @NonNull RelativeLayout parentClockCount,
      @NonNull LinearLayout parentFinalResult, @NonNull ConstraintLayout parentLayout,
      @NonNull RelativeLayout parentPoints, @NonNull RelativeLayout parentResult,
      @NonNull LinearLayout parentTeamOne, @NonNull LinearLayout parentTeamTwo,
      @NonNull ImageView pointImage, @NonNull TextViewSFUIDisplayBold pointsText,
      @NonNull RelativeLayout predictBtn, @NonNull TextViewSFUIDisplayBold predictBtnText,
      @NonNull ImageView predictImage, @NonNull EditText registerResultTeamOne,
      @NonNull EditText registerResultTeamTwo, @NonNull CardView resultTeamOne,
      @NonNull CardView resultTeamTwo, @NonNull TextViewSFUIDisplayBold resultText,
      @NonNull TextViewSFUIDisplayBold timerText, @NonNull TextViewSFUIDisplayBold vs) {
    this.rootView = rootView;
    this.clockImage = clockImage;
    this.finalResultTeamOne = finalResultTeamOne;
    this.finalResultTeamTwo = finalResultTeamTwo;
    this.imageTeamOne = imageTeamOne;
    this.imageTeamTwo = imageTeamTwo;
    this.infoPredictText = infoPredictText;
    this.nameTeamOne = nameTeamOne;
    this.nameTeamTwo = nameTeamTwo;
    this.parentCard = parentCard;
    this.parentClockCount = parentClockCount;
    this.parentFinalResult = parentFinalResult;
    this.parentLayout = parentLayout;
    this.parentPoints = parentPoints;
    this.parentResult = parentResult;
    this.parentTeamOne = parentTeamOne;
    this.parentTeamTwo = parentTeamTwo;
    this.pointImage = pointImage;
    this.pointsText = pointsText;
    this.predictBtn = predictBtn;
    this.predictBtnText = predictBtnText;
    this.predictImage = predictImage;
    this.registerResultTeamOne = registerResultTeamOne;
    this.registerResultTeamTwo = registerResultTeamTwo;
    this.resultTeamOne = resultTeamOne;
    this.resultTeamTwo = resultTeamTwo;
    this.resultText = resultText;
    this.timerText = timerText;
    this.vs = vs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWcPredictionMatchCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The root comes back detached and without layout params generated by a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWcPredictionMatchCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; passing false makes it return the
    // inflated root instead of parent, while parent is still used to build layout params.
    View root = inflater.inflate(R.layout.item_wc_prediction_match_cell, parent, false);
    // Attaching is done by hand, which requires parent to be non-null here, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemWcPredictionMatchCellBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup one shared error path; id is assigned before
    // each lookup, so on a break it holds the id that came back null.
    missingId: {
      id = R.id.clockImage;
      // findChildViewById searches the root's children and their subtrees in child order and
      // returns the first match, so a duplicated id yields the earliest one; assigning its generic
      // result to ImageView throws ClassCastException if that view is of another type.
      ImageView clockImage = ViewBindings.findChildViewById(rootView, R.id.clockImage);
      if (clockImage == null) {
        break missingId;
      }

      id = R.id.finalResultTeamOne;
      TextViewSFUIDisplayBold finalResultTeamOne = ViewBindings.findChildViewById(rootView, R.id.finalResultTeamOne);
      if (finalResultTeamOne == null) {
        break missingId;
      }

      id = R.id.finalResultTeamTwo;
      TextViewSFUIDisplayBold finalResultTeamTwo = ViewBindings.findChildViewById(rootView, R.id.finalResultTeamTwo);
      if (finalResultTeamTwo == null) {
        break missingId;
      }

      id = R.id.imageTeamOne;
      ImageView imageTeamOne = ViewBindings.findChildViewById(rootView, R.id.imageTeamOne);
      if (imageTeamOne == null) {
        break missingId;
      }

      id = R.id.imageTeamTwo;
      ImageView imageTeamTwo = ViewBindings.findChildViewById(rootView, R.id.imageTeamTwo);
      if (imageTeamTwo == null) {
        break missingId;
      }

      id = R.id.infoPredictText;
      // infoPredictText is the only Regular-font view, hence its own type; declaring it in the
      // layout with the Bold class instead would fail the cast here.
      TextViewSFUIDisplayRegular infoPredictText = ViewBindings.findChildViewById(rootView, R.id.infoPredictText);
      if (infoPredictText == null) {
        break missingId;
      }

      id = R.id.nameTeamOne;
      TextViewSFUIDisplayBold nameTeamOne = ViewBindings.findChildViewById(rootView, R.id.nameTeamOne);
      if (nameTeamOne == null) {
        break missingId;
      }

      id = R.id.nameTeamTwo;
      TextViewSFUIDisplayBold nameTeamTwo = ViewBindings.findChildViewById(rootView, R.id.nameTeamTwo);
      if (nameTeamTwo == null) {
        break missingId;
      }

      // Containers are checked like leaf views; removing this wrapper from the layout stops bind
      // even if the views inside it are kept elsewhere.
      id = R.id.parentCard;
      CardView parentCard = ViewBindings.findChildViewById(rootView, R.id.parentCard);
      if (parentCard == null) {
        break missingId;
      }

      id = R.id.parentClockCount;
      RelativeLayout parentClockCount = ViewBindings.findChildViewById(rootView, R.id.parentClockCount);
      if (parentClockCount == null) {
        break missingId;
      }

      id = R.id.parentFinalResult;
      LinearLayout parentFinalResult = ViewBindings.findChildViewById(rootView, R.id.parentFinalResult);
      if (parentFinalResult == null) {
        break missingId;
      }

      // parentLayout is the root cast, not a lookup, so id is not updated and no null check is
      // needed; the helper would not find the root's own id anyway. A root that is not a
      // ConstraintLayout throws ClassCastException here, after the eleven lookups above have
      // passed.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.parentPoints;
      RelativeLayout parentPoints = ViewBindings.findChildViewById(rootView, R.id.parentPoints);
      if (parentPoints == null) {
        break missingId;
      }

      id = R.id.parentResult;
      RelativeLayout parentResult = ViewBindings.findChildViewById(rootView, R.id.parentResult);
      if (parentResult == null) {
        break missingId;
      }

      id = R.id.parentTeamOne;
      LinearLayout parentTeamOne = ViewBindings.findChildViewById(rootView, R.id.parentTeamOne);
      if (parentTeamOne == null) {
        break missingId;
      }

      id = R.id.parentTeamTwo;
      LinearLayout parentTeamTwo = ViewBindings.findChildViewById(rootView, R.id.parentTeamTwo);
      if (parentTeamTwo == null) {
        break missingId;
      }

      id = R.id.pointImage;
      ImageView pointImage = ViewBindings.findChildViewById(rootView, R.id.pointImage);
      if (pointImage == null) {
        break missingId;
      }

      id = R.id.pointsText;
      TextViewSFUIDisplayBold pointsText = ViewBindings.findChildViewById(rootView, R.id.pointsText);
      if (pointsText == null) {
        break missingId;
      }

      id = R.id.predictBtn;
      // predictBtn is bound as a RelativeLayout, so the layout must declare this id on a
      // RelativeLayout or a subclass of it rather than on a Button.
      RelativeLayout predictBtn = ViewBindings.findChildViewById(rootView, R.id.predictBtn);
      if (predictBtn == null) {
        break missingId;
      }

      id = R.id.predictBtnText;
      TextViewSFUIDisplayBold predictBtnText = ViewBindings.findChildViewById(rootView, R.id.predictBtnText);
      if (predictBtnText == null) {
        break missingId;
      }

      id = R.id.predictImage;
      ImageView predictImage = ViewBindings.findChildViewById(rootView, R.id.predictImage);
      if (predictImage == null) {
        break missingId;
      }

      id = R.id.registerResultTeamOne;
      EditText registerResultTeamOne = ViewBindings.findChildViewById(rootView, R.id.registerResultTeamOne);
      if (registerResultTeamOne == null) {
        break missingId;
      }

      id = R.id.registerResultTeamTwo;
      EditText registerResultTeamTwo = ViewBindings.findChildViewById(rootView, R.id.registerResultTeamTwo);
      if (registerResultTeamTwo == null) {
        break missingId;
      }

      id = R.id.resultTeamOne;
      CardView resultTeamOne = ViewBindings.findChildViewById(rootView, R.id.resultTeamOne);
      if (resultTeamOne == null) {
        break missingId;
      }

      id = R.id.resultTeamTwo;
      CardView resultTeamTwo = ViewBindings.findChildViewById(rootView, R.id.resultTeamTwo);
      if (resultTeamTwo == null) {
        break missingId;
      }

      id = R.id.resultText;
      TextViewSFUIDisplayBold resultText = ViewBindings.findChildViewById(rootView, R.id.resultText);
      if (resultText == null) {
        break missingId;
      }

      id = R.id.timerText;
      TextViewSFUIDisplayBold timerText = ViewBindings.findChildViewById(rootView, R.id.timerText);
      if (timerText == null) {
        break missingId;
      }

      // Example: if the layout has every id except vs, all twenty-six earlier checks pass, id ends
      // as R.id.vs, and the message ends with the resource name for vs in the form package:id/vs.
      id = R.id.vs;
      TextViewSFUIDisplayBold vs = ViewBindings.findChildViewById(rootView, R.id.vs);
      if (vs == null) {
        break missingId;
      }

      // Reached only when all twenty-seven lookups returned non-null, which is what lets every
      // field carry @NonNull; rootView and parentLayout receive the same object.
      return new ItemWcPredictionMatchCellBinding((ConstraintLayout) rootView, clockImage,
          finalResultTeamOne, finalResultTeamTwo, imageTeamOne, imageTeamTwo, infoPredictText,
          nameTeamOne, nameTeamTwo, parentCard, parentClockCount, parentFinalResult, parentLayout,
          parentPoints, parentResult, parentTeamOne, parentTeamTwo, pointImage, pointsText,
          predictBtn, predictBtnText, predictImage, registerResultTeamOne, registerResultTeamTwo,
          resultTeamOne, resultTeamTwo, resultText, timerText, vs);
    }
    // getResourceName converts the int id into its package:type/entry name and throws
    // Resources.NotFoundException if the root's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
