/*
 * Flattens the guests and their family groups into a single row list, and each getCount, getItem
 * and getView builds that list again. A position therefore indexes the flattened list: guests A
 * (with family B and C) and D give rows A, B, C, D, and position 3 is D. Family members get the
 * same check box and buttons as guests. The listener comes from the context when it implements the
 * interface. This adapter never calls onSearch or onSend.
 */
package clubs.zerotwo.com.miclubapp.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessGuest;

import java.util.ArrayList;
import java.util.List;

/**
 * The member's previous guests: each guest, followed by the members of its family group, with a
 * check box to pick it, and buttons for its history and to remove it. The listener is the context.
 */
public class ClubAccessPreviousGuestAdapter extends ClubAdapter {

    /**
     * Implemented by the hosting activity; this adapter calls only the check, remove and history
     * callbacks.
     */
    public interface ClubAccessPreviousGuestAdapterListener {
        void onSearch(String search);

        void onCheckGuest(ClubAccessGuest g, String adultos, String ninos);

        void onRemoveGuest(ClubAccessGuest g);

        void onHistoyrGuest(ClubAccessGuest g);

        void onSend();
    }

    private final List<ClubAccessGuest> guests;
    private final int resource;
    private final ClubAccessPreviousGuestAdapterListener listener;

    public ClubAccessPreviousGuestAdapter(Context context, String colorClub, List<ClubAccessGuest> guests, int resource) {
        super(context, colorClub);
        this.guests = guests;
        this.resource = resource;
        // A context that does not implement the interface leaves this null, so taps only toggle
        // the check box.
        this.listener = context instanceof ClubAccessPreviousGuestAdapterListener ? (ClubAccessPreviousGuestAdapterListener) context : null;
    }

    /**
     * The rows: every guest, then its family group.
     */
    private List<ClubAccessGuest> rows() {
        // Returns a new list on every call, which costs as many steps as there are guests plus
        // family members.
        List<ClubAccessGuest> rows = new ArrayList<>();
        if (guests != null) {
            for (ClubAccessGuest g : guests) {
                rows.add(g);
                // A guest with a null family group adds only itself.
                if (g.familyGroup != null) {
                    rows.addAll(g.familyGroup);
                }
            }
        }
        return rows;
    }

    @Override
    public int getCount() {
        // A null guest list gives zero rows.
        return rows().size();
    }

    @Override
    public Object getItem(int position) {
        // A position past the flattened size throws from the list.
        return rows().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(resource, parent, false);
            // The club colour is applied only to newly inflated rows.
            setColor(convertView.findViewById(R.id.parentLayout), colorClub);
        }
        final ClubAccessGuest guest = rows().get(position);
        ClubListHolder holder = new ClubListHolder();
        holder.title1 = convertView.findViewById(R.id.title1);
        holder.title2 = convertView.findViewById(R.id.title2);
        holder.checkBox = convertView.findViewById(R.id.checkbox);
        holder.button1 = convertView.findViewById(R.id.button1);
        holder.button2 = convertView.findViewById(R.id.button2);

        holder.title1.setText(guest.getText1());
        holder.title2.setText(guest.documentNum);
        // The document line is hidden when the number is null or empty.
        holder.title2.setVisibility(TextUtils.isEmpty(guest.documentNum) ? View.GONE : View.VISIBLE);

        // Clears any change listener so that restoring isChecked on a recycled row triggers no
        // callback.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(guest.isChecked);
        holder.checkBox.setOnClickListener(v -> {
            guest.isChecked = ((CheckBox) v).isChecked();
            // The flag is set before the callback, which receives empty strings for the adult and
            // child values.
            if (listener != null) listener.onCheckGuest(guest, "", "");
        });
        holder.button1.setOnClickListener(v -> {
            if (listener != null) listener.onHistoyrGuest(guest);
        });
        holder.button2.setOnClickListener(v -> {
            if (listener != null) listener.onRemoveGuest(guest);
        });
        return convertView;
    }
}
