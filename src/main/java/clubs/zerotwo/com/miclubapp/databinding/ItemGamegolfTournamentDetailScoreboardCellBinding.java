/*
 * Turns the scoreboard cell layout into an object that holds its views. Both inflate methods build
 * the layout and pass its root to bind. bind finds each required child by id and returns a binding
 * whose fields are all set. If a child is missing, bind throws a NullPointerException naming that
 * id, so a caller never gets a partly filled binding.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;

public final class ItemGamegolfTournamentDetailScoreboardCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewSFUIDisplayBold modeName;

  /**
   * Same object as rootView. bind casts the root to fill it and does not look it up as a separate
   * child.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final LinearLayout parentTable;

  private ItemGamegolfTournamentDetailScoreboardCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewSFUIDisplayBold modeName, @NonNull ConstraintLayout parentLayout,
      @NonNull LinearLayout parentTable) {
    this.rootView = rootView;
    this.modeName = modeName;
    this.parentLayout = parentLayout;
    this.parentTable = parentTable;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGamegolfTournamentDetailScoreboardCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGamegolfTournamentDetailScoreboardCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes parent supply only layout parameters, and the attach is done by hand
    // below. Because of that, attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_gamegolf_tournament_detail_scoreboard_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGamegolfTournamentDetailScoreboardCellBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.mode_name;
      TextViewSFUIDisplayBold modeName = ViewBindings.findChildViewById(rootView, id);
      if (modeName == null) {
        break missingId;
      }

      // The root is cast rather than looked up because findChildViewById searches only below
      // rootView. A root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.parent_table;
      LinearLayout parentTable = ViewBindings.findChildViewById(rootView, id);
      if (parentTable == null) {
        break missingId;
      }

      // Reached only when both lookups found a view. rootView goes in twice, as the root and as
      // parentLayout.
      return new ItemGamegolfTournamentDetailScoreboardCellBinding((ConstraintLayout) rootView,
          modeName, parentLayout, parentTable);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
