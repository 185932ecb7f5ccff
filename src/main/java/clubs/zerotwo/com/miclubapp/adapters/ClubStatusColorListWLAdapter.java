/*
 * Adjusts button1 after the base getView has bound the row. The button is visible only on items
 * that report not available, and only while allowWaitingList is on. A tap sends the row position
 * to the listener given through setListenerDate.
 */
package clubs.zerotwo.com.miclubapp.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import java.util.List;

/**
 * ClubStatusColorListAdapter whose reserved rows offer the waiting list: when allowed, their
 * button1 shows and reports the row to ClubListWLSectionListener.onClickCell.
 */
public class ClubStatusColorListWLAdapter extends ClubStatusColorListAdapter {

    public interface ClubListWLSectionListener {
        void onClickCell(int position);
    }

    private final boolean allowWaitingList;
    /**
     * Not final and unset until setListenerDate is called. It is read at tap time, so setting it
     * after rows are bound still takes effect.
     */
    private ClubListWLSectionListener listenerDate;

    public ClubStatusColorListWLAdapter(Context context, List listables, String colorClub,
                                        int bcgAvailabeColor, int bcgReservedColor, int textReservedColor,
                                        String availableText, String reservedText, int resource,
                                        boolean allowWaitingList) {
        super(context, listables, colorClub, bcgAvailabeColor, bcgReservedColor, textReservedColor,
                availableText, reservedText, resource);
        this.allowWaitingList = allowWaitingList;
    }

    /**
     * May be null; the button then does nothing.
     */
    public void setListenerDate(ClubListWLSectionListener listener) {
        this.listenerDate = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        // Uses the ClubListHolder that the base getView tagged onto the row.
        ClubListHolder holder = (ClubListHolder) row.getTag();
        if (holder.button1 != null && mListables != null) {
            ClubListable listable = (ClubListable) mListables.get(position);
            // Example: with allowWaitingList true, a reserved item (isListableAvailable false)
            // shows the button and an available one hides it. With allowWaitingList false the
            // button is hidden on every row.
            holder.button1.setVisibility(allowWaitingList && !listable.isListableAvailable() ? View.VISIBLE : View.GONE);
            // Set on every bind so a recycled row reports its current position. A hidden button
            // gets a handler too but takes no taps while GONE.
            holder.button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listenerDate != null) {
                        listenerDate.onClickCell(position);
                    }
                }
            });
        }
        return row;
    }
}
