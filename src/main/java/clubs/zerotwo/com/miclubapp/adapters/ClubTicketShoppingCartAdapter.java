/*
 * Creates one CartHolder per inflated item_ticket_package_shopping_cell, looking its views up
 * once. onBindViewHolder then fills the holder from the ClubPackageTicket at that position. Member
 * names are added as plain TextViews built at bind time into parentExtraContent. The delete tap
 * passes the item object to OnCTShoppingCartListener; the adapter itself changes nothing in the
 * list.
 */
package clubs.zerotwo.com.miclubapp.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.reservationtickets.ClubPackageTicket;
import clubs.zerotwo.com.miclubapp.wrappers.reservationtickets.ClubTicketMember;

import java.util.List;

/**
 * The ticket books in the shopping cart (item_ticket_package_shopping_cell): the book and its
 * service, the quantity, the value and the members it is assigned to, with a delete icon that
 * hands the item to the listener.
 */
public class ClubTicketShoppingCartAdapter extends RecyclerView.Adapter<ClubTicketShoppingCartAdapter.CartHolder> {

    public interface OnCTShoppingCartListener {
        void onClickDeleteIcon(ClubPackageTicket item);
    }

    private final String colorClub;
    /**
     * Held by reference; getItemCount and onBindViewHolder read it directly.
     */
    private final List<ClubPackageTicket> items;
    /**
     * Must not be null, since the delete handler calls it without a check.
     */
    private final OnCTShoppingCartListener listener;

    public ClubTicketShoppingCartAdapter(String colorClub, List<ClubPackageTicket> items, OnCTShoppingCartListener listener) {
        this.colorClub = colorClub;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public CartHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ticket_package_shopping_cell, parent, false);
        return new CartHolder(view);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(CartHolder holder, int position) {
        ClubPackageTicket item = items.get(position);
        // A missing ticket or service shows an empty label rather than leaving the text of the
        // item a recycled holder showed before.
        holder.mainLabel.setText(item.getTicket() != null ? item.getTicket().name : "");
        holder.secondaryLabel.setText(item.getServiceTicket() != null ? item.getServiceTicket().name : "");
        // String.valueOf gives the quantity as text; for example, 3 becomes "3".
        holder.quantityLabel.setText(String.valueOf(item.getQuantity()));
        holder.valueLabel.setText(item.getTotalValue());

        // Cleared first because holders are recycled. Without it, names from the item this holder
        // showed before would stay above the new ones.
        holder.parentExtraContent.removeAllViews();
        // A null member list leaves the area empty.
        if (item.getMembersSelected() != null) {
            for (ClubTicketMember member : item.getMembersSelected()) {
                TextView memberText = new TextView(holder.itemView.getContext());
                memberText.setText(member.name);
                holder.parentExtraContent.addView(memberText);
            }
        }

        // Captures the item itself, so the listener receives that object even if positions have
        // shifted since binding.
        holder.deleteIconBtn.setOnClickListener(v -> listener.onClickDeleteIcon(item));
        Utils.setColor(holder.parentLayout, colorClub);
    }

    static class CartHolder extends RecyclerView.ViewHolder {
        final ViewGroup parentLayout;
        final TextView mainLabel;
        final TextView secondaryLabel;
        final TextView quantityLabel;
        final TextView valueLabel;
        final LinearLayout parentExtraContent;
        final View deleteIconBtn;

        CartHolder(View itemView) {
            super(itemView);
            // Looked up once per holder; each onBindViewHolder reuses these references.
            parentLayout = itemView.findViewById(R.id.parentLayout);
            mainLabel = itemView.findViewById(R.id.mainLabel);
            secondaryLabel = itemView.findViewById(R.id.secondaryLabel);
            quantityLabel = itemView.findViewById(R.id.quantityLabel);
            valueLabel = itemView.findViewById(R.id.valueLabel);
            parentExtraContent = itemView.findViewById(R.id.parentExtraContent);
            deleteIconBtn = itemView.findViewById(R.id.deleteIconBtn);
        }
    }
}
