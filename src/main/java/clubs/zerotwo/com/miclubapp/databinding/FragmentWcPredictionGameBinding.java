/*
 * Binds the fragment_wc_prediction_game layout to typed view references. inflate builds the view
 * tree and hands its root to bind. bind looks up nine required child views by id and, only if
 * every lookup succeeds, passes them with the root to the private constructor. Callers therefore
 * get either an object whose public final fields are all non-null, or a NullPointerException
 * naming the first id that bind could not find. getRoot returns the ConstraintLayout that was
 * passed to bind, which is the view to show or attach.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubArrow;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class FragmentWcPredictionGameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ClubArrow arrowFilterChampion;

  @NonNull
  public final CardView filterChampion;

  @NonNull
  public final ImageView imageTeamChampion;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final LinearLayout parentChampion;

  @NonNull
  public final NestedScrollView parentLayout;

  @NonNull
  public final TextViewSFUIDisplayBold selectChampionIntro;

  @NonNull
  public final RecyclerView submodulesList;

  @NonNull
  public final TextViewSFUIDisplayRegular textTeamChampion;

  /**
   * Private, so instances come only from bind, after each argument has been checked for null; the
   * fields are stored as given and never reassigned.
   */
  private FragmentWcPredictionGameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ClubArrow arrowFilterChampion, @NonNull CardView filterChampion,
      @NonNull ImageView imageTeamChampion, @NonNull ProgressBar mServiceProgressView,
      @NonNull LinearLayout parentChampion, @NonNull NestedScrollView parentLayout,
      @NonNull TextViewSFUIDisplayBold selectChampionIntro, @NonNull RecyclerView submodulesList,
      @NonNull TextViewSFUIDisplayRegular textTeamChampion) {
    this.rootView = rootView;
    this.arrowFilterChampion = arrowFilterChampion;
    this.filterChampion = filterChampion;
    this.imageTeamChampion = imageTeamChampion;
    this.mServiceProgressView = mServiceProgressView;
    this.parentChampion = parentChampion;
    this.parentLayout = parentLayout;
    this.selectChampionIntro = selectChampionIntro;
    this.submodulesList = submodulesList;
    this.textTeamChampion = textTeamChampion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWcPredictionGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root is inflated without parent layout
    // parameters and is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWcPredictionGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses attachToRoot false, so the parent only supplies layout parameters.
    // Attaching is done by hand below so that the returned root is the inflated view itself rather
    // than the parent.
    View root = inflater.inflate(R.layout.fragment_wc_prediction_game, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWcPredictionGameBinding bind(@NonNull View rootView) {
    // Each step writes the id it is about to look up into id before searching, so after any break
    // id still holds the id that failed.
    int id;
    missingId: {
      id = R.id.arrowFilterChampion;
      ClubArrow arrowFilterChampion = ViewBindings.findChildViewById(rootView, id);
      if (arrowFilterChampion == null) {
        break missingId;
      }

      id = R.id.filterChampion;
      CardView filterChampion = ViewBindings.findChildViewById(rootView, id);
      if (filterChampion == null) {
        break missingId;
      }

      id = R.id.imageTeamChampion;
      ImageView imageTeamChampion = ViewBindings.findChildViewById(rootView, id);
      if (imageTeamChampion == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.parentChampion;
      LinearLayout parentChampion = ViewBindings.findChildViewById(rootView, id);
      if (parentChampion == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      NestedScrollView parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.selectChampionIntro;
      TextViewSFUIDisplayBold selectChampionIntro = ViewBindings.findChildViewById(rootView, id);
      if (selectChampionIntro == null) {
        break missingId;
      }

      id = R.id.submodulesList;
      RecyclerView submodulesList = ViewBindings.findChildViewById(rootView, id);
      if (submodulesList == null) {
        break missingId;
      }

      id = R.id.textTeamChampion;
      TextViewSFUIDisplayRegular textTeamChampion = ViewBindings.findChildViewById(rootView, id);
      if (textTeamChampion == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views; the cast requires the layout's root to
      // be a ConstraintLayout, otherwise a ClassCastException is thrown here.
      return new FragmentWcPredictionGameBinding((ConstraintLayout) rootView, arrowFilterChampion,
          filterChampion, imageTeamChampion, mServiceProgressView, parentChampion, parentLayout,
          selectChampionIntro, submodulesList, textTeamChampion);
    }
    // Turns the failed id into its full resource name. For example, if selectChampionIntro were
    // absent, the six earlier lookups succeed, the break leaves id equal to
    // R.id.selectChampionIntro, and the message ends with :id/selectChampionIntro.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
