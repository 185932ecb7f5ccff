/*
 * Binds the maintenance-history detail layout. inflate creates the view tree and bind collects
 * four required views beneath its ConstraintLayout root. The four views are a progress bar, a
 * LinearLayout container, an inner ConstraintLayout and a not-found text. The result is immutable,
 * and bind either returns every view or throws for the first one it cannot find.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class ActivityEquipmentInventoryMaintenanceHistoryDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final LinearLayout mainLinear;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final TextViewSFUIDisplayThin textNotFound;

  /**
   * Reached only through bind, so every reference passed in has already been checked for null.
   */
  private ActivityEquipmentInventoryMaintenanceHistoryDetailBinding(
      @NonNull ConstraintLayout rootView, @NonNull ProgressBar mServiceProgressView,
      @NonNull LinearLayout mainLinear, @NonNull ConstraintLayout parentLayout,
      @NonNull TextViewSFUIDisplayThin textNotFound) {
    this.rootView = rootView;
    this.mServiceProgressView = mServiceProgressView;
    this.mainLinear = mainLinear;
    this.parentLayout = parentLayout;
    this.textNotFound = textNotFound;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEquipmentInventoryMaintenanceHistoryDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEquipmentInventoryMaintenanceHistoryDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached even if attachToParent is true; parent only supplies
    // layout params, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_equipment_inventory_maintenance_history_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEquipmentInventoryMaintenanceHistoryDetailBinding bind(
      @NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported after the block.
    int id;
    // Checks run in field order; if both mainLinear and text_not_found are absent, the loop breaks
    // at mainLinear and only that id appears in the exception.
    missingId: {
      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.mainLinear;
      LinearLayout mainLinear = ViewBindings.findChildViewById(rootView, id);
      if (mainLinear == null) {
        break missingId;
      }

      // Searched beneath rootView, so this ConstraintLayout is a different view from the root that
      // bind later casts.
      id = R.id.parentLayout;
      ConstraintLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.text_not_found;
      TextViewSFUIDisplayThin textNotFound = ViewBindings.findChildViewById(rootView, id);
      if (textNotFound == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a ConstraintLayout; any other root type throws
      // ClassCastException even when all four children were found.
      return new ActivityEquipmentInventoryMaintenanceHistoryDetailBinding((ConstraintLayout) rootView,
          mServiceProgressView, mainLinear, parentLayout, textNotFound);
    }
    // id still holds the value set just before the failed lookup, so the resource name in the
    // message identifies exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
