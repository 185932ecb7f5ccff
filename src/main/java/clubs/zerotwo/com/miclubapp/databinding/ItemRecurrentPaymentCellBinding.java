/*
 * Gives typed references to the views of the item_recurrent_payment_cell layout, so callers do not
 * have to look each one up. Both inflate overloads build the view tree and pass its root to bind.
 * bind can also be called directly on a view inflated elsewhere. bind finds each required child by
 * id and hands all of them to the private constructor. A missing child makes bind throw a
 * NullPointerException that names the id, so every field of a built instance is non-null.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class ItemRecurrentPaymentCellBinding implements ViewBinding {
    /**
     * Holds the same object as parentLayout. It is private and reached through getRoot, which
     * returns it typed as RelativeLayout rather than plain View.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout deletePayType;

    @NonNull
    public final TextViewSFUIDisplayRegular description;

    @NonNull
    public final RelativeLayout editPayType;

    @NonNull
    public final CardView headerPay;

    /**
     * This field is not looked up by id: bind stores the root view itself here, so it is always
     * the same object that getRoot() returns.
     */
    @NonNull
    public final RelativeLayout parentLayout;

    @NonNull
    public final LinearLayout parentServices;

    @NonNull
    public final RelativeLayout parentText;

    @NonNull
    public final ShapeButtonSFUIDisplayBold share;

    @NonNull
    public final TextViewSFUIDisplayBold title1;

    @NonNull
    public final TextViewSFUIDisplayBold title2;

    /**
     * The constructor is private, so bind is the only way to create an instance. It stores its
     * arguments without checks and relies on bind having rejected any null child first.
     */
    private ItemRecurrentPaymentCellBinding(@NonNull RelativeLayout rootView,
                                            @NonNull LinearLayout deletePayType,
                                            @NonNull TextViewSFUIDisplayRegular description,
                                            @NonNull RelativeLayout editPayType,
                                            @NonNull CardView headerPay,
                                            @NonNull RelativeLayout parentLayout,
                                            @NonNull LinearLayout parentServices,
                                            @NonNull RelativeLayout parentText,
                                            @NonNull ShapeButtonSFUIDisplayBold share,
                                            @NonNull TextViewSFUIDisplayBold title1,
                                            @NonNull TextViewSFUIDisplayBold title2) {
        this.rootView = rootView;
        this.deletePayType = deletePayType;
        this.description = description;
        this.editPayType = editPayType;
        this.headerPay = headerPay;
        this.parentLayout = parentLayout;
        this.parentServices = parentServices;
        this.parentText = parentText;
        this.share = share;
        this.title1 = title1;
        this.title2 = title2;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRecurrentPaymentCellBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the layout_ attributes on the layout's root element get no
        // LayoutParams from a container. Use the three-argument form when those attributes matter.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRecurrentPaymentCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated with attach set to false, because an attaching inflate
        // returns the parent, while bind needs the new root. When attachToParent is true, parent
        // must be non-null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.item_recurrent_payment_cell, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRecurrentPaymentCellBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        // id always holds the last id tried, and break carries that id to the error lines after
        // the block. For example, if only title1 is absent, the lookups from deletePayType to
        // share succeed, the break fires with id equal to R.id.title1, and title2 is never
        // checked.
        missingId: {
            id = R.id.deletePayType;
            LinearLayout deletePayType = ViewBindings.findChildViewById(rootView, id);
            if (deletePayType == null) {
                break missingId;
            }

            id = R.id.description;
            TextViewSFUIDisplayRegular description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.editPayType;
            RelativeLayout editPayType = ViewBindings.findChildViewById(rootView, id);
            if (editPayType == null) {
                break missingId;
            }

            id = R.id.headerPay;
            CardView headerPay = ViewBindings.findChildViewById(rootView, id);
            if (headerPay == null) {
                break missingId;
            }

            // findChildViewById searches only below the view it is given, so the root cannot be
            // found by its own id. It is cast instead, and a root of any other view class fails
            // here with ClassCastException.
            RelativeLayout parentLayout = (RelativeLayout) rootView;

            id = R.id.parent_services;
            LinearLayout parentServices = ViewBindings.findChildViewById(rootView, id);
            if (parentServices == null) {
                break missingId;
            }

            id = R.id.parentText;
            RelativeLayout parentText = ViewBindings.findChildViewById(rootView, id);
            if (parentText == null) {
                break missingId;
            }

            id = R.id.share;
            ShapeButtonSFUIDisplayBold share = ViewBindings.findChildViewById(rootView, id);
            if (share == null) {
                break missingId;
            }

            id = R.id.title1;
            TextViewSFUIDisplayBold title1 = ViewBindings.findChildViewById(rootView, id);
            if (title1 == null) {
                break missingId;
            }

            id = R.id.title2;
            TextViewSFUIDisplayBold title2 = ViewBindings.findChildViewById(rootView, id);
            if (title2 == null) {
                break missingId;
            }

            return new ItemRecurrentPaymentCellBinding((RelativeLayout) rootView, deletePayType,
                    description, editPayType, headerPay, parentLayout, parentServices, parentText,
                    share, title1, title2);
        }
        // getResourceName returns the full package:type/entry form, so the message ends in
        // something like id/share and names the exact view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
