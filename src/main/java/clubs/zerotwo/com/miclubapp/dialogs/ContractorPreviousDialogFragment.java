/*
 * Shows an alert dialog with an optional email field and an optional comment field, each of which
 * may be required, and hands the typed text to a listener held in a static field. newInstance
 * stores the title, button color, comment label and the show and required flags in the arguments.
 * onCreateDialog reads them, sets field visibility and installs the OK handler once the dialog is
 * shown. That handler reports each missing required field through showError, and it passes the
 * text on and closes the dialog only when nothing is missing.
 */
package clubs.zerotwo.com.miclubapp.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;

public class ContractorPreviousDialogFragment extends DialogFragment {

  /**
   * Static, so the last newInstance call decides which listener every instance of this dialog
   * reports to.
   */
  private static ContractorPreviousDialogFragmentListener mListener;


  public interface ContractorPreviousDialogFragmentListener {
    void onPositiveButton(String pEmail, String pComment);

    void onNegativeFields();

    void showError(String pMessage);
  }

  public ContractorPreviousDialogFragment() {
  }

  /**
   * create the dialog
   */
  public static ContractorPreviousDialogFragment newInstance(String pColorButta, String pTitle, boolean pShowEmail, boolean pRequiredEmail, boolean pShowComment, boolean pRequiredComment, String pLabelCommet, ContractorPreviousDialogFragmentListener pListener) {
    ContractorPreviousDialogFragment datePicker = new ContractorPreviousDialogFragment();

    // set attributes
    Bundle mBundle = new Bundle();
    mBundle.putString("colorClub", pColorButta);
    mBundle.putString("title", pTitle);
    mBundle.putBoolean("showEmail", pShowEmail);
    mBundle.putBoolean("requiredEmail", pRequiredEmail);
    mBundle.putBoolean("showComment", pShowComment);
    mBundle.putBoolean("requiredComment", pRequiredComment);
    mBundle.putString("labelComment", pLabelCommet);
    datePicker.setArguments(mBundle);

    mListener = pListener;
    return datePicker;
  }

  @SuppressLint("InflateParams")
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    String mColorClub = getArguments().getString("colorClub");
    String mTitle = getArguments().getString("title");
    boolean mShowEmail = getArguments().getBoolean("showEmail");
    boolean mRequiredEmail = getArguments().getBoolean("requiredEmail");
    boolean mRequiredComment = getArguments().getBoolean("requiredComment");
    boolean mshShowComment = getArguments().getBoolean("showComment");
    String mLabelComment = getArguments().getString("labelComment");

    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    // Get the layout inflater
    LayoutInflater inflater = getActivity().getLayoutInflater();

    final View dialogLayout = inflater.inflate(R.layout.dialog_contractor_previous_input, null);
    final EditText mEditTextEmail = dialogLayout.findViewById(R.id.email);
    final EditText mEditTextComment = dialogLayout.findViewById(R.id.comment);
    TextView mTextViewLabelGuestPay = dialogLayout.findViewById(R.id.labelEmail);
    TextView mTextViewTitle = dialogLayout.findViewById(R.id.title);
    TextView mTextViewLabelGuestComment = dialogLayout.findViewById(R.id.labelComment);

    mEditTextEmail.setVisibility(mShowEmail ? View.VISIBLE : View.GONE);
    mTextViewLabelGuestPay.setVisibility(mShowEmail ? View.VISIBLE : View.GONE);

    mEditTextComment.setVisibility(mshShowComment ? View.VISIBLE : View.GONE);
    mTextViewLabelGuestComment.setVisibility(mshShowComment ? View.VISIBLE : View.GONE);
    mTextViewLabelGuestComment.setText(mLabelComment);

    mTextViewTitle.setText(mTitle);

    builder.setView(dialogLayout);

    // No listener here; the real OK handler is attached in onShow so that invalid input does not
    // close the dialog.
    builder.setPositiveButton(getString(R.string.dialog_ok), null);
    // The empty listener still lets AlertDialog close the dialog on Cancel, without telling the
    // listener.
    builder.setNegativeButton(getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int id) {
      }
    });


    final AlertDialog dialog = builder.create();

    // Buttons exist only after the dialog is shown, so styling and the OK handler are applied here
    // rather than right after create.
    dialog.setOnShowListener(new DialogInterface.OnShowListener() {

      @Override
      public void onShow(DialogInterface DialogInterface) {
        Button buttonOk = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button buttonCancel = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        if (buttonOk != null) {
          Utils.setTypeFontTextView(buttonOk, Utils.getTypeFace(getActivity(), "lato/Lato-Bold.ttf"));
          buttonOk.setTextColor(Color.parseColor(mColorClub));
          buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              String mEditTextEmailText = mEditTextEmail.getText().toString();
              String mEditTextCommentText = mEditTextComment.getText().toString();

              boolean mHasErrors = false;

              // A hidden field is never checked, even if marked required. Both checks run, so two
              // empty required fields mean two showError calls.
              if (mShowEmail && mRequiredEmail && TextUtils.isEmpty(mEditTextEmailText)) {
                mHasErrors = true;
                if (mListener != null) mListener.showError(getString(R.string.empty_field) + " " + getString(R.string.email));
              }

              if (mshShowComment && mRequiredComment && TextUtils.isEmpty(mEditTextCommentText)) {
                mHasErrors = true;
                if (mListener != null) mListener.showError(getString(R.string.empty_field) + " " + getString(R.string.register_comment));
              }

              // Without a listener the click does nothing and the dialog stays open. With errors,
              // onNegativeFields follows the showError calls and the dialog also stays open.
              if (mListener != null) {
                if (!mHasErrors) {
                  mListener.onPositiveButton(mEditTextEmailText, mEditTextCommentText);
                  dialog.dismiss();
                } else {
                  mListener.onNegativeFields();
                }
              }
            }
          });
        }

        if (buttonCancel != null) {
          Utils.setTypeFontTextView(buttonCancel, Utils.getTypeFace(getActivity(), "lato/Lato-Bold.ttf"));
          buttonCancel.setTextColor(Color.parseColor(mColorClub));
        }
      }
    });

    return dialog;
  }
}
