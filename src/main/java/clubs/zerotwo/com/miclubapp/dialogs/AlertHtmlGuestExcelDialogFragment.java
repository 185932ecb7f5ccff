/*
 * Builds an AlertDialog whose message joins the server's message, bold and coloured by the status
 * flag, with the HTML summary after it, plus one positive button that notifies the listener.
 * newInstance puts every value in the fragment arguments and the listener in the shared static
 * field. onCreateDialog copies that field into a local once, so the button calls the listener that
 * was present when the dialog was built. Buttons are styled with the club colour through
 * AlertMessageDialogFragment.styleButtons after create().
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
 * The result of a guest list loaded from a spreadsheet: the server's message (as title, marked
 * by whether the load succeeded) above its HTML summary of the guests read and refused.
 */
public class AlertHtmlGuestExcelDialogFragment extends DialogFragment {

    /**
     * Static and shared by all instances; each newInstance call replaces it.
     */
    private static AlertMessageDialogFragmentListener mListener;

    public AlertHtmlGuestExcelDialogFragment() {
    }

    public static AlertHtmlGuestExcelDialogFragment newInstance(String colorClub, String htmlText, String message,
                                                                boolean status, String positiveButton,
                                                                AlertMessageDialogFragmentListener listener) {
        AlertHtmlGuestExcelDialogFragment fragment = new AlertHtmlGuestExcelDialogFragment();
        Bundle args = new Bundle();
        args.putString("colorClub", colorClub);
        args.putString("htmlText", htmlText);
        args.putString("message", message);
        args.putBoolean("status", status);
        args.putString("positiveButton", positiveButton);
        fragment.setArguments(args);
        mListener = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Captured once, so the button callback keeps this listener even if a later newInstance
        // call replaces the static field.
        final AlertMessageDialogFragmentListener listener = mListener;
        String message = args.getString("message");
        String htmlText = args.getString("htmlText");

        String text = "";
        // For example, status true and the message "3 guests loaded" give a bold line in the
        // colour for true, then a line break, then the summary. An empty message leaves only the
        // summary.
        if (!TextUtils.isEmpty(message)) {
            String color = args.getBoolean("status") ? "#34C759" : "#FF3B30";
            text = "<b><font color=\"" + color + "\">" + message + "</font></b><br>";
        }
        if (!TextUtils.isEmpty(htmlText)) {
            text += htmlText;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Utils.getSpannedText turns the assembled markup into styled text, and when both parts
        // are empty the message is empty.
        builder.setMessage(Utils.getSpannedText(text));
        builder.setPositiveButton(args.getString("positiveButton"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                if (listener != null) {
                    listener.doButtonPositive();
                }
            }
        });
        AlertDialog dialog = builder.create();
        // styleButtons receives the created dialog, so it runs after create() and before the
        // dialog is returned to the framework.
        AlertMessageDialogFragment.styleButtons(getActivity(), dialog, args.getString("colorClub"));
        return dialog;
    }
}
