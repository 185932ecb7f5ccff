package clubs.zerotwo.com.miclubapp.adapters;

import android.app.Activity;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubEvents;

import java.util.List;

/**
 * The events list. The cell type of the events config picks the cell: "Imagen" a large picture
 * cell, anything else the plain list cell.
 */
public class ClubEventAdapter extends ClubListAdapter {

    public final String typeEventView;
    public final String colorCalendar;

    public ClubEventAdapter(Activity activity, List<ClubEvents> events, String colorClub, String typeEventView, String colorCalendar, String typeCell) {
        super(activity, events, colorClub, "Imagen".equalsIgnoreCase(typeCell) ? R.layout.item_event_cell_list_image : R.layout.item_cell);
        this.typeEventView = typeEventView;
        this.colorCalendar = colorCalendar;
    }
}
