/*
 * Gives typed, final access to the root and eight child views of the
 * item_referee_tournament_player_team_line_cell layout, including two RadioButtons, radioInitial
 * and radioSubstitute, and the LinearLayout linearRadio. inflate builds the layout and passes its
 * root to bind. bind resolves each child by id in a fixed order, throws naming the first one
 * missing, and otherwise returns a holder built by the private constructor. getRoot exposes the
 * root for display.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class ItemRefereeTournamentPlayerTeamLineCellBinding implements ViewBinding {
  /**
   * Root view as received by bind, cast to ConstraintLayout only after all eight lookups succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearRadio;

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

  @NonNull
  public final RadioButton radioInitial;

  @NonNull
  public final RadioButton radioSubstitute;

  /**
   * Private, so each instance comes from bind with all eight children already found and non-null.
   */
  private ItemRefereeTournamentPlayerTeamLineCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearRadio, @NonNull CardView parentCard,
      @NonNull TextViewSFUIDisplayThin playerExtra, @NonNull ImageView playerImage,
      @NonNull LinearLayout playerInfoLayout, @NonNull TextViewSFUIDisplayRegular playerName,
      @NonNull RadioButton radioInitial, @NonNull RadioButton radioSubstitute) {
    this.rootView = rootView;
    this.linearRadio = linearRadio;
    this.parentCard = parentCard;
    this.playerExtra = playerExtra;
    this.playerImage = playerImage;
    this.playerInfoLayout = playerInfoLayout;
    this.playerName = playerName;
    this.radioInitial = radioInitial;
    this.radioSubstitute = radioSubstitute;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRefereeTournamentPlayerTeamLineCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the XML root's layout_ attributes are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRefereeTournamentPlayerTeamLineCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach fixed to false so the returned view is the row root; the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.item_referee_tournament_player_team_line_cell, parent, false);
    // Attaching here requires a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRefereeTournamentPlayerTeamLineCellBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block to the throw; the success path returns from within.
    missingId: {
      // id holds the id currently being looked up, so on a break it names the missing view. For
      // example, if radioSubstitute were the only one absent, the seven lookups before it succeed
      // and the error names radioSubstitute.
      id = R.id.linearRadio;
      LinearLayout linearRadio = ViewBindings.findChildViewById(rootView, id);
      if (linearRadio == null) {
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

      // The radio buttons are looked up individually like any other child; a view with this id
      // that is not a RadioButton fails with ClassCastException.
      id = R.id.radioInitial;
      RadioButton radioInitial = ViewBindings.findChildViewById(rootView, id);
      if (radioInitial == null) {
        break missingId;
      }

      id = R.id.radioSubstitute;
      RadioButton radioSubstitute = ViewBindings.findChildViewById(rootView, id);
      if (radioSubstitute == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; a root that is not a ConstraintLayout fails
      // this cast.
      return new ItemRefereeTournamentPlayerTeamLineCellBinding((ConstraintLayout) rootView,
          linearRadio, parentCard, playerExtra, playerImage, playerInfoLayout, playerName,
          radioInitial, radioSubstitute);
    }
    // Builds a readable resource name from the id left in id for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
