/*
 * Gives typed access to the views of the activity_wc_prediction_rules_instructions layout. inflate
 * builds the tree and passes its root to bind. bind finds seven children by id, takes the root
 * itself as parentLayout, and throws on the first child not found. As a result, parentLayout and
 * getRoot return the same ConstraintLayout.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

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

public final class ActivityWcPredictionRulesInstructionsBinding implements ViewBinding {
  /**
   * Outermost view, the same object that is also held in parentLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewSFUIDisplayRegular descRules;

  @NonNull
  public final TextViewSFUIDisplayBold headerRules;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final TextViewSFUIDisplayBold noDataFoundText;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final CardView parentStatusCard;

  @NonNull
  public final TextViewSFUIDisplayBold pointText;

  @NonNull
  public final RecyclerView recyclerRules;

  /**
   * Only bind calls this, after every lookup succeeded; rootView and parentLayout receive the same
   * view.
   */
  private ActivityWcPredictionRulesInstructionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewSFUIDisplayRegular descRules,
      @NonNull TextViewSFUIDisplayBold headerRules, @NonNull ProgressBar mServiceProgressView,
      @NonNull TextViewSFUIDisplayBold noDataFoundText, @NonNull ConstraintLayout parentLayout,
      @NonNull CardView parentStatusCard, @NonNull TextViewSFUIDisplayBold pointText,
      @NonNull RecyclerView recyclerRules) {
    this.rootView = rootView;
    this.descRules = descRules;
    this.headerRules = headerRules;
    this.mServiceProgressView = mServiceProgressView;
    this.noDataFoundText = noDataFoundText;
    this.parentLayout = parentLayout;
    this.parentStatusCard = parentStatusCard;
    this.pointText = pointText;
    this.recyclerRules = recyclerRules;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWcPredictionRulesInstructionsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWcPredictionRulesInstructionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; attaching is left to the explicit addView
    // below.
    View root = inflater.inflate(R.layout.activity_wc_prediction_rules_instructions, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWcPredictionRulesInstructionsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // id is updated before each lookup so that a break leaves the failing id in it.
      id = R.id.descRules;
      TextViewSFUIDisplayRegular descRules = ViewBindings.findChildViewById(rootView, id);
      if (descRules == null) {
        break missingId;
      }

      id = R.id.headerRules;
      TextViewSFUIDisplayBold headerRules = ViewBindings.findChildViewById(rootView, id);
      if (headerRules == null) {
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

      // Taken from the root instead of by id, because findChildViewById searches below the root
      // and would not find the root's own id. The cast throws ClassCastException for a root of
      // another type, before parentStatusCard is searched.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.parentStatusCard;
      CardView parentStatusCard = ViewBindings.findChildViewById(rootView, id);
      if (parentStatusCard == null) {
        break missingId;
      }

      id = R.id.pointText;
      TextViewSFUIDisplayBold pointText = ViewBindings.findChildViewById(rootView, id);
      if (pointText == null) {
        break missingId;
      }

      id = R.id.recyclerRules;
      RecyclerView recyclerRules = ViewBindings.findChildViewById(rootView, id);
      if (recyclerRules == null) {
        break missingId;
      }

      // The same root goes in as rootView and again through parentLayout.
      return new ActivityWcPredictionRulesInstructionsBinding((ConstraintLayout) rootView, descRules,
          headerRules, mServiceProgressView, noDataFoundText, parentLayout, parentStatusCard,
          pointText, recyclerRules);
    }
    // Reached only through a break; the message names the resource id left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
