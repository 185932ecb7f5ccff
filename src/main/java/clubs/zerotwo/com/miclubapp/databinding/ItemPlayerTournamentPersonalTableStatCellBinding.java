/*
 * Wraps the item_player_tournament_personal_table_stat_cell layout as final typed fields: a
 * ConstraintLayout root holding labels, a card, a RelativeLayout data area and a RecyclerView.
 * inflate builds the tree and hands it to bind. bind resolves five children by ID in declaration
 * order and assigns the root to parentLayout. It constructs the instance only when all five
 * children are found, and otherwise throws naming the first one missing.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

@SuppressWarnings("UnstableApiUsage")
public final class ItemPlayerTournamentPersonalTableStatCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewSFUIDisplayBold mainLabel;

  /**
   * A nested list inside the cell; only the reference is stored, and this class sets no adapter or
   * layout manager on it.
   */
  @NonNull
  public final RecyclerView mainRecyclerView;

  @NonNull
  public final CardView parentCard;

  @NonNull
  public final RelativeLayout parentData;

  /**
   * Filled with the root itself rather than found by ID, so it is identical to what getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final TextViewSFUIDisplayRegular secondaryLabel;

  private ItemPlayerTournamentPersonalTableStatCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewSFUIDisplayBold mainLabel, @NonNull RecyclerView mainRecyclerView,
      @NonNull CardView parentCard, @NonNull RelativeLayout parentData,
      @NonNull ConstraintLayout parentLayout, @NonNull TextViewSFUIDisplayRegular secondaryLabel) {
    this.rootView = rootView;
    this.mainLabel = mainLabel;
    this.mainRecyclerView = mainRecyclerView;
    this.parentCard = parentCard;
    this.parentData = parentData;
    this.parentLayout = parentLayout;
    this.secondaryLabel = secondaryLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating without a parent leaves the root without container layout parameters; inside a
   * RecyclerView use the overload that takes the parent.
   */
  @NonNull
  public static ItemPlayerTournamentPersonalTableStatCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlayerTournamentPersonalTableStatCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; that is done below with addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_player_tournament_personal_table_stat_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayerTournamentPersonalTableStatCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.mainLabel;
      TextViewSFUIDisplayBold mainLabel = ViewBindings.findChildViewById(rootView, id);
      if (mainLabel == null) {
        break missingId;
      }

      id = R.id.mainRecyclerView;
      RecyclerView mainRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mainRecyclerView == null) {
        break missingId;
      }

      id = R.id.parentCard;
      CardView parentCard = ViewBindings.findChildViewById(rootView, id);
      if (parentCard == null) {
        break missingId;
      }

      id = R.id.parentData;
      RelativeLayout parentData = ViewBindings.findChildViewById(rootView, id);
      if (parentData == null) {
        break missingId;
      }

      // Sits between the parentData and secondaryLabel lookups but is only a cast, so it never
      // breaks out of the block; a root that is not a ConstraintLayout throws ClassCastException.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.secondaryLabel;
      TextViewSFUIDisplayRegular secondaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLabel == null) {
        break missingId;
      }

      return new ItemPlayerTournamentPersonalTableStatCellBinding((ConstraintLayout) rootView,
          mainLabel, mainRecyclerView, parentCard, parentData, parentLayout, secondaryLabel);
    }
    // For example, a layout lacking mainRecyclerView stops after two lookups with id set to
    // R.id.mainRecyclerView, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
