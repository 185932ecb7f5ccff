package clubs.zerotwo.com.miclubapp.employees.adapters.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder;
import clubs.zerotwo.com.miclubapp.wrappers.deliverymen.DeliveryMen;

/**
 * A delivery man found by the employees' search: his formatted text; a tap hands him to the
 * listener, which opens the entry form.
 */
public class ClubDeliveryMenEmployeeHolder extends ClubBaseHolder {

    ViewGroup parentLayout;
    TextView title1;

    public interface OnItemListener {
        void onClickDeliveryMen(DeliveryMen deliveryItem);
    }

    public ClubDeliveryMenEmployeeHolder(View itemView) {
        super(itemView);
        parentLayout = itemView.findViewById(R.id.parentLayout);
        title1 = itemView.findViewById(R.id.title1);
    }

    public void setData(final DeliveryMen item, final OnItemListener listener) {
        title1.setText(item.formatText);
        parentLayout.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickDeliveryMen(item);
            }
        });
    }
}
