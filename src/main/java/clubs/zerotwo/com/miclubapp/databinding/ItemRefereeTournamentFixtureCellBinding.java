/*
 * Gives typed references to the 38 child views of the item_referee_tournament_fixture_cell layout,
 * plus its ConstraintLayout root. Both inflate overloads build the view tree and pass its root to
 * bind. bind looks up every required child by id in a fixed order and passes all of them to the
 * private constructor. A missing id, or a view whose class differs from the field's type, ends
 * bind with an exception. As a result, every field of a built instance is a non-null view of the
 * declared class. Unlike the recurrent-payment binding, the root is kept only in rootView and has
 * no second named field.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class ItemRefereeTournamentFixtureCellBinding implements ViewBinding {
    /**
     * This field is the object bind receives, cast to ConstraintLayout. getRoot returns it under
     * that type, so callers can use ConstraintLayout methods without a cast of their own.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * changeLinesBtn, changeLinesBtnImage and changeLinesBtnLabel are looked up one after another,
     * each by its own id. The lookup does not check that the image and label sit inside the card;
     * it checks only that all three exist somewhere below the root.
     */
    @NonNull
    public final CardView changeLinesBtn;

    @NonNull
    public final ImageView changeLinesBtnImage;

    @NonNull
    public final TextViewSFUIDisplayRegular changeLinesBtnLabel;

    /**
     * The fixture fields come in pairs: a Regular text view paired with a Bold one whose name ends
     * in Title (date, hour, location). Because the two classes differ, swapping the ids of the two
     * views in a pair makes bind fail with ClassCastException rather than silently exchanging
     * them.
     */
    @NonNull
    public final TextViewSFUIDisplayRegular fixtureDate;

    @NonNull
    public final TextViewSFUIDisplayBold fixtureDateTitle;

    @NonNull
    public final TextViewSFUIDisplayRegular fixtureHour;

    @NonNull
    public final TextViewSFUIDisplayBold fixtureHourTitle;

    @NonNull
    public final TextViewSFUIDisplayRegular fixtureLocation;

    @NonNull
    public final TextViewSFUIDisplayBold fixtureLocationTitle;

    /**
     * The three fixtureReferee views are separate required ids, so the layout must contain all
     * three. If a screen shows only one referee, it still needs the other two views to exist, for
     * example hidden, or bind throws.
     */
    @NonNull
    public final TextViewSFUIDisplayRegular fixtureReferee;

    @NonNull
    public final TextViewSFUIDisplayRegular fixtureReferee2;

    @NonNull
    public final TextViewSFUIDisplayRegular fixtureReferee3;

    @NonNull
    public final TextViewSFUIDisplayBold fixtureRefereeTitle;

    @NonNull
    public final TextViewSFUIDisplayBold fixtureRefereeTitle2;

    @NonNull
    public final TextViewSFUIDisplayBold fixtureRefereeTitle3;

    /**
     * The parentCard lookup searches the whole tree below the root, not just its direct children.
     * A CardView nested at any depth with this id satisfies it.
     */
    @NonNull
    public final CardView parentCard;

    /**
     * parentEnterResultsBtn and parentVerifyBtn are LinearLayouts, while parentResultBtn is a
     * RelativeLayout. Changing a container's class in the layout XML without changing the type
     * here makes bind fail when it assigns that view.
     */
    @NonNull
    public final LinearLayout parentEnterResultsBtn;

    @NonNull
    public final LinearLayout parentInfo;

    @NonNull
    public final RelativeLayout parentResultBtn;

    /**
     * parentResultBtnText and parentVerifyBtnText are separate Bold text views from their
     * containers. They are found by their own ids, not through the container fields.
     */
    @NonNull
    public final TextViewSFUIDisplayBold parentResultBtnText;

    @NonNull
    public final RelativeLayout parentTeams;

    @NonNull
    public final LinearLayout parentVerifyBtn;

    @NonNull
    public final TextViewSFUIDisplayBold parentVerifyBtnText;

    /**
     * refereeParent, refereeParent2 and refereeParent3 follow the same numbering as the
     * fixtureReferee and fixtureRefereeTitle views. Nothing here links them, so code that works on
     * "referee 2" must pick the matching field of each set by name.
     */
    @NonNull
    public final LinearLayout refereeParent;

    @NonNull
    public final LinearLayout refereeParent2;

    @NonNull
    public final LinearLayout refereeParent3;

    /**
     * registerChangesBtn follows the same CardView, ImageView and Regular label pattern as
     * changeLinesBtn. Each of its views has its own id and its own lookup.
     */
    @NonNull
    public final CardView registerChangesBtn;

    @NonNull
    public final ImageView registerChangesBtnImage;

    @NonNull
    public final TextViewSFUIDisplayRegular registerChangesBtnLabel;

    /**
     * The status views mix three classes: a Bold header, an ImageView, a Regular label and a
     * LinearLayout. Each is checked on its own, so a missing statusLabel is reported even when
     * statusHeader is found.
     */
    @NonNull
    public final TextViewSFUIDisplayBold statusHeader;

    @NonNull
    public final ImageView statusImage;

    @NonNull
    public final TextViewSFUIDisplayRegular statusLabel;

    @NonNull
    public final LinearLayout statusMainLinear;

    /**
     * The team views form two parallel pairs: an image and a name for each side, with teamVs
     * between them in lookup order. Swapping the teamOne and teamTwo ids in the layout would not
     * fail, because the classes match.
     */
    @NonNull
    public final ImageView teamOneImage;

    @NonNull
    public final TextViewSFUIDisplayRegular teamOneName;

    @NonNull
    public final ImageView teamTwoImage;

    @NonNull
    public final TextViewSFUIDisplayRegular teamTwoName;

    @NonNull
    public final TextViewSFUIDisplayBold teamVs;

    /**
     * The constructor is private, so instances come only from bind. It accepts exactly one
     * argument per field, with none optional.
     */
    private ItemRefereeTournamentFixtureCellBinding(@NonNull ConstraintLayout rootView,
                                                    @NonNull CardView changeLinesBtn,
                                                    @NonNull ImageView changeLinesBtnImage,
                                                    @NonNull TextViewSFUIDisplayRegular changeLinesBtnLabel,
                                                    @NonNull TextViewSFUIDisplayRegular fixtureDate,
                                                    @NonNull TextViewSFUIDisplayBold fixtureDateTitle,
                                                    @NonNull TextViewSFUIDisplayRegular fixtureHour,
                                                    @NonNull TextViewSFUIDisplayBold fixtureHourTitle,
                                                    @NonNull TextViewSFUIDisplayRegular fixtureLocation,
                                                    @NonNull TextViewSFUIDisplayBold fixtureLocationTitle,
                                                    @NonNull TextViewSFUIDisplayRegular fixtureReferee,
                                                    @NonNull TextViewSFUIDisplayRegular fixtureReferee2,
                                                    @NonNull TextViewSFUIDisplayRegular fixtureReferee3,
                                                    @NonNull TextViewSFUIDisplayBold fixtureRefereeTitle,
                                                    @NonNull TextViewSFUIDisplayBold fixtureRefereeTitle2,
                                                    @NonNull TextViewSFUIDisplayBold fixtureRefereeTitle3,
                                                    @NonNull CardView parentCard,
                                                    @NonNull LinearLayout parentEnterResultsBtn,
                                                    @NonNull LinearLayout parentInfo,
                                                    @NonNull RelativeLayout parentResultBtn,
                                                    @NonNull TextViewSFUIDisplayBold parentResultBtnText,
                                                    @NonNull RelativeLayout parentTeams,
                                                    @NonNull LinearLayout parentVerifyBtn,
                                                    @NonNull TextViewSFUIDisplayBold parentVerifyBtnText,
                                                    @NonNull LinearLayout refereeParent,
                                                    @NonNull LinearLayout refereeParent2,
                                                    @NonNull LinearLayout refereeParent3,
                                                    @NonNull CardView registerChangesBtn,
                                                    @NonNull ImageView registerChangesBtnImage,
                                                    @NonNull TextViewSFUIDisplayRegular registerChangesBtnLabel,
                                                    @NonNull TextViewSFUIDisplayBold statusHeader,
                                                    @NonNull ImageView statusImage,
                                                    @NonNull TextViewSFUIDisplayRegular statusLabel,
                                                    @NonNull LinearLayout statusMainLinear,
                                                    @NonNull ImageView teamOneImage,
                                                    @NonNull TextViewSFUIDisplayRegular teamOneName,
                                                    @NonNull ImageView teamTwoImage,
                                                    @NonNull TextViewSFUIDisplayRegular teamTwoName,
                                                    @NonNull TextViewSFUIDisplayBold teamVs) {
        // Each parameter is copied into the field of the same name. Many parameters share a type,
        // for example the eleven TextViewSFUIDisplayRegular ones, so the argument order at the
        // call in bind must match this list exactly. A swap there would compile but wire views to
        // the wrong fields.
        this.rootView = rootView;
        this.changeLinesBtn = changeLinesBtn;
        this.changeLinesBtnImage = changeLinesBtnImage;
        this.changeLinesBtnLabel = changeLinesBtnLabel;
        this.fixtureDate = fixtureDate;
        this.fixtureDateTitle = fixtureDateTitle;
        this.fixtureHour = fixtureHour;
        this.fixtureHourTitle = fixtureHourTitle;
        this.fixtureLocation = fixtureLocation;
        this.fixtureLocationTitle = fixtureLocationTitle;
        this.fixtureReferee = fixtureReferee;
        this.fixtureReferee2 = fixtureReferee2;
        this.fixtureReferee3 = fixtureReferee3;
        this.fixtureRefereeTitle = fixtureRefereeTitle;
        this.fixtureRefereeTitle2 = fixtureRefereeTitle2;
        this.fixtureRefereeTitle3 = fixtureRefereeTitle3;
        this.parentCard = parentCard;
        this.parentEnterResultsBtn = parentEnterResultsBtn;
        this.parentInfo = parentInfo;
        this.parentResultBtn = parentResultBtn;
        this.parentResultBtnText = parentResultBtnText;
        this.parentTeams = parentTeams;
        this.parentVerifyBtn = parentVerifyBtn;
        this.parentVerifyBtnText = parentVerifyBtnText;
        this.refereeParent = refereeParent;
        this.refereeParent2 = refereeParent2;
        this.refereeParent3 = refereeParent3;
        this.registerChangesBtn = registerChangesBtn;
        this.registerChangesBtnImage = registerChangesBtnImage;
        this.registerChangesBtnLabel = registerChangesBtnLabel;
        this.statusHeader = statusHeader;
        this.statusImage = statusImage;
        this.statusLabel = statusLabel;
        this.statusMainLinear = statusMainLinear;
        this.teamOneImage = teamOneImage;
        this.teamOneName = teamOneName;
        this.teamTwoImage = teamTwoImage;
        this.teamTwoName = teamTwoName;
        this.teamVs = teamVs;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // getRoot returns the same object that was passed to bind. It does not create or search
        // for anything.
        return rootView;
    }

    @NonNull
    public static ItemRefereeTournamentFixtureCellBinding inflate(@NonNull LayoutInflater inflater) {
        // This overload passes a null parent and false. The new view is returned unattached, and
        // the layout_ attributes on its root element are not turned into LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRefereeTournamentFixtureCellBinding inflate(@NonNull LayoutInflater inflater,
                                                                  @Nullable ViewGroup parent,
                                                                  boolean attachToParent) {
        // The layout is inflated without attaching, so inflate returns the new root rather than
        // the parent. When asked, the root is then added by hand. If attachToParent is true,
        // parent must be non-null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.item_referee_tournament_fixture_cell, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRefereeTournamentFixtureCellBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        // id is updated before every lookup, so a break always leaves it equal to the id that just
        // came back null. The checks run in the listed order and stop at the first failure, so the
        // lookups after it are skipped.
        missingId: {
            // findChildViewById returns its result under whatever type the local variable asks
            // for. A view with this id but a different class passes the null check's precondition
            // and then throws ClassCastException on this assignment, not the missing-view
            // exception below.
            id = R.id.changeLinesBtn;
            CardView changeLinesBtn = ViewBindings.findChildViewById(rootView, id);
            if (changeLinesBtn == null) {
                break missingId;
            }

            id = R.id.changeLinesBtnImage;
            ImageView changeLinesBtnImage = ViewBindings.findChildViewById(rootView, id);
            if (changeLinesBtnImage == null) {
                break missingId;
            }

            id = R.id.changeLinesBtnLabel;
            TextViewSFUIDisplayRegular changeLinesBtnLabel = ViewBindings.findChildViewById(rootView, id);
            if (changeLinesBtnLabel == null) {
                break missingId;
            }

            id = R.id.fixtureDate;
            TextViewSFUIDisplayRegular fixtureDate = ViewBindings.findChildViewById(rootView, id);
            if (fixtureDate == null) {
                break missingId;
            }

            id = R.id.fixtureDateTitle;
            TextViewSFUIDisplayBold fixtureDateTitle = ViewBindings.findChildViewById(rootView, id);
            if (fixtureDateTitle == null) {
                break missingId;
            }

            id = R.id.fixtureHour;
            TextViewSFUIDisplayRegular fixtureHour = ViewBindings.findChildViewById(rootView, id);
            if (fixtureHour == null) {
                break missingId;
            }

            id = R.id.fixtureHourTitle;
            TextViewSFUIDisplayBold fixtureHourTitle = ViewBindings.findChildViewById(rootView, id);
            if (fixtureHourTitle == null) {
                break missingId;
            }

            id = R.id.fixtureLocation;
            TextViewSFUIDisplayRegular fixtureLocation = ViewBindings.findChildViewById(rootView, id);
            if (fixtureLocation == null) {
                break missingId;
            }

            id = R.id.fixtureLocationTitle;
            TextViewSFUIDisplayBold fixtureLocationTitle = ViewBindings.findChildViewById(rootView, id);
            if (fixtureLocationTitle == null) {
                break missingId;
            }

            // If both fixtureReferee2 and fixtureReferee3 are missing, only fixtureReferee2 is
            // reported, because the break at its check skips the later lookups. Fixing one missing
            // id can therefore reveal the next on the following run.
            id = R.id.fixtureReferee;
            TextViewSFUIDisplayRegular fixtureReferee = ViewBindings.findChildViewById(rootView, id);
            if (fixtureReferee == null) {
                break missingId;
            }

            id = R.id.fixtureReferee2;
            TextViewSFUIDisplayRegular fixtureReferee2 = ViewBindings.findChildViewById(rootView, id);
            if (fixtureReferee2 == null) {
                break missingId;
            }

            id = R.id.fixtureReferee3;
            TextViewSFUIDisplayRegular fixtureReferee3 = ViewBindings.findChildViewById(rootView, id);
            if (fixtureReferee3 == null) {
                break missingId;
            }

            id = R.id.fixtureRefereeTitle;
            TextViewSFUIDisplayBold fixtureRefereeTitle = ViewBindings.findChildViewById(rootView, id);
            if (fixtureRefereeTitle == null) {
                break missingId;
            }

            id = R.id.fixtureRefereeTitle2;
            TextViewSFUIDisplayBold fixtureRefereeTitle2 = ViewBindings.findChildViewById(rootView, id);
            if (fixtureRefereeTitle2 == null) {
                break missingId;
            }

            id = R.id.fixtureRefereeTitle3;
            TextViewSFUIDisplayBold fixtureRefereeTitle3 = ViewBindings.findChildViewById(rootView, id);
            if (fixtureRefereeTitle3 == null) {
                break missingId;
            }

            // If the layout repeats an id, findViewById returns the first match in child order.
            // That first match is the one bound here, and a later duplicate is never reached.
            id = R.id.parentCard;
            CardView parentCard = ViewBindings.findChildViewById(rootView, id);
            if (parentCard == null) {
                break missingId;
            }

            id = R.id.parentEnterResultsBtn;
            LinearLayout parentEnterResultsBtn = ViewBindings.findChildViewById(rootView, id);
            if (parentEnterResultsBtn == null) {
                break missingId;
            }

            id = R.id.parentInfo;
            LinearLayout parentInfo = ViewBindings.findChildViewById(rootView, id);
            if (parentInfo == null) {
                break missingId;
            }

            id = R.id.parentResultBtn;
            RelativeLayout parentResultBtn = ViewBindings.findChildViewById(rootView, id);
            if (parentResultBtn == null) {
                break missingId;
            }

            id = R.id.parentResultBtnText;
            TextViewSFUIDisplayBold parentResultBtnText = ViewBindings.findChildViewById(rootView, id);
            if (parentResultBtnText == null) {
                break missingId;
            }

            id = R.id.parentTeams;
            RelativeLayout parentTeams = ViewBindings.findChildViewById(rootView, id);
            if (parentTeams == null) {
                break missingId;
            }

            id = R.id.parentVerifyBtn;
            LinearLayout parentVerifyBtn = ViewBindings.findChildViewById(rootView, id);
            if (parentVerifyBtn == null) {
                break missingId;
            }

            id = R.id.parentVerifyBtnText;
            TextViewSFUIDisplayBold parentVerifyBtnText = ViewBindings.findChildViewById(rootView, id);
            if (parentVerifyBtnText == null) {
                break missingId;
            }

            id = R.id.refereeParent;
            LinearLayout refereeParent = ViewBindings.findChildViewById(rootView, id);
            if (refereeParent == null) {
                break missingId;
            }

            id = R.id.refereeParent2;
            LinearLayout refereeParent2 = ViewBindings.findChildViewById(rootView, id);
            if (refereeParent2 == null) {
                break missingId;
            }

            id = R.id.refereeParent3;
            LinearLayout refereeParent3 = ViewBindings.findChildViewById(rootView, id);
            if (refereeParent3 == null) {
                break missingId;
            }

            id = R.id.registerChangesBtn;
            CardView registerChangesBtn = ViewBindings.findChildViewById(rootView, id);
            if (registerChangesBtn == null) {
                break missingId;
            }

            id = R.id.registerChangesBtnImage;
            ImageView registerChangesBtnImage = ViewBindings.findChildViewById(rootView, id);
            if (registerChangesBtnImage == null) {
                break missingId;
            }

            id = R.id.registerChangesBtnLabel;
            TextViewSFUIDisplayRegular registerChangesBtnLabel = ViewBindings.findChildViewById(rootView, id);
            if (registerChangesBtnLabel == null) {
                break missingId;
            }

            id = R.id.statusHeader;
            TextViewSFUIDisplayBold statusHeader = ViewBindings.findChildViewById(rootView, id);
            if (statusHeader == null) {
                break missingId;
            }

            id = R.id.statusImage;
            ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
            if (statusImage == null) {
                break missingId;
            }

            id = R.id.statusLabel;
            TextViewSFUIDisplayRegular statusLabel = ViewBindings.findChildViewById(rootView, id);
            if (statusLabel == null) {
                break missingId;
            }

            id = R.id.statusMainLinear;
            LinearLayout statusMainLinear = ViewBindings.findChildViewById(rootView, id);
            if (statusMainLinear == null) {
                break missingId;
            }

            id = R.id.teamOneImage;
            ImageView teamOneImage = ViewBindings.findChildViewById(rootView, id);
            if (teamOneImage == null) {
                break missingId;
            }

            id = R.id.teamOneName;
            TextViewSFUIDisplayRegular teamOneName = ViewBindings.findChildViewById(rootView, id);
            if (teamOneName == null) {
                break missingId;
            }

            id = R.id.teamTwoImage;
            ImageView teamTwoImage = ViewBindings.findChildViewById(rootView, id);
            if (teamTwoImage == null) {
                break missingId;
            }

            id = R.id.teamTwoName;
            TextViewSFUIDisplayRegular teamTwoName = ViewBindings.findChildViewById(rootView, id);
            if (teamTwoName == null) {
                break missingId;
            }

            // teamVs is the last required child. Reaching past its check means all 38 lookups
            // returned non-null views of the declared classes.
            id = R.id.teamVs;
            TextViewSFUIDisplayBold teamVs = ViewBindings.findChildViewById(rootView, id);
            if (teamVs == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only here, after every child has been found. A
            // root of another class therefore fails with ClassCastException, and only once all
            // children are present.
            return new ItemRefereeTournamentFixtureCellBinding((ConstraintLayout) rootView,
                    changeLinesBtn, changeLinesBtnImage, changeLinesBtnLabel, fixtureDate,
                    fixtureDateTitle, fixtureHour, fixtureHourTitle, fixtureLocation,
                    fixtureLocationTitle, fixtureReferee, fixtureReferee2, fixtureReferee3,
                    fixtureRefereeTitle, fixtureRefereeTitle2, fixtureRefereeTitle3, parentCard,
                    parentEnterResultsBtn, parentInfo, parentResultBtn, parentResultBtnText,
                    parentTeams, parentVerifyBtn, parentVerifyBtnText, refereeParent,
                    refereeParent2, refereeParent3, registerChangesBtn, registerChangesBtnImage,
                    registerChangesBtnLabel, statusHeader, statusImage, statusLabel, statusMainLinear,
                    teamOneImage, teamOneName, teamTwoImage, teamTwoName, teamVs);
        }
        // getResourceName turns the failed id into its package:type/entry name. For example, a
        // missing teamVs produces a message ending in id/teamVs rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
