/*
 * Shows every item, headers included, in the one layout mResourceCell. Each row is bound through
 * the base adapter's bindStatus and then bindCell.
 */
package clubs.zerotwo.com.miclubapp.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import java.util.List;

/**
 * ListView of ClubListable items in one row layout, each row coloured by its state: available
 * (open) or reserved (closed), as ClubListSectionsAdapter colours its cells.
 */
public class ClubStatusColorListAdapter extends ClubListSectionsAdapter {

    public ClubStatusColorListAdapter(Context context, List listables, String colorClub,
                                      int bcgAvailabeColor, int bcgReservedColor, int textReservedColor,
                                      String availableText, String reservedText, int resource) {
        // The same resource is passed as both the header layout and the cell layout.
        super(context, listables, colorClub, resource, resource, bcgAvailabeColor, bcgReservedColor,
                textReservedColor, availableText, reservedText);
    }

    @Override
    public int getViewTypeCount() {
        // A single view type lets ListView hand any recycled row to any position, which works only
        // because all rows share one layout.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClubListHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(mResourceCell, parent, false);
            // The reuse branch below needs createHolder to have stored the holder as the view's
            // tag.
            holder = createHolder(convertView);
        } else {
            holder = (ClubListHolder) convertView.getTag();
        }
        if (mListables != null) {
            ClubListable listable = (ClubListable) mListables.get(position);
            // bindStatus runs before bindCell, so any field that both set ends with bindCell's
            // value.
            bindStatus(holder, listable);
            bindCell(holder, listable, position);
        }
        return convertView;
    }
}
