/*
 * Collects a guest's name and, depending on flags, an identity document, an email and a birth date
 * in an alert dialog, then hands them to a listener held in a static field. newInstance stores the
 * flags, labels, title and button color in the arguments, and onCreateDialog builds the form from
 * them. The birth date is not typed: tapping its button calls doBirthDateShow on the listener, and
 * sBirthDate is set only when setBirthDate is called. On OK each shown field is checked, and
 * either doButtonPositive receives the values or doButtonNegativeFields is called.
 */
package clubs.zerotwo.com.miclubapp.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.utils.Utils;

public class GuestReservationInputDialogFragment extends DialogFragment {

  /**
   * Static, so the latest newInstance call sets the listener for every instance.
   */
  private static GuestReservationInputDialogFragmentListener mlistener;
  Button birthDate;
  /**
   * Raw birth date as given to setBirthDate, passed unchanged to doButtonPositive, while the
   * button shows a copy formatted through Utils.
   */
  String sBirthDate;

  public GuestReservationInputDialogFragment() {
  }

  /**
   * create the dialog
   */
  public static GuestReservationInputDialogFragment newInstance(String pColorButta, String pTitle, boolean pShowPayText, boolean pShowEmail, boolean pShowCC, boolean pShowBirthDate, String pLabelPayGuest, String pLabelValueGuest, String pLabelDocumentGuest, GuestReservationInputDialogFragmentListener pListener) {
    GuestReservationInputDialogFragment datePicker = new GuestReservationInputDialogFragment();

    // set attributes
    Bundle mBundle = new Bundle();
    mBundle.putString("colorClub", pColorButta);
    mBundle.putString("title", pTitle);
    mBundle.putBoolean("showPayInfo", pShowPayText);
    mBundle.putBoolean("showEmail", pShowEmail);
    mBundle.putBoolean("showIdCC", pShowCC);
    mBundle.putBoolean("showBirthDate", pShowBirthDate);
    mBundle.putString("labelPayGuest", pLabelPayGuest);
    mBundle.putString("labelValueGuest", pLabelValueGuest);
    mBundle.putString("labelDocumentGuest", pLabelDocumentGuest);
    datePicker.setArguments(mBundle);

    mlistener = pListener;
    return datePicker;
  }

  /**
   * Uses the birthDate button assigned in onCreateDialog, so calling this before the dialog is
   * created throws.
   */
  public void setBirthDate(String pBirthDate) {
    this.sBirthDate = pBirthDate;
    birthDate.setText(Utils.getvisualFormatDate(pBirthDate, Utils.FORMAT_DATE));
  }

  @SuppressLint("InflateParams")
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    String mColorClub = getArguments().getString("colorClub");
    String mTitle = getArguments().getString("title");
    boolean mShowPayInfo = getArguments().getBoolean("showPayInfo");
    boolean mShowEmail = getArguments().getBoolean("showEmail");
    boolean mShowIdCC = getArguments().getBoolean("showIdCC");
    boolean mShowBirthDate = getArguments().getBoolean("showBirthDate");
    String mLabelPayGuest = getArguments().getString("labelPayGuest");
    String mLabelValueGuest = getArguments().getString("labelValueGuest");
    String mLabelDocumentGuest = getArguments().getString("labelDocumentGuest");

    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    // Get the layout inflater
    LayoutInflater inflater = getActivity().getLayoutInflater();

    final View dialogLayout = inflater.inflate(R.layout.dialog_guest_reservation_input, null);
    final EditText mEditTextName = dialogLayout.findViewById(R.id.name);
    final EditText mEditTextCC = dialogLayout.findViewById(R.id.cc);
    final EditText mEditTextEmail = dialogLayout.findViewById(R.id.email);
    this.handleEnterInEditText(mEditTextName);
    this.handleEnterInEditText(mEditTextCC);
    this.handleEnterInEditText(mEditTextEmail);
    this.birthDate = dialogLayout.findViewById(R.id.birthDate);

    ViewGroup mViewGroupPayText = dialogLayout.findViewById(R.id.labelParentPayText);
    mViewGroupPayText.setVisibility(mShowPayInfo ? View.VISIBLE : View.GONE);

