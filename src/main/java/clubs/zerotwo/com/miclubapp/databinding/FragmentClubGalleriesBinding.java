/*
 * Ties the club-galleries layout to four typed fields: a ListView, a ProgressBar, an inner
 * RelativeLayout and a SectionScrollView. Both inflate overloads end in bind. bind looks the four
 * views up in order and builds the binding through the private constructor only when all exist.
 * Otherwise it throws a NullPointerException naming the first missing id.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.view.SectionScrollView;

public final class FragmentClubGalleriesBinding implements ViewBinding {
    /**
     * Held as RelativeLayout because bind casts the root to it; parentLayout is a separate field
     * found by searching beneath this root.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ListView listView;

    @NonNull
    public final ProgressBar mServiceProgressView;

    @NonNull
    public final RelativeLayout parentLayout;

    @NonNull
    public final SectionScrollView sectionScrollView;

    /**
     * Only bind calls this, so every field it sets is already known to be non-null.
     */
    private FragmentClubGalleriesBinding(@NonNull RelativeLayout rootView,
                                         @NonNull ListView listView,
                                         @NonNull ProgressBar mServiceProgressView,
                                         @NonNull RelativeLayout parentLayout,
                                         @NonNull SectionScrollView sectionScrollView) {
        this.rootView = rootView;
        this.listView = listView;
        this.mServiceProgressView = mServiceProgressView;
        this.parentLayout = parentLayout;
        this.sectionScrollView = sectionScrollView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentClubGalleriesBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching: the caller must place getRoot() in a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentClubGalleriesBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that bind receives the layout root and not the parent;
        // attaching is done by hand below and requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_club_galleries, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentClubGalleriesBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a missing one can be reported by name.
        int id;
        // Lookups run listView, mServiceProgressView, parentLayout, then sectionScrollView; a
        // layout lacking both listView and sectionScrollView reports listView only.
        missingId: {
            id = R.id.listView;
            ListView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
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

            id = R.id.sectionScrollView;
            SectionScrollView sectionScrollView = ViewBindings.findChildViewById(rootView, id);
            if (sectionScrollView == null) {
                break missingId;
            }

            // Reached only when all four views were found; the root itself must be a
            // RelativeLayout for this cast.
            return new FragmentClubGalleriesBinding((RelativeLayout) rootView, listView,
                    mServiceProgressView, parentLayout, sectionScrollView);
        }
        // Turns the id of the failed lookup into its resource name so the exception message says
        // which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
