package clubs.zerotwo.com.miclubapp.adapters.events;

import android.app.Activity;

import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubMyEvent;

import java.util.List;

/**
 * The member's event registrations, one per cell of the given layout.
 */
public class ClubMyEventsAdapter extends ClubListAdapter {

    public ClubMyEventsAdapter(Activity activity, List<ClubMyEvent> events, String colorClub, int layout) {
        super(activity, events, colorClub, layout);
    }
}
