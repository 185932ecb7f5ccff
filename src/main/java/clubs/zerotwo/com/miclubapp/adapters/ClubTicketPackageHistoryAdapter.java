/*
 * Binds each ClubServicesPackageTicket into a view-binding holder made once per view.
 * onBindViewHolder then sets text, visibility and click handlers afresh for the order at that
 * position. Both tap handlers capture the order itself, not its position, and pass it to
 * OnCTPackageHistoryListener.
 */
package clubs.zerotwo.com.miclubapp.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.databinding.ItemTicketPackageHistoryCellBinding;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.reservationtickets.ClubServicesPackageTicket;
import clubs.zerotwo.com.miclubapp.wrappers.reservationtickets.ClubTicketsReservationsConfig;

import java.util.List;

/**
 * The member's ticket-book orders (item_ticket_package_history_cell): title, date and total, and
 * state; "see details" opens the order and "repeat", shown when allowed, orders it again. The list is kept by
 * reference, so the caller refills it and calls notifyDataSetChanged.
 */
public class ClubTicketPackageHistoryAdapter extends RecyclerView.Adapter<ClubTicketPackageHistoryAdapter.PackageHolder> {

    public interface OnCTPackageHistoryListener {
        void onClickItem(ClubServicesPackageTicket packageTicket);

        void onClickRepeatPackage(ClubServicesPackageTicket pack);
    }

    /**
     * Holds the generated binding, so each bind reaches the cell's views without looking them up.
     */
    static class PackageHolder extends RecyclerView.ViewHolder {
        final ItemTicketPackageHistoryCellBinding binding;

        PackageHolder(ItemTicketPackageHistoryCellBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private final String colorClub;
    private final ClubTicketsReservationsConfig config;
    private final List<ClubServicesPackageTicket> packages;
    /**
     * Must not be null, since the tap handlers call it without a check.
     */
    private final OnCTPackageHistoryListener listener;

    public ClubTicketPackageHistoryAdapter(String colorClub, ClubTicketsReservationsConfig config, List<ClubServicesPackageTicket> packages, OnCTPackageHistoryListener listener) {
        this.colorClub = colorClub;
        this.config = config;
        this.packages = packages;
        this.listener = listener;
    }

    @Override
    public PackageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PackageHolder(ItemTicketPackageHistoryCellBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(PackageHolder holder, int position) {
        final ClubServicesPackageTicket pack = packages.get(position);
        ItemTicketPackageHistoryCellBinding b = holder.binding;
        Utils.setColor(b.getRoot(), colorClub);

        setText(b.mainLabel, pack.title);
        // Example: date D and total T give "D | T". With an empty total only the date is shown.
        setText(b.secondaryLabel, TextUtils.isEmpty(pack.total) ? pack.date : pack.date + " | " + pack.total);
        setText(b.thirdLabel, pack.state);

        b.seeDetailsContainer.setOnClickListener(v -> listener.onClickItem(pack));
        // An order is repeated only when the server allows it.
        b.repeatBtn.setVisibility(Utils.checkShowServiceField(pack.allowRepeat) ? View.VISIBLE : View.GONE);
        b.repeatBtn.setOnClickListener(v -> listener.onClickRepeatPackage(pack));
    }

    private void setText(TextView view, String text) {
        // Visibility is set both ways on every call, so a recycled cell shows a label again when
        // the new order has text for it.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        view.setText(text);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never reached with it.
        return packages != null ? packages.size() : 0;
    }
}
