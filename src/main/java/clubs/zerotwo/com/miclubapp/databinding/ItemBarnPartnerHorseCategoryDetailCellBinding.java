/*
 * Binds the horse-category detail cell layout to a holder with a RelativeLayout root. Its fields
 * reference a card, an image, a progress bar, a bold title and two nested layouts. Unlike the
 * other cells, parentLayout is not looked up by id: bind assigns it the root itself, so
 * parentLayout and getRoot return the same object. Inflation always goes through bind, which fails
 * on the first of six child ids that cannot be found.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubImage;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubRelativeLayout;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;

/**
 * A view binding class for the layout file
 * {@code clubs.zerotwo.com.miclubapp.R.layout.item_barn_partner_horse_category_detail_cell}.
 */
public final class ItemBarnPartnerHorseCategoryDetailCellBinding implements ViewBinding {
    
    @NonNull
    private final RelativeLayout rootView;
    
    @NonNull
    public final CardView cardViewText;
    
    @NonNull
    public final ClubImage image;
    
    @NonNull
    public final ClubRelativeLayout parentImageLayout;
    
    /**
     * The same view object as rootView, so changes made through either reference affect the one
     * root.
     */
    @NonNull
    public final RelativeLayout parentLayout;
    
    @NonNull
    public final ProgressBar progress;
    
    @NonNull
    public final TextViewSFUIDisplayBold title1;
    
    /**
     * A child RelativeLayout found by the id R.id.view, distinct from the root.
     */
    @NonNull
    public final RelativeLayout view;
    
    /**
     * Private; bind passes the root twice, once as rootView and once as parentLayout.
     */
    private ItemBarnPartnerHorseCategoryDetailCellBinding(@NonNull RelativeLayout rootView,
            @NonNull CardView cardViewText, @NonNull ClubImage image,
            @NonNull ClubRelativeLayout parentImageLayout, @NonNull RelativeLayout parentLayout,
            @NonNull ProgressBar progress, @NonNull TextViewSFUIDisplayBold title1,
            @NonNull RelativeLayout view) {
        this.rootView = rootView;
        this.cardViewText = cardViewText;
        this.image = image;
        this.parentImageLayout = parentImageLayout;
        this.parentLayout = parentLayout;
        this.progress = progress;
        this.title1 = title1;
        this.view = view;
    }
    
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
    
    /**
     * Inflates without a parent, so the caller must add the returned root to a container.
     */
    @NonNull
    public static ItemBarnPartnerHorseCategoryDetailCellBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static ItemBarnPartnerHorseCategoryDetailCellBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for the root's layout parameters; any attachment happens through
        // addView below.
        View root = inflater.inflate(R.layout.item_barn_partner_horse_category_detail_cell, parent, false);
        // When attachToParent is true, parent must not be null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    /**
     * Checks six child ids in order. The root must be a RelativeLayout, since it is cast both for
     * parentLayout and for the constructor call.
     */
    @NonNull
    public static ItemBarnPartnerHorseCategoryDetailCellBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first child view that is missing.
        int id;
        missingId: {
            // The lookup depends on the resource id card_view_text, not on the field name
            // cardViewText.
            id = R.id.card_view_text;
            CardView cardViewText = ViewBindings.findChildViewById(rootView, id);
            if (cardViewText == null) {
                break missingId;
            }
            
            id = R.id.image;
            ClubImage image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            
            id = R.id.parentImageLayout;
            ClubRelativeLayout parentImageLayout = ViewBindings.findChildViewById(rootView, id);
            if (parentImageLayout == null) {
                break missingId;
            }
            
            // No lookup or null check here. A root that is not a RelativeLayout throws
            // ClassCastException at this cast, before progress, title1 and view are ever checked.
            RelativeLayout parentLayout = (RelativeLayout) rootView;
            
            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }
            
            id = R.id.title1;
            TextViewSFUIDisplayBold title1 = ViewBindings.findChildViewById(rootView, id);
            if (title1 == null) {
                break missingId;
            }
            
            id = R.id.view;
            RelativeLayout view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }
            
            return new ItemBarnPartnerHorseCategoryDetailCellBinding((RelativeLayout) rootView,
                    cardViewText, image, parentImageLayout, parentLayout, progress, title1, view);
        }
        // id still holds the last id tried, and the parentLayout step never changes it. So if
        // progress is missing, the message names progress.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
