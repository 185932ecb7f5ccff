/*
 * Exposes the views of the item_player_tournament_player_card_cell layout as final typed fields: a
 * left image, a main label, a card, and a status button made of a card with its own icon and
 * label. Both inflate methods end in bind. bind finds all six children by ID in order and throws
 * on the first one that is absent. The ConstraintLayout root is kept apart from these fields and
 * returned by getRoot.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

@SuppressWarnings("UnstableApiUsage")
public final class ItemPlayerTournamentPlayerCardCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final TextViewSFUIDisplayBold mainLabel;

  /**
   * Here parentLayout is a CardView found by ID below the root, not the root itself, so it is a
   * different object from the one getRoot returns.
   */
  @NonNull
  public final CardView parentLayout;

  /**
   * The status button is a CardView; its icon and text are held in statusBtnIcon and
   * statusBtnLabel rather than in this field.
   */
  @NonNull
  public final CardView statusBtn;

  @NonNull
  public final ImageView statusBtnIcon;

  @NonNull
  public final TextViewSFUIDisplayRegular statusBtnLabel;

  private ItemPlayerTournamentPlayerCardCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView leftImage, @NonNull TextViewSFUIDisplayBold mainLabel,
      @NonNull CardView parentLayout, @NonNull CardView statusBtn,
      @NonNull ImageView statusBtnIcon, @NonNull TextViewSFUIDisplayRegular statusBtnLabel) {
    this.rootView = rootView;
    this.leftImage = leftImage;
    this.mainLabel = mainLabel;
    this.parentLayout = parentLayout;
    this.statusBtn = statusBtn;
    this.statusBtnIcon = statusBtnIcon;
    this.statusBtnLabel = statusBtnLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching; equivalent to calling the three-argument form
   * with null and false.
   */
  @NonNull
  public static ItemPlayerTournamentPlayerCardCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlayerTournamentPlayerCardCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from parent when one is given, and adding to parent is a separate
    // step that needs it to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_player_tournament_player_card_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayerTournamentPlayerCardCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.leftImage;
      ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.mainLabel;
      TextViewSFUIDisplayBold mainLabel = ViewBindings.findChildViewById(rootView, id);
      if (mainLabel == null) {
        break missingId;
      }

      // Looked up like the other children, so a layout whose card lacks this ID fails here even
      // though the field's name matches the root fields of other cells.
      id = R.id.parentLayout;
      CardView parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.statusBtn;
      CardView statusBtn = ViewBindings.findChildViewById(rootView, id);
      if (statusBtn == null) {
        break missingId;
      }

      id = R.id.statusBtnIcon;
      ImageView statusBtnIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusBtnIcon == null) {
        break missingId;
      }

      id = R.id.statusBtnLabel;
      TextViewSFUIDisplayRegular statusBtnLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusBtnLabel == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed, so a root of another type throws
      // ClassCastException instead of the missing-view exception.
      return new ItemPlayerTournamentPlayerCardCellBinding((ConstraintLayout) rootView, leftImage,
          mainLabel, parentLayout, statusBtn, statusBtnIcon, statusBtnLabel);
    }
    // Converts the saved ID to its resource name; if the icon is the first missing view, the name
    // ends in id/statusBtnIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
