/*
 * Draws the tabs of the permissions screen as RecyclerView rows, one card per MyPermissionTab, and
 * reports a tapped tab through OnLaborTapListener. The adapter keeps no selection of its own: each
 * bind reads the tab's isSelected flag, so the owner has to change the flags and rebind to move
 * the highlight. A selected tab gets the club colour, or dark grey when that is empty, with white
 * text. The other tabs get light grey with black text.
 */
package clubs.zerotwo.com.miclubapp.activities.labor.adapters;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.labor.ClubMyPermissionsActivity;

import java.util.List;

public class LaborTapAdapter extends RecyclerView.Adapter<LaborTapAdapter.TabHolder>{

    public interface OnLaborTapListener {
        void onClickTab(ClubMyPermissionsActivity.MyPermissionTab item);
    }

    /**
     * Held by reference; the isSelected flags of these same objects decide which card is
     * highlighted.
     */
    private final List<ClubMyPermissionsActivity.MyPermissionTab> listData;
    private final OnLaborTapListener mListener;
    private final String colorClub;

    public LaborTapAdapter(String colorClub, List<ClubMyPermissionsActivity.MyPermissionTab> items, OnLaborTapListener listener) {
        this.colorClub = colorClub;
        this.listData = items;
        this.mListener = listener;
    }

    @Override
    public TabHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_labor_tab_cell, parent, false);
        return new TabHolder(view);
    }

    @Override
    public void onBindViewHolder(final TabHolder holder, int position) {
        holder.setup(listData.get(position), colorClub, mListener);
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public static class TabHolder extends RecyclerView.ViewHolder {
        ViewGroup parentLayout;
        TextView mainLabel;
        CardView parentCard;

        public TabHolder(View view) {
            super(view);
            parentLayout = (ViewGroup) view.findViewById(R.id.parentLayout);
            mainLabel = (TextView) view.findViewById(R.id.mainLabel);
            parentCard = (CardView) view.findViewById(R.id.parentCard);
        }

        /**
         * Both branches set the background and the text colour, so a recycled card never keeps the
         * selected look of a tab bound to it earlier.
         */
        public void setup(final ClubMyPermissionsActivity.MyPermissionTab item, final String colorClub, final OnLaborTapListener listener) {
            int color;
            // An empty club colour falls back to dark grey for the selected tab's background.
            if (!TextUtils.isEmpty(colorClub)) {
                // Color.parseColor accepts forms such as #RRGGBB and throws
                // IllegalArgumentException for a non-empty string it cannot parse.
                color = Color.parseColor(colorClub);
            } else {
                color = Color.DKGRAY;
            }
            // For example, with colorClub "#FF0000" a selected tab is drawn red with white text,
            // and with an empty colorClub it is drawn dark grey instead.
            if (item.isSelected) {
                parentCard.setCardBackgroundColor(color);
                mainLabel.setTextColor(Color.WHITE);
            } else {
                parentCard.setCardBackgroundColor(Color.LTGRAY);
                mainLabel.setTextColor(Color.BLACK);
            }

            mainLabel.setText(item.label);

            // The listener receives the tab object itself; nothing here changes isSelected, so the
            // highlight moves only after the owner updates the flags and rebinds.
            parentLayout.setOnClickListener(view -> listener.onClickTab(item));
        }
    }
}
