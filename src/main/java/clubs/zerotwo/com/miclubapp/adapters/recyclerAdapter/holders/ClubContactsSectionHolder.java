package clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders;

import android.view.View;

/**
 * A directory section cell: the same card as a news section (item_recycler_app_section_cell),
 * including its OnItemListener.
 */
public class ClubContactsSectionHolder extends ClubNewsSectionHolder {

    public ClubContactsSectionHolder(View view) {
        super(view);
    }
}
