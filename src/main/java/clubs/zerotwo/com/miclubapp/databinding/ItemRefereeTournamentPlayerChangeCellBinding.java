/*
 * Gives typed, final access to the root and seven child views of the
 * item_referee_tournament_player_change_cell layout. inflate builds the layout and feeds its root
 * to bind. bind resolves each child by id in a fixed order, throws with the name of the first id
 * it cannot find, and otherwise wraps the root and children in a new holder, which getRoot
 * exposes.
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
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class ItemRefereeTournamentPlayerChangeCellBinding implements ViewBinding {
  /**
   * Root returned by getRoot. It is the view given to bind, cast to ConstraintLayout only after
   * all seven lookups succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final TextViewSFUIDisplayBold markChangeBtn;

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
   * Private, so every instance comes from bind with all seven views already found.
   */
  private ItemRefereeTournamentPlayerChangeCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkIcon, @NonNull TextViewSFUIDisplayBold markChangeBtn,
      @NonNull CardView parentCard, @NonNull TextViewSFUIDisplayThin playerExtra,
      @NonNull ImageView playerImage, @NonNull LinearLayout playerInfoLayout,
      @NonNull TextViewSFUIDisplayRegular playerName) {
    this.rootView = rootView;
    this.checkIcon = checkIcon;
    this.markChangeBtn = markChangeBtn;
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

  /**
   * Inflates with a null parent and no attaching, so the root's layout_ attributes are not
   * resolved against any container.
   */
  @NonNull
  public static ItemRefereeTournamentPlayerChangeCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRefereeTournamentPlayerChangeCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, with attach always false, so the returned view
    // is the row root and not the parent; attaching happens by hand below.
    View root = inflater.inflate(R.layout.item_referee_tournament_player_change_cell, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRefereeTournamentPlayerChangeCellBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block to the throw; success returns from inside it.
    missingId: {
      // id is updated before each lookup, so after a break it names the missing view. For example,
      // if markChangeBtn is absent, checkIcon is found, the second lookup returns null and the
      // message names markChangeBtn.
      id = R.id.checkIcon;
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.markChangeBtn;
      TextViewSFUIDisplayBold markChangeBtn = ViewBindings.findChildViewById(rootView, id);
      if (markChangeBtn == null) {
        break missingId;
      }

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

      // Reached only when all seven children exist. A root that is not a ConstraintLayout fails
      // here with ClassCastException.
      return new ItemRefereeTournamentPlayerChangeCellBinding((ConstraintLayout) rootView,
          checkIcon, markChangeBtn, parentCard, playerExtra, playerImage, playerInfoLayout,
          playerName);
    }
    // Turns the id left in id into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
