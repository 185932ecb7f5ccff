/*
 * Binds one guest of a time-table reservation to a list row: the club color on the row, the name,
 * an optional extra line, and a delete button that reports the guest to the listener.
 */
package clubs.zerotwo.com.miclubapp.activities.reservationsTimeTable.adapters;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableGuest;

/**
 * A guest added to a time-table reservation, with a button to take him out.
 */
public class RTTGuestHolder extends ClubBaseHolder {

    ViewGroup parentLayout;
    TextView name;
    TextView extraText;
    ImageView delete;

    public interface OnItemListener {
        void onClickDelete(ReservationsTimeTableGuest tGuest);
    }

    public RTTGuestHolder(View view) {
        super(view);
        parentLayout = view.findViewById(R.id.parentLayout);
        name = view.findViewById(R.id.name);
        extraText = view.findViewById(R.id.extraText);
        delete = view.findViewById(R.id.delete);
    }

    public void setData(String colorClub, final ReservationsTimeTableGuest guest, final OnItemListener listener) {
        Utils.setColor(parentLayout, colorClub);
        name.setText(guest.name);
        extraText.setText(guest.extraText);
        // An empty extra text hides its view, so the row shows no blank second line.
        extraText.setVisibility(TextUtils.isEmpty(guest.extraText) ? View.GONE : View.VISIBLE);
        // Set on each bind, so a recycled row reports the guest it shows now; the holder only
        // reports the tap, and removing the guest is the listener's job.
        delete.setOnClickListener(v -> listener.onClickDelete(guest));
    }
}
