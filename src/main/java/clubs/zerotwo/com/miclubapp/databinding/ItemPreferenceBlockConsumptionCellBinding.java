/*
 * Binds the item_preference_block_consumption_cell layout: a checkbox, a linear layout and a
 * thin-font label are found under a RelativeLayout root, which also fills parentLayout. bind
 * checks the three lookups in order and throws a NullPointerException naming the first id that is
 * not found.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class ItemPreferenceBlockConsumptionCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkboxBlock;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextViewSFUIDisplayThin mainLabel;

  /**
   * Alias of the root view, not a separate child.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  private ItemPreferenceBlockConsumptionCellBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox checkboxBlock, @NonNull LinearLayout linearLayout,
      @NonNull TextViewSFUIDisplayThin mainLabel, @NonNull RelativeLayout parentLayout) {
    this.rootView = rootView;
    this.checkboxBlock = checkboxBlock;
    this.linearLayout = linearLayout;
    this.mainLabel = mainLabel;
    this.parentLayout = parentLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * One-argument form: the root gets no parent and is not attached.
   */
  @NonNull
  public static ItemPreferenceBlockConsumptionCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null.
   */
  @NonNull
  public static ItemPreferenceBlockConsumptionCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params; attaching is done below by hand, so inflate returns
    // the root rather than parent.
    View root = inflater.inflate(R.layout.item_preference_block_consumption_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreferenceBlockConsumptionCellBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.checkboxBlock;
      CheckBox checkboxBlock = ViewBindings.findChildViewById(rootView, id);
      if (checkboxBlock == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.mainLabel;
      TextViewSFUIDisplayThin mainLabel = ViewBindings.findChildViewById(rootView, id);
      if (mainLabel == null) {
        break missingId;
      }

      // Cast rather than found, because the lookup helper skips the root; a root that is not a
      // RelativeLayout throws ClassCastException.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      return new ItemPreferenceBlockConsumptionCellBinding((RelativeLayout) rootView, checkboxBlock,
          linearLayout, mainLabel, parentLayout);
    }
    // Reached only by a break; id then holds the first missing view, for example R.id.mainLabel
    // when only the label is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
