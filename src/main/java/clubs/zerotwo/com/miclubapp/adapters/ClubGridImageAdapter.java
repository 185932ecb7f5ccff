package clubs.zerotwo.com.miclubapp.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Grid of ClubListable tiles (image and title1) in the layout resource. The image of each tile is
 * as high as the grid's column is wide; a width of 0 keeps the layout's height. Taps are read by
 * the grid's item click listener.
 */
public class ClubGridImageAdapter extends ClubListAdapter {

    private final int columnWidth;

    public ClubGridImageAdapter(Activity activity, List listables, String colorClub, int columnWidth, int resource) {
        super(activity, listables, colorClub, resource);
        this.columnWidth = columnWidth;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View tile = super.getView(position, convertView, parent);
        ClubListHolder holder = (ClubListHolder) tile.getTag();
        if (columnWidth > 0 && holder.imageView != null && holder.imageView.getLayoutParams() != null) {
            holder.imageView.getLayoutParams().height = columnWidth;
        }
        return tile;
    }
}
