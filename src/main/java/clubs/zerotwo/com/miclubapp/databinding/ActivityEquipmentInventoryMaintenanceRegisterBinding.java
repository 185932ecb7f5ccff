/*
 * Binds the equipment maintenance register screen. inflate creates the tree and bind looks up four
 * required views beneath the ConstraintLayout root: a FrameLayout container, a progress bar, an
 * inner ConstraintLayout and a RecyclerView. Each becomes a final field, and bind throws on the
 * first view it cannot find.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;

public final class ActivityEquipmentInventoryMaintenanceRegisterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only referenced here; the binding places nothing in this container, so any content is added by
   * calling code.
   */
  @NonNull
  public final FrameLayout fragmentStepsContainer;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final ConstraintLayout parentLayout;

  /**
   * Exposed without an adapter or layout manager; both must be set by callers before the list
   * shows items.
   */
  @NonNull
  public final RecyclerView topRecyclerOptions;

  private ActivityEquipmentInventoryMaintenanceRegisterBinding(
      @NonNull ConstraintLayout rootView, @NonNull FrameLayout fragmentStepsContainer,
      @NonNull ProgressBar mServiceProgressView, @NonNull ConstraintLayout parentLayout,
      @NonNull RecyclerView topRecyclerOptions) {
    this.rootView = rootView;
    this.fragmentStepsContainer = fragmentStepsContainer;
    this.mServiceProgressView = mServiceProgressView;
    this.parentLayout = parentLayout;
    this.topRecyclerOptions = topRecyclerOptions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEquipmentInventoryMaintenanceRegisterBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEquipmentInventoryMaintenanceRegisterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the returned view is always the layout root; parent,
    // when given, only shapes its layout params.
    View root = inflater.inflate(R.layout.activity_equipment_inventory_maintenance_register, parent, false);
    // addView runs on parent, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEquipmentInventoryMaintenanceRegisterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported after the block.
    int id;
    // Lookups run in field order and the first null breaks out; e.g. if parentLayout is absent,
    // topRecyclerOptions is never searched and the message names parentLayout.
    missingId: {
      id = R.id.fragmentStepsContainer;
      FrameLayout fragmentStepsContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentStepsContainer == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      ConstraintLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.topRecyclerOptions;
      RecyclerView topRecyclerOptions = ViewBindings.findChildViewById(rootView, id);
      if (topRecyclerOptions == null) {
        break missingId;
      }

      // Requires rootView to be a ConstraintLayout; the cast throws ClassCastException for any
      // other root.
      return new ActivityEquipmentInventoryMaintenanceRegisterBinding((ConstraintLayout) rootView,
          fragmentStepsContainer, mServiceProgressView, parentLayout, topRecyclerOptions);
    }
    // id holds the failed lookup's value, and getResourceName resolves it to a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
