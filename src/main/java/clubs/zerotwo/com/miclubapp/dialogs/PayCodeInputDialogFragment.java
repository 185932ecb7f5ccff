/*
 * Builds a code-entry dialog. newInstance puts the colour, message, hint and button label in the
 * arguments and sets the static listener; onCreateDialog rebuilds a single-line field in a padded
 * container from them. The positive button hands over the trimmed code and the negative button
 * reports a cancel. Buttons are styled through AlertMessageDialogFragment.styleButtons once shown.
 */
package clubs.zerotwo.com.miclubapp.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.FrameLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;

/**
 * Asks for a redemption code to pay with: the message, a field whose hint is registerCode, the
 * redemption button and cancel.
 */
public class PayCodeInputDialogFragment extends DialogFragment {

    /**
     * Static and shared by all instances; each newInstance call replaces it.
     */
    private static PayCodeInputDialogFragmentListener mListener;

    public PayCodeInputDialogFragment() {
    }

    /**
     * registerCode is used only as the field hint; the field itself starts empty.
     */
    public static PayCodeInputDialogFragment newInstance(String colorClub, String message, String registerCode,
                                                         String redentionButton, PayCodeInputDialogFragmentListener listener) {
        PayCodeInputDialogFragment fragment = new PayCodeInputDialogFragment();
        Bundle args = new Bundle();
        args.putString("colorClub", colorClub);
        args.putString("message", message);
        args.putString("registerCode", registerCode);
        args.putString("redentionButton", redentionButton);
        fragment.setArguments(args);
        mListener = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        final PayCodeInputDialogFragmentListener listener = mListener;

        final EditText field = new EditText(getActivity());
        field.setSingleLine(true);
        field.setHint(args.getString("registerCode"));
        int padding = Utils.dpToPx(16f);
        FrameLayout container = new FrameLayout(getActivity());
        container.setPadding(padding, 0, padding, 0);
        container.addView(field);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(args.getString("message"));
        builder.setView(container);
        builder.setPositiveButton(args.getString("redentionButton"), (dialog, id) -> {
            // The text is trimmed, so "  AB12 " arrives as "AB12" and a blank field arrives as "".
            // The listener must check for an empty code itself.
            if (listener != null) listener.doButtonPositive(field.getText().toString().trim());
        });
        builder.setNegativeButton(R.string.dialog_cancel, (dialog, id) -> {
            // Cancel is reported through doButtonCancel; with no listener, both buttons only close
            // the dialog.
            if (listener != null) listener.doButtonCancel();
        });
        AlertDialog dialog = builder.create();
        AlertMessageDialogFragment.styleButtons(getActivity(), dialog, args.getString("colorClub"));
        return dialog;
    }
}
