/*
 * Binds the item_battery_machine_history_cell layout, a ConstraintLayout root, to three typed
 * descendants: firstLabel, linearTopInfo and the CardView parentLayout. Either inflate method
 * passes the new root to bind. bind returns a binding only when all three are found, and otherwise
 * throws with the first missing ID.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class ItemBatteryMachineHistoryCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewSFUIDisplayRegular firstLabel;

  @NonNull
  public final LinearLayout linearTopInfo;

  @NonNull
  public final CardView parentLayout;

  /**
   * Only bind calls this, so every argument has already passed its null check.
   */
  private ItemBatteryMachineHistoryCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewSFUIDisplayRegular firstLabel, @NonNull LinearLayout linearTopInfo,
      @NonNull CardView parentLayout) {
    this.rootView = rootView;
    this.firstLabel = firstLabel;
    this.linearTopInfo = linearTopInfo;
    this.parentLayout = parentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBatteryMachineHistoryCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBatteryMachineHistoryCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters; the inflated root is added separately when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_battery_machine_history_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBatteryMachineHistoryCellBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup exits this block early, leaving id set to the ID that was not found; with
    // firstLabel and parentLayout both missing, firstLabel is reported.
    missingId: {
      id = R.id.firstLabel;
      TextViewSFUIDisplayRegular firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.linearTopInfo;
      LinearLayout linearTopInfo = ViewBindings.findChildViewById(rootView, id);
      if (linearTopInfo == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      CardView parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast requires the root element to be a
      // ConstraintLayout.
      return new ItemBatteryMachineHistoryCellBinding((ConstraintLayout) rootView, firstLabel,
          linearTopInfo, parentLayout);
    }
    // Resolves the ID to its resource name for the message; the exception prevents a partly bound
    // object from being returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
