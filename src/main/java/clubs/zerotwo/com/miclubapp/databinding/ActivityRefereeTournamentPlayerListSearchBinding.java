/*
 * Ties the layout activity_referee_tournament_player_list_search to four typed view fields and its
 * ConstraintLayout root. inflate builds the tree from that layout and hands the root to bind. bind
 * checks the progress bar, noContentMessage, parentLayout and playersRecycler in that order, and
 * constructs the binding only if all four exist; otherwise it throws a NullPointerException naming
 * the first absent ID.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;

public final class ActivityRefereeTournamentPlayerListSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final TextViewSFUIDisplayBold noContentMessage;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final RecyclerView playersRecycler;

  /**
   * Reached only from bind, so each of the four views passed in has already passed a null check.
   */
  private ActivityRefereeTournamentPlayerListSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar mServiceProgressView, @NonNull TextViewSFUIDisplayBold noContentMessage,
      @NonNull RelativeLayout parentLayout, @NonNull RecyclerView playersRecycler) {
    this.rootView = rootView;
    this.mServiceProgressView = mServiceProgressView;
    this.noContentMessage = noContentMessage;
    this.parentLayout = parentLayout;
    this.playersRecycler = playersRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRefereeTournamentPlayerListSearchBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent and attach false, so the view comes back
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRefereeTournamentPlayerListSearchBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_referee_tournament_player_list_search, parent, false);
    // A true attachToParent needs a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRefereeTournamentPlayerListSearchBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing ends in an exception naming its ID.
    int id;
    // Breaking out of this block skips the return and lands on the throw, with id left at the
    // lookup that failed.
    missingId: {
      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.noContentMessage;
      TextViewSFUIDisplayBold noContentMessage = ViewBindings.findChildViewById(rootView, id);
      if (noContentMessage == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.playersRecycler;
      RecyclerView playersRecycler = ViewBindings.findChildViewById(rootView, id);
      if (playersRecycler == null) {
        break missingId;
      }

      // Casting fails with a ClassCastException if the layout's root element is not a
      // ConstraintLayout.
      return new ActivityRefereeTournamentPlayerListSearchBinding((ConstraintLayout) rootView,
          mServiceProgressView, noContentMessage, parentLayout, playersRecycler);
    }
    // Example: with noContentMessage absent and the progress bar present, id is
    // R.id.noContentMessage, so the message ends in a resource name of the form
    // package:id/noContentMessage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
