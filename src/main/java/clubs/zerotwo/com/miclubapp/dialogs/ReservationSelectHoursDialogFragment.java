/*
 * Shows an alert dialog with two buttons for picking a start and an end hour, and reports the
 * choice through the listener given to newInstance. Tapping either button only asks the listener
 * to show a picker. The host then pushes the picked values back with setInitialHour, setEndHour
 * and setDate. On OK, the start hour, end hour and date are checked, and the result goes either to
 * doButtonPositive or to errorDialogSelection. The listener sits in a static field, so the latest
 * newInstance call sets it for every instance, and any instance's onDestroy clears it.
 */
package clubs.zerotwo.com.miclubapp.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.dateshours.ClubResDateHours;

public class ReservationSelectHoursDialogFragment extends DialogFragment {

    private static ReservationSelectHoursFragmentListener mlistener;
    ClubResDateHours cinitHour;
    ClubResDateHours cendHour;

    Button initialHour, endHour;

    /**
     * colorClub is kept in the arguments and later passed to Color.parseColor, so it must be a
     * color string that parser accepts, such as a #RRGGBB value.
     */
    public static ReservationSelectHoursDialogFragment newInstance(String colorClub, String title, ReservationSelectHoursFragmentListener listener){

        ReservationSelectHoursDialogFragment newInstanceDialog = new ReservationSelectHoursDialogFragment();
        Bundle extras = new Bundle();
        extras.putString("colorClub", colorClub);
        extras.putString("title", title);

        newInstanceDialog.setArguments(extras);

        mlistener = listener;

        return newInstanceDialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mlistener = null;
    }

    public ClubResDateHours getInitialHourSelected(){
        return cinitHour;
    }


    /**
     * Uses the buttons made in onCreateDialog, so it must be called after the dialog is built.
     * Picking a new start hour drops any end hour already chosen and puts that button back to its
     * placeholder text, so the end hour has to be picked again.
     */
    public void setInitialHour(ClubResDateHours chour){
        if(cendHour != null){
            cendHour = null;
            endHour.setText(Utils.getResourceStringContext(R.string.reservation_hour_end, "End hour"));
        }
        cinitHour = chour;
        initialHour.setText(Utils.getvisualFormatDate(cinitHour.hour, Utils.FORMAT_HOUR));
    }

    public void setEndHour(ClubResDateHours chour){
        cendHour = chour;
        endHour.setText(Utils.getvisualFormatDate(cendHour.hour, Utils.FORMAT_HOUR));
    }

    /**
     * Set only through setDate. A null or empty value makes the OK check fail without marking any
     * field.
     */
    String date;

    public void setDate(String dateS){
        date = dateS;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String colorClub = getArguments().getString("colorClub");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getArguments().getString("title"));
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View reportGuestSelectTime = inflater.inflate(R.layout.dialog_initial_end_hour_reservation_service, null);


        initialHour = (Button) reportGuestSelectTime.findViewById(R.id.initial_hour);
        endHour = (Button) reportGuestSelectTime.findViewById(R.id.end_hour);

        initialHour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mlistener != null){
                    mlistener.doInitialHourShow();
                }
            }
        });

        endHour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mlistener != null){
                    mlistener.doEndHourShow();
                }
            }
        });

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        builder.setView(reportGuestSelectTime);


        // Add action buttons
        builder.setPositiveButton(getString(R.string.dialog_ok), (dialog, id) -> {
            // Every check runs instead of stopping at the first, so both hour buttons can be
            // marked in one pass. When no listener is set, nothing is reported either way.
            boolean error = false;

            initialHour.setError(null);
            endHour.setError(null);

            if(cinitHour == null){
                initialHour.setError(getString(R.string.empty_field));
                error = true;
            }

            if(cendHour == null){
                endHour.setError(getString(R.string.empty_field));
                error = true;
            }
            if(TextUtils.isEmpty(date)){
                error = true;
            }

            if(mlistener != null){
                if(!error){
                    mlistener.doButtonPositive(cinitHour, cendHour, date);
                }
                else{
                    mlistener.errorDialogSelection();
                }
            }

        });
        builder.setNegativeButton(getString(R.string.dialog_cancel), (dialog, id) -> {
        });


        // The dialog is shown here because getButton returns the OK and Cancel buttons only once
        // the dialog has been created. They are then given the club color and the bold font.
        AlertDialog dialog = builder.show();

        Button b = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button n = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);

        if (b!= null ) {
            Utils.setTypeFontTextView(b, Utils.getTypeFace(getActivity(), "lato/Lato-Bold.ttf"));
            b.setTextColor(Color.parseColor(colorClub));
        }

        if(n != null){
            Utils.setTypeFontTextView(n, Utils.getTypeFace(getActivity(), "lato/Lato-Bold.ttf"));
            n.setTextColor(Color.parseColor(colorClub));
        }

        if(initialHour != null && endHour != null) {
            Utils.setTypeFontTextView(initialHour, Utils.getTypeFace(getActivity(), "lato/Lato-Bold.ttf"));
            initialHour.setTextColor(Color.parseColor(colorClub));

            Utils.setTypeFontTextView(endHour, Utils.getTypeFace(getActivity(), "lato/Lato-Bold.ttf"));
            endHour.setTextColor(Color.parseColor(colorClub));
        }
        return dialog;
    }
}
