/*
 * Gives typed access to the root and five child views of the
 * item_referee_tournament_player_search_cell layout. inflate creates the view tree and passes its
 * root to bind. bind finds each child by id in order and throws, naming the first missing one. If
 * every child is found, it returns a holder whose fields and getRoot point at those views.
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
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class ItemRefereeTournamentPlayerSearchCellBinding implements ViewBinding {
  /**
   * The view bind received, cast to ConstraintLayout once all five children are found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView parentCard;

  @NonNull
  public final TextViewSFUIDisplayThin playerExtra;

  @NonNull
  public final ImageView playerImage;

  @NonNull
  public final LinearLayout playerInfoLayout;

  @NonNull
  public final TextViewSFUIDisplayRegular playerName;

  /**
   * Private, so instances are built only by bind, after every lookup returned a view.
   */
  private ItemRefereeTournamentPlayerSearchCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView parentCard, @NonNull TextViewSFUIDisplayThin playerExtra,
      @NonNull ImageView playerImage, @NonNull LinearLayout playerInfoLayout,
      @NonNull TextViewSFUIDisplayRegular playerName) {
    this.rootView = rootView;
    this.parentCard = parentCard;
    this.playerExtra = playerExtra;
    this.playerImage = playerImage;
    this.playerInfoLayout = playerInfoLayout;
    this.playerName = playerName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRefereeTournamentPlayerSearchCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes are not applied against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRefereeTournamentPlayerSearchCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so the call returns the row root and the parent only supplies
    // layout params; attaching is done by hand next.
    View root = inflater.inflate(R.layout.item_referee_tournament_player_search_cell, parent, false);
    // A true attachToParent with a null parent throws when addView is called.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRefereeTournamentPlayerSearchCellBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: a failed lookup breaks to the throw below, and full success returns from
    // inside.
    missingId: {
      // id is set before each lookup and left unchanged on a break. For example, if playerImage is
      // missing, parentCard and playerExtra are found first, and the error names playerImage.
      id = R.id.parentCard;
      CardView parentCard = ViewBindings.findChildViewById(rootView, id);
      if (parentCard == null) {
        break missingId;
      }

      id = R.id.playerExtra;
      TextViewSFUIDisplayThin playerExtra = ViewBindings.findChildViewById(rootView, id);
      if (playerExtra == null) {
        break missingId;
      }

      id = R.id.playerImage;
      ImageView playerImage = ViewBindings.findChildViewById(rootView, id);
      if (playerImage == null) {
        break missingId;
      }

      id = R.id.playerInfoLayout;
      LinearLayout playerInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (playerInfoLayout == null) {
        break missingId;
      }

      id = R.id.playerName;
      TextViewSFUIDisplayRegular playerName = ViewBindings.findChildViewById(rootView, id);
      if (playerName == null) {
        break missingId;
      }

      // Runs only once all five views are found; a root of another class fails this cast.
      return new ItemRefereeTournamentPlayerSearchCellBinding((ConstraintLayout) rootView,
          parentCard, playerExtra, playerImage, playerInfoLayout, playerName);
    }
    // Converts the stored id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
