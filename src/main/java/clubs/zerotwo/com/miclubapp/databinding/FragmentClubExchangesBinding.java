/*
 * Connects the inflated club-exchanges layout to typed fields, so callers can reach its views
 * without repeated lookups. Callers either use one of the inflate overloads, which inflate the
 * layout and hand its root to bind, or call bind on a view tree they already inflated. bind looks
 * up the eighteen child views in a fixed order. When all of them are found, it builds the object
 * through the private constructor. The first missing view ends the search with a
 * NullPointerException that names it, and the resulting fields never change afterwards.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class FragmentClubExchangesBinding implements ViewBinding {
    /**
     * Typed as RelativeLayout because bind casts the root to that type before constructing;
     * getRoot hands this same view back.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Each public field below is assigned once in the constructor and is non-null, because bind
     * constructs the binding only after every lookup has returned a view.
     */
    @NonNull
    public final TextViewSFUIDisplayBold detailClubBtn;

    @NonNull
    public final LinearLayout linearLayout4;

    @NonNull
    public final ProgressBar mServiceProgressView;

    @NonNull
    public final LinearLayout parentBottom;

    @NonNull
    public final LinearLayout parentFields;

    @NonNull
    public final LinearLayout parentLayout;

    @NonNull
    public final LinearLayout parentMembers;

    @NonNull
    public final ShapeButtonSFUIDisplayBold setChange;

    @NonNull
    public final ShapeButtonSFUIDisplayBold setCity;

    @NonNull
    public final ShapeButtonSFUIDisplayBold setClub;

    @NonNull
    public final EditViewSFUIDisplayThin setComment;

    @NonNull
    public final ShapeButtonSFUIDisplayBold setCountry;

    @NonNull
    public final ShapeButtonSFUIDisplayBold setDate;

    @NonNull
    public final ShapeButtonSFUIDisplayBold setDays;

    @NonNull
    public final ShapeButtonSFUIDisplayBold setSearchableClub;

    @NonNull
    public final ShapeButtonSFUIDisplayBold showMyExchanges;

    @NonNull
    public final TextViewSFUIDisplayThin textView12;

    @NonNull
    public final TextViewSFUIDisplayThin textView8;

    /**
     * Private, so bind is the only way to get an instance; the constructor stores what it is given
     * without checks and relies on bind's null tests, with parameters in the same order as bind's
     * lookups.
     */
    private FragmentClubExchangesBinding(@NonNull RelativeLayout rootView,
                                         @NonNull TextViewSFUIDisplayBold detailClubBtn,
                                         @NonNull LinearLayout linearLayout4,
                                         @NonNull ProgressBar mServiceProgressView,
                                         @NonNull LinearLayout parentBottom, @NonNull LinearLayout parentFields,
                                         @NonNull LinearLayout parentLayout,
                                         @NonNull LinearLayout parentMembers,
                                         @NonNull ShapeButtonSFUIDisplayBold setChange,
                                         @NonNull ShapeButtonSFUIDisplayBold setCity,
                                         @NonNull ShapeButtonSFUIDisplayBold setClub,
                                         @NonNull EditViewSFUIDisplayThin setComment,
                                         @NonNull ShapeButtonSFUIDisplayBold setCountry,
                                         @NonNull ShapeButtonSFUIDisplayBold setDate,
                                         @NonNull ShapeButtonSFUIDisplayBold setDays,
                                         @NonNull ShapeButtonSFUIDisplayBold setSearchableClub,
                                         @NonNull ShapeButtonSFUIDisplayBold showMyExchanges,
                                         @NonNull TextViewSFUIDisplayThin textView12,
                                         @NonNull TextViewSFUIDisplayThin textView8) {
        this.rootView = rootView;
        this.detailClubBtn = detailClubBtn;
        this.linearLayout4 = linearLayout4;
        this.mServiceProgressView = mServiceProgressView;
        this.parentBottom = parentBottom;
        this.parentFields = parentFields;
        this.parentLayout = parentLayout;
        this.parentMembers = parentMembers;
        this.setChange = setChange;
        this.setCity = setCity;
        this.setClub = setClub;
        this.setComment = setComment;
        this.setCountry = setCountry;
        this.setDate = setDate;
        this.setDays = setDays;
        this.setSearchableClub = setSearchableClub;
        this.showMyExchanges = showMyExchanges;
        this.textView12 = textView12;
        this.textView8 = textView8;
    }

    /**
     * Returns the stored root: either the view the inflate overloads produced or the view that was
     * passed to bind.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so no container layout params are applied and nothing is attached;
     * the caller must put getRoot() into a hierarchy itself.
     */
    @NonNull
    public static FragmentClubExchangesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent, when given, supplies layout params to the inflated root; asking to attach needs
     * a non-null parent, since attaching calls parent.addView.
     */
    @NonNull
    public static FragmentClubExchangesBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false even when attaching is requested, because LayoutInflater returns the parent
        // when it attaches, while bind needs the layout root itself.
        View root = inflater.inflate(R.layout.fragment_club_exchanges, parent, false);
        // Attaching by hand after inflation appends the root as the parent's last child.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an already inflated tree, turning any absent required view into an immediate exception
     * instead of a null field.
     */
    @NonNull
    public static FragmentClubExchangesBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a missing one can be reported by name.
        int id;
        // Labeled block: a failed lookup breaks to the error path after the block, and success
        // returns from inside it, so the code after the block runs only for a missing view.
        missingId: {
            id = R.id.detailClubBtn;
            // findChildViewById yields null when no child under rootView carries the id, which is
            // the case that triggers the break; a view that exists with a different type fails the
            // implicit generic cast with a ClassCastException instead.
            TextViewSFUIDisplayBold detailClubBtn = ViewBindings.findChildViewById(rootView, id);
            if (detailClubBtn == null) {
                break missingId;
            }

            id = R.id.linearLayout4;
            LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout4 == null) {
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

            id = R.id.parentFields;
            LinearLayout parentFields = ViewBindings.findChildViewById(rootView, id);
            if (parentFields == null) {
                break missingId;
            }

            id = R.id.parentLayout;
            LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
            if (parentLayout == null) {
                break missingId;
            }

            id = R.id.parentMembers;
            LinearLayout parentMembers = ViewBindings.findChildViewById(rootView, id);
            if (parentMembers == null) {
                break missingId;
            }

            // Checks run in declaration order, so if both setChange and textView8 are absent, the
            // message names setChange only, and fixing it can reveal the next missing id.
            id = R.id.setChange;
            ShapeButtonSFUIDisplayBold setChange = ViewBindings.findChildViewById(rootView, id);
            if (setChange == null) {
                break missingId;
            }

            id = R.id.setCity;
            ShapeButtonSFUIDisplayBold setCity = ViewBindings.findChildViewById(rootView, id);
            if (setCity == null) {
                break missingId;
            }

            id = R.id.setClub;
            ShapeButtonSFUIDisplayBold setClub = ViewBindings.findChildViewById(rootView, id);
            if (setClub == null) {
                break missingId;
            }

            id = R.id.setComment;
            EditViewSFUIDisplayThin setComment = ViewBindings.findChildViewById(rootView, id);
            if (setComment == null) {
                break missingId;
            }

            id = R.id.setCountry;
            ShapeButtonSFUIDisplayBold setCountry = ViewBindings.findChildViewById(rootView, id);
            if (setCountry == null) {
                break missingId;
            }

            id = R.id.setDate;
            ShapeButtonSFUIDisplayBold setDate = ViewBindings.findChildViewById(rootView, id);
            if (setDate == null) {
                break missingId;
            }

            id = R.id.setDays;
            ShapeButtonSFUIDisplayBold setDays = ViewBindings.findChildViewById(rootView, id);
            if (setDays == null) {
                break missingId;
            }

            id = R.id.setSearchableClub;
            ShapeButtonSFUIDisplayBold setSearchableClub = ViewBindings.findChildViewById(rootView, id);
            if (setSearchableClub == null) {
                break missingId;
            }

            id = R.id.showMyExchanges;
            ShapeButtonSFUIDisplayBold showMyExchanges = ViewBindings.findChildViewById(rootView, id);
            if (showMyExchanges == null) {
                break missingId;
            }

            id = R.id.textView12;
            TextViewSFUIDisplayThin textView12 = ViewBindings.findChildViewById(rootView, id);
            if (textView12 == null) {
                break missingId;
            }

            id = R.id.textView8;
            TextViewSFUIDisplayThin textView8 = ViewBindings.findChildViewById(rootView, id);
            if (textView8 == null) {
                break missingId;
            }

            // Reached only when all eighteen lookups succeeded; the cast requires the root itself
            // to be a RelativeLayout, or a ClassCastException is thrown here.
            return new FragmentClubExchangesBinding((RelativeLayout) rootView, detailClubBtn,
                    linearLayout4, mServiceProgressView, parentBottom, parentFields, parentLayout,
                    parentMembers, setChange, setCity, setClub, setComment, setCountry, setDate,
                    setDays, setSearchableClub, showMyExchanges, textView12, textView8);
        }
        // id still holds the resource id of the failed lookup, for example R.id.setDate when that
        // view is absent, and getResourceName turns it into the full resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as NullPointerException, so code that wants to handle a
        // layout mismatch must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
