/*
 * Inflates the digital wallet limit layout and binds its seven required child views to public
 * final fields under a ConstraintLayout root. Each inflate overload ends in bind, which finds
 * every view by ID in order and builds the binding through the private constructor only when none
 * is missing. Otherwise it throws a NullPointerException naming the first absent view's resource.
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
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;

public final class ActivityDigitalWalletLimitBinding implements ViewBinding {
    /**
     * Private; getRoot returns it typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView benefRecycler;

    /**
     * A CardView, not a button type; its label is the separate continueBtnText view.
     */
    @NonNull
    public final CardView continueBtn;

    @NonNull
    public final TextViewSFUIDisplayBold continueBtnText;

    @NonNull
    public final TextViewSFUIDisplayBold headerListText;

    @NonNull
    public final ProgressBar mServiceProgressView;

    @NonNull
    public final LinearLayout parentBottom;

    /**
     * Here parentLayout is a NestedScrollView, found among the root's descendants, not the root
     * itself.
     */
    @NonNull
    public final NestedScrollView parentLayout;

    /**
     * Called only by bind once all seven views were found, so each field holds a non-null view.
     */
    private ActivityDigitalWalletLimitBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView benefRecycler, @NonNull CardView continueBtn,
            @NonNull TextViewSFUIDisplayBold continueBtnText,
            @NonNull TextViewSFUIDisplayBold headerListText,
            @NonNull ProgressBar mServiceProgressView, @NonNull LinearLayout parentBottom,
            @NonNull NestedScrollView parentLayout) {
        this.rootView = rootView;
        this.benefRecycler = benefRecycler;
        this.continueBtn = continueBtn;
        this.continueBtnText = continueBtnText;
        this.headerListText = headerListText;
        this.mServiceProgressView = mServiceProgressView;
        this.parentBottom = parentBottom;
        this.parentLayout = parentLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDigitalWalletLimitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent with a null parent throws at parent.addView.
     */
    @NonNull
    public static ActivityDigitalWalletLimitBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the layout's own root for bind; the parent only
        // shapes layout params, and attaching is done separately below.
        View root = inflater.inflate(R.layout.activity_digital_wallet_limit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view whose root is a ConstraintLayout containing all seven IDs; another root
     * type throws ClassCastException at the cast.
     */
    @NonNull
    public static ActivityDigitalWalletLimitBinding bind(@NonNull View rootView) {
        // Look up each required child; the first one missing is reported by its ID.
        int id;
        // A break here leaves id holding the ID whose lookup returned null, which the code after
        // the block reports.
        missingId: {
            id = R.id.benefRecycler;
            RecyclerView benefRecycler = ViewBindings.findChildViewById(rootView, id);
            if (benefRecycler == null) {
                break missingId;
            }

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

            id = R.id.headerListText;
            TextViewSFUIDisplayBold headerListText = ViewBindings.findChildViewById(rootView, id);
            if (headerListText == null) {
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

            id = R.id.parentLayout;
            NestedScrollView parentLayout = ViewBindings.findChildViewById(rootView, id);
            if (parentLayout == null) {
                break missingId;
            }

            // Argument order must match the constructor's; continueBtnText and headerListText
            // share a type, so swapping them would still compile.
            return new ActivityDigitalWalletLimitBinding((ConstraintLayout) rootView, benefRecycler,
                    continueBtn, continueBtnText, headerListText, mServiceProgressView,
                    parentBottom, parentLayout);
        }
        // Maps the failing ID to its resource name, so a layout without benefRecycler, for
        // example, reports that entry by name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
