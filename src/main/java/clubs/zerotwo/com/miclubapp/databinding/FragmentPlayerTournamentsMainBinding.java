/*
 * Binds the fragment_player_tournaments_main layout. inflate builds the view tree from the
 * resource and hands it to bind, which finds 17 child views by ID in a fixed order. bind throws on
 * the first one it cannot find, and otherwise wraps them all in one object of final references.
 * The root is reachable through getRoot and the children through public fields. No other state
 * exists, and the object cannot be rebound to a different tree.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

/**
 * Generated class for binding the `R.layout.fragment_player_tournaments_main` layout.
 * Allows access to the layout's UI components via properties and view IDs.
 *
 * Use `inflate(LayoutInflater, ViewGroup, boolean)` or `inflate(LayoutInflater)` to create an
 * instance of this binding.
 */
public final class FragmentPlayerTournamentsMainBinding implements ViewBinding {
  /** The root view of the layout in which this binding resides. */
  @NonNull
  private final ConstraintLayout rootView;

  /** Binding for view with ID `alertCard`. */
  @NonNull
  public final CardView alertCard;

  /** Binding for view with ID `alertCardImage`. */
  @NonNull
  public final ImageView alertCardImage;

  /** Binding for view with ID `alertCardParentData`. */
  @NonNull
  public final LinearLayout alertCardParentData;

  /** Binding for view with ID `detailIcon`. */
  @NonNull
  public final ImageView detailIcon;

  /** Binding for progress bar with ID `mServiceProgressView`. */
  @NonNull
  public final ProgressBar mServiceProgressView;

  /** Binding for label with ID `mainLabelAlertCard`. */
  @NonNull
  public final TextViewSFUIDisplayBold mainLabelAlertCard;

  /** Binding for label with ID `noDataFoundText`. */
  @NonNull
  public final TextViewSFUIDisplayBold noDataFoundText;

  /** Binding for view with ID `parentDataPlayer`. */
  @NonNull
  public final LinearLayout parentDataPlayer;

  /** Binding for view with ID `parentHeadersLinear`. */
  @NonNull
  public final LinearLayout parentHeadersLinear;

  /** Binding for view with ID `parentIcon`. */
  @NonNull
  public final LinearLayout parentIcon;

  /** Binding for view with ID `parentLayout`. */
  @NonNull
  public final RelativeLayout parentLayout;

  /** Binding for label with ID `playerDescription`. */
  @NonNull
  public final TextViewSFUIDisplayThin playerDescription;

  /** Binding for view with ID `playerHeaderCard`. */
  @NonNull
  public final CardView playerHeaderCard;

  /** Binding for view with ID `playerImage`. */
  @NonNull
  public final ImageView playerImage;

  /** Binding for label with ID `playerName`. */
  @NonNull
  public final TextViewSFUIDisplayRegular playerName;

  /** Binding for view with ID `relativeLayout4`. */
  @NonNull
  public final RelativeLayout relativeLayout4;

  /** Binding for view with ID `tournamentsRecycler`. */
  @NonNull
  public final RecyclerView tournamentsRecycler;

