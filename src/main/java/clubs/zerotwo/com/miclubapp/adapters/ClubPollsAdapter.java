package clubs.zerotwo.com.miclubapp.adapters;

import android.app.Activity;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.wrappers.poll.ClubPollResponse;

import java.util.List;

/**
 * The polls and votings list: each poll in a list cell.
 */
public class ClubPollsAdapter extends ClubListAdapter {

    public ClubPollsAdapter(Activity activity, String colorClub, List<ClubPollResponse> polls) {
        super(activity, polls, colorClub, R.layout.item_cell);
    }
}
