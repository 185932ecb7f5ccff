/*
 * Binds one reservation member to a cell made of a name title, an add-service button, an optional
 * caddie selector with a delete button, and a list of service rows built at runtime. setData
 * stores the colour and the decimal flag in fields and then calls createServicesViews. That method
 * reads those fields, and it runs again whenever a row's delete button is tapped. Each delete
 * clears that characteristic's values and rebuilds the whole list from
 * member.getCharacteristicsToPaint(). Adding a service and deleting a caddie are passed to
 * OnItemListener, and they are skipped when the listener is null.
 */
package clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceCharacteristics;

public class ClubReservationGuestServiceHolder extends ClubBaseHolder {

    ViewGroup parentText;
    ViewGroup parentServices;
    ViewGroup selectCaddieParent;
    TextView title1;
    TextView selectCaddieText;

    ImageButton addButton;
    ImageButton deleteCaddie;
    /**
     * Kept in a field so that rows rebuilt later by a delete tap format prices with the same
     * decimal setting as the bind.
     */
    boolean bAllowShowDecimal;

    /**
     * Receives the member whose add-service button or caddie delete button was tapped.
     */
    public interface OnItemListener {
        void onItemAddService(ClubReservationMember member);

        void onDeleteCaddie(ClubReservationMember member);
    }

    public ClubReservationGuestServiceHolder(View view) {
        super(view);
        parentText = view.findViewById(R.id.parentLayout);
        parentServices = view.findViewById(R.id.parentServices);
        title1 = view.findViewById(R.id.title1);

        selectCaddieParent = view.findViewById(R.id.selectCaddieParent);
        selectCaddieText = view.findViewById(R.id.selectCaddieText);

        addButton = view.findViewById(R.id.addButton);
        deleteCaddie = view.findViewById(R.id.deleteCaddie);
    }

    public void setData(final Activity activity, String colorClub, boolean bAllowShowDecimal,
                        String MoneySymbol, boolean bCheckShowCaddies, final ClubReservationMember member,
                        String decimalSymbol, final OnItemListener listener) {
        // The colour is kept in the inherited field because createServicesViews tints every
        // inflated row with it, including rebuilds started from a row tap.
        this.colorClub = colorClub;
        this.bAllowShowDecimal = bAllowShowDecimal;

        Utils.setColor(parentText, colorClub);

        // The title is changed only when member is non-null and has a non-empty name.
        if (member != null && !TextUtils.isEmpty(member.memberName)) {
            title1.setText(member.memberName);
        }

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemAddService(member);
                }
            }
        });

        // The selector's visibility depends only on bCheckShowCaddies; the delete button and text
        // below depend on whether caddieSelected is set.
        selectCaddieParent.setVisibility(bCheckShowCaddies ? View.VISIBLE : View.GONE);
        if (member.caddieSelected != null) {
            deleteCaddie.setVisibility(View.VISIBLE);
            // The caddie text comes from getCaddieFormatText, given the activity, the decimal
            // flag, the money symbol and the decimal symbol.
            selectCaddieText.setText(member.caddieSelected.getCaddieFormatText(activity, bAllowShowDecimal, MoneySymbol, decimalSymbol));
        } else {
            deleteCaddie.setVisibility(View.GONE);
            // Clearing the text keeps a recycled cell from showing a caddie from its previous
            // member.
            selectCaddieText.setText("");
        }
        deleteCaddie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeleteCaddie(member);
                }
            }
        });

        // The service rows are rebuilt on every bind with the same money symbol used in the row
        // prices.
        createServicesViews(activity, member, MoneySymbol);
    }

    public void createServicesViews(final Activity activity, final ClubReservationMember member,
                                    final String MoneySymbol) {
        // Removing all rows first means every call starts from an empty container, so repeated
        // rebuilds do not stack duplicate rows.
        parentServices.removeAllViews();

        // A null member, a null list or an empty list leaves the container empty.
        if (member == null || member.getCharacteristicsToPaint() == null ||
                member.getCharacteristicsToPaint().size() == 0) {
            return;
        }

        for (int i = 0; i < member.getCharacteristicsToPaint().size(); i++) {

            // The inflater is fetched on each pass; if it is null, that row is skipped.
            LayoutInflater layoutInflater = activity.getLayoutInflater();
            if (layoutInflater != null) {
                final ServiceCharacteristics characteristic = member.getCharacteristicsToPaint().get(i);
                LinearLayout linearLayout = (LinearLayout) layoutInflater
                        .inflate(R.layout.item_services_guest_service_cell, null);

                // Each row is tinted, then labelled as name, ": ", the description, a line break,
                // and the money symbol plus Utils.getPriceValue of the selected total in
                // parentheses.
                Utils.setColor(linearLayout, colorClub);

                ((TextView) linearLayout.findViewById(R.id.name))
                        .setText(characteristic.name + ": " + characteristic.getCharacteristicsDesc() + "\n" +
                                "(" + MoneySymbol + Utils.getPriceValue(characteristic.getTotalCharacteristicsSelected(), bAllowShowDecimal) + ")");

                ImageButton deleteButton = linearLayout.findViewById(R.id.delete);
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // cleanValues resets the characteristic in the member's data and the list
                        // is rebuilt; whether the row then disappears depends on what
                        // getCharacteristicsToPaint returns after the reset.
                        characteristic.cleanValues();
                        createServicesViews(activity, member, MoneySymbol);
                    }
                });
                parentServices.addView(linearLayout);
            }
        }
    }
}
