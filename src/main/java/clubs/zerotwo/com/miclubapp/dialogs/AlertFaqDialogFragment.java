/*
 * Shows a frequent question and its HTML answer in an AlertDialog, with optional like and unlike
 * thumbs that report the member's verdict and close the dialog. newInstance stores every value in
 * the fragment arguments except the listener, which goes into a static field that is read at tap
 * time and cleared in onDestroy. colorClub is stored but not read here, and the close button label
 * is passed as a string resource id.
 */
package clubs.zerotwo.com.miclubapp.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A frequent question with its answer, and the thumbs to tell whether the answer was useful.
 */
public class AlertFaqDialogFragment extends DialogFragment {

    /**
     * Static and shared by all instances; each newInstance call replaces it.
     */
    private static AlertFaqDialogFragmentListener mListener;

    /**
     * The framework recreates a fragment through this empty constructor and rebuilds it from its
     * arguments.
     */
    public AlertFaqDialogFragment() {
    }

    /**
     * closeButton is a resource id later passed to setPositiveButton, and hideThumbs true removes
     * the thumbs row entirely.
     */
    public static AlertFaqDialogFragment newInstance(String colorClub, String question, String answer, String likeThumb,
                                                     String unlikeThumb, int closeButton, boolean hideThumbs,
                                                     AlertFaqDialogFragmentListener listener) {
        AlertFaqDialogFragment fragment = new AlertFaqDialogFragment();
        Bundle args = new Bundle();
        args.putString("colorClub", colorClub);
        args.putString("question", question);
        args.putString("answer", answer);
        args.putString("likeThumb", likeThumb);
        args.putString("unlikeThumb", unlikeThumb);
        args.putInt("closeButton", closeButton);
        args.putBoolean("hideThumbs", hideThumbs);
        fragment.setArguments(args);
        mListener = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_faq_answer, null);
        ((TextView) view.findViewById(R.id.question)).setText(args.getString("question"));
        String answer = args.getString("answer");
        ((TextView) view.findViewById(R.id.answer)).setText(answer != null ? Html.fromHtml(answer) : "");
        View thumbs = view.findViewById(R.id.parentThumbs);
        ImageView like = view.findViewById(R.id.likeImage);
        ImageView unlike = view.findViewById(R.id.unlikeImage);
        thumbs.setVisibility(args.getBoolean("hideThumbs") ? View.GONE : View.VISIBLE);
        // Each thumb loads its image only when its URL is non-empty; otherwise the layout's own
        // image stays.
        if (!TextUtils.isEmpty(args.getString("likeThumb"))) ImageLoader.getInstance().displayImage(args.getString("likeThumb"), like);
        if (!TextUtils.isEmpty(args.getString("unlikeThumb"))) ImageLoader.getInstance().displayImage(args.getString("unlikeThumb"), unlike);
        // Each thumb passes its fixed verdict to answered, which notifies the listener and then
        // closes the dialog.
        like.setOnClickListener(v -> answered("S"));
        unlike.setOnClickListener(v -> answered("N"));
        return new AlertDialog.Builder(getActivity())
                .setView(view)
                .setPositiveButton(args.getInt("closeButton"), (dialog, which) -> dismiss())
                .create();
    }

    private void answered(String value) {
        // The field is read at tap time, so it holds whatever the latest newInstance set, or null
        // once any instance has been destroyed.
        if (mListener != null) mListener.likeAnswer(value);
        dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the field drops the reference to the caller once the dialog goes away.
        mListener = null;
    }
}
