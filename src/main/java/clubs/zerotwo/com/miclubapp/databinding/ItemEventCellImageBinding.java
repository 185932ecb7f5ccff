/*
 * Exposes the three child views of an event image cell and its root as typed fields. Both inflate
 * overloads inflate item_event_cell_image and pass the root to bind. bind looks up the three
 * children by id and reuses the root as parentLayout, throwing if any child is absent.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;

public final class ItemEventCellImageBinding implements ViewBinding {
    /**
     * Same object as parentLayout; getRoot returns it.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final RelativeLayout imageView3;

    @NonNull
    public final RelativeLayout parentLayout;

    private ItemEventCellImageBinding(@NonNull RelativeLayout rootView,
            @NonNull CardView cardView, @NonNull ImageView image, @NonNull RelativeLayout imageView3,
            @NonNull RelativeLayout parentLayout) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.image = image;
        this.imageView3 = imageView3;
        this.parentLayout = parentLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEventCellImageBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attaching, so the cell gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEventCellImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind gets the cell's root; with attachToParent true the parent
        // must be non-null, since addView is called on it.
        View root = inflater.inflate(R.layout.item_event_cell_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEventCellImageBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // The resource id is card_view while the field is cardView; renaming either side
            // breaks this lookup.
            id = R.id.card_view;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // Checked last of the three; if it is absent, id is R.id.imageView3 when the block is
            // left.
            id = R.id.imageView3;
            RelativeLayout imageView3 = ViewBindings.findChildViewById(rootView, id);
            if (imageView3 == null) {
                break missingId;
            }

            // A cast, not a lookup, since the child search skips the root; a root of another type
            // throws ClassCastException.
            RelativeLayout parentLayout = (RelativeLayout) rootView;

            return new ItemEventCellImageBinding((RelativeLayout) rootView, cardView, image, imageView3,
                    parentLayout);
        }
        // Only reached after a break, with id naming the absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
