/*
 * Binds the extra-point prediction cell from item_wc_prediction_extra_point_cell, which shows two
 * teams side by side. Each team has an image, a check image, a name and two LinearLayout
 * containers, and the cell also has a result container, an info text and a card. inflate builds
 * the tree and passes the root to bind. bind checks thirteen children by id in order, uses the
 * ConstraintLayout root as parentLayout, and passes all fourteen views to the constructor. An
 * absent id ends binding with a NullPointerException naming it.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;

public final class ItemWcPredictionExtraPointCellBinding implements ViewBinding {
  /**
   * The root; parentLayout holds the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageTeamLocal;

  /**
   * A separate ImageView from imageTeamLocal, found under its own id; the visitor side mirrors
   * this pair.
   */
  @NonNull
  public final ImageView imageTeamLocalCheck;

  @NonNull
  public final ImageView imageTeamVisitor;

  @NonNull
  public final ImageView imageTeamVisitorCheck;

  @NonNull
  public final TextViewSFUIDisplayBold infoPredictText;

  @NonNull
  public final TextViewSFUIDisplayBold nameTeamLocal;

  @NonNull
  public final TextViewSFUIDisplayBold nameTeamVisitor;

  /**
   * A child CardView found by id, while parentLayout is the root.
   */
  @NonNull
  public final CardView parentCard;

  @NonNull
  public final ConstraintLayout parentLayout;

  /**
   * Each side has two containers, parentLayoutTeam* and parentTeam*, each found separately by id.
   * Nesting between them does not affect lookup, because each id is searched through all the
   * root's descendants.
   */
  @NonNull
  public final LinearLayout parentLayoutTeamLocal;

  @NonNull
  public final LinearLayout parentLayoutTeamVisitor;

  /**
   * A container with no team side, found by its own id.
   */
  @NonNull
  public final LinearLayout parentResult;

  @NonNull
  public final LinearLayout parentTeamLocal;

  @NonNull
  public final LinearLayout parentTeamVisitor;

  /**
   * Takes fifteen views in a fixed order. Several neighbours share a type, such as the four
   * ImageViews and the four local or visitor LinearLayouts. Reordering the arguments in bind's
   * call still compiles but binds fields to the wrong views.
   */
  private ItemWcPredictionExtraPointCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageTeamLocal, @NonNull ImageView imageTeamLocalCheck,
      @NonNull ImageView imageTeamVisitor, @NonNull ImageView imageTeamVisitorCheck,
      @NonNull TextViewSFUIDisplayBold infoPredictText,
      @NonNull TextViewSFUIDisplayBold nameTeamLocal,
      @NonNull TextViewSFUIDisplayBold nameTeamVisitor, @NonNull CardView parentCard,
      @NonNull ConstraintLayout parentLayout, @NonNull LinearLayout parentLayoutTeamLocal,
      @NonNull LinearLayout parentLayoutTeamVisitor, @NonNull LinearLayout parentResult,
      @NonNull LinearLayout parentTeamLocal, @NonNull LinearLayout parentTeamVisitor) {
    this.rootView = rootView;
    this.imageTeamLocal = imageTeamLocal;
    this.imageTeamLocalCheck = imageTeamLocalCheck;
    this.imageTeamVisitor = imageTeamVisitor;
    this.imageTeamVisitorCheck = imageTeamVisitorCheck;
    this.infoPredictText = infoPredictText;
    this.nameTeamLocal = nameTeamLocal;
    this.nameTeamVisitor = nameTeamVisitor;
    this.parentCard = parentCard;
    this.parentLayout = parentLayout;
    this.parentLayoutTeamLocal = parentLayoutTeamLocal;
    this.parentLayoutTeamVisitor = parentLayoutTeamVisitor;
    this.parentResult = parentResult;
    this.parentTeamLocal = parentTeamLocal;
    this.parentTeamVisitor = parentTeamVisitor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with a null parent and no attachment.
   */
  @NonNull
  public static ItemWcPredictionExtraPointCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWcPredictionExtraPointCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; the root gets layout params from a non-null parent and is added to
    // it only by the check below. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_wc_prediction_extra_point_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWcPredictionExtraPointCellBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups go local images, visitor images, info text, names, card, then containers. With
    // nameTeamVisitor and parentResult both missing, only nameTeamVisitor is reported.
    missingId: {
      id = R.id.imageTeamLocal;
      ImageView imageTeamLocal = ViewBindings.findChildViewById(rootView, id);
      if (imageTeamLocal == null) {
        break missingId;
      }

      id = R.id.imageTeamLocalCheck;
      ImageView imageTeamLocalCheck = ViewBindings.findChildViewById(rootView, id);
      if (imageTeamLocalCheck == null) {
        break missingId;
      }

      id = R.id.imageTeamVisitor;
      ImageView imageTeamVisitor = ViewBindings.findChildViewById(rootView, id);
      if (imageTeamVisitor == null) {
        break missingId;
      }

      id = R.id.imageTeamVisitorCheck;
      ImageView imageTeamVisitorCheck = ViewBindings.findChildViewById(rootView, id);
      if (imageTeamVisitorCheck == null) {
        break missingId;
      }

      id = R.id.infoPredictText;
      TextViewSFUIDisplayBold infoPredictText = ViewBindings.findChildViewById(rootView, id);
      if (infoPredictText == null) {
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

      // Cast after parentCard and before the five container lookups. A root that is not a
      // ConstraintLayout throws ClassCastException before those containers are checked.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.parentLayoutTeamLocal;
      LinearLayout parentLayoutTeamLocal = ViewBindings.findChildViewById(rootView, id);
      if (parentLayoutTeamLocal == null) {
        break missingId;
      }

      id = R.id.parentLayoutTeamVisitor;
      LinearLayout parentLayoutTeamVisitor = ViewBindings.findChildViewById(rootView, id);
      if (parentLayoutTeamVisitor == null) {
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

      id = R.id.parentTeamVisitor;
      LinearLayout parentTeamVisitor = ViewBindings.findChildViewById(rootView, id);
      if (parentTeamVisitor == null) {
        break missingId;
      }

      // Argument order matches the constructor's parameters one for one; parentLayout and the
      // first argument are the same root view.
      return new ItemWcPredictionExtraPointCellBinding((ConstraintLayout) rootView, imageTeamLocal,
          imageTeamLocalCheck, imageTeamVisitor, imageTeamVisitorCheck, infoPredictText,
          nameTeamLocal, nameTeamVisitor, parentCard, parentLayout, parentLayoutTeamLocal,
          parentLayoutTeamVisitor, parentResult, parentTeamLocal, parentTeamVisitor);
    }
    // getResourceName turns the failed id into its full resource name, so the message points at
    // the missing layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
