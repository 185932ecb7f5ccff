/*
 * Shows a time-picker dialog and relays the chosen time to the listener given through
 * setFieldListener. That listener must be set before the user confirms, or the choice is not
 * reported.
 */
package clubs.zerotwo.com.miclubapp.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Hour picker that opens on the current time, in the device's 12/24-hour setting.
 */
public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    private TimeDialogFragmentListener mListener;

    public TimePickerFragment() {
    }

    public void setFieldListener(TimeDialogFragmentListener listener) {
        this.mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar c = Calendar.getInstance();
        // HOUR_OF_DAY gives 0 to 23, so the dialog starts on the current time whatever the display
        // format.
        return new TimePickerDialog(getActivity(), this, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), DateFormat.is24HourFormat(getActivity()));
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // With no listener set, the confirmed time is dropped without any message.
        if (mListener != null) {
            mListener.onHourSelected(hourOfDay, minute);
        }
    }
}
