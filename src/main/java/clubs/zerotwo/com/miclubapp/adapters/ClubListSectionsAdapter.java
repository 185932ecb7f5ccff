package clubs.zerotwo.com.miclubapp.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;

import java.util.List;

/**
 * ClubListAdapter for lists of header rows (mResourceHeader, title1 only) and cells
 * (mResourceCell). When a background colour is given, a cell's title3 tells whether the item is
 * available (availableText) or reserved (reservedText) and the row takes that colour.
 */
public class ClubListSectionsAdapter extends ClubListAdapter {

    protected int mResourceHeader;
    protected int mResourceCell;
    protected int bcgAvailabeColor;
    protected int bcgReservedColor;
    protected int textReservedColor;
    protected String availableText;
    protected String reservedText;

    /**
     * The three colours are colour values; 0 leaves the rows as inflated.
     */
    public ClubListSectionsAdapter(Context context, List listables, String colorTitle,
                                   int resourceHeader, int resourceCell, int bcgAvailabeColor,
                                   int bcgReservedColor, int textReservedColor, String availableText,
                                   String reservedText) {
        super(context, listables, colorTitle, resourceCell);
        this.mResourceHeader = resourceHeader;
        this.mResourceCell = resourceCell;
        this.bcgAvailabeColor = bcgAvailabeColor;
        this.bcgReservedColor = bcgReservedColor;
        this.textReservedColor = textReservedColor;
        this.availableText = availableText;
        this.reservedText = reservedText;
    }

    @Override
    public int getViewTypeCount() {
        return ClubListableType.getTypes();
    }

    @Override
    public int getItemViewType(int position) {
        return ((ClubListable) mListables.get(position)).getListCellType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mListables == null) {
            return convertView;
        }
        ClubListable listable = (ClubListable) mListables.get(position);
        boolean header = ClubListableType.HEADER.equals(listable.getListCellType());
        ClubListHolder holder;
        // ListView only hands back a convertView of the same view type, so the layout matches.
        if (convertView == null) {
            convertView = inflater.inflate(header ? mResourceHeader : mResourceCell, parent, false);
            holder = createHolder(convertView);
        } else {
            holder = (ClubListHolder) convertView.getTag();
        }

        if (header) {
            setText(holder.title1, listable.getText1());
            return convertView;
        }

        bindStatus(holder, listable);
        bindCell(holder, listable, position);
        return convertView;
    }

    /**
     * Colours the row and sets its title3 from the item's availability; a 0 colour leaves that
     * state as inflated.
     */
    protected void bindStatus(ClubListHolder holder, ClubListable listable) {
        if (listable.isListableAvailable()) {
            if (bcgAvailabeColor != 0) {
                holder.parentLayout.setBackgroundColor(bcgAvailabeColor);
                if (holder.title3 != null && !TextUtils.isEmpty(colorClub)) {
                    holder.title3.setTextColor(Color.parseColor(colorClub));
                }
                // A per-item text wins over the adapter-wide one.
                listable.setText3(TextUtils.isEmpty(listable.getAvalaibleText()) ? availableText : listable.getAvalaibleText());
            }
        } else if (bcgReservedColor != 0) {
            holder.parentLayout.setBackgroundColor(bcgReservedColor);
            if (holder.title3 != null) {
                holder.title3.setTextColor(textReservedColor);
            }
            listable.setText3(TextUtils.isEmpty(listable.getReservedText()) ? reservedText : listable.getReservedText());
        }
    }
}
