/*
 * Gives typed access to the views of the item_player_tournament_personal_dynamic_stat_cell layout:
 * an image, a bold main label and a regular secondary label inside a ConstraintLayout root. The
 * inflate methods create the view tree and pass it to bind. bind resolves the three children by ID
 * and reuses the root as parentLayout, and a missing child makes it throw rather than return.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

@SuppressWarnings("UnstableApiUsage")
public final class ItemPlayerTournamentPersonalDynamicStatCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView mainImage;

  @NonNull
  public final TextViewSFUIDisplayBold mainLabel;

  /**
   * Holds the root view itself, so it is the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final TextViewSFUIDisplayRegular secondaryLabel;

  private ItemPlayerTournamentPersonalDynamicStatCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView mainImage, @NonNull TextViewSFUIDisplayBold mainLabel,
      @NonNull ConstraintLayout parentLayout,
      @NonNull TextViewSFUIDisplayRegular secondaryLabel) {
    this.rootView = rootView;
    this.mainImage = mainImage;
    this.mainLabel = mainLabel;
    this.parentLayout = parentLayout;
    this.secondaryLabel = secondaryLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlayerTournamentPersonalDynamicStatCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout parameters, and the addView that attaches the root happens
   * afterwards; that step requires parent to be non-null when attachToParent is true.
   */
  @NonNull
  public static ItemPlayerTournamentPersonalDynamicStatCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_player_tournament_personal_dynamic_stat_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayerTournamentPersonalDynamicStatCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.mainImage;
      ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.mainLabel;
      TextViewSFUIDisplayBold mainLabel = ViewBindings.findChildViewById(rootView, id);
      if (mainLabel == null) {
        break missingId;
      }

      // No lookup and no change to id here, so the cast cannot cause a missing-view error, but a
      // root of another type throws ClassCastException.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.secondaryLabel;
      TextViewSFUIDisplayRegular secondaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLabel == null) {
        break missingId;
      }

      return new ItemPlayerTournamentPersonalDynamicStatCellBinding((ConstraintLayout) rootView,
          mainImage, mainLabel, parentLayout, secondaryLabel);
    }
    // Reached only through a break, so id is the ID of mainImage, mainLabel or secondaryLabel,
    // whichever was found missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
