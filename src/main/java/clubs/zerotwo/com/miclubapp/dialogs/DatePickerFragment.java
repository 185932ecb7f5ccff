package clubs.zerotwo.com.miclubapp.dialogs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Date picker that opens on the given date, or today. Any day can be picked: the screens use the
 * plain form for birth dates as well as for coming dates, and check the date themselves.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * Static and shared by all instances; each newInstance call replaces it.
     */
    private static DateDialogFragmentListener mListener;

    public DatePickerFragment() {
    }

    public static DatePickerFragment newInstance(boolean allowBefore, DateDialogFragmentListener listener) {
        return newInstance(allowBefore, listener, null);
    }

    public static DatePickerFragment newInstance(boolean allowBefore, DateDialogFragmentListener listener, Date startDate) {
        DatePickerFragment fragment = new DatePickerFragment();
        Bundle args = new Bundle();
        // Presence is flagged separately because getLong returns 0 for a missing key.
        args.putBoolean("setDate", startDate != null);
        if (startDate != null) {
            args.putLong("time", startDate.getTime());
        }
        fragment.setArguments(args);
        mListener = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        Calendar c = Calendar.getInstance();
        if (args.getBoolean("setDate")) {
            c.setTimeInMillis(args.getLong("time"));
        }
        return new DatePickerDialog(getActivity(), this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        if (mListener != null) {
            mListener.onDateSelected(year, month, day);
        }
    }
}
