/*
 * Inflates the order detail layout and binds its twelve required child views, under a
 * RelativeLayout root, to public final fields. The inflate overloads delegate to each other and
 * then to bind, which fetches each view by ID in a fixed order and builds the binding through the
 * private constructor only once all twelve are present. The first view not found ends binding with
 * a NullPointerException that carries its resource name.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class ActivityDetailOrderBinding implements ViewBinding {
    /**
     * Kept private; callers reach it through getRoot, which returns it typed as RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ShapeButtonSFUIDisplayBold bAskAboutOrder;

    @NonNull
    public final ShapeButtonSFUIDisplayBold delete;

    @NonNull
    public final RecyclerView deliveryList;

    @NonNull
    public final TextViewSFUIDisplayThin desc;

    @NonNull
    public final LinearLayout linearLayout2;

    @NonNull
    public final ProgressBar mServiceProgressView;

    /**
     * Shares the RelativeLayout type with the root but is a different view, looked up among the
     * root's descendants by its own ID.
     */
    @NonNull
    public final RelativeLayout parentLayout;

    @NonNull
    public final NestedScrollView scrollView3;

    @NonNull
    public final TextViewSFUIDisplayBold status;

    @NonNull
    public final TextViewSFUIDisplayBold title1;

    @NonNull
    public final LinearLayout totalParent;

    @NonNull
    public final TextViewSFUIDisplayBold value;

    /**
     * Reached only from bind, after every argument passed its null check, so no field here is ever
     * null.
     */
    private ActivityDetailOrderBinding(@NonNull RelativeLayout rootView,
            @NonNull ShapeButtonSFUIDisplayBold bAskAboutOrder,
            @NonNull ShapeButtonSFUIDisplayBold delete, @NonNull RecyclerView deliveryList,
            @NonNull TextViewSFUIDisplayThin desc, @NonNull LinearLayout linearLayout2,
            @NonNull ProgressBar mServiceProgressView, @NonNull RelativeLayout parentLayout,
            @NonNull NestedScrollView scrollView3, @NonNull TextViewSFUIDisplayBold status,
            @NonNull TextViewSFUIDisplayBold title1, @NonNull LinearLayout totalParent,
            @NonNull TextViewSFUIDisplayBold value) {
        this.rootView = rootView;
        this.bAskAboutOrder = bAskAboutOrder;
        this.delete = delete;
        this.deliveryList = deliveryList;
        this.desc = desc;
        this.linearLayout2 = linearLayout2;
        this.mServiceProgressView = mServiceProgressView;
        this.parentLayout = parentLayout;
        this.scrollView3 = scrollView3;
        this.status = status;
        this.title1 = title1;
        this.totalParent = totalParent;
        this.value = value;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument overload with a null parent and no attaching; the root is left
     * without layout params from a parent.
     */
    @NonNull
    public static ActivityDetailOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null, since the root is added through
     * parent.addView.
     */
    @NonNull
    public static ActivityDetailOrderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root, which bind needs; the
        // parent is used only for layout params, and attaching happens on the next lines.
        View root = inflater.inflate(R.layout.activity_detail_order, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a RelativeLayout, or the cast before the return throws ClassCastException
     * even when every child was found.
     */
    @NonNull
    public static ActivityDetailOrderBinding bind(@NonNull View rootView) {
        // Look up each required child; the first one missing is reported by its ID.
        int id;
        // Breaking this label jumps past the return to the error path, carrying the ID of the view
        // that was not found.
        missingId: {
            // Setting id ahead of the lookup keeps it pointing at the current view, so a null
            // result reports that view and not the one before it.
            id = R.id.bAskAboutOrder;
            // bAskAboutOrder and delete share the ShapeButtonSFUIDisplayBold type, so only their
            // IDs tell them apart.
            ShapeButtonSFUIDisplayBold bAskAboutOrder = ViewBindings.findChildViewById(rootView, id);
            if (bAskAboutOrder == null) {
                break missingId;
            }

            id = R.id.delete;
            ShapeButtonSFUIDisplayBold delete = ViewBindings.findChildViewById(rootView, id);
            if (delete == null) {
                break missingId;
            }

            id = R.id.deliveryList;
            RecyclerView deliveryList = ViewBindings.findChildViewById(rootView, id);
            if (deliveryList == null) {
                break missingId;
            }

            id = R.id.desc;
            TextViewSFUIDisplayThin desc = ViewBindings.findChildViewById(rootView, id);
            if (desc == null) {
                break missingId;
            }

            id = R.id.linearLayout2;
            LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout2 == null) {
                break missingId;
            }

            id = R.id.mServiceProgressView;
            ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
            if (mServiceProgressView == null) {
                break missingId;
            }

            id = R.id.parentLayout;
            RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
            if (parentLayout == null) {
                break missingId;
            }

            id = R.id.scrollView3;
            NestedScrollView scrollView3 = ViewBindings.findChildViewById(rootView, id);
            if (scrollView3 == null) {
                break missingId;
            }

            id = R.id.status;
            TextViewSFUIDisplayBold status = ViewBindings.findChildViewById(rootView, id);
            if (status == null) {
                break missingId;
            }

            id = R.id.title1;
            TextViewSFUIDisplayBold title1 = ViewBindings.findChildViewById(rootView, id);
            if (title1 == null) {
                break missingId;
            }

            id = R.id.totalParent;
            LinearLayout totalParent = ViewBindings.findChildViewById(rootView, id);
            if (totalParent == null) {
                break missingId;
            }

            id = R.id.value;
            TextViewSFUIDisplayBold value = ViewBindings.findChildViewById(rootView, id);
            if (value == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order; status, title1 and value share
            // one type, so a swap among them would compile yet bind the wrong view to each field.
            return new ActivityDetailOrderBinding((RelativeLayout) rootView, bAskAboutOrder, delete,
                    deliveryList, desc, linearLayout2, mServiceProgressView, parentLayout,
                    scrollView3, status, title1, totalParent, value);
        }
        // Looks up the resource name of the ID left in id, so a missing deliveryList, for example,
        // is reported by that entry's name rather than its integer value.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
