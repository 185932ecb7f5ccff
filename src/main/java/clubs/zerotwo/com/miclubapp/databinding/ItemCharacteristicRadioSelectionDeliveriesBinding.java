/*
 * Wraps the inflated item_characteristic_radio_selection_deliveries layout, whose RelativeLayout
 * root also serves as parentLayout. inflate builds the tree and calls bind. bind looks up name and
 * then parentRadioGroup. If either is missing, it throws with that id's resource name. Otherwise
 * it returns a binding holding all three views.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class ItemCharacteristicRadioSelectionDeliveriesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextViewSFUIDisplayThin name;

  /**
   * The same object as rootView, because bind takes it from the root rather than from an id
   * lookup.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final LinearLayout parentRadioGroup;

  private ItemCharacteristicRadioSelectionDeliveriesBinding(@NonNull RelativeLayout rootView,
      @NonNull TextViewSFUIDisplayThin name, @NonNull RelativeLayout parentLayout,
      @NonNull LinearLayout parentRadioGroup) {
    this.rootView = rootView;
    this.name = name;
    this.parentLayout = parentLayout;
    this.parentRadioGroup = parentRadioGroup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCharacteristicRadioSelectionDeliveriesBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCharacteristicRadioSelectionDeliveriesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, as in the other inflate, so that bind receives the layout root; a true
    // flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_characteristic_radio_selection_deliveries, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCharacteristicRadioSelectionDeliveriesBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.name;
      TextViewSFUIDisplayThin name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // There is no lookup here, so this view can never be reported missing. A root that is not a
      // RelativeLayout throws ClassCastException instead.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      id = R.id.parentRadioGroup;
      LinearLayout parentRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (parentRadioGroup == null) {
        break missingId;
      }

      return new ItemCharacteristicRadioSelectionDeliveriesBinding((RelativeLayout) rootView, name,
          parentLayout, parentRadioGroup);
    }
    // The resource name of whichever of the two looked-up ids failed is used to build the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
