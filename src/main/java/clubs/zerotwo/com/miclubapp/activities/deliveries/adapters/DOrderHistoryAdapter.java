/*
 * Lists a user's past orders in a RecyclerView, with one cell of a single view type per OrderUser.
 * onBindViewHolder passes each order, the club color and the listener to HistoryHolder.setData.
 * setData fills the status, the texts, the tag and the restaurant name, and shows a
 * change-restaurant button when the order allows it. Taps on the cell and on that button are
 * forwarded, with the bound order, to the OnDOrderHistoryListener supplied at construction.
 */
package clubs.zerotwo.com.miclubapp.activities.deliveries.adapters;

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
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.OrderUser;

import java.util.List;

public class DOrderHistoryAdapter extends RecyclerView.Adapter<DOrderHistoryAdapter.HistoryHolder> {

    /**
     * The list must not be null: getItemCount calls size() on it without a check.
     */
    List<OrderUser> userOrders;
    String colorClub;
    OnDOrderHistoryListener listener;

    public DOrderHistoryAdapter(List<OrderUser> userOrders, String colorClub, OnDOrderHistoryListener listener) {
        this.userOrders = userOrders;
        this.colorClub = colorClub;
        this.listener = listener;
    }

    @NonNull
    @Override
    public HistoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_story_order_user_cell, parent, false);
        return new HistoryHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryHolder holder, int position) {
        // The position indexes userOrders directly, since every row has the same type.
        OrderUser order = userOrders.get(position);
        holder.setData(colorClub, order, listener);
    }

    @Override
    public int getItemCount() {
        return userOrders.size();
    }

    public static class HistoryHolder extends RecyclerView.ViewHolder {

        ViewGroup parentCell;
        TextView title1;
        TextView title2;
        TextView title3;
        TextView title4;
        TextView tag;
        Button mainButton;

        public HistoryHolder(@NonNull View itemView) {
            super(itemView);
            parentCell = itemView.findViewById(R.id.parentLayout);
            title1 = itemView.findViewById(R.id.title1);
            title2 = itemView.findViewById(R.id.title2);
            title3 = itemView.findViewById(R.id.title3);
            title4 = itemView.findViewById(R.id.title4);
            tag = itemView.findViewById(R.id.tag);
            mainButton = itemView.findViewById(R.id.mainButton);
        }

        /**
         * Visibility is recomputed on every bind because holders are recycled. Texts are written
         * even when empty, so a hidden view holds no leftover value from a previous order.
         */
        public void setData(String colorClub, OrderUser order, OnDOrderHistoryListener listener) {

            // A null status hides title1. An empty but non-null status also hides it, through the
            // isEmpty check.
            if (order.status != null) {
                title1.setVisibility(TextUtils.isEmpty(order.status) ? View.GONE : View.VISIBLE);
                title1.setText(order.status);
            } else {
                title1.setVisibility(View.GONE);
            }
            title2.setVisibility(TextUtils.isEmpty(order.getText2()) ? View.GONE : View.VISIBLE);
            title2.setText(order.getText2());
            // title3 displays getText4(), not getText3().
            title3.setVisibility(TextUtils.isEmpty(order.getText4()) ? View.GONE : View.VISIBLE);
            title3.setText(order.getText4());
            tag.setVisibility(TextUtils.isEmpty(order.getTag()) ? View.GONE : View.VISIBLE);
            tag.setText(order.getTag());

            // title4 shows the restaurant name when one exists; otherwise it is cleared and hidden.
            if (order.restaurant != null && order.restaurant.name != null) {
                title4.setVisibility(TextUtils.isEmpty(order.restaurant.name) ? View.GONE : View.VISIBLE);
                title4.setText(order.restaurant.name);
            } else {
                title4.setVisibility(View.GONE);
                title4.setText("");
            }

            // The button appears only when Utils.checkShowServiceField accepts
            // allowChangeRestaurant. Its label below is set either way.
            if (Utils.checkShowServiceField(order.allowChangeRestaurant)) {
                mainButton.setVisibility(View.VISIBLE);
            } else {
                mainButton.setVisibility(View.GONE);
            }

            // The label starts from the change_restaurant resource and passes through
            // Utils.getStringText together with labelChangeRestaurant. The returned string becomes
            // the button text.
            String changeRestaurant = itemView.getResources().getString(R.string.change_restaurant);
            changeRestaurant = Utils.getStringText(changeRestaurant, order.labelChangeRestaurant);
            mainButton.setText(changeRestaurant);

            // Both listeners are replaced on every bind, so a recycled cell reports the order
            // currently bound rather than an earlier one.
            parentCell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClickOrder(order);
                }
            });

            mainButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClickChangeRestaurant(order);
                }
            });

            Utils.setColor(parentCell, colorClub);
        }
    }

    /**
     * Implemented by the hosting screen. onClickOrder fires for a tap on the cell, and
     * onClickChangeRestaurant fires only for the button.
     */
    public interface OnDOrderHistoryListener{
        void onClickOrder(OrderUser order);
        void onClickChangeRestaurant(OrderUser order);
    }
}
