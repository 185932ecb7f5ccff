/*
 * Lets the base sections adapter inflate and fill each row, then adjusts that row by its type.
 * Header rows get the optional text colour, bold face and background; element rows lose button2
 * and get a photo tap handler. The styling settings are fixed at construction and applied on every
 * getView, so recycled header rows are restyled each time. Each piece of extra styling is added
 * only when its setting is present.
 */
package clubs.zerotwo.com.miclubapp.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListElement;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResDateElement;

import java.util.List;

/**
 * Read-only form of ClubListWLSectionsAdapter: hour headers styled as that adapter styles them, and
 * element cells coloured by availability. The only action is a tap on an element's photo.
 */
public class ClubListWLSectionsInformativeAdapter extends ClubListSectionsAdapter {

    public interface ClubListWLInformativeSectionListener {
        void onClickPhoto(ClubResDateElement clubResDateElement);
    }

    /**
     * May be null; photo taps then do nothing.
     */
    private final ClubListWLInformativeSectionListener listener;
    private final String textHeaderColor;
    private final String bgHeaderColor;
    private final boolean allowHeaderBold;
    private final String bgPreselectedHourColor;

    /**
     * The header colour strings must be in a form Color.parseColor accepts, such as "#RRGGBB";
     * empty or null leaves the default styling.
     */
    public ClubListWLSectionsInformativeAdapter(Context context, List listables, String colorTitle,
                                                int resourceHeader, int resourceCell, int bcgAvailabeColor,
                                                int bcgReservedColor, int textReservedColor, String availableText,
                                                String reservedText, String textHeaderColor, String bgHeaderColor,
                                                boolean allowHeaderBold, String bgPreselectedHourColor,
                                                ClubListWLInformativeSectionListener listener) {
        super(context, listables, colorTitle, resourceHeader, resourceCell, bcgAvailabeColor,
                bcgReservedColor, textReservedColor, availableText, reservedText);
        this.textHeaderColor = textHeaderColor;
        this.bgHeaderColor = bgHeaderColor;
        this.allowHeaderBold = allowHeaderBold;
        this.bgPreselectedHourColor = bgPreselectedHourColor;
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base call has already inflated or reused the row and bound its content. The code
        // below only adds to that.
        View row = super.getView(position, convertView, parent);
        if (mListables == null) {
            return row;
        }
        // The cast needs the base getView to have stored a ClubListHolder as the row's tag. Each
        // holder field is null-checked because a layout may lack that view.
        ClubListHolder holder = (ClubListHolder) row.getTag();
        ClubListable listable = (ClubListable) mListables.get(position);

        if (ClubListableType.HEADER.equals(listable.getListCellType())) {
            if (holder.title1 != null) {
                if (!TextUtils.isEmpty(textHeaderColor)) {
                    holder.title1.setTextColor(Color.parseColor(textHeaderColor));
                }
                if (allowHeaderBold) {
                    // setTypeface(null, BOLD) picks the default family in bold. With
                    // allowHeaderBold false no typeface is set here at all.
                    holder.title1.setTypeface(null, Typeface.BOLD);
                }
            }
            if (holder.parentLayout != null) {
                if (!TextUtils.isEmpty(bgHeaderColor)) {
                    holder.parentLayout.setBackgroundColor(Color.parseColor(bgHeaderColor));
                }
                // Comes after bgHeaderColor, so a preselected hour shows its own background.
                if (listable instanceof ClubListElement && ((ClubListElement) listable).preSelected
                        && !TextUtils.isEmpty(bgPreselectedHourColor)) {
                    holder.parentLayout.setBackgroundColor(Color.parseColor(bgPreselectedHourColor));
                }
            }
        } else if (listable instanceof ClubResDateElement && holder.parentImage != null) {
            // Captured as final so the click handler, set anew on every bind, reports the element
            // now shown in this row rather than one it showed before it was recycled.
            final ClubResDateElement element = (ClubResDateElement) listable;
            // The availability is only shown here: an element's row offers no group to join.
            if (holder.button2 != null) {
                holder.button2.setVisibility(View.GONE);
            }
            holder.parentImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read when the tap happens.
                    if (listener != null) {
                        listener.onClickPhoto(element);
                    }
                }
            });
        }
        return row;
    }
}
