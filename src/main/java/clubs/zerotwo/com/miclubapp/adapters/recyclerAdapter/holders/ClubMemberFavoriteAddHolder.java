/*
 * Binds one ClubMember into a row with name, number, a select toggle and a favourite toggle, and
 * forwards each tap to the caller's OnItemListener. setData runs each time the recycled row gets a
 * new member. It reads the member's isSelected flag and isListableAvailable() for the icons but
 * never changes them, so the listener must update the member and rebind for the row to change.
 */
package clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;

/**
 * A member to add (item_member_cell): name and number, a check (yes_icon when chosen) and a
 * favourite mark (faded unless the member is a favourite), as ClubMemberFavoriteListAdapter shows
 * its rows.
 */
public class ClubMemberFavoriteAddHolder extends ClubBaseHolder {

    /**
     * Three callbacks, one per tap area: the check area, the favourite area and the whole row.
     * Each receives the member bound last.
     */
    public interface OnItemListener {
        void onClickCheck(ClubMember member);

        void onClickFavorite(ClubMember member);

        void onClickParent(ClubMember member);
    }

    ViewGroup parentLayout;
    TextView title1;
    TextView title2;
    ImageView checkMember;
    View checkMemberEvent;
    View favoriteEvent;

    /**
     * Any lookup yields null when the layout lacks that id, which is why setData checks the
     * colour, check and favourite views before using them.
     */
    public ClubMemberFavoriteAddHolder(View itemView) {
        super(itemView);
        parentLayout = itemView.findViewById(R.id.parentLayout);
        title1 = itemView.findViewById(R.id.title1);
        title2 = itemView.findViewById(R.id.title2);
        checkMember = itemView.findViewById(R.id.checkMember);
        checkMemberEvent = itemView.findViewById(R.id.checkMemberEvent);
        favoriteEvent = itemView.findViewById(R.id.favoriteEvent);
    }

    public void setData(Activity activity, String colorClub, final ClubMember member, final OnItemListener listener) {
        if (parentLayout != null) {
            Utils.setColor(parentLayout, colorClub);
        }
        ClubListableHolder.setText(title1, member.memberName);
        ClubListableHolder.setText(title2, member.number);
        if (checkMember != null) {
            checkMember.setImageResource(member.isSelected ? R.drawable.yes_icon : R.drawable.plus_icon);
        }
        if (checkMemberEvent != null) {
            checkMemberEvent.setOnClickListener(v -> listener.onClickCheck(member));
        }
        if (favoriteEvent != null) {
            // A favourite member is drawn at full opacity and any other at 0.3, and the tap is
            // wired either way so the listener can toggle it.
            favoriteEvent.setAlpha(member.isListableAvailable() ? 1f : 0.3f);
            favoriteEvent.setOnClickListener(v -> listener.onClickFavorite(member));
        }
        // Listeners are set anew on every bind, so a recycled row never reports the member it
        // showed before.
        itemView.setOnClickListener(v -> listener.onClickParent(member));
    }
}
