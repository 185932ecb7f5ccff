/*
 * Binds the nine views of one incidence row in the maintenance history to typed fields. The
 * inflate overloads build item_equipment_maintenance_history_incidence_cell and hand it to bind.
 * bind checks eight required children in a fixed order, takes the root as parentLayout, and builds
 * the holder only when every check passes. Code that already has the inflated row can call bind
 * directly, and a missing id surfaces as an exception naming it.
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
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class ItemEquipmentMaintenanceHistoryIncidenceCellBinding implements ViewBinding {
    /**
     * Same object as parentLayout; returned by getRoot as a RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextViewSFUIDisplayRegular date;

    @NonNull
    public final TextViewSFUIDisplayBold dateTitle;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextViewSFUIDisplayRegular name;

    @NonNull
    public final TextViewSFUIDisplayBold nameTitle;

    @NonNull
    public final CardView parentCard;

    @NonNull
    public final RelativeLayout parentContent;

    @NonNull
    public final LinearLayout parentInfo;

    @NonNull
    public final RelativeLayout parentLayout;

    /**
     * Private: only bind constructs a holder, so every field is non-null from the start.
     */
    private ItemEquipmentMaintenanceHistoryIncidenceCellBinding(@NonNull RelativeLayout rootView,
            @NonNull TextViewSFUIDisplayRegular date, @NonNull TextViewSFUIDisplayBold dateTitle,
            @NonNull ImageView image, @NonNull TextViewSFUIDisplayRegular name,
            @NonNull TextViewSFUIDisplayBold nameTitle, @NonNull CardView parentCard,
            @NonNull RelativeLayout parentContent, @NonNull LinearLayout parentInfo,
            @NonNull RelativeLayout parentLayout) {
        this.rootView = rootView;
        this.date = date;
        this.dateTitle = dateTitle;
        this.image = image;
        this.name = name;
        this.nameTitle = nameTitle;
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
    public static ItemEquipmentMaintenanceHistoryIncidenceCellBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Passes a null parent, so no layout params come from a container and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEquipmentMaintenanceHistoryIncidenceCellBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The row is always inflated unattached and added by hand when asked, so bind sees the
        // row's root; attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.item_equipment_maintenance_history_incidence_cell, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEquipmentMaintenanceHistoryIncidenceCellBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Each lookup sets id before searching, so after a miss id names that view. If date is
            // found but dateTitle is not, the block exits with id equal to R.id.dateTitle and
            // later views are never searched.
            id = R.id.date;
            TextViewSFUIDisplayRegular date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            id = R.id.dateTitle;
            TextViewSFUIDisplayBold dateTitle = ViewBindings.findChildViewById(rootView, id);
            if (dateTitle == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.name;
            TextViewSFUIDisplayRegular name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.nameTitle;
            TextViewSFUIDisplayBold nameTitle = ViewBindings.findChildViewById(rootView, id);
            if (nameTitle == null) {
                break missingId;
            }

            // The card and the two containers are required like the text views; a layout that
            // drops any of them cannot be bound.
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

            // The root is cast rather than found because the child search does not match the root
            // itself; a root of another type throws ClassCastException.
            RelativeLayout parentLayout = (RelativeLayout) rootView;

            return new ItemEquipmentMaintenanceHistoryIncidenceCellBinding((RelativeLayout) rootView, date,
                    dateTitle, image, name, nameTitle, parentCard, parentContent, parentInfo, parentLayout);
        }
        // getResourceName turns the numeric id into its full package, type and entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
