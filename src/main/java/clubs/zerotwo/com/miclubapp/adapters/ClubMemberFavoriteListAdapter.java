/*
 * Builds each member row once per inflated view, caching its views in a
 * ClubListFavoriteMemberHolder stored as the view's tag. On every getView it then fills the name,
 * number, check icon and favourite fade from the ClubMember at that position. Three tap targets,
 * the check area, the favourite area and the whole row, each report the position to
 * ClubListMemberListener. The adapter itself changes no member.
 */
package clubs.zerotwo.com.miclubapp.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;

import java.util.List;

/**
 * List of members to choose. Each row shows the member's name and number, a check
 * (yes_icon when chosen) and a favourite mark (faded unless the member is a favourite).
 */
public class ClubMemberFavoriteListAdapter extends ClubListAdapter {

    /**
     * Package-private and not final. Each click handler reads it when the tap happens.
     */
    ClubListMemberListener listener;

    /**
     * listables must hold ClubMember items. The listener may be null, and then taps do nothing.
     */
    public ClubMemberFavoriteListAdapter(Context context, List listables, String colorClub, int resource, ClubListMemberListener listener) {
        super(context, listables, colorClub, resource);
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ClubListFavoriteMemberHolder holder;
        View mainView = view;
        if (mainView == null) {
            mainView = inflater.inflate(mResource, viewGroup, false);
            holder = new ClubListFavoriteMemberHolder();
            // The club colour is applied only when the view is first inflated; a recycled view
            // already has it.
            setColor(mainView.findViewById(R.id.parentLayout), colorClub);
            holder.checkImageView = (ImageView) mainView.findViewById(R.id.checkMember);
            holder.checkImageEvent = (LinearLayout) mainView.findViewById(R.id.checkMemberEvent);
            holder.favoriteEvent = (LinearLayout) mainView.findViewById(R.id.favoriteEvent);
            holder.nameMember = (TextView) mainView.findViewById(R.id.title1);
            holder.documentMember = (TextView) mainView.findViewById(R.id.title2);
            mainView.setTag(holder);
        } else {
            holder = (ClubListFavoriteMemberHolder) mainView.getTag();
        }
        // A null list or a null member returns the row without binding it.
        if (mListables == null) {
            return mainView;
        }
        ClubMember member = (ClubMember) mListables.get(position);
        if (member == null) {
            return mainView;
        }

        setText(holder.nameMember, member.memberName);
        setText(holder.documentMember, member.number);
        if (holder.checkImageView != null) {
            // Every bind sets one of the two icons, so a recycled row never keeps the previous
            // member's check.
            holder.checkImageView.setImageResource(member.isSelected ? R.drawable.yes_icon : R.drawable.plus_icon);
        }
        if (holder.favoriteEvent != null) {
            // A favourite shows its mark in full, any other member faded.
            holder.favoriteEvent.setAlpha(member.isListableAvailable() ? 1f : 0.3f);
            // Handlers are set on every bind so a recycled row reports its current position, not
            // the one it held when it was first built.
            holder.favoriteEvent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickFavorite(position);
                    }
                }
            });
        }
        if (holder.checkImageEvent != null) {
            holder.checkImageEvent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickCheck(position);
                    }
                }
            });
        }
        // The whole row also takes taps. The check and favourite areas have their own handlers, so
        // taps inside them go there instead of to onClickParent.
        mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickParent(position);
                }
            }
        });
        return mainView;
    }
}
