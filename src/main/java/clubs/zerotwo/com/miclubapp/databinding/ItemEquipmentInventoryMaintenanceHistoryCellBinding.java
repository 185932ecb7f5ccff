/*
 * Holds typed references to the views of one maintenance-history cell so callers need no lookups
 * of their own. Either inflate overload builds the tree from
 * item_equipment_inventory_maintenance_history_cell and passes it to bind. bind finds five
 * required children by id, reuses the root as the sixth view and returns a holder whose fields are
 * final. A layout lacking any required id makes bind throw rather than return a partly filled
 * holder.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class ItemEquipmentInventoryMaintenanceHistoryCellBinding implements ViewBinding {
    /**
     * Same object as parentLayout, kept so getRoot can return it typed as RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextViewSFUIDisplayRegular mainTitle;

    @NonNull
    public final CardView parentCard;

    @NonNull
    public final RelativeLayout parentContent;

    @NonNull
    public final LinearLayout parentInfo;

    @NonNull
    public final RelativeLayout parentLayout;

    /**
     * Only bind calls this, and only after every lookup has succeeded, so no argument is null
     * here.
     */
    private ItemEquipmentInventoryMaintenanceHistoryCellBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView image, @NonNull TextViewSFUIDisplayRegular mainTitle,
            @NonNull CardView parentCard, @NonNull RelativeLayout parentContent,
            @NonNull LinearLayout parentInfo, @NonNull RelativeLayout parentLayout) {
        this.rootView = rootView;
        this.image = image;
        this.mainTitle = mainTitle;
        this.parentCard = parentCard;
        this.parentContent = parentContent;
        this.parentInfo = parentInfo;
        this.parentLayout = parentLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEquipmentInventoryMaintenanceHistoryCellBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Passes no parent and no attaching, so the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEquipmentInventoryMaintenanceHistoryCellBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the returned view is the layout's own root, not the
        // parent, then attaches it by hand; attachToParent true needs a non-null parent because
        // addView is called on it.
        View root = inflater.inflate(R.layout.item_equipment_inventory_maintenance_history_cell, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEquipmentInventoryMaintenanceHistoryCellBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Lookups run in this fixed order and stop at the first miss: if image and mainTitle
            // are found but parentCard is not, id still holds R.id.parentCard when the block is
            // left.
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.mainTitle;
            TextViewSFUIDisplayRegular mainTitle = ViewBindings.findChildViewById(rootView, id);
            if (mainTitle == null) {
                break missingId;
            }

            id = R.id.parentCard;
            CardView parentCard = ViewBindings.findChildViewById(rootView, id);
            if (parentCard == null) {
                break missingId;
            }

            id = R.id.parentContent;
            RelativeLayout parentContent = ViewBindings.findChildViewById(rootView, id);
            if (parentContent == null) {
                break missingId;
            }

            id = R.id.parentInfo;
            LinearLayout parentInfo = ViewBindings.findChildViewById(rootView, id);
            if (parentInfo == null) {
                break missingId;
            }

            // The root is cast, not looked up, because findChildViewById searches only below the
            // root; a root that is not a RelativeLayout fails here with ClassCastException.
            RelativeLayout parentLayout = (RelativeLayout) rootView;

            return new ItemEquipmentInventoryMaintenanceHistoryCellBinding((RelativeLayout) rootView, image,
                    mainTitle, parentCard, parentContent, parentInfo, parentLayout);
        }
        // getResourceName gives the full package, type and entry name, so the message pins down
        // the exact absent id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
