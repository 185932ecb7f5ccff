/*
 * Binds one DeliveryFoodMemberToAssign to a tappable row that shows its name and, when present, a
 * second line of data. A tap passes the bound member to OnItemListener, and the row is tinted with
 * the club colour after its content is set.
 */
package clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryFoodMemberToAssign;

public class DeliveryFoodMemberToAssignHolder extends ClubBaseHolder {


    ViewGroup parentText;
    TextView title1;
    TextView title2;


    public interface OnItemListener {
        void onItemSelected(DeliveryFoodMemberToAssign module);
    }

    /**
     * Views are looked up once and reused across rebinds.
     */
    public DeliveryFoodMemberToAssignHolder(View view) {
        super(view);

        parentText = view.findViewById(R.id.parentLayout);
        title1 = view.findViewById(R.id.search_name);
        title2 = view.findViewById(R.id.search_data);
    }

    public void setData(String colorClub, final DeliveryFoodMemberToAssign module, final OnItemListener listener) {

        title1.setText(module.name);
        // A null or empty data field hides the second line; otherwise it is made visible again,
        // because a recycled row may have hidden it.
        if(TextUtils.isEmpty(module.data)) {
            title2.setVisibility(View.GONE);
        }else {
            title2.setVisibility(View.VISIBLE);
            title2.setText(module.data);
        }

        // A null listener makes the tap do nothing; otherwise it reports the member captured at
        // this bind.
        parentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onItemSelected(module);
                }
            }
        });
        Utils.setColor(parentText, colorClub);
    }
}
