/*
 * Row view holder for one ClubAccess2Object. It tints the row with the club color, shows field1 as
 * the title and ties the check box to the object's isChecked flag, so ticking the box writes
 * straight into the model.
 */
package clubs.zerotwo.com.miclubapp.employees.adapters.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2Object;
import clubs.zerotwo.com.miclubapp.utils.Utils;

/**
 * A suggested object of a guest at the gate, with a check box to register it.
 */
public class ClubAccess2ObjectHolder extends ClubBaseHolder {

    private final ViewGroup parentLayout;
    private final TextView title;
    private final CheckBox checkBox;

    public ClubAccess2ObjectHolder(View itemView) {
        super(itemView);
        parentLayout = itemView.findViewById(R.id.parentLayout);
        title = itemView.findViewById(R.id.title1);
        checkBox = itemView.findViewById(R.id.checkbox);
    }

    public void setData(String colorClub, final ClubAccess2Object object) {
        // The row layout may have no parentLayout; the tint is then skipped.
        if (parentLayout != null) {
            Utils.setColor(parentLayout, colorClub);
        }
        title.setText(object.field1);
        // Clears the old listener first; otherwise a recycled row would write this setChecked into
        // the object it showed before.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(object.isChecked);
        checkBox.setOnCheckedChangeListener((button, checked) -> object.isChecked = checked);
    }
}
