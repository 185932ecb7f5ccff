package clubs.zerotwo.com.miclubapp.adapters;

import android.app.Activity;

import java.util.List;

/**
 * The turn types of a reservation service shown as buttons, one per cell of the given layout.
 */
public class ClubBenefitTurnsAdapter extends ClubListAdapter {

    public ClubBenefitTurnsAdapter(Activity activity, List list, String colorClub, int layout) {
        super(activity, list, colorClub, layout);
    }
}
