/*
 * Binds one IACard to a list row: the alias, the franchise, the masked number and the club colour.
 * Its two click handlers hand the card to the listener, so the owner of the list decides what
 * buying or deleting does.
 */
package clubs.zerotwo.com.miclubapp.paGo.ui.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder;
import clubs.zerotwo.com.miclubapp.paGo.model.IACard;
import clubs.zerotwo.com.miclubapp.utils.Utils;

/**
 * A card registered with IA Pago (item_pago_card_cell): alias, franchise and last four digits. A
 * tap on the card asks to pay with it, the delete icon to remove it.
 */
public class IACardHolder extends ClubBaseHolder {

    /**
     * Implemented by the list's owner. Both methods receive the card bound to the row that was
     * tapped.
     */
    public interface OnItemListener {
        void onBuyCard(IACard card);

        void onDeleteCard(IACard data);
    }

    private final ViewGroup parentLayout;
    private final TextView alias;
    private final TextView franchise;
    private final TextView number;
    private final View deleteCard;

    public IACardHolder(View itemView) {
        super(itemView);
        parentLayout = itemView.findViewById(R.id.parentLayout);
        alias = itemView.findViewById(R.id.alias);
        franchise = itemView.findViewById(R.id.franchise);
        number = itemView.findViewById(R.id.number);
        deleteCard = itemView.findViewById(R.id.deleteCard);
    }

    /**
     * Runs on every bind. The click handlers are replaced each time, so a recycled row always acts
     * on the card it now shows.
     */
    public void setData(String colorClub, IACard card, OnItemListener listener) {
        alias.setText(card.alias);
        franchise.setText(card.franchise);
        // Masks all but the last four digits; for example, lastFour "1234" shows as "**** 1234".
        number.setText("**** " + card.lastFour);
        parentLayout.setOnClickListener(v -> listener.onBuyCard(card));
        deleteCard.setOnClickListener(v -> listener.onDeleteCard(card));
        Utils.setColor(parentLayout, colorClub);
    }
}
