/*
 * Shows reservation dates in a RecyclerView, one item_reservation_date_cell per ClubResDate, and
 * reports a chosen date to an OnDateListener. Binding colours the row and writes the date and its
 * left time. It dims dates that are not available, and shows the reserve button only for available
 * dates when a label was given. The button and the whole row send the same date to the listener.
 */
package clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResDate;

import java.util.List;

/**
 * The dates of a service. A date not yet open shows the time left until it opens; an open one
 * shows the reserve button (labelButtonReserveDate); a tap on the button or the row is reported to
 * the listener.
 */
public class ReservationsRecyclerDatesAdapter extends RecyclerView.Adapter<ReservationsRecyclerDatesAdapter.DateHolder> {

    public interface OnDateListener {
        void onReserveDate(ClubResDate date);
    }

    private final String colorClub;
    private final String labelButtonReserveDate;
    private final List<ClubResDate> dates;
    private final OnDateListener listener;

    public ReservationsRecyclerDatesAdapter(String colorClub, String labelButtonReserveDate, List<ClubResDate> dates, OnDateListener listener) {
        this.colorClub = colorClub;
        this.labelButtonReserveDate = labelButtonReserveDate;
        this.dates = dates;
        this.listener = listener;
    }

    @NonNull
    @Override
    public DateHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reservation_date_cell, parent, false);
        return new DateHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DateHolder holder, int position) {
        final ClubResDate date = dates.get(position);
        Utils.setColor(holder.parentLayout, colorClub);
        holder.title1.setText(date.getText1());
        // A null or empty left time hides title2 instead of leaving a blank line.
        String leftTime = date.getLeftTime();
        holder.title2.setText(leftTime);
        holder.title2.setVisibility(TextUtils.isEmpty(leftTime) ? View.GONE : View.VISIBLE);
        // Unavailable dates stay in the list, drawn at half opacity (0.5 against 1.0).
        holder.parentLayout.setAlpha(date.isListableAvailable() ? 1.0f : 0.5f);
        // Without a label the button keeps the layout's text, but the next line hides it in that
        // case anyway.
        if (!TextUtils.isEmpty(labelButtonReserveDate)) {
            holder.reserveButton.setText(labelButtonReserveDate);
        }
        holder.reserveButton.setVisibility(date.isListableAvailable() && !TextUtils.isEmpty(labelButtonReserveDate) ? View.VISIBLE : View.GONE);
        // One listener serves both views. The row stays clickable for an unavailable date or a
        // hidden button, so the listener also receives those dates.
        View.OnClickListener reserve = v -> {
            if (listener != null) listener.onReserveDate(date);
        };
        holder.reserveButton.setOnClickListener(reserve);
        holder.parentLayout.setOnClickListener(reserve);
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty rather than failing.
        return dates != null ? dates.size() : 0;
    }

    /**
     * Looks up the four views once per inflated cell; the reserve button is the layout's button1.
     */
    static class DateHolder extends RecyclerView.ViewHolder {
        final ViewGroup parentLayout;
        final TextView title1;
        final TextView title2;
        final Button reserveButton;

        DateHolder(View view) {
            super(view);
            parentLayout = view.findViewById(R.id.parentLayout);
            title1 = view.findViewById(R.id.title1);
            title2 = view.findViewById(R.id.title2);
            reserveButton = view.findViewById(R.id.button1);
        }
    }
}
