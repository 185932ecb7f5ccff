/*
 * Builds a three-button message dialog. newInstance stores the message, the three label texts and
 * the colour in the arguments and the listener in a static field, and onCreateDialog sets all
 * three buttons unconditionally. Each button forwards its click to the matching listener method,
 * and the buttons are styled through AlertMessageDialogFragment.styleButtons once shown.
 */
package clubs.zerotwo.com.miclubapp.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Message with a positive, a negative and a neutral button.
 */
public class AlertMessageThreeDialogFragment extends DialogFragment {

    /**
     * Static and shared by all instances; each newInstance call replaces it.
     */
    private static AlertMessageThreeDialogFragmentListener mListener;

    public AlertMessageThreeDialogFragment() {
    }

    /**
     * The listener interface has no default methods, so callers implement all three methods even
     * when they need only one.
     */
    public static AlertMessageThreeDialogFragment newInstance(String colorClub, String message, String positiveButton, String negativeButton, String neutralButton, AlertMessageThreeDialogFragmentListener listener) {
        AlertMessageThreeDialogFragment fragment = new AlertMessageThreeDialogFragment();
        Bundle args = new Bundle();
        args.putString("colorClub", colorClub);
        args.putString("message", message);
        args.putString("positiveButton", positiveButton);
        args.putString("negativeButton", negativeButton);
        args.putString("neutralButton", neutralButton);
        fragment.setArguments(args);
        mListener = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Captured once, so clicks go to the listener that was current when the dialog was built.
        final AlertMessageThreeDialogFragmentListener listener = mListener;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(args.getString("message"));
        builder.setPositiveButton(args.getString("positiveButton"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // With no listener, every button only closes the dialog.
                if (listener != null) {
                    listener.doButtonPositive();
                }
            }
        });
        builder.setNegativeButton(args.getString("negativeButton"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                if (listener != null) {
                    listener.doButtonNegative();
                }
            }
        });
        // The neutral button gets the same styling as the others, because styleButtons also looks
        // up BUTTON_NEUTRAL.
        builder.setNeutralButton(args.getString("neutralButton"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                if (listener != null) {
                    listener.doButtonNeutral();
                }
            }
        });
        AlertDialog dialog = builder.create();
        AlertMessageDialogFragment.styleButtons(getActivity(), dialog, args.getString("colorClub"));
        return dialog;
    }
}
