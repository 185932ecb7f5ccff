/*
 * Builds a dialog with a title and a multi-line text area. The two newInstance forms differ only
 * in the placeholder; both store every text in the arguments Bundle and put the listener in a
 * static field. onCreateDialog reads them back, fills the area with the default value, and wires
 * the positive and negative buttons, each reporting the current text to the listener. Button
 * labels are plain strings here, and styling follows through
 * AlertMessageDialogFragment.styleButtons.
 */
package clubs.zerotwo.com.miclubapp.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.FrameLayout;

import clubs.zerotwo.com.miclubapp.utils.Utils;

/**
 * Title with a multi-line text area; both buttons hand the typed text on.
 */
public class AlertInputTextAreaDialogFragment extends DialogFragment {

    /**
     * Static and shared by all instances; each newInstance call replaces it.
     */
    private static AlertInputTextAreaDialogFragmentListener mListener;

    public AlertInputTextAreaDialogFragment() {
    }

    public static AlertInputTextAreaDialogFragment newInstance(String colorClub, String title, String positiveButton, String negativeButton, AlertInputTextAreaDialogFragmentListener listener, String defaultValue) {
        // Passes null as the placeholder, so the area shows no hint.
        return newInstance(colorClub, title, null, positiveButton, negativeButton, listener, defaultValue);
    }

    /**
     * placeholder is the hint shown while the area is empty.
     */
    public static AlertInputTextAreaDialogFragment newInstance(String colorClub, String title, String placeholder, String positiveButton, String negativeButton, AlertInputTextAreaDialogFragmentListener listener, String defaultValue) {
        AlertInputTextAreaDialogFragment fragment = new AlertInputTextAreaDialogFragment();
        Bundle args = new Bundle();
        args.putString("colorClub", colorClub);
        args.putString("title", title);
        args.putString("placeholder", placeholder);
        args.putString("positiveButton", positiveButton);
        args.putString("negativeButton", negativeButton);
        args.putString("defaultValue", defaultValue);
        fragment.setArguments(args);
        mListener = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Captured here so the click handlers keep this listener even if another newInstance call
        // replaces the static one before a click.
        final AlertInputTextAreaDialogFragmentListener listener = mListener;

        final EditText area = new EditText(getActivity());
        // The multi-line flag lets Enter add line breaks, and setMinLines(3) gives the area three
        // lines of height even when it is empty.
        area.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        area.setMinLines(3);
        area.setHint(args.getString("placeholder"));
        // The default value fills the area, so a non-empty default hides the hint until the text
        // is cleared.
        area.setText(args.getString("defaultValue"));
        int padding = Utils.dpToPx(16f);
        FrameLayout container = new FrameLayout(getActivity());
        container.setPadding(padding, 0, padding, 0);
        container.addView(area);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(args.getString("title"));
        builder.setView(container);
        builder.setPositiveButton(args.getString("positiveButton"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                if (listener != null) {
                    listener.doButtonPositive(area.getText().toString());
                }
            }
        });
        // Cancel also hands back the current text, including any edits made to the default value.
        builder.setNegativeButton(args.getString("negativeButton"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                if (listener != null) {
                    listener.doButtonNegative(area.getText().toString());
                }
            }
        });
        AlertDialog dialog = builder.create();
        AlertMessageDialogFragment.styleButtons(getActivity(), dialog, args.getString("colorClub"));
        return dialog;
    }
}