    mEditTextCC.setVisibility(mShowIdCC ? View.VISIBLE : View.GONE);
    // With no label, the layout's own hint stays.
    if (!TextUtils.isEmpty(mLabelDocumentGuest))
      mEditTextCC.setHint(mLabelDocumentGuest);

    mEditTextEmail.setVisibility(mShowEmail ? View.VISIBLE : View.GONE);

    this.birthDate.setVisibility(mShowBirthDate ? View.VISIBLE : View.GONE);

    TextViewSFUIDisplayThin mEditTextCCLabelPayGuest = dialogLayout.findViewById(R.id.labelGuestPay);
    TextViewSFUIDisplayThin mEditTextCCLabelValueGuest = dialogLayout.findViewById(R.id.labelGuestValue);

    mEditTextCCLabelPayGuest.setText(mLabelPayGuest);

    mEditTextCCLabelValueGuest.setText(mLabelValueGuest);

    // view listeners
    birthDate.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (mlistener != null)
          mlistener.doBirthDateShow();
      }
    });

    builder.setView(dialogLayout);

    // This runs inside AlertDialog's click handling, which closes the dialog afterwards. The
    // dialog therefore closes even when fields are missing, and doButtonNegativeFields is the only
    // sign of it.
    builder.setPositiveButton(getString(R.string.dialog_ok), (dialog, id) -> {
      mEditTextName.setError(null);
      mEditTextCC.setError(null);
      mEditTextEmail.setError(null);

      String mEditTextNameText = mEditTextName.getText().toString();

      boolean mHasErrors = false;

      // The name is always required. Hidden fields are skipped and sent as empty strings, as are
      // the email and document when not shown.
      if (mEditTextNameText.isEmpty()) {
        mEditTextName.setError(getString(R.string.empty_field));
        mHasErrors = true;
      }

      String mEditTextCCText = "";
      if (mShowIdCC) {
        mEditTextCCText = mEditTextCC.getText().toString();
        if (mEditTextCCText.isEmpty()) {
          mEditTextCC.setError(getString(R.string.empty_field));
          mHasErrors = true;
        }
      }

      String mEditEmailText = "";
      if (mShowEmail) {
        mEditEmailText = mEditTextEmail.getText().toString();
        if (mEditEmailText.isEmpty()) {
          mEditTextEmail.setError(getString(R.string.empty_field));
          mHasErrors = true;
        }
      }

      // Checks sBirthDate, not the button text, so a date counts only once setBirthDate has stored
      // it.
      if (mShowBirthDate) {
        if (TextUtils.isEmpty(sBirthDate)) {
          birthDate.setError(getString(R.string.empty_field));
          mHasErrors = true;
        }
      }

      if (mlistener != null) {
        if (!mHasErrors) {
          mlistener.doButtonPositive(mEditTextNameText, mEditTextCCText, mEditEmailText, sBirthDate);
        } else {
          mlistener.doButtonNegativeFields();
        }
      }
    });
    builder.setNegativeButton(getString(R.string.dialog_cancel), (dialog, id) -> {
    });


    // Shown before styling because getButton returns null until the dialog has been created by
    // show.
    AlertDialog dialog = builder.show();
    Button buttonOk = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
    Button buttonCancel = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
    if (buttonOk != null) {
      Utils.setTypeFontTextView(buttonOk, Utils.getTypeFace(getActivity(), "lato/Lato-Bold.ttf"));
      buttonOk.setTextColor(Color.parseColor(mColorClub));
    }

    if (buttonCancel != null) {
      Utils.setTypeFontTextView(buttonCancel, Utils.getTypeFace(getActivity(), "lato/Lato-Bold.ttf"));
      buttonCancel.setTextColor(Color.parseColor(mColorClub));
    }

    if (birthDate != null) {
      Utils.setTypeFontTextView(birthDate, Utils.getTypeFace(getActivity(), "lato/Lato-Bold.ttf"));
      birthDate.setTextColor(Color.parseColor(mColorClub));
    }

    return dialog;
  }

  /**
   * Consumes the editor action only when it is IME_NULL, which Android reports for the Enter key,
   * and leaves other IME actions to default handling.
   */
  private void handleEnterInEditText(EditText pEditText) {
    pEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return (actionId == EditorInfo.IME_NULL);
      }
    });
  }
}
