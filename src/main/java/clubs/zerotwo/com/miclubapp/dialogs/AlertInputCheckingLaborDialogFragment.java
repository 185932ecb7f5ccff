/*
 * Builds a check-in confirmation dialog in code. newInstance stores the texts and flags in the
 * arguments Bundle, and the listener and work-site list in static fields; onCreateDialog reads
 * both back when the framework creates the dialog. The layout is a vertical container holding an
 * optional label and spinner of site names above an observations field. The positive button maps
 * the spinner position back to a site id, checks the mandatory rule, and reports either the error
 * or the observations with the id; the negative button reports a cancel. Buttons are styled
 * through AlertMessageDialogFragment.styleButtons once the dialog is shown.
 */
package clubs.zerotwo.com.miclubapp.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.checkinglaboral.ClubCheckingWorkPlace;

import java.util.ArrayList;
import java.util.List;

/**
 * The check-in confirmation with observations and, when the module allows it, the work site. The
 * first entry of the work site list means "none"; confirming with it while the site is mandatory
 * asks the listener to show its error instead.
 */
public class AlertInputCheckingLaborDialogFragment extends DialogFragment {

    /**
     * Static and shared by all instances; each newInstance call replaces it.
     */
    private static AlertInputCheckingLaborFragmentListener mListener;
    /**
     * Static like the listener, so it holds the list from the latest newInstance call;
     * onCreateDialog treats null as an empty list.
     */
    private static List<ClubCheckingWorkPlace> mWorkingPlaces;

    /**
     * The framework recreates the fragment through this no-argument constructor, so it must stay
     * public and take no arguments.
     */
    public AlertInputCheckingLaborDialogFragment() {
    }

    public static AlertInputCheckingLaborDialogFragment newInstance(String colorClub, String message, String labelObservations,
                                                                    String defaultValue, ArrayList<ClubCheckingWorkPlace> workingPlaces,
                                                                    boolean allowWorkPlace, boolean mandatoryWorkPlace, String labelWorkPlace,
                                                                    AlertInputCheckingLaborFragmentListener listener) {
        AlertInputCheckingLaborDialogFragment fragment = new AlertInputCheckingLaborDialogFragment();
        Bundle args = new Bundle();
        args.putString("colorClub", colorClub);
        args.putString("message", message);
        args.putString("labelObservations", labelObservations);
        args.putString("defaultValue", defaultValue);
        args.putBoolean("allowWorkPlace", allowWorkPlace);
        args.putBoolean("mandatoryWorkPlace", mandatoryWorkPlace);
        args.putString("labelWorkPlace", labelWorkPlace);
        fragment.setArguments(args);
        mListener = listener;
        mWorkingPlaces = workingPlaces;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        final AlertInputCheckingLaborFragmentListener listener = mListener;
        final List<ClubCheckingWorkPlace> places = mWorkingPlaces != null ? mWorkingPlaces : new ArrayList<>();
        // The site picker appears only when it is allowed and there is at least one site. An
        // allowed but empty list hides it, and then the mandatory flag is never checked.
        final boolean showPlaces = args.getBoolean("allowWorkPlace") && !places.isEmpty();
        final boolean mandatoryPlace = args.getBoolean("mandatoryWorkPlace");

        int padding = Utils.dpToPx(16f);
        LinearLayout container = new LinearLayout(getActivity());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setPadding(padding, 0, padding, 0);

        // Created even when hidden so the click lambda can capture it; it is read only when
        // showPlaces is true.
        final Spinner placesSpinner = new Spinner(getActivity());
        if (showPlaces) {
            TextView label = new TextView(getActivity());
            label.setText(args.getString("labelWorkPlace"));
            container.addView(label);
            List<String> names = new ArrayList<>();
            // Position 0 is the blank "no site" entry, so each site sits one position after its
            // index in places.
            names.add("");
            for (ClubCheckingWorkPlace place : places) {
                names.add(place.name);
            }
            placesSpinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, names));
            container.addView(placesSpinner);
        }

        final EditText observations = new EditText(getActivity());
        observations.setHint(args.getString("labelObservations"));
        observations.setText(args.getString("defaultValue"));
        container.addView(observations);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(args.getString("message"));
        builder.setView(container);
        builder.setPositiveButton(R.string.dialog_ok, (dialog, id) -> {
            // Without a listener the click only closes the dialog.
            if (listener == null) {
                return;
            }
            String idPlace = "";
            // Example: sites A and B give the names "", A, B. Picking position 2 reads
            // places.get(1), which is B's id, while position 0 leaves idPlace as "".
            if (showPlaces && placesSpinner.getSelectedItemPosition() > 0) {
                idPlace = places.get(placesSpinner.getSelectedItemPosition() - 1).id;
            }
            // A site whose id is empty also counts as not chosen here. The dialog still closes
            // after this click, because AlertDialog buttons dismiss it, so the listener decides
            // what follows the error.
            if (showPlaces && mandatoryPlace && TextUtils.isEmpty(idPlace)) {
                listener.showErrorSelectWorkingPlace();
                return;
            }
            listener.doButtonPositive(observations.getText().toString(), idPlace);
        });
        builder.setNegativeButton(R.string.dialog_cancel, (dialog, id) -> {
            if (listener != null) {
                listener.doButtonNegative();
            }
        });
        AlertDialog dialog = builder.create();
        AlertMessageDialogFragment.styleButtons(getActivity(), dialog, args.getString("colorClub"));
        return dialog;
    }
}
