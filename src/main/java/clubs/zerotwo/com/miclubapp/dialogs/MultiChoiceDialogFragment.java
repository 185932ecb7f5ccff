/*
 * Builds a check-box list dialog. newInstance stores the title, option labels and initial checks
 * in the arguments and the listener in a static field. onCreateDialog copies the initial checks
 * into an array sized to the options, keeps that array in step with each tap and, on OK, collects
 * the labels whose box is checked. Cancel closes without reporting. No club styling is applied, so
 * the buttons keep the platform look.
 */
package clubs.zerotwo.com.miclubapp.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import clubs.zerotwo.com.miclubapp.R;

import java.util.ArrayList;

/**
 * List of options with check boxes. OK reports the labels checked, in list order.
 */
public class MultiChoiceDialogFragment extends DialogFragment {

    public interface MultiChoiceFragmentListener {
        void onChoicesSelected(ArrayList<String> choices);
    }

    /**
     * Static and shared by all instances; each newInstance call replaces it.
     */
    private static MultiChoiceFragmentListener mListener;

    public MultiChoiceDialogFragment() {
    }

    /**
     * options must not be null, because onCreateDialog reads its length; selected may be null or
     * of a different length.
     */
    public static MultiChoiceDialogFragment newInstance(String title, String[] options, boolean[] selected, MultiChoiceFragmentListener listener) {
        MultiChoiceDialogFragment fragment = new MultiChoiceDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putStringArray("options", options);
        args.putBooleanArray("selected", selected);
        fragment.setArguments(args);
        mListener = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        final String[] options = args.getStringArray("options");
        boolean[] given = args.getBooleanArray("selected");
        // The checks are kept in a copy, so the caller's array is never changed.
        final boolean[] checked = new boolean[options.length];
        // A shorter or null selected leaves the rest unchecked, and a longer one is cut off.
        // Example: three options with {true} start as true, false, false.
        for (int i = 0; given != null && i < given.length && i < checked.length; i++) {
            checked[i] = given[i];
        }
        final MultiChoiceFragmentListener listener = mListener;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(args.getString("title"));
        builder.setMultiChoiceItems(options, checked, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                // which is the tapped row's index in options, so checked and options stay aligned.
                checked[which] = isChecked;
            }
        });
        builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // With nothing checked, the listener still gets an empty list, not null.
                ArrayList<String> choices = new ArrayList<>();
                for (int i = 0; i < options.length; i++) {
                    if (checked[i]) {
                        choices.add(options[i]);
                    }
                }
                if (listener != null) {
                    listener.onChoicesSelected(choices);
                }
            }
        });
        builder.setNegativeButton(R.string.dialog_cancel, null);
        return builder.create();
    }
}
