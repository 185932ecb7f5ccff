/*
 * Binds a PartnersMyReservationData into a row with the requesting member's name and the request
 * state, and shows either answer buttons or a delete button. Which set appears depends only on
 * module.allowAnswer as read by Utils.checkShowServiceField: while it passes, accept and reject
 * show; otherwise only delete shows. Each button reports the same item to its matching
 * OnItemListener callback, and context is accepted but not read here.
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
import clubs.zerotwo.com.miclubapp.wrappers.reservations.partners.PartnersMyReservationData;

/**
 * A request of another member to be partner in one of the member's reservations: accept or
 * reject it while it waits for an answer, delete it afterwards.
 */
public class PartnerReservationRequestMemberHolder extends ClubBaseHolder {

    ViewGroup parentLayout;
    TextView title1;
    TextView title2;
    Button accept;
    Button reject;
    Button delete;

    public interface OnItemListener {
        void onDeleteReservation(PartnersMyReservationData module);

        void onRejectReservation(PartnersMyReservationData module);

        void onAcceptReservation(PartnersMyReservationData module);
    }

    public PartnerReservationRequestMemberHolder(View view) {
        super(view);
        parentLayout = view.findViewById(R.id.parentLayout);
        title1 = view.findViewById(R.id.title1);
        title2 = view.findViewById(R.id.title2);
        accept = view.findViewById(R.id.accept);
        reject = view.findViewById(R.id.reject);
        delete = view.findViewById(R.id.delete);
    }

    public void setData(Context context, String colorClub, final PartnersMyReservationData module, final OnItemListener listener) {
        Utils.setColor(parentLayout, colorClub);
        title1.setText(module.nameMember);
        title2.setText(module.state);
        // An empty state hides its line.
        title2.setVisibility(TextUtils.isEmpty(module.state) ? View.GONE : View.VISIBLE);
        // All three visibilities come from this one flag, so only one mode shows. For example, a
        // request that passes shows accept and reject and hides delete.
        boolean pending = Utils.checkShowServiceField(module.allowAnswer);
        accept.setVisibility(pending ? View.VISIBLE : View.GONE);
        reject.setVisibility(pending ? View.VISIBLE : View.GONE);
        delete.setVisibility(pending ? View.GONE : View.VISIBLE);
        // Listeners are set even on hidden buttons, but a GONE view receives no taps, so only the
        // visible mode can fire.
        accept.setOnClickListener(v -> listener.onAcceptReservation(module));
        reject.setOnClickListener(v -> listener.onRejectReservation(module));
        delete.setOnClickListener(v -> listener.onDeleteReservation(module));
    }
}
