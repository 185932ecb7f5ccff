/*
 * Binds each contractor in the caller's list to a row: a name, a document number that is hidden
 * when empty, a check box, and history and remove buttons. The listener is taken from the context
 * only if the context implements the interface; otherwise every tap except the check box toggle
 * does nothing. The check state lives in each contractor's isChecked flag, which is written on
 * click and read back on each bind, so it survives row recycling.
 */
package clubs.zerotwo.com.miclubapp.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessContractor;

import java.util.List;

/**
 * The member's previous contractors, with a check box to pick one, and buttons for its history
 * and to remove it. The listener is the context.
 */
public class ClubAccessPreviousContractorAdapter extends ClubAdapter {

    /**
     * Implemented by the hosting activity. The check callback receives the contractor together
     * with its guestAccess as the label and its email.
     */
    public interface ClubContractorPreviousGuestAdapterListener {
        void onCheckGuest(ClubAccessContractor guestSelected, String mCheckLabel, String mCheckEmail);

        void onRemoveGuest(ClubAccessContractor guest);

        void onHistoyrGuest(ClubAccessContractor mGuestPrevious);
    }

    private final List<ClubAccessContractor> contractors;
    private final int resource;
    private final ClubContractorPreviousGuestAdapterListener listener;

    public ClubAccessPreviousContractorAdapter(Context context, String colorClub, List<ClubAccessContractor> contractors, int resource) {
        super(context, colorClub);
        this.contractors = contractors;
        this.resource = resource;
        // A context that does not implement the interface leaves this null, and the callbacks are
        // then skipped.
        this.listener = context instanceof ClubContractorPreviousGuestAdapterListener ? (ClubContractorPreviousGuestAdapterListener) context : null;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows; getItem and getView are still indexed directly into the
        // list.
        return contractors != null ? contractors.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return contractors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(resource, parent, false);
            // The club colour is applied only when a row is inflated; recycled rows keep the
            // colour they already have.
            setColor(convertView.findViewById(R.id.parentLayout), colorClub);
        }
        final ClubAccessContractor contractor = contractors.get(position);
        // The holder is rebuilt on every call and never stored on the view, so every bind looks
        // the views up again.
        ClubListHolder holder = new ClubListHolder();
        holder.title1 = convertView.findViewById(R.id.title1);
        holder.title2 = convertView.findViewById(R.id.title2);
        holder.checkBox = convertView.findViewById(R.id.checkbox);
        holder.button1 = convertView.findViewById(R.id.button1);
        holder.button2 = convertView.findViewById(R.id.button2);

        holder.title1.setText(contractor.getText1());
        holder.title2.setText(contractor.documentNum);
        holder.title2.setVisibility(TextUtils.isEmpty(contractor.documentNum) ? View.GONE : View.VISIBLE);

        // Clears any change listener so that setting the checked state from isChecked triggers no
        // callback.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(contractor.isChecked);
        // A click listener fires only on user taps. The flag is updated before the listener is
        // told, so the listener sees the new state.
        holder.checkBox.setOnClickListener(v -> {
            contractor.isChecked = ((CheckBox) v).isChecked();
            if (listener != null) listener.onCheckGuest(contractor, contractor.guestAccess, contractor.email);
        });
        holder.button1.setOnClickListener(v -> {
            if (listener != null) listener.onHistoyrGuest(contractor);
        });
        holder.button2.setOnClickListener(v -> {
            if (listener != null) listener.onRemoveGuest(contractor);
        });
        return convertView;
    }
}
