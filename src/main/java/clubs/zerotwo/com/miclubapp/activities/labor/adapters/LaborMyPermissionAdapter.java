/*
 * Shows a list of permission records in a RecyclerView, one row per item, and reports taps back to
 * the owner through OnLaborMyPermissionListener. The adapter keeps only the list, listener and
 * club colour it was given, and hands all three to PerssionHolder.setup on each bind, so a
 * recycled row is rewritten every time. A tap on the row reports the item for viewing. A tap on
 * the left trash icon reports it for deletion, and that icon is shown only when the item's
 * allowDelete value passes Utils.checkShowServiceField.
 */
package clubs.zerotwo.com.miclubapp.activities.labor.adapters;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubLaborPermission;

import java.util.List;

public class LaborMyPermissionAdapter extends RecyclerView.Adapter<LaborMyPermissionAdapter.PerssionHolder>{

    public interface OnLaborMyPermissionListener {
        void onClickItem(ClubLaborPermission item);
        void onClickDelete(ClubLaborPermission item);
    }

    /**
     * Kept by reference as given to the constructor, so the adapter shows the caller's own list
     * and its size.
     */
    private final List<ClubLaborPermission> listData;
    private final OnLaborMyPermissionListener mListener;
    /**
     * Must be a string Color.parseColor accepts, such as #RRGGBB, because setup parses it on every
     * bind without checking it first.
     */
    private final String colorClub;

    public LaborMyPermissionAdapter(String colorClub, List<ClubLaborPermission> items, OnLaborMyPermissionListener listener) {
        this.colorClub = colorClub;
        this.listData = items;
        this.mListener = listener;
    }

    @Override
    public PerssionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_labor_my_permission_cell, parent, false);
        return new PerssionHolder(view);
    }

    @Override
    public void onBindViewHolder(final PerssionHolder holder, int position) {
        // RecyclerView supplies a position from 0 to getItemCount() - 1, so the get never leaves
        // the list.
        holder.setup(listData.get(position), colorClub, mListener);
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public static class PerssionHolder extends RecyclerView.ViewHolder {
        ViewGroup parentLayout;
        TextView mainLabel;
        ImageView leftIcon;
        LinearLayout rightBtn;
        TextView rightBtnLabel;
        ImageView rightIcon;

        public PerssionHolder(View view) {
            super(view);
            parentLayout = (ViewGroup) view.findViewById(R.id.parentLayout);
            mainLabel = (TextView) view.findViewById(R.id.mainLabel);
            leftIcon = (ImageView) view.findViewById(R.id.leftIcon);
            rightBtn = (LinearLayout) view.findViewById(R.id.rightBtn);
            rightBtnLabel = (TextView) view.findViewById(R.id.rightBtnLabel);
            rightIcon = (ImageView) view.findViewById(R.id.rightIcon);
        }

        /**
         * Sets the icon, texts, visibility and both click listeners on every call, so nothing from
         * an item bound earlier to this recycled holder is left behind.
         */
        public void setup(final ClubLaborPermission item, final String colorClub, final OnLaborMyPermissionListener listener) {
            leftIcon.setImageResource(R.drawable.ic_trash_red);
            rightBtnLabel.setText(R.string.barn_see_details);
            rightBtnLabel.setTextColor(Color.parseColor(colorClub));

            // With a null or empty module the label is cleared so it does not keep whatever text it
            // last had.
            if (!TextUtils.isEmpty(item.module)) {
                mainLabel.setText(item.module);
            } else {
                mainLabel.setText("");
            }

            // When the icon is GONE it cannot be tapped, so onClickDelete fires only for items
            // whose allowDelete passes the check.
            if (Utils.checkShowServiceField(item.allowDelete)) {
                leftIcon.setVisibility(View.VISIBLE);
            } else {
                leftIcon.setVisibility(View.GONE);
            }

            // Each bind replaces the listeners from earlier binds, and the lambdas capture this
            // bind's item, so a tap reports the row's current item.
            parentLayout.setOnClickListener(view -> listener.onClickItem(item));
            leftIcon.setOnClickListener(view -> listener.onClickDelete(item));

            Utils.setColor(parentLayout, colorClub);
        }
    }
}
