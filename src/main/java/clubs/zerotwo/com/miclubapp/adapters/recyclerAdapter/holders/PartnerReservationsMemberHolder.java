/*
 * Binds a PartnersReservationMember into a three-line row: the service first, then where and when,
 * then the owning member with the state. The row also has a delete button whose label comes from
 * the module or from a default string. A tap on delete hands the item to the OnItemListener.
 */
package clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.partners.PartnersReservationMember;

/**
 * An application of the member as partner to another member's reservation, with its delete
 * button.
 */
public class PartnerReservationsMemberHolder extends ClubBaseHolder {

    ViewGroup parentLayout;
    TextView title1;
    TextView title2;
    TextView title3;
    Button delete;

    public interface OnItemListener {
        void onDeleteReservation(PartnersReservationMember module);
    }

    public PartnerReservationsMemberHolder(View view) {
        super(view);
        parentLayout = view.findViewById(R.id.parentLayout);
        title1 = view.findViewById(R.id.title1);
        title2 = view.findViewById(R.id.title2);
        title3 = view.findViewById(R.id.title3);
        delete = view.findViewById(R.id.delete);
    }

    public void setData(Context context, String labelDelete, String colorClub, final PartnersReservationMember module, final OnItemListener listener) {
        Utils.setColor(parentLayout, colorClub);
        title1.setText(module.nameService);
        // Date and hour are formatted separately and joined with a space. When an element name is
        // present, it goes on its own line above them.
        String when = Utils.getvisualFormatDate(module.date, Utils.FORMAT_DATE) + " " + Utils.getvisualFormatDate(module.hour, Utils.FORMAT_HOUR);
        title2.setText(TextUtils.isEmpty(module.nameElement) ? when : module.nameElement + "\n" + when);
        // When a state is present, it goes on a second line under the member's name.
        title3.setText(TextUtils.isEmpty(module.state) ? module.nameMember : module.nameMember + "\n" + module.state);
        // Both the default R.string.delete text and the module's labelDelete go to
        // Utils.getStringText, which yields the label shown.
        delete.setText(Utils.getStringText(context.getString(R.string.delete), labelDelete));
        delete.setOnClickListener(v -> listener.onDeleteReservation(module));
    }
}
