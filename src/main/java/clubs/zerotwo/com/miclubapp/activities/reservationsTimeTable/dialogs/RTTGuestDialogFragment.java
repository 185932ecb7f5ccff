/*
 * Shows the guests as a multi-choice alert dialog and reports the ones picked. newInstance fills
 * the fields. onCreateDialog builds the names and the starting checked state from each guest's
 * isSelected, and the OK button reads that checked array at the end. The dialog never writes
 * isSelected.
 */
package clubs.zerotwo.com.miclubapp.activities.reservationsTimeTable.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.Toast;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableGuest;

import java.util.ArrayList;

/**
 * Picks the guests of a time-table reservation from the member's guests, at most maxGuests of
 * them (0: no limit); going over shows the capacity message. OK hands the guests picked to the
 * listener, cancel leaves the choice as it was.
 */
public class RTTGuestDialogFragment extends DialogFragment {

    public interface RTTGuestDialogFragmentListener {
        void onDialogPositiveClick(ArrayList<ReservationsTimeTableGuest> selectedGuests);

        void onDialogNegativeClick();
    }

    private String title;
    private ArrayList<ReservationsTimeTableGuest> guests;
    private int maxGuests;
    private String maxGuestsMessage;
    private RTTGuestDialogFragmentListener listener;

    public static RTTGuestDialogFragment newInstance(String colorClub, String title, ArrayList<ReservationsTimeTableGuest> guests,
                                                     int maxGuests, String maxGuestsMessage, RTTGuestDialogFragmentListener listener) {
        RTTGuestDialogFragment fragment = new RTTGuestDialogFragment();
        fragment.title = title;
        // A null list becomes an empty one, so the dialog opens with no items instead of failing
        // on guests.size().
        fragment.guests = guests != null ? guests : new ArrayList<>();
        fragment.maxGuests = maxGuests;
        fragment.maxGuestsMessage = maxGuestsMessage;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String[] names = new String[guests.size()];
        final boolean[] checked = new boolean[guests.size()];
        for (int i = 0; i < guests.size(); i++) {
            names[i] = guests.get(i).name;
            checked[i] = guests.get(i).isSelected;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        // The dialog has already stored the new state in checked when this runs, so the count
        // includes the box just ticked. With maxGuests 2 and two boxes ticked, a third tick counts
        // 3, is undone in both the array and the list view, and the message shows.
        builder.setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> {
            if (isChecked && maxGuests > 0 && countChecked(checked) > maxGuests) {
                checked[which] = false;
                ((AlertDialog) dialog).getListView().setItemChecked(which, false);
                Toast.makeText(getActivity(), maxGuestsMessage, Toast.LENGTH_LONG).show();
            }
        });
        builder.setPositiveButton(R.string.dialog_ok, (dialog, which) -> {
            ArrayList<ReservationsTimeTableGuest> selected = new ArrayList<>();
            // Guests come back in their list order, not the order they were ticked.
            for (int i = 0; i < guests.size(); i++) {
                if (checked[i]) {
                    selected.add(guests.get(i));
                }
            }
            if (listener != null) listener.onDialogPositiveClick(selected);
        });
        // Cancel hands no guests back; what the earlier choice becomes is up to the listener.
        builder.setNegativeButton(R.string.dialog_cancel, (dialog, which) -> {
            if (listener != null) listener.onDialogNegativeClick();
        });
        return builder.create();
    }

    /**
     * Called on every tick; a full pass over the array, so the count reflects the dialog's current
     * state.
     */
    private static int countChecked(boolean[] checked) {
        int count = 0;
        for (boolean c : checked) {
            if (c) count++;
        }
        return count;
    }
}