  /**
   * Only bind calls this constructor, after proving every view non-null, so no argument is checked
   * again here.
   */
  private FragmentPlayerTournamentsMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView alertCard, @NonNull ImageView alertCardImage,
      @NonNull LinearLayout alertCardParentData, @NonNull ImageView detailIcon,
      @NonNull ProgressBar mServiceProgressView,
      @NonNull TextViewSFUIDisplayBold mainLabelAlertCard,
      @NonNull TextViewSFUIDisplayBold noDataFoundText, @NonNull LinearLayout parentDataPlayer,
      @NonNull LinearLayout parentHeadersLinear, @NonNull LinearLayout parentIcon,
      @NonNull RelativeLayout parentLayout, @NonNull TextViewSFUIDisplayThin playerDescription,
      @NonNull CardView playerHeaderCard, @NonNull ImageView playerImage,
      @NonNull TextViewSFUIDisplayRegular playerName, @NonNull RelativeLayout relativeLayout4,
      @NonNull RecyclerView tournamentsRecycler) {
    this.rootView = rootView;
    this.alertCard = alertCard;
    this.alertCardImage = alertCardImage;
    this.alertCardParentData = alertCardParentData;
    this.detailIcon = detailIcon;
    this.mServiceProgressView = mServiceProgressView;
    this.mainLabelAlertCard = mainLabelAlertCard;
    this.noDataFoundText = noDataFoundText;
    this.parentDataPlayer = parentDataPlayer;
    this.parentHeadersLinear = parentHeadersLinear;
    this.parentIcon = parentIcon;
    // Unlike the root, which is cast to ConstraintLayout, the view with ID parentLayout here must
    // be a RelativeLayout, or the typed lookup in bind fails.
    this.parentLayout = parentLayout;
    this.playerDescription = playerDescription;
    this.playerHeaderCard = playerHeaderCard;
    this.playerImage = playerImage;
    this.playerName = playerName;
    this.relativeLayout4 = relativeLayout4;
    this.tournamentsRecycler = tournamentsRecycler;
  }

  /**
   * Returns the root passed to bind as a ConstraintLayout, and the same instance on every call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's XML layout parameters are not
   * resolved against any container.
   */
  @NonNull
  public static FragmentPlayerTournamentsMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is acceptable only together with attachToParent false, since only the attach
   * branch calls a method on parent.
   */
  @NonNull
  public static FragmentPlayerTournamentsMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to LayoutInflater only to supply layout parameters, and attachment is left
    // to the step below. The result is always the inflated layout root.
    View root = inflater.inflate(R.layout.fragment_player_tournaments_main, parent, false);
    if (attachToParent) {
      // The root joins parent before bind runs, so a missing view throws with the root already
      // attached.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree whose root is a ConstraintLayout holding all 17 IDs. The root cast is
   * applied only at construction, after every lookup has succeeded.
   */
  @NonNull
  public static FragmentPlayerTournamentsMainBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one aborts binding.
    int id;
    // The label lets any failed lookup jump past the constructor call to the error path, with id
    // still set to the ID that was being searched.
    missingId: {
      id = R.id.alertCard;
      CardView alertCard = ViewBindings.findChildViewById(rootView, id);
      if (alertCard == null) {
        break missingId;
      }

      id = R.id.alertCardImage;
      ImageView alertCardImage = ViewBindings.findChildViewById(rootView, id);
      if (alertCardImage == null) {
        break missingId;
      }

      id = R.id.alertCardParentData;
      LinearLayout alertCardParentData = ViewBindings.findChildViewById(rootView, id);
      if (alertCardParentData == null) {
        break missingId;
      }

      id = R.id.detailIcon;
      ImageView detailIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailIcon == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.mainLabelAlertCard;
      // mainLabelAlertCard and noDataFoundText share the type TextViewSFUIDisplayBold, so only
      // their IDs tell them apart.
      TextViewSFUIDisplayBold mainLabelAlertCard = ViewBindings.findChildViewById(rootView, id);
      if (mainLabelAlertCard == null) {
        break missingId;
      }

      id = R.id.noDataFoundText;
      TextViewSFUIDisplayBold noDataFoundText = ViewBindings.findChildViewById(rootView, id);
      if (noDataFoundText == null) {
        break missingId;
      }

      id = R.id.parentDataPlayer;
      LinearLayout parentDataPlayer = ViewBindings.findChildViewById(rootView, id);
      if (parentDataPlayer == null) {
        break missingId;
      }

      id = R.id.parentHeadersLinear;
      LinearLayout parentHeadersLinear = ViewBindings.findChildViewById(rootView, id);
      if (parentHeadersLinear == null) {
        break missingId;
      }

      id = R.id.parentIcon;
      LinearLayout parentIcon = ViewBindings.findChildViewById(rootView, id);
      if (parentIcon == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.playerDescription;
      TextViewSFUIDisplayThin playerDescription = ViewBindings.findChildViewById(rootView, id);
      if (playerDescription == null) {
        break missingId;
      }

      id = R.id.playerHeaderCard;
      CardView playerHeaderCard = ViewBindings.findChildViewById(rootView, id);
      if (playerHeaderCard == null) {
        break missingId;
      }

      id = R.id.playerImage;
      ImageView playerImage = ViewBindings.findChildViewById(rootView, id);
      if (playerImage == null) {
        break missingId;
      }

      id = R.id.playerName;
      TextViewSFUIDisplayRegular playerName = ViewBindings.findChildViewById(rootView, id);
      if (playerName == null) {
        break missingId;
      }

      id = R.id.relativeLayout4;
      RelativeLayout relativeLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout4 == null) {
        break missingId;
      }

      id = R.id.tournamentsRecycler;
      // The recycler is found like every other view; bind does not attach an adapter or layout
      // manager to it.
      RecyclerView tournamentsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (tournamentsRecycler == null) {
        break missingId;
      }

      // Reached only if all 17 lookups succeed. The argument order must match the constructor's,
      // because views of the same type, such as the three ImageViews, can be swapped without a
      // compile error.
      return new FragmentPlayerTournamentsMainBinding((ConstraintLayout) rootView, alertCard,
          alertCardImage, alertCardParentData, detailIcon, mServiceProgressView,
          mainLabelAlertCard, noDataFoundText, parentDataPlayer, parentHeadersLinear, parentIcon,
          parentLayout, playerDescription, playerHeaderCard, playerImage, playerName,
          relativeLayout4, tournamentsRecycler);
    }
    // For example, if playerImage is missing after 13 successful lookups, id equals
    // R.id.playerImage, and the message ends in id/playerImage in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a binding either holds every view or is never created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
