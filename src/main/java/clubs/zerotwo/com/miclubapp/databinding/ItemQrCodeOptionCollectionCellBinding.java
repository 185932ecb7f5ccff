/*
 * Binds the item_qr_code_option_collection_cell layout, rooted in a ConstraintLayout, to a label,
 * a RelativeLayout, a radio button and a LinearLayout. bind finds all four below the root in order
 * and returns a binding only when none is missing. Otherwise it throws a NullPointerException with
 * the name of the first missing id. No field aliases the root; it is reached only through getRoot.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class ItemQrCodeOptionCollectionCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewSFUIDisplayRegular mainLabel;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final RadioButton mainRadio;

  /**
   * Found as a child by id; it is not the root view.
   */
  @NonNull
  public final LinearLayout parentDataPlayer;

  private ItemQrCodeOptionCollectionCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewSFUIDisplayRegular mainLabel, @NonNull RelativeLayout mainLayout,
      @NonNull RadioButton mainRadio, @NonNull LinearLayout parentDataPlayer) {
    this.rootView = rootView;
    this.mainLabel = mainLabel;
    this.mainLayout = mainLayout;
    this.mainRadio = mainRadio;
    this.parentDataPlayer = parentDataPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the tree detached, with no layout params derived from a parent.
   */
  @NonNull
  public static ItemQrCodeOptionCollectionCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static ItemQrCodeOptionCollectionCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is returned rather than parent, as bind requires, while parent still provides its
    // layout params.
    View root = inflater.inflate(R.layout.item_qr_code_option_collection_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQrCodeOptionCollectionCellBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Breaking out leaves id on the failed lookup for the error message below.
    missingId: {
      id = R.id.mainLabel;
      TextViewSFUIDisplayRegular mainLabel = ViewBindings.findChildViewById(rootView, id);
      if (mainLabel == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.mainRadio;
      RadioButton mainRadio = ViewBindings.findChildViewById(rootView, id);
      if (mainRadio == null) {
        break missingId;
      }

      id = R.id.parentDataPlayer;
      LinearLayout parentDataPlayer = ViewBindings.findChildViewById(rootView, id);
      if (parentDataPlayer == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other type throws ClassCastException here.
      return new ItemQrCodeOptionCollectionCellBinding((ConstraintLayout) rootView, mainLabel,
          mainLayout, mainRadio, parentDataPlayer);
    }
    // Example: with mainRadio absent, id is R.id.mainRadio, and parentDataPlayer was never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
