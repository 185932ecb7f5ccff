/*
 * Inflates the delivery order comments layout and binds its eleven required child views to public
 * final fields under a ConstraintLayout root. Both inflate overloads end in bind, which looks up
 * every child by ID in a fixed order and passes the results to the private constructor, so an
 * instance exists only when every view was found. A missing view stops binding with a
 * NullPointerException naming that view's resource, rather than leaving a null field for callers
 * to hit later.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class ActivityDeliveryDetailOrderCommentsBinding implements ViewBinding {
    /**
     * Root of the inflated layout; kept private and exposed only through getRoot, which returns it
     * typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EditViewSFUIDisplayThin commentText;

    @NonNull
    public final RecyclerView commentsRecycler;

    @NonNull
    public final LinearLayout detailHeaderParent;

    @NonNull
    public final ProgressBar mServiceProgressView;

    @NonNull
    public final TextViewSFUIDisplayRegular mainLabelHeader;

    @NonNull
    public final TextViewSFUIDisplayBold noDataFoundText;

    /**
     * A ConstraintLayout found below the root by its own ID, separate from rootView, since the
     * child lookup in bind searches the root's children and does not match the root itself.
     */
    @NonNull
    public final ConstraintLayout parentLayout;

    @NonNull
    public final RelativeLayout relativeLayout;

    @NonNull
    public final TextViewSFUIDisplayRegular secondaryLabelHeader;

    @NonNull
    public final ShapeButtonSFUIDisplayBold sendButton;

    @NonNull
    public final TextView textView4;

    /**
     * Only bind calls this constructor, after checking each argument for null, so every field is
     * non-null for the life of the binding.
     */
    private ActivityDeliveryDetailOrderCommentsBinding(@NonNull ConstraintLayout rootView,
            @NonNull EditViewSFUIDisplayThin commentText, @NonNull RecyclerView commentsRecycler,
            @NonNull LinearLayout detailHeaderParent, @NonNull ProgressBar mServiceProgressView,
            @NonNull TextViewSFUIDisplayRegular mainLabelHeader,
            @NonNull TextViewSFUIDisplayBold noDataFoundText, @NonNull ConstraintLayout parentLayout,
            @NonNull RelativeLayout relativeLayout,
            @NonNull TextViewSFUIDisplayRegular secondaryLabelHeader,
            @NonNull ShapeButtonSFUIDisplayBold sendButton, @NonNull TextView textView4) {
        this.rootView = rootView;
        this.commentText = commentText;
        this.commentsRecycler = commentsRecycler;
        this.detailHeaderParent = detailHeaderParent;
        this.mServiceProgressView = mServiceProgressView;
        this.mainLabelHeader = mainLabelHeader;
        this.noDataFoundText = noDataFoundText;
        this.parentLayout = parentLayout;
        this.relativeLayout = relativeLayout;
        this.secondaryLabelHeader = secondaryLabelHeader;
        this.sendButton = sendButton;
        this.textView4 = textView4;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the root gets no layout params from a parent
     * until it is added to one.
     */
    @NonNull
    public static ActivityDeliveryDetailOrderCommentsBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Requires a non-null parent whenever attachToParent is true, because the root is then added
     * with parent.addView and a null parent throws there.
     */
    @NonNull
    public static ActivityDeliveryDetailOrderCommentsBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so the parent only supplies layout
        // params; attaching is done by hand below so that bind always receives the inflated
        // layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.activity_delivery_detail_order_comments, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Also usable on a view inflated elsewhere, provided its root is a ConstraintLayout holding
     * every required ID; a root of any other type fails the cast before the return with
     * ClassCastException.
     */
    @NonNull
    public static ActivityDeliveryDetailOrderCommentsBinding bind(@NonNull View rootView) {
        // Look up each required child; the first one missing is reported by its ID.
        int id;
        // Each break out of this labeled block skips the return and falls through to the error
        // path, with id still holding the ID that failed.
        missingId: {
            // id is assigned before each lookup, not after, so it names the view being searched
            // for if that lookup comes back null.
            id = R.id.commentText;
            EditViewSFUIDisplayThin commentText = ViewBindings.findChildViewById(rootView, id);
            if (commentText == null) {
                break missingId;
            }

            id = R.id.commentsRecycler;
            RecyclerView commentsRecycler = ViewBindings.findChildViewById(rootView, id);
            if (commentsRecycler == null) {
                break missingId;
            }

            id = R.id.detailHeaderParent;
            LinearLayout detailHeaderParent = ViewBindings.findChildViewById(rootView, id);
            if (detailHeaderParent == null) {
                break missingId;
            }

            id = R.id.mServiceProgressView;
            ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
            if (mServiceProgressView == null) {
                break missingId;
            }

            id = R.id.mainLabelHeader;
            TextViewSFUIDisplayRegular mainLabelHeader = ViewBindings.findChildViewById(rootView, id);
            if (mainLabelHeader == null) {
                break missingId;
            }

            id = R.id.noDataFoundText;
            TextViewSFUIDisplayBold noDataFoundText = ViewBindings.findChildViewById(rootView, id);
            if (noDataFoundText == null) {
                break missingId;
            }

            id = R.id.parentLayout;
            ConstraintLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
            if (parentLayout == null) {
                break missingId;
            }

            id = R.id.relativeLayout;
            RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout == null) {
                break missingId;
            }

            id = R.id.secondaryLabelHeader;
            TextViewSFUIDisplayRegular secondaryLabelHeader = ViewBindings.findChildViewById(rootView, id);
            if (secondaryLabelHeader == null) {
                break missingId;
            }

            id = R.id.sendButton;
            ShapeButtonSFUIDisplayBold sendButton = ViewBindings.findChildViewById(rootView, id);
            if (sendButton == null) {
                break missingId;
            }

            id = R.id.textView4;
            TextView textView4 = ViewBindings.findChildViewById(rootView, id);
            if (textView4 == null) {
                break missingId;
            }

            // Views are passed in the constructor's parameter order; swapping two of the same
            // type, such as mainLabelHeader and secondaryLabelHeader, would still compile but bind
            // each to the other's field.
            return new ActivityDeliveryDetailOrderCommentsBinding((ConstraintLayout) rootView,
                    commentText, commentsRecycler, detailHeaderParent, mServiceProgressView,
                    mainLabelHeader, noDataFoundText, parentLayout, relativeLayout,
                    secondaryLabelHeader, sendButton, textView4);
        }
        // Turns the failing int ID into its resource name, so a layout lacking commentsRecycler,
        // for example, yields a message ending in that entry's name instead of a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
