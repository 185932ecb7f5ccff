/*
 * Inflates the digital wallet partner transfer layout and binds its twelve required child views to
 * public final fields under a ConstraintLayout root. Both inflate overloads funnel into bind,
 * which searches for each view by ID in a set order and constructs the binding only when all
 * twelve turn up. The first one not found aborts binding with a NullPointerException carrying that
 * view's resource name, so a returned binding never has a null field.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class ActivityDigitalWalletTransferPartnerBinding implements ViewBinding {
    /**
     * Private root of the inflated layout, returned by getRoot typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView continueBtn;

    @NonNull
    public final TextViewSFUIDisplayBold continueBtnText;

    @NonNull
    public final RecyclerView destinyRecycler;

    @NonNull
    public final TextViewSFUIDisplayRegular headerTitle;

    @NonNull
    public final TextViewSFUIDisplayBold headerValueText;

    @NonNull
    public final ProgressBar mServiceProgressView;

    @NonNull
    public final LinearLayout parentBottom;

    /**
     * A second CardView alongside continueBtn; the two are told apart only by ID during binding.
     */
    @NonNull
    public final CardView parentHeader;

    @NonNull
    public final LinearLayout parentInfo;

    @NonNull
    public final NestedScrollView parentLayout;

    /**
     * The only editable view in this binding, typed as EditViewSFUIDisplayThin.
     */
    @NonNull
    public final EditViewSFUIDisplayThin valueEdit;

    @NonNull
    public final TextViewSFUIDisplayBold valueMoney;

    /**
     * Invoked solely from bind after every argument passed its null check, so the fields never
     * hold null.
     */
    private ActivityDigitalWalletTransferPartnerBinding(@NonNull ConstraintLayout rootView,
            @NonNull CardView continueBtn, @NonNull TextViewSFUIDisplayBold continueBtnText,
            @NonNull RecyclerView destinyRecycler, @NonNull TextViewSFUIDisplayRegular headerTitle,
            @NonNull TextViewSFUIDisplayBold headerValueText,
            @NonNull ProgressBar mServiceProgressView, @NonNull LinearLayout parentBottom,
            @NonNull CardView parentHeader, @NonNull LinearLayout parentInfo,
            @NonNull NestedScrollView parentLayout, @NonNull EditViewSFUIDisplayThin valueEdit,
            @NonNull TextViewSFUIDisplayBold valueMoney) {
        this.rootView = rootView;
        this.continueBtn = continueBtn;
        this.continueBtnText = continueBtnText;
        this.destinyRecycler = destinyRecycler;
        this.headerTitle = headerTitle;
        this.headerValueText = headerValueText;
        this.mServiceProgressView = mServiceProgressView;
        this.parentBottom = parentBottom;
        this.parentHeader = parentHeader;
        this.parentInfo = parentInfo;
        this.parentLayout = parentLayout;
        this.valueEdit = valueEdit;
        this.valueMoney = valueMoney;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with no parent and no attaching; the root has no parent-supplied layout params
     * until it is added somewhere.
     */
    @NonNull
    public static ActivityDigitalWalletTransferPartnerBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; otherwise parent.addView throws
     * NullPointerException.
     */
    @NonNull
    public static ActivityDigitalWalletTransferPartnerBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the call returns the layout's root rather than the parent;
        // the parent is used only for layout params, and attaching happens by hand below.
        View root = inflater.inflate(R.layout.activity_digital_wallet_transfer_partner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts a view inflated elsewhere as long as its root is a ConstraintLayout with all twelve
     * IDs present below it; any other root type throws ClassCastException at the cast.
     */
    @NonNull
    public static ActivityDigitalWalletTransferPartnerBinding bind(@NonNull View rootView) {
        // Look up each required child; the first one missing is reported by its ID.
        int id;
        // Any break exits to the error path with id holding the ID of the view that was not found,
        // skipping construction.
        missingId: {
            // id is set before each lookup so that a null result is reported under the view just
            // searched for.
            id = R.id.continueBtn;
            CardView continueBtn = ViewBindings.findChildViewById(rootView, id);
            if (continueBtn == null) {
                break missingId;
            }

            id = R.id.continueBtnText;
            TextViewSFUIDisplayBold continueBtnText = ViewBindings.findChildViewById(rootView, id);
            if (continueBtnText == null) {
                break missingId;
            }

            id = R.id.destinyRecycler;
            RecyclerView destinyRecycler = ViewBindings.findChildViewById(rootView, id);
            if (destinyRecycler == null) {
                break missingId;
            }

            id = R.id.headerTitle;
            TextViewSFUIDisplayRegular headerTitle = ViewBindings.findChildViewById(rootView, id);
            if (headerTitle == null) {
                break missingId;
            }

            id = R.id.headerValueText;
            TextViewSFUIDisplayBold headerValueText = ViewBindings.findChildViewById(rootView, id);
            if (headerValueText == null) {
                break missingId;
            }

            id = R.id.mServiceProgressView;
            ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
            if (mServiceProgressView == null) {
                break missingId;
            }

            id = R.id.parentBottom;
            LinearLayout parentBottom = ViewBindings.findChildViewById(rootView, id);
            if (parentBottom == null) {
                break missingId;
            }

            id = R.id.parentHeader;
            CardView parentHeader = ViewBindings.findChildViewById(rootView, id);
            if (parentHeader == null) {
                break missingId;
            }

            id = R.id.parentInfo;
            LinearLayout parentInfo = ViewBindings.findChildViewById(rootView, id);
            if (parentInfo == null) {
                break missingId;
            }

            id = R.id.parentLayout;
            NestedScrollView parentLayout = ViewBindings.findChildViewById(rootView, id);
            if (parentLayout == null) {
                break missingId;
            }

            id = R.id.valueEdit;
            EditViewSFUIDisplayThin valueEdit = ViewBindings.findChildViewById(rootView, id);
            if (valueEdit == null) {
                break missingId;
            }

            // Last of the twelve checks; passing it leads straight to construction.
            id = R.id.valueMoney;
            TextViewSFUIDisplayBold valueMoney = ViewBindings.findChildViewById(rootView, id);
            if (valueMoney == null) {
                break missingId;
            }

            // Arguments must follow the constructor's order; continueBtnText, headerValueText and
            // valueMoney share one type, as do the two CardViews and the two LinearLayouts, so a
            // swap in either list would compile but bind the wrong view.
            return new ActivityDigitalWalletTransferPartnerBinding((ConstraintLayout) rootView,
                    continueBtn, continueBtnText, destinyRecycler, headerTitle, headerValueText,
                    mServiceProgressView, parentBottom, parentHeader, parentInfo, parentLayout,
                    valueEdit, valueMoney);
        }
        // Converts the ID left in id to its resource name, so a layout lacking destinyRecycler,
        // for example, is reported by that entry's name rather than its integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
