/*
 * Binds a ClubTicketMember into a row with its name and a check box, and reports each tap on the
 * box together with the box's new checked state. The row shows item.isselected but never writes
 * back to it, so the OnItemListener must keep the item in step.
 */
package clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.reservationtickets.ClubTicketMember;

/**
 * A member a ticket book can be given to: his name and a check box that reports the new state.
 */
public class ClubMemberTicketHolder extends ClubBaseHolder {

    public interface OnItemListener {
        void onCheckMember(ClubTicketMember item, boolean isCheck);
    }

    ViewGroup parentLayout;
    TextView title1;
    CheckBox checkBox;

    public ClubMemberTicketHolder(View itemView) {
        super(itemView);
        parentLayout = itemView.findViewById(R.id.parentLayout);
        title1 = itemView.findViewById(R.id.title1);
        checkBox = itemView.findViewById(R.id.checkbox);
    }

    public void setData(String colorClub, final ClubTicketMember item, final OnItemListener listener) {
        if (parentLayout != null) {
            Utils.setColor(parentLayout, colorClub);
        }
        ClubListableHolder.setText(title1, item.name);
        // A click listener, not a checked-change one, is used, so setting the state here during
        // rebinding fires no callback.
        checkBox.setChecked(item.isselected);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Read at tap time, after the CheckBox has toggled itself, so the value is the
                    // state the member just chose.
                    listener.onCheckMember(item, checkBox.isChecked());
                }
            }
        });
    }
}
