/*
 * Binds the horse-search result cell layout to a holder of its ConstraintLayout root and thirteen
 * children. These are labels for a top block and a bottom row, a horse image inside its own card,
 * a divider, and cardButtonSeeDetail with its bold text. Both inflate overloads feed bind, which
 * resolves the thirteen ids one after another and throws at the first that has no matching view. A
 * holder therefore exists only when the layout has every expected child. The fields are final and
 * public, and all changing state lives in the views they point to.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
 * {@code clubs.zerotwo.com.miclubapp.R.layout.item_barn_partner_horse_search_cell}.
 */
public final class ItemBarnPartnerHorseSearchCellBinding implements ViewBinding {
    
    /**
     * Root of the cell, obtained in bind by casting the given view rather than by id.
     */
    @NonNull
    private final ConstraintLayout rootView;
    
    @NonNull
    public final TextViewSFUIDisplayRegular bottomLeftLabel;
    
    @NonNull
    public final TextViewSFUIDisplayRegular bottomRightLabel;
    
    @NonNull
    public final CardView cardButtonSeeDetail;
    
    @NonNull
    public final TextViewSFUIDisplayBold cardButtonSeeDetailText;
    
    /**
     * The view under this id only has to be a TextView. The labels must be the SF UI font classes
     * declared for them, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final TextView divider;
    
    /**
     * Declared as the regular font class here, while the other cells declare a field of this name
     * as the bold class. The layout's view must match this type.
     */
    @NonNull
    public final TextViewSFUIDisplayRegular firstLabel;
    
    @NonNull
    public final LinearLayout linearTopInfo;
    
    @NonNull
    public final ImageView mainHorseImage;
    
    @NonNull
    public final CardView parentCardHorseImage;
    
    @NonNull
    public final CardView parentLayout;
    
    @NonNull
    public final LinearLayout parentLinearBottomInfo;
    
    @NonNull
    public final TextViewSFUIDisplayRegular secondLabel;
    
    @NonNull
    public final TextViewSFUIDisplayRegular thirdLabel;
    
    /**
     * Private, so only bind creates instances, after all thirteen lookups have succeeded.
     */
    private ItemBarnPartnerHorseSearchCellBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextViewSFUIDisplayRegular bottomLeftLabel,
            @NonNull TextViewSFUIDisplayRegular bottomRightLabel,
            @NonNull CardView cardButtonSeeDetail,
            @NonNull TextViewSFUIDisplayBold cardButtonSeeDetailText, @NonNull TextView divider,
            @NonNull TextViewSFUIDisplayRegular firstLabel, @NonNull LinearLayout linearTopInfo,
            @NonNull ImageView mainHorseImage, @NonNull CardView parentCardHorseImage,
            @NonNull CardView parentLayout, @NonNull LinearLayout parentLinearBottomInfo,
            @NonNull TextViewSFUIDisplayRegular secondLabel,
            @NonNull TextViewSFUIDisplayRegular thirdLabel) {
        this.rootView = rootView;
        this.bottomLeftLabel = bottomLeftLabel;
        this.bottomRightLabel = bottomRightLabel;
        this.cardButtonSeeDetail = cardButtonSeeDetail;
        this.cardButtonSeeDetailText = cardButtonSeeDetailText;
        this.divider = divider;
        this.firstLabel = firstLabel;
        this.linearTopInfo = linearTopInfo;
        this.mainHorseImage = mainHorseImage;
        this.parentCardHorseImage = parentCardHorseImage;
        this.parentLayout = parentLayout;
        this.parentLinearBottomInfo = parentLinearBottomInfo;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
    }
    
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Always the same root; all child fields refer to views inside it.
        return rootView;
    }
    
    @NonNull
    public static ItemBarnPartnerHorseSearchCellBinding inflate(
            @NonNull LayoutInflater inflater) {
        // No parent and no attachment, so placing the root in a container is left to the caller.
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static ItemBarnPartnerHorseSearchCellBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the parent only shapes the root's layout parameters, and
        // attachment happens in the addView call below.
        View root = inflater.inflate(R.layout.item_barn_partner_horse_search_cell, parent, false);
        // attachToParent true needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    /**
     * Resolves children in the order of the field declarations and stops at the first null.
     * rootView must be a ConstraintLayout for the final cast.
     */
    @NonNull
    public static ItemBarnPartnerHorseSearchCellBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first child view that is missing.
        int id;
        missingId: {
            // id is set before each lookup, so after a break it names the failed child. For
            // example, with bottomLeftLabel present and bottomRightLabel absent, the message names
            // bottomRightLabel and the other eleven ids are not looked up.
            id = R.id.bottomLeftLabel;
            TextViewSFUIDisplayRegular bottomLeftLabel = ViewBindings.findChildViewById(rootView, id);
            if (bottomLeftLabel == null) {
                break missingId;
            }
            
            id = R.id.bottomRightLabel;
            TextViewSFUIDisplayRegular bottomRightLabel = ViewBindings.findChildViewById(rootView, id);
            if (bottomRightLabel == null) {
                break missingId;
            }
            
            id = R.id.cardButtonSeeDetail;
            CardView cardButtonSeeDetail = ViewBindings.findChildViewById(rootView, id);
            if (cardButtonSeeDetail == null) {
                break missingId;
            }
            
            id = R.id.cardButtonSeeDetailText;
            TextViewSFUIDisplayBold cardButtonSeeDetailText = ViewBindings.findChildViewById(rootView, id);
            if (cardButtonSeeDetailText == null) {
                break missingId;
            }
            
            id = R.id.divider;
            // Each lookup result is assigned to its declared type. A view of an unrelated class
            // under this id fails with ClassCastException here, not with the missing-view
            // exception.
            TextView divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }
            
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
            
            id = R.id.mainHorseImage;
            ImageView mainHorseImage = ViewBindings.findChildViewById(rootView, id);
            if (mainHorseImage == null) {
                break missingId;
            }
            
            id = R.id.parentCardHorseImage;
            CardView parentCardHorseImage = ViewBindings.findChildViewById(rootView, id);
            if (parentCardHorseImage == null) {
                break missingId;
            }
            
            id = R.id.parentLayout;
            CardView parentLayout = ViewBindings.findChildViewById(rootView, id);
            if (parentLayout == null) {
                break missingId;
            }
            
            id = R.id.parentLinearBottomInfo;
            LinearLayout parentLinearBottomInfo = ViewBindings.findChildViewById(rootView, id);
            if (parentLinearBottomInfo == null) {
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
            
            // Reached only when every lookup returned a view, so the new holder has thirteen
            // non-null children.
            return new ItemBarnPartnerHorseSearchCellBinding((ConstraintLayout) rootView,
                    bottomLeftLabel, bottomRightLabel, cardButtonSeeDetail, cardButtonSeeDetailText,
                    divider, firstLabel, linearTopInfo, mainHorseImage, parentCardHorseImage,
                    parentLayout, parentLinearBottomInfo, secondLabel, thirdLabel);
        }
        // id holds the first failed lookup, and getResourceName turns it into a readable name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws rather than returning a partly filled holder, so callers either get every
        // reference or none.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
