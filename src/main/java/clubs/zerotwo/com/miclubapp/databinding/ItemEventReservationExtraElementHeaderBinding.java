/*
 * Gives typed access to the header of the extra-elements section of an event reservation. The
 * inflate overloads inflate item_event_reservation_extra_element_header and hand the root to bind.
 * bind resolves five required children by id and wraps them with the root. Unlike several sibling
 * holders, the root here is not exposed as a public field and is reachable only through getRoot.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class ItemEventReservationExtraElementHeaderBinding implements ViewBinding {
    /**
     * Held only privately; callers reach the root solely through getRoot, typed as
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton addButton;

    @NonNull
    public final CardView parentCard;

    @NonNull
    public final LinearLayout parentExtraElements;

    @NonNull
    public final RelativeLayout parentMainInfo;

    @NonNull
    public final TextViewSFUIDisplayThin title1;

    /**
     * Private: bind is the only caller and passes it views it has already found.
     */
    private ItemEventReservationExtraElementHeaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton addButton, @NonNull CardView parentCard,
            @NonNull LinearLayout parentExtraElements, @NonNull RelativeLayout parentMainInfo,
            @NonNull TextViewSFUIDisplayThin title1) {
        this.rootView = rootView;
        this.addButton = addButton;
        this.parentCard = parentCard;
        this.parentExtraElements = parentExtraElements;
        this.parentMainInfo = parentMainInfo;
        this.title1 = title1;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEventReservationExtraElementHeaderBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Null parent, so no container layout params are applied and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEventReservationExtraElementHeaderBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind sees the header's own root; attachToParent true requires a
        // non-null parent for addView.
        View root = inflater.inflate(R.layout.item_event_reservation_extra_element_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEventReservationExtraElementHeaderBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Lookups run in this fixed order and stop at the first miss; if addButton and
            // parentCard are found but parentExtraElements is not, id holds
            // R.id.parentExtraElements when the block exits.
            id = R.id.addButton;
            ImageButton addButton = ViewBindings.findChildViewById(rootView, id);
            if (addButton == null) {
                break missingId;
            }

            id = R.id.parentCard;
            CardView parentCard = ViewBindings.findChildViewById(rootView, id);
            if (parentCard == null) {
                break missingId;
            }

            id = R.id.parentExtraElements;
            LinearLayout parentExtraElements = ViewBindings.findChildViewById(rootView, id);
            if (parentExtraElements == null) {
                break missingId;
            }

            id = R.id.parentMainInfo;
            RelativeLayout parentMainInfo = ViewBindings.findChildViewById(rootView, id);
            if (parentMainInfo == null) {
                break missingId;
            }

            // Last required child; once it is found, every reference needed by the constructor
            // exists.
            id = R.id.title1;
            TextViewSFUIDisplayThin title1 = ViewBindings.findChildViewById(rootView, id);
            if (title1 == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException here, after all five
            // lookups have passed.
            return new ItemEventReservationExtraElementHeaderBinding((ConstraintLayout) rootView,
                    addButton, parentCard, parentExtraElements, parentMainInfo, title1);
        }
        // Only reached through a break, with id naming the absent view, so the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
