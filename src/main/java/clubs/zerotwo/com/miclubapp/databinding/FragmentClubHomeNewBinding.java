/*
 * Gives typed, final access to the twenty-two child views of the club home layout. Among them are
 * ImageViews held in CardViews, several ProgressBars, a RecyclerView and fonted text views. The
 * inflate overloads create the view tree and pass its root to bind, which checks every view in a
 * fixed order. bind constructs the binding through the private constructor only when all are
 * present, and otherwise throws a NullPointerException that names the first missing id.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayLight;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class FragmentClubHomeNewBinding implements ViewBinding {
    /**
     * RelativeLayout because bind casts the root to that type; parentLayout, parentRelImage and
     * parentRelativeLayout are other views found beneath it, not this root.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Every field below is final and set once; each is non-null because bind constructs the object
     * only after all twenty-two lookups returned a view.
     */
    @NonNull
    public final ImageView adHeaderImage;

    @NonNull
    public final CardView adHeaderImageParent;

    @NonNull
    public final CardView adHeaderNewsParent;

    @NonNull
    public final ImageView adImage;

    @NonNull
    public final ImageView adImageHeaderNews;

    @NonNull
    public final CardView adImageParent;

    @NonNull
    public final CardView cardFloatingButton;

    @NonNull
    public final ImageView imageFloatingButton;

    @NonNull
    public final TextViewSFUIDisplayThin introNews;

    @NonNull
    public final LinearLayout linearLayout2;

    @NonNull
    public final ProgressBar mServiceProgressView;

    @NonNull
    public final TextViewSFUIDisplayThin mTextProgressView;

    @NonNull
    public final RecyclerView newsList;

    @NonNull
    public final RelativeLayout parentLayout;

    @NonNull
    public final RelativeLayout parentRelImage;

    @NonNull
    public final RelativeLayout parentRelativeLayout;

    @NonNull
    public final ProgressBar progressAdHeaderImage;

    @NonNull
    public final ProgressBar progressAdImage;

    @NonNull
    public final ProgressBar progressAdImageHeaderNews;

    @NonNull
    public final TextViewSFUIDisplayLight tagNews;

    @NonNull
    public final TextViewSFUIDisplayThin titleDateNews;

    @NonNull
    public final TextViewSFUIDisplayBold titleNews;

    /**
     * Parameters follow the same order as bind's lookups, and bind is the only caller. Adding a
     * view therefore means adding a field, a parameter, an assignment and a lookup together.
     */
    private FragmentClubHomeNewBinding(@NonNull RelativeLayout rootView,
                                       @NonNull ImageView adHeaderImage,
                                       @NonNull CardView adHeaderImageParent,
                                       @NonNull CardView adHeaderNewsParent, @NonNull ImageView adImage,
                                       @NonNull ImageView adImageHeaderNews,
                                       @NonNull CardView adImageParent,
                                       @NonNull CardView cardFloatingButton,
                                       @NonNull ImageView imageFloatingButton,
                                       @NonNull TextViewSFUIDisplayThin introNews,
                                       @NonNull LinearLayout linearLayout2,
                                       @NonNull ProgressBar mServiceProgressView,
                                       @NonNull TextViewSFUIDisplayThin mTextProgressView,
                                       @NonNull RecyclerView newsList, @NonNull RelativeLayout parentLayout,
                                       @NonNull RelativeLayout parentRelImage,
                                       @NonNull RelativeLayout parentRelativeLayout,
                                       @NonNull ProgressBar progressAdHeaderImage,
                                       @NonNull ProgressBar progressAdImage,
                                       @NonNull ProgressBar progressAdImageHeaderNews,
                                       @NonNull TextViewSFUIDisplayLight tagNews,
                                       @NonNull TextViewSFUIDisplayThin titleDateNews,
                                       @NonNull TextViewSFUIDisplayBold titleNews) {
        this.rootView = rootView;
        this.adHeaderImage = adHeaderImage;
        this.adHeaderImageParent = adHeaderImageParent;
        this.adHeaderNewsParent = adHeaderNewsParent;
        this.adImage = adImage;
        this.adImageHeaderNews = adImageHeaderNews;
        this.adImageParent = adImageParent;
        this.cardFloatingButton = cardFloatingButton;
        this.imageFloatingButton = imageFloatingButton;
        this.introNews = introNews;
        this.linearLayout2 = linearLayout2;
        this.mServiceProgressView = mServiceProgressView;
        this.mTextProgressView = mTextProgressView;
        this.newsList = newsList;
        this.parentLayout = parentLayout;
        this.parentRelImage = parentRelImage;
        this.parentRelativeLayout = parentRelativeLayout;
        this.progressAdHeaderImage = progressAdHeaderImage;
        this.progressAdImage = progressAdImage;
        this.progressAdImageHeaderNews = progressAdImageHeaderNews;
        this.tagNews = tagNews;
        this.titleDateNews = titleDateNews;
        this.titleNews = titleNews;
    }

    /**
     * Returns the view stored at construction, the same one on every call.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent, so no container layout params apply and the caller attaches
     * getRoot() itself.
     */
    @NonNull
    public static FragmentClubHomeNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A parent, when given, only supplies layout params during inflation; attachToParent true
     * needs a non-null parent because attaching calls parent.addView.
     */
    @NonNull
    public static FragmentClubHomeNewBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false so LayoutInflater returns the layout root rather than the parent, which is
        // what bind must receive.
        View root = inflater.inflate(R.layout.fragment_club_home_new, parent, false);
        if (attachToParent) {
            // Attaching after inflation appends the root as the parent's last child.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentClubHomeNewBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a missing one can be reported by name.
        int id;
        // Labeled block: success leaves through the return inside it, and any failed lookup breaks
        // out to the exception below.
        missingId: {
            id = R.id.adHeaderImage;
            // Null from findChildViewById means no child under rootView has the id and triggers
            // the break; a view with the id but another type fails the implicit generic cast with
            // a ClassCastException instead.
            ImageView adHeaderImage = ViewBindings.findChildViewById(rootView, id);
            if (adHeaderImage == null) {
                break missingId;
            }

            id = R.id.adHeaderImageParent;
            CardView adHeaderImageParent = ViewBindings.findChildViewById(rootView, id);
            if (adHeaderImageParent == null) {
                break missingId;
            }

            id = R.id.adHeaderNewsParent;
            CardView adHeaderNewsParent = ViewBindings.findChildViewById(rootView, id);
            if (adHeaderNewsParent == null) {
                break missingId;
            }

            id = R.id.adImage;
            ImageView adImage = ViewBindings.findChildViewById(rootView, id);
            if (adImage == null) {
                break missingId;
            }

            id = R.id.adImageHeaderNews;
            ImageView adImageHeaderNews = ViewBindings.findChildViewById(rootView, id);
            if (adImageHeaderNews == null) {
                break missingId;
            }

            id = R.id.adImageParent;
            CardView adImageParent = ViewBindings.findChildViewById(rootView, id);
            if (adImageParent == null) {
                break missingId;
            }

            id = R.id.cardFloatingButton;
            CardView cardFloatingButton = ViewBindings.findChildViewById(rootView, id);
            if (cardFloatingButton == null) {
                break missingId;
            }

            id = R.id.imageFloatingButton;
            ImageView imageFloatingButton = ViewBindings.findChildViewById(rootView, id);
            if (imageFloatingButton == null) {
                break missingId;
            }

            id = R.id.introNews;
            TextViewSFUIDisplayThin introNews = ViewBindings.findChildViewById(rootView, id);
            if (introNews == null) {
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

            // Order decides what is reported: if both mTextProgressView and titleNews were absent,
            // the break here fires first and only mTextProgressView is named.
            id = R.id.mTextProgressView;
            TextViewSFUIDisplayThin mTextProgressView = ViewBindings.findChildViewById(rootView, id);
            if (mTextProgressView == null) {
                break missingId;
            }

            id = R.id.newsList;
            RecyclerView newsList = ViewBindings.findChildViewById(rootView, id);
            if (newsList == null) {
                break missingId;
            }

            id = R.id.parentLayout;
            RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
            if (parentLayout == null) {
                break missingId;
            }

            id = R.id.parentRelImage;
            RelativeLayout parentRelImage = ViewBindings.findChildViewById(rootView, id);
            if (parentRelImage == null) {
                break missingId;
            }

            id = R.id.parentRelativeLayout;
            RelativeLayout parentRelativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (parentRelativeLayout == null) {
                break missingId;
            }

            id = R.id.progressAdHeaderImage;
            ProgressBar progressAdHeaderImage = ViewBindings.findChildViewById(rootView, id);
            if (progressAdHeaderImage == null) {
                break missingId;
            }

            id = R.id.progressAdImage;
            ProgressBar progressAdImage = ViewBindings.findChildViewById(rootView, id);
            if (progressAdImage == null) {
                break missingId;
            }

            id = R.id.progressAdImageHeaderNews;
            ProgressBar progressAdImageHeaderNews = ViewBindings.findChildViewById(rootView, id);
            if (progressAdImageHeaderNews == null) {
                break missingId;
            }

            id = R.id.tagNews;
            TextViewSFUIDisplayLight tagNews = ViewBindings.findChildViewById(rootView, id);
            if (tagNews == null) {
                break missingId;
            }

            id = R.id.titleDateNews;
            TextViewSFUIDisplayThin titleDateNews = ViewBindings.findChildViewById(rootView, id);
            if (titleDateNews == null) {
                break missingId;
            }

            id = R.id.titleNews;
            TextViewSFUIDisplayBold titleNews = ViewBindings.findChildViewById(rootView, id);
            if (titleNews == null) {
                break missingId;
            }

            // Reached only after all twenty-two views were found; the cast requires the root view
            // itself to be a RelativeLayout, or a ClassCastException is thrown here.
            return new FragmentClubHomeNewBinding((RelativeLayout) rootView, adHeaderImage,
                    adHeaderImageParent, adHeaderNewsParent, adImage, adImageHeaderNews,
                    adImageParent, cardFloatingButton, imageFloatingButton, introNews, linearLayout2,
                    mServiceProgressView, mTextProgressView, newsList, parentLayout, parentRelImage,
                    parentRelativeLayout, progressAdHeaderImage, progressAdImage,
                    progressAdImageHeaderNews, tagNews, titleDateNews, titleNews);
        }
        // id still holds the resource id of the failed lookup, for example R.id.newsList when the
        // RecyclerView is absent, and getResourceName resolves it to its full name.
        String missingId = rootView.getResources().getResourceName(id);
        // The missing view surfaces as NullPointerException with that name, so a layout that lacks
        // any listed id cannot be bound at all.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
