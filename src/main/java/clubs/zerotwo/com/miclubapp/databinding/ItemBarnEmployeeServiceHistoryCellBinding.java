/*
 * Wraps one inflated history-cell layout in an object that holds typed references to its
 * ConstraintLayout root and eleven child views, so callers can read and fill the cell without
 * repeated lookups. Both inflate overloads create the root view and pass it to bind. bind looks up
 * each child by id in a fixed order and either builds the holder or throws, naming the first
 * absent id. The object keeps no state beyond these final references, each set once in the
 * constructor.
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
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

/**
 * A view binding class for the layout file
 * {@code clubs.zerotwo.com.miclubapp.R.layout.item_barn_employee_service_history_cell}.
 */
public final class ItemBarnEmployeeServiceHistoryCellBinding implements ViewBinding {
    
    /**
     * Root of the cell, exposed only through getRoot; bind gets it by casting the view it was
     * given, not by an id lookup.
     */
    @NonNull
    private final ConstraintLayout rootView;
    
    @NonNull
    public final CardView deleteBtn;
    
    @NonNull
    public final CardView deleteBtnDataContainer;
    
    @NonNull
    public final ImageView deleteBtnImage;
    
    @NonNull
    public final TextViewSFUIDisplayRegular deleteBtnLabel;
    
    @NonNull
    public final LinearLayout extraItemsLinear;
    
    @NonNull
    public final TextViewSFUIDisplayBold firstLabel;
    
    @NonNull
    public final LinearLayout linearTopInfo;
    
    @NonNull
    public final CardView parentLayout;
    
    @NonNull
    public final TextViewSFUIDisplayRegular rightLabel;
    
    @NonNull
    public final TextViewSFUIDisplayRegular secondLabel;
    
    @NonNull
    public final TextViewSFUIDisplayRegular thirdLabel;
    
    /**
     * Private, so instances come only from bind, which has already checked that no argument is
     * null.
     */
    private ItemBarnEmployeeServiceHistoryCellBinding(@NonNull ConstraintLayout rootView,
            @NonNull CardView deleteBtn, @NonNull CardView deleteBtnDataContainer,
            @NonNull ImageView deleteBtnImage, @NonNull TextViewSFUIDisplayRegular deleteBtnLabel,
            @NonNull LinearLayout extraItemsLinear, @NonNull TextViewSFUIDisplayBold firstLabel,
            @NonNull LinearLayout linearTopInfo, @NonNull CardView parentLayout,
            @NonNull TextViewSFUIDisplayRegular rightLabel,
            @NonNull TextViewSFUIDisplayRegular secondLabel,
            @NonNull TextViewSFUIDisplayRegular thirdLabel) {
        this.rootView = rootView;
        this.deleteBtn = deleteBtn;
        this.deleteBtnDataContainer = deleteBtnDataContainer;
        this.deleteBtnImage = deleteBtnImage;
        this.deleteBtnLabel = deleteBtnLabel;
        this.extraItemsLinear = extraItemsLinear;
        this.firstLabel = firstLabel;
        this.linearTopInfo = linearTopInfo;
        this.parentLayout = parentLayout;
        this.rightLabel = rightLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
    }
    
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static ItemBarnEmployeeServiceHistoryCellBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Passes a null parent and no attachment, so the inflater builds no parent-derived layout
        // parameters for the root, and the caller must add the returned root to a container
        // itself.
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static ItemBarnEmployeeServiceHistoryCellBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when a parent is given, so the parent only
        // supplies layout parameters for the root. Any attachment is done by the addView call
        // below.
        View root = inflater.inflate(R.layout.item_barn_employee_service_history_cell, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate paths end here, so a layout lacking any expected child id fails with the
        // exception thrown in bind.
        return bind(root);
    }
    
    /**
     * Checks the child ids in the same order as the fields and stops at the first lookup that
     * returns null. rootView must be a ConstraintLayout, or the cast in the final constructor call
     * throws ClassCastException.
     */
    @NonNull
    public static ItemBarnEmployeeServiceHistoryCellBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first child view that is missing.
        int id;
        missingId: {
            // id is reassigned before each lookup so that after a break it still holds the id that
            // failed. For example, if both deleteBtn and firstLabel are absent, the message names
            // deleteBtn, because it is checked first.
            id = R.id.deleteBtn;
            CardView deleteBtn = ViewBindings.findChildViewById(rootView, id);
            if (deleteBtn == null) {
                break missingId;
            }
            
            id = R.id.deleteBtnDataContainer;
            CardView deleteBtnDataContainer = ViewBindings.findChildViewById(rootView, id);
            if (deleteBtnDataContainer == null) {
                break missingId;
            }
            
            id = R.id.deleteBtnImage;
            ImageView deleteBtnImage = ViewBindings.findChildViewById(rootView, id);
            if (deleteBtnImage == null) {
                break missingId;
            }
            
            id = R.id.deleteBtnLabel;
            TextViewSFUIDisplayRegular deleteBtnLabel = ViewBindings.findChildViewById(rootView, id);
            if (deleteBtnLabel == null) {
                break missingId;
            }
            
            id = R.id.extraItemsLinear;
            LinearLayout extraItemsLinear = ViewBindings.findChildViewById(rootView, id);
            if (extraItemsLinear == null) {
                break missingId;
            }
            
            id = R.id.firstLabel;
            TextViewSFUIDisplayBold firstLabel = ViewBindings.findChildViewById(rootView, id);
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
            
            id = R.id.rightLabel;
            TextViewSFUIDisplayRegular rightLabel = ViewBindings.findChildViewById(rootView, id);
            if (rightLabel == null) {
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
            
            // Reached only when all eleven lookups succeeded, so every field of the new instance
            // is non-null.
            return new ItemBarnEmployeeServiceHistoryCellBinding((ConstraintLayout) rootView, deleteBtn,
                    deleteBtnDataContainer, deleteBtnImage, deleteBtnLabel, extraItemsLinear,
                    firstLabel, linearTopInfo, parentLayout, rightLabel, secondLabel, thirdLabel);
        }
        // getResourceName turns the numeric id into its full resource name, so the message shows a
        // readable identifier instead of an integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so callers never receive a partly bound cell.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
