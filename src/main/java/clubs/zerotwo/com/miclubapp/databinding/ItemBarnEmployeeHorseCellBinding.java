/*
 * Binds the item_barn_employee_horse_cell layout to typed fields: four text labels, two images,
 * two cards and a LinearLayout under a ConstraintLayout root. inflate creates the layout and
 * passes its root to bind. bind looks up all nine children in a fixed order and throws on the
 * first one absent, so only a complete set reaches the private constructor. Unlike the category
 * cell binding, parentLayout here is a child CardView found by id, not the root.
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

/**
 * Only stores view references; it keeps no state beyond the views it was built with.
 */
public final class ItemBarnEmployeeHorseCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deleteImage;

  @NonNull
  public final TextViewSFUIDisplayRegular firstLabel;

  @NonNull
  public final TextViewSFUIDisplayRegular fourthLabel;

  @NonNull
  public final LinearLayout linearTopInfo;

  @NonNull
  public final ImageView mainHorseImage;

  @NonNull
  public final CardView parentCardHorseImage;

  /**
   * A separate view from rootView; the root itself is reachable only through getRoot.
   */
  @NonNull
  public final CardView parentLayout;

  @NonNull
  public final TextViewSFUIDisplayRegular secondLabel;

  @NonNull
  public final TextViewSFUIDisplayRegular thirdLabel;

  /**
   * Private so that instances come only from bind, after every reference has been checked for
   * null.
   */
  private ItemBarnEmployeeHorseCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deleteImage, @NonNull TextViewSFUIDisplayRegular firstLabel,
      @NonNull TextViewSFUIDisplayRegular fourthLabel, @NonNull LinearLayout linearTopInfo,
      @NonNull ImageView mainHorseImage, @NonNull CardView parentCardHorseImage,
      @NonNull CardView parentLayout, @NonNull TextViewSFUIDisplayRegular secondLabel,
      @NonNull TextViewSFUIDisplayRegular thirdLabel) {
    this.rootView = rootView;
    this.deleteImage = deleteImage;
    this.firstLabel = firstLabel;
    this.fourthLabel = fourthLabel;
    this.linearTopInfo = linearTopInfo;
    this.mainHorseImage = mainHorseImage;
    this.parentCardHorseImage = parentCardHorseImage;
    this.parentLayout = parentLayout;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Satisfies ViewBinding, so code written against that interface can treat this cell like any
    // other binding.
    return rootView;
  }

  @NonNull
  public static ItemBarnEmployeeHorseCellBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers with no container: the root is created without a parent and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBarnEmployeeHorseCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root equal to the inflated layout, which bind needs, while a given
    // parent still shapes its layout params.
    View root = inflater.inflate(R.layout.item_barn_employee_horse_cell, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent is not allowed, since addView is then called on
      // null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBarnEmployeeHorseCellBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Nine checks run in field order; the first null ends the block with id naming that view, so a
    // layout missing both firstLabel and thirdLabel reports firstLabel.
    missingId: {
      id = R.id.deleteImage;
      ImageView deleteImage = ViewBindings.findChildViewById(rootView, id);
      if (deleteImage == null) {
        break missingId;
      }

      id = R.id.firstLabel;
      TextViewSFUIDisplayRegular firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.fourthLabel;
      TextViewSFUIDisplayRegular fourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = R.id.linearTopInfo;
      LinearLayout linearTopInfo = ViewBindings.findChildViewById(rootView, id);
      if (linearTopInfo == null) {
        break missingId;
      }

      id = R.id.mainHorseImage;
      ImageView mainHorseImage = ViewBindings.findChildViewById(rootView, id);
      if (mainHorseImage == null) {
        break missingId;
      }

      id = R.id.parentCardHorseImage;
      CardView parentCardHorseImage = ViewBindings.findChildViewById(rootView, id);
      if (parentCardHorseImage == null) {
        break missingId;
      }

      // Searched by id like every other child here, so a layout that gives this id to no child
      // view fails at this check.
      id = R.id.parentLayout;
      CardView parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.secondLabel;
      TextViewSFUIDisplayRegular secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.thirdLabel;
      TextViewSFUIDisplayRegular thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException even after all nine lookups succeed.
      return new ItemBarnEmployeeHorseCellBinding((ConstraintLayout) rootView, deleteImage,
          firstLabel, fourthLabel, linearTopInfo, mainHorseImage, parentCardHorseImage, parentLayout,
          secondLabel, thirdLabel);
    }
    // The message carries the full resource name of the missing id, so the failing view can be
    // matched to the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
