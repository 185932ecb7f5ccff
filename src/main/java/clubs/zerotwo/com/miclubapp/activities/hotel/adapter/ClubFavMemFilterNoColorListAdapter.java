package clubs.zerotwo.com.miclubapp.activities.hotel.adapter;

import android.content.Context;

import clubs.zerotwo.com.miclubapp.adapters.ClubListMemberListener;
import clubs.zerotwo.com.miclubapp.adapters.ClubMemberFavoriteListAdapter;

import java.util.List;

/**
 * The member rows of the favourite members list, without the club colour on the rows.
 */
public class ClubFavMemFilterNoColorListAdapter extends ClubMemberFavoriteListAdapter {

    public ClubFavMemFilterNoColorListAdapter(Context context, List listables, String colorClub, int resource, ClubListMemberListener listener) {
        super(context, listables, null, resource, listener);
    }
}
