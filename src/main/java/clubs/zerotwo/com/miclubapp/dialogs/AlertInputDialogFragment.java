/*
 * Builds a one-field input dialog. newInstance packs the message, the positive label id, the
 * default text and the extra button label into the arguments and sets the static listener;
 * onCreateDialog rebuilds the field from them. The field sits in a padded FrameLayout that is set
 * as the dialog view. The positive button passes the field text as typed, untrimmed, and the
 * buttons get the club styling once the dialog is shown.
 */
package clubs.zerotwo.com.miclubapp.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.FrameLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;

/**
 * Message with a one-line text field. The positive button hands the text on; a non-empty
 * buttonIntern label adds a third button that calls doButtonIntern.
 */
public class AlertInputDialogFragment extends DialogFragment {

    /**
     * Static and shared by all instances; each newInstance call replaces it.
     */
    private static AlertInputDialogFragmentListener mListener;

    public AlertInputDialogFragment() {
    }

    /**
     * positiveButton is a string resource id, unlike the text labels of the other dialogs.
     * buttonIntern is a literal text, and null or "" means no third button.
     */
    public static AlertInputDialogFragment newInstance(String colorClub, String message, int positiveButton, AlertInputDialogFragmentListener listener, String defaultValue, String buttonIntern) {
        AlertInputDialogFragment fragment = new AlertInputDialogFragment();
        Bundle args = new Bundle();
        args.putString("colorClub", colorClub);
        args.putString("message", message);
        args.putInt("positiveButton", positiveButton);
        args.putString("defaultValue", defaultValue);
        args.putString("buttonIntern", buttonIntern);
        fragment.setArguments(args);
        mListener = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Read once here, so a later newInstance call does not change which listener this dialog
        // reports to.
        final AlertInputDialogFragmentListener listener = mListener;

        final EditText field = new EditText(getActivity());
        field.setSingleLine(true);
        field.setText(args.getString("defaultValue"));
        int padding = Utils.dpToPx(16f);
        FrameLayout container = new FrameLayout(getActivity());
        container.setPadding(padding, 0, padding, 0);
        container.addView(field);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(args.getString("message"));
        builder.setView(container);
        builder.setPositiveButton(args.getInt("positiveButton"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                if (listener != null) {
                    listener.doButtonPositive(field.getText().toString());
                }
            }
        });
        // With a null click listener, cancel only closes the dialog and the listener is never
        // told.
        builder.setNegativeButton(R.string.dialog_cancel, null);
        String buttonIntern = args.getString("buttonIntern");
        // TextUtils.isEmpty treats null and "" alike, so both leave the dialog with two buttons.
        if (!TextUtils.isEmpty(buttonIntern)) {
            builder.setNeutralButton(buttonIntern, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    if (listener != null) {
                        listener.doButtonIntern();
                    }
                }
            });
        }
        AlertDialog dialog = builder.create();
        AlertMessageDialogFragment.styleButtons(getActivity(), dialog, args.getString("colorClub"));
        return dialog;
    }
}
