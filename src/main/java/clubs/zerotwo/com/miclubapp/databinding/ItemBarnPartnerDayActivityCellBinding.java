/*
 * Binds the day-activity cell layout to an immutable holder of its ConstraintLayout root and six
 * typed children, among them an arrow image and three labels. Callers use either inflate overload,
 * or pass an existing root to bind. Both routes check every child id in turn and throw on the
 * first one missing.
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
 * {@code clubs.zerotwo.com.miclubapp.R.layout.item_barn_partner_day_activity_cell}.
 */
public final class ItemBarnPartnerDayActivityCellBinding implements ViewBinding {
    
    /**
     * Root view, cast from the view passed to bind rather than found by id.
     */
    @NonNull
    private final ConstraintLayout rootView;
    
    @NonNull
    public final ImageView arrow;
    
    @NonNull
    public final TextViewSFUIDisplayBold firstLabel;
    
    @NonNull
    public final LinearLayout linearTopInfo;
    
    @NonNull
    public final CardView parentLayout;
    
    @NonNull
    public final TextViewSFUIDisplayRegular secondLabel;
    
    @NonNull
    public final TextViewSFUIDisplayRegular thirdLabel;
    
    /**
     * Only bind calls this, after confirming that all six children exist.
     */
    private ItemBarnPartnerDayActivityCellBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView arrow, @NonNull TextViewSFUIDisplayBold firstLabel,
            @NonNull LinearLayout linearTopInfo, @NonNull CardView parentLayout,
            @NonNull TextViewSFUIDisplayRegular secondLabel,
            @NonNull TextViewSFUIDisplayRegular thirdLabel) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.firstLabel = firstLabel;
        this.linearTopInfo = linearTopInfo;
        this.parentLayout = parentLayout;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
    }
    
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static ItemBarnPartnerDayActivityCellBinding inflate(
            @NonNull LayoutInflater inflater) {
        // No parent is used, so the caller must attach the returned root itself.
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static ItemBarnPartnerDayActivityCellBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters only; attaching is left to the addView call below,
        // so binding happens the same way in both cases.
        View root = inflater.inflate(R.layout.item_barn_partner_day_activity_cell, parent, false);
        // A true attachToParent with a null parent fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    /**
     * Looks up the children in a fixed order and stops at the first absence. The root must be a
     * ConstraintLayout for the cast in the constructor call to succeed.
     */
    @NonNull
    public static ItemBarnPartnerDayActivityCellBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first child view that is missing.
        int id;
        missingId: {
            // Assigning id before each lookup keeps it pointing at the one that failed. If arrow
            // is found but firstLabel is not, the exception names firstLabel, and the remaining
            // four ids are never checked.
            id = R.id.arrow;
            ImageView arrow = ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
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
            
            return new ItemBarnPartnerDayActivityCellBinding((ConstraintLayout) rootView, arrow,
                    firstLabel, linearTopInfo, parentLayout, secondLabel, thirdLabel);
        }
        // Converts the numeric id that failed into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
