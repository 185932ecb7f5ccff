/*
 * Builds an AlertDialog showing HTML text with a positive button and, when its label is non-empty,
 * a negative button; each button forwards to the matching callback of the listener. newInstance
 * puts the texts and the club colour in the fragment arguments and the listener in the shared
 * static field, which onCreateDialog copies into a local once. Buttons get the club colour through
 * AlertMessageDialogFragment.styleButtons.
 */
package clubs.zerotwo.com.miclubapp.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.utils.Utils;

/**
 * Shows an HTML text. The second button is left out when its label is empty.
 */
public class AlertHtmlTextDialogFragment extends DialogFragment {

    /**
     * Static and shared by all instances; each newInstance call replaces it.
     */
    private static AlertMessageDialogFragmentListener mListener;

    public AlertHtmlTextDialogFragment() {
    }

    public static AlertHtmlTextDialogFragment newInstance(String colorClub, String htmlText, String positiveButton, String negativeButton, AlertMessageDialogFragmentListener listener) {
        AlertHtmlTextDialogFragment fragment = new AlertHtmlTextDialogFragment();
        Bundle args = new Bundle();
        args.putString("colorClub", colorClub);
        args.putString("htmlText", htmlText);
        args.putString("positiveButton", positiveButton);
        args.putString("negativeButton", negativeButton);
        fragment.setArguments(args);
        mListener = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        String htmlText = args.getString("htmlText");
        // The local copy ties both buttons to the listener current when the dialog was built,
        // whatever a later newInstance call sets.
        final AlertMessageDialogFragmentListener listener = mListener;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // A null text becomes an empty message before conversion.
        builder.setMessage(Utils.getSpannedText(htmlText == null ? "" : htmlText));
        builder.setPositiveButton(args.getString("positiveButton"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                if (listener != null) {
                    listener.doButtonPositive();
                }
            }
        });
        // An empty or null label means no negative button at all, so doButtonNegative cannot be
        // called. For example, negativeButton "" gives a dialog with a single button.
        if (!TextUtils.isEmpty(args.getString("negativeButton"))) {
            builder.setNegativeButton(args.getString("negativeButton"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    if (listener != null) {
                        listener.doButtonNegative();
                    }
                }
            });
        }
        AlertDialog dialog = builder.create();
        // styleButtons works on the created dialog, before the dialog is handed to the framework.
        AlertMessageDialogFragment.styleButtons(getActivity(), dialog, args.getString("colorClub"));
        return dialog;
    }
}
