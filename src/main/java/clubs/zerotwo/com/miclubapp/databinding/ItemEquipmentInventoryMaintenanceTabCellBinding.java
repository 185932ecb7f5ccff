/*
 * Gives typed access to the views of one maintenance tab cell. Both inflate overloads inflate
 * item_equipment_inventory_maintenance_tab_cell and pass the result to bind. bind resolves two
 * required children by id, reuses the root as parentLayout, and throws if either child is absent.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class ItemEquipmentInventoryMaintenanceTabCellBinding implements ViewBinding {
    /**
     * Same object as parentLayout; getRoot returns it typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView containerCard;

    @NonNull
    public final TextViewSFUIDisplayRegular mainTitle;

    @NonNull
    public final ConstraintLayout parentLayout;

    private ItemEquipmentInventoryMaintenanceTabCellBinding(@NonNull ConstraintLayout rootView,
            @NonNull CardView containerCard, @NonNull TextViewSFUIDisplayRegular mainTitle,
            @NonNull ConstraintLayout parentLayout) {
        this.rootView = rootView;
        this.containerCard = containerCard;
        this.mainTitle = mainTitle;
        this.parentLayout = parentLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEquipmentInventoryMaintenanceTabCellBinding inflate(
            @NonNull LayoutInflater inflater) {
        // No parent, so the inflated root carries no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEquipmentInventoryMaintenanceTabCellBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so bind receives the cell's own root; a true attachToParent
        // with a null parent fails at addView.
        View root = inflater.inflate(R.layout.item_equipment_inventory_maintenance_tab_cell, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEquipmentInventoryMaintenanceTabCellBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // If containerCard is found but mainTitle is not, id is R.id.mainTitle when the block
            // exits, and that name goes into the exception.
            id = R.id.containerCard;
            CardView containerCard = ViewBindings.findChildViewById(rootView, id);
            if (containerCard == null) {
                break missingId;
            }

            id = R.id.mainTitle;
            TextViewSFUIDisplayRegular mainTitle = ViewBindings.findChildViewById(rootView, id);
            if (mainTitle == null) {
                break missingId;
            }

            // Cast instead of looked up because the child search skips the root; a
            // non-ConstraintLayout root throws ClassCastException.
            ConstraintLayout parentLayout = (ConstraintLayout) rootView;

            return new ItemEquipmentInventoryMaintenanceTabCellBinding((ConstraintLayout) rootView,
                    containerCard, mainTitle, parentLayout);
        }
        // Reached only by a break, with id left at the first id whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
