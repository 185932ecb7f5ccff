/*
 * Binds the views of one event reservation row, including its buttons for details, registers and
 * the waiting list, to typed fields. The inflate overloads build
 * item_event_reservation_element_cell and pass its root to bind. bind resolves eleven required
 * children by id in a fixed order and casts the root to parentLayout between those lookups. It
 * builds the holder only when every view is present and otherwise throws with the name of the
 * first one missing.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class ItemEventReservationElementCellBinding implements ViewBinding {
    /**
     * Same object as parentLayout; exposed only through getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextViewSFUIDisplayBold avalaibleTextButton;

    @NonNull
    public final TextViewSFUIDisplayBold filterText;

    @NonNull
    public final RelativeLayout parentBg;

    @NonNull
    public final RelativeLayout parentLayout;

    @NonNull
    public final ImageView selected;

    @NonNull
    public final LinearLayout showDetail;

    @NonNull
    public final LinearLayout showRegisters;

    @NonNull
    public final TextViewSFUIDisplayBold title1;

    @NonNull
    public final TextViewSFUIDisplayRegular title2;

    @NonNull
    public final RelativeLayout view;

    @NonNull
    public final LinearLayout waitingListButton;

    @NonNull
    public final TextViewSFUIDisplayBold waitingListTextButton;

    /**
     * Private: only bind builds a holder, after all eleven lookups and the root cast have
     * succeeded.
     */
    private ItemEventReservationElementCellBinding(@NonNull RelativeLayout rootView,
            @NonNull TextViewSFUIDisplayBold avalaibleTextButton,
            @NonNull TextViewSFUIDisplayBold filterText, @NonNull RelativeLayout parentBg,
            @NonNull RelativeLayout parentLayout, @NonNull ImageView selected,
            @NonNull LinearLayout showDetail, @NonNull LinearLayout showRegisters,
            @NonNull TextViewSFUIDisplayBold title1, @NonNull TextViewSFUIDisplayRegular title2,
            @NonNull RelativeLayout view, @NonNull LinearLayout waitingListButton,
            @NonNull TextViewSFUIDisplayBold waitingListTextButton) {
        this.rootView = rootView;
        this.avalaibleTextButton = avalaibleTextButton;
        this.filterText = filterText;
        this.parentBg = parentBg;
        this.parentLayout = parentLayout;
        this.selected = selected;
        this.showDetail = showDetail;
        this.showRegisters = showRegisters;
        this.title1 = title1;
        this.title2 = title2;
        this.view = view;
        this.waitingListButton = waitingListButton;
        this.waitingListTextButton = waitingListTextButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEventReservationElementCellBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the row gets no layout params from a container and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEventReservationElementCellBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind gets the row's own root; attachToParent true needs a
        // non-null parent because addView is then called on it.
        View root = inflater.inflate(R.layout.item_event_reservation_element_cell, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEventReservationElementCellBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Looks up the id avalaibleTextButton as spelled here; it must match the layout
            // exactly.
            id = R.id.avalaibleTextButton;
            TextViewSFUIDisplayBold avalaibleTextButton = ViewBindings.findChildViewById(rootView, id);
            if (avalaibleTextButton == null) {
                break missingId;
            }

            // The layout ids filter_text, parent_bg, show_detail and show_registers use
            // underscores, while the fields use camel case; the lookup follows the id.
            id = R.id.filter_text;
            TextViewSFUIDisplayBold filterText = ViewBindings.findChildViewById(rootView, id);
            if (filterText == null) {
                break missingId;
            }

            id = R.id.parent_bg;
            RelativeLayout parentBg = ViewBindings.findChildViewById(rootView, id);
            if (parentBg == null) {
                break missingId;
            }

            // This cast sits between lookups, so a root that is not a RelativeLayout throws
            // ClassCastException after the first three views are found but before the rest are
            // checked.
            RelativeLayout parentLayout = (RelativeLayout) rootView;

            // Lookups continue in order after the cast; if parentBg was found but selected is not,
            // the block exits with id equal to R.id.selected.
            id = R.id.selected;
            ImageView selected = ViewBindings.findChildViewById(rootView, id);
            if (selected == null) {
                break missingId;
            }

            id = R.id.show_detail;
            LinearLayout showDetail = ViewBindings.findChildViewById(rootView, id);
            if (showDetail == null) {
                break missingId;
            }

            id = R.id.show_registers;
            LinearLayout showRegisters = ViewBindings.findChildViewById(rootView, id);
            if (showRegisters == null) {
                break missingId;
            }

            id = R.id.title1;
            TextViewSFUIDisplayBold title1 = ViewBindings.findChildViewById(rootView, id);
            if (title1 == null) {
                break missingId;
            }

            id = R.id.title2;
            TextViewSFUIDisplayRegular title2 = ViewBindings.findChildViewById(rootView, id);
            if (title2 == null) {
                break missingId;
            }

            id = R.id.view;
            RelativeLayout view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            // The waiting-list button and its text are separate required views; a layout that
            // drops either one cannot be bound.
            id = R.id.waitingListButton;
            LinearLayout waitingListButton = ViewBindings.findChildViewById(rootView, id);
            if (waitingListButton == null) {
                break missingId;
            }

            id = R.id.waitingListTextButton;
            TextViewSFUIDisplayBold waitingListTextButton = ViewBindings.findChildViewById(rootView, id);
            if (waitingListTextButton == null) {
                break missingId;
            }

            return new ItemEventReservationElementCellBinding((RelativeLayout) rootView, avalaibleTextButton,
                    filterText, parentBg, parentLayout, selected, showDetail, showRegisters, title1, title2,
                    view, waitingListButton, waitingListTextButton);
        }
        // Reached only by a break, with id left at the first id whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception carries the full resource name, package, type and entry, of that id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
