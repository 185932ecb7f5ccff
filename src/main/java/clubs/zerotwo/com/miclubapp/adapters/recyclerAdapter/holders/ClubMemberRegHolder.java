/*
 * Binds a ClubMember into a register row showing name and number, with a delete button that hands
 * the member back to the caller's OnItemListener. The holder keeps no member state of its own, so
 * removing the member from the list and refreshing it is left to the listener.
 */
package clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;

/**
 * A member added to a register: name and number, and a delete button that removes him.
 */
public class ClubMemberRegHolder extends ClubBaseHolder {

    public interface OnItemListener {
        void onDeleteMember(ClubMember member);
    }

    ViewGroup parentLayout;
    TextView title1;
    TextView title2;
    View deleteButton;

    /**
     * A lookup yields null when the layout lacks the id; setData then skips the colour or the
     * delete button.
     */
    public ClubMemberRegHolder(View itemView) {
        super(itemView);
        parentLayout = itemView.findViewById(R.id.parentLayout);
        title1 = itemView.findViewById(R.id.title1);
        title2 = itemView.findViewById(R.id.title2);
        deleteButton = itemView.findViewById(R.id.deleteButton);
    }

    public void setData(String colorClub, final ClubMember member, final OnItemListener listener) {
        if (parentLayout != null) {
            Utils.setColor(parentLayout, colorClub);
        }
        ClubListableHolder.setText(title1, member.memberName);
        ClubListableHolder.setText(title2, member.number);
        if (deleteButton != null) {
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null listener the delete button does nothing instead of failing.
                    if (listener != null) {
                        listener.onDeleteMember(member);
                    }
                }
            });
        }
    }
}
