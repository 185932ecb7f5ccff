/*
 * Builds a message dialog with up to two buttons, and also provides styleButtons, which the other
 * dialogs of this package call to style their buttons. Both newInstance forms put the message,
 * colour and type into the arguments, one with label resource ids and one with label texts, and
 * both set the static listener. onCreateDialog turns whichever form was used into two label texts.
 * It adds each button whose label is non-empty, and the negative one only with type 1. Clicks are
 * forwarded to the listener, whose default methods do nothing.
 */
package clubs.zerotwo.com.miclubapp.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import clubs.zerotwo.com.miclubapp.utils.Utils;

/**
 * Message with one button (type 0) or two buttons (type 1). The labels come either as string
 * resource ids or as texts; a 0 id or an empty text leaves that button out.
 */
public class AlertMessageDialogFragment extends DialogFragment {

    /**
     * Static and shared by all instances; each newInstance call replaces it.
     */
    private static AlertMessageDialogFragmentListener mListener;

    public AlertMessageDialogFragment() {
    }

    /**
     * Pass 0 for a button to leave it out. The text keys stay unset here, so onCreateDialog falls
     * back to these ids.
     */
    public static AlertMessageDialogFragment newInstance(String colorClub, String message, int positiveButton, int negativeButton, int type, AlertMessageDialogFragmentListener listener) {
        AlertMessageDialogFragment fragment = new AlertMessageDialogFragment();
        Bundle args = new Bundle();
        args.putString("colorClub", colorClub);
        args.putString("message", message);
        args.putInt("positiveButton", positiveButton);
        args.putInt("negativeButton", negativeButton);
        args.putInt("type", type);
        fragment.setArguments(args);
        mListener = listener;
        return fragment;
    }

    /**
     * The id keys stay unset and read as 0, so an empty or null text here leaves that button out,
     * with no resource fallback.
     */
    public static AlertMessageDialogFragment newInstance(String colorClub, String message, String positiveButton, String negativeButton, int type, AlertMessageDialogFragmentListener listener) {
        AlertMessageDialogFragment fragment = new AlertMessageDialogFragment();
        Bundle args = new Bundle();
        args.putString("colorClub", colorClub);
        args.putString("message", message);
        args.putString("positiveButtonText", positiveButton);
        args.putString("negativeButtonText", negativeButton);
        args.putInt("type", type);
        fragment.setArguments(args);
        mListener = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        String colorClub = args.getString("colorClub");
        String positiveText = args.getString("positiveButtonText");
        String negativeText = args.getString("negativeButtonText");
        // A resource id takes over an empty text, so both newInstance forms end in texts here.
        if (TextUtils.isEmpty(positiveText) && args.getInt("positiveButton") != 0) {
            // Example: the id form with positiveButton R.string.dialog_ok and negativeButton 0
            // ends with positiveText from the resource and negativeText null, so only one button
            // appears.
            positiveText = getString(args.getInt("positiveButton"));
        }
        if (TextUtils.isEmpty(negativeText) && args.getInt("negativeButton") != 0) {
            negativeText = getString(args.getInt("negativeButton"));
        }
        final AlertMessageDialogFragmentListener listener = mListener;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(args.getString("message"));
        if (!TextUtils.isEmpty(positiveText)) {
            builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    if (listener != null) {
                        listener.doButtonPositive();
                    }
                }
            });
        }
        // Type 0 shows the positive button alone, whatever negative label was passed.
        if (args.getInt("type") == 1 && !TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    if (listener != null) {
                        listener.doButtonNegative();
                    }
                }
            });
        }
        // With both labels empty the dialog has no buttons at all.
        AlertDialog dialog = builder.create();
        styleButtons(getActivity(), dialog, colorClub);
        return dialog;
    }

    /**
     * Once shown, every button of the dialog gets the bold Lato font and the club colour. An empty
     * colour keeps the platform colour.
     */
    static void styleButtons(final Activity activity, final AlertDialog dialog, final String colorClub) {
        // A show listener is used because getButton returns null until the dialog is shown. This
        // call sets the dialog's only show listener, replacing any that was set before.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                int[] buttons = {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL};
                for (int which : buttons) {
                    Button button = dialog.getButton(which);
                    // A dialog built without one of these buttons yields null for it, and the loop
                    // skips it.
                    if (button == null) {
                        continue;
                    }
                    Utils.setTypeFontTextView(button, Utils.getTypeFace(activity, "lato/Lato-Bold.ttf"));
                    if (!TextUtils.isEmpty(colorClub)) {
                        // colorClub must be in a form Color.parseColor accepts, such as "#RRGGBB";
                        // any other text throws IllegalArgumentException when the dialog shows.
                        button.setTextColor(Color.parseColor(colorClub));
                    }
                }
            }
        });
    }
}
