/*
 * Builds a one-choice AlertDialog from arguments that newInstance stores in a Bundle, while the
 * caller's listener goes into a static field instead of the Bundle. onCreateDialog reads the
 * arguments back and copies the static listener into a local before wiring the click handlers. It
 * then picks between a custom message header and a plain title. A tap on an item first dismisses
 * the dialog and then reports the text and index. The negative button only forwards onCancel.
 */
package clubs.zerotwo.com.miclubapp.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;

/**
 * List of options with one checked. A tap reports the option and its index and closes the dialog;
 * cancel reports onCancel.
 */
public class SingleChoiceDialogFragment extends DialogFragment {

    /**
     * onCancel does nothing unless implemented.
     */
    public interface SingleChoiceFragmentListener {
        void onChoicesSelected(String choiceSelected, int posSelected);

        default void onCancel() {
        }
    }

    /**
     * Static and shared by all instances; each newInstance call replaces it.
     */
    private static SingleChoiceFragmentListener mListener;

    public SingleChoiceDialogFragment() {
    }

    /**
     * Passes an empty message, so the dialog shows the plain title instead of the custom header.
     */
    public static SingleChoiceDialogFragment newInstance(String title, String[] options, int selected, SingleChoiceFragmentListener listener) {
        return newInstance(title, "", options, selected, listener);
    }

    public static SingleChoiceDialogFragment newInstance(String title, String message, String[] options, int selected, SingleChoiceFragmentListener listener) {
        SingleChoiceDialogFragment fragment = new SingleChoiceDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putStringArray("options", options);
        args.putInt("selected", selected);
        fragment.setArguments(args);
        // The listener is not put in args. A second newInstance call made before this dialog
        // builds its view replaces the listener that this dialog will use.
        mListener = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        final String[] options = args.getStringArray("options");
        String message = args.getString("message");
        // Captured once here, so the click handlers keep the listener that was current when the
        // dialog was built, even if a later newInstance replaces the static field.
        final SingleChoiceFragmentListener listener = mListener;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // A non-empty message replaces the title, as in SingleChoiceIconDialogFragment.
        if (!TextUtils.isEmpty(message)) {
            TextView customTitle = new TextView(getActivity());
            // 16 dp on every side, converted to pixels for the current screen density.
            int padding = Utils.dpToPx(16f);
            customTitle.setPadding(padding, padding, padding, padding);
            customTitle.setText(message);
            customTitle.setTextColor(Color.BLACK);
            customTitle.setTextSize(18f);
            builder.setCustomTitle(customTitle);
        } else {
            builder.setTitle(args.getString("title"));
        }
        // The selected index marks the checked row at start; -1 leaves no row checked.
        builder.setSingleChoiceItems(options, args.getInt("selected"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (listener != null) {
                    // which is the tapped row's index, so options[which] is its text; e.g. tapping
                    // the second of {"A","B"} reports ("B", 1).
                    listener.onChoicesSelected(options[which], which);
                }
            }
        });
        // The negative button closes the dialog by itself; this handler only reports onCancel when
        // a listener exists.
        builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        return builder.create();
    }
}
