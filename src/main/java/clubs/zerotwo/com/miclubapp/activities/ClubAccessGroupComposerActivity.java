/*
 * Builds a group-access guest list: the user fills one guest at a time (dates, name, document or a
 * child flag) and each valid entry is added to the shared access context held by the application.
 * Field visibility, labels and which checks apply come from the context's access parameters when
 * present, with every field shown and required otherwise. Each add or remove rebuilds the visible
 * list from the context's guests. Confirming hands the form type and navigation mode to the
 * inherited setAccessGuest; after a no-pay completion the guests are cleared and the screen
 * returns RESULT_OK.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessGuest;

public class ClubAccessGroupComposerActivity extends ClubAccessActivity {

    /**
     * Intent extra key for the form type; init reads it into typeForm, which confirmGuest forwards
     * to setAccessGuest.
     */
    public static final String ARG_ACCESS_TYPE_FORM = "ARG_ACCESS_TYPE_FORM";

    EditViewSFUIDisplayThin email, name, lastName, numDocument;
    TextView checkChildText;
    EditViewSFUIDisplayThin setEntryDate, setExitDate;
    Button setDocumentType;
    CheckBox checkChild;
    View mServiceProgressView;
    RelativeLayout parentLayout;
    LinearLayout childLayout, checkParent, parentGuest;
    /**
     * Id of the chosen document type, looked up in onActivityResult; cleanForm does not reset it,
     * so it keeps the last picked id for later guests.
     */
    int iDocumentType;
    /**
     * Raw values shared between the pickers, checkFields and addGuestButton; the date strings hold
     * the getStringDateFormat output, not the formatted text shown on screen.
     */
    String sEntryDate, sExitDate, sDocumentType, sName, sLastName, sNumDocument, sEmail;
    /**
     * Request code tying the document-type list picker to its result in onActivityResult.
     */
    private int REQUEST_DOCUMENT_TYPE = 2;
    private int REQUEST_GUEST_TYPE = 3;
    /**
     * "S" when the child box is checked, "N" otherwise; it stays null until checkChild first runs,
     * either from a tap or from cleanForm.
     */
    private String isMinorAge;

    /**
     * -1 when the launching intent carries no form type.
     */
    int typeForm = -1;
    private String guestModeModuleNav = "";

    /**
     * Views must be bound and listeners wired before init, because init fills these views through
     * setInfoAccessGuest.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_access_composer);

        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        parentGuest = findViewById(R.id.parentGuest);
        parentLayout = findViewById(R.id.parentLayout);
        setEntryDate = findViewById(R.id.setEntryDate);
        setExitDate = findViewById(R.id.setExitDate);
        setDocumentType = findViewById(R.id.setDocumentType);
        checkChildText = findViewById(R.id.checkChildText);
        name = findViewById(R.id.name);
        lastName = findViewById(R.id.lastName);
        numDocument = findViewById(R.id.numDocument);
        email = findViewById(R.id.email);
        childLayout = findViewById(R.id.childLayout);
        checkParent = findViewById(R.id.checkParent);

        checkChild = findViewById(R.id.checkChild);
        checkChild.setOnClickListener(v -> checkChild());
        setEntryDate.setOnClickListener(v -> setEntryDate());
        setExitDate.setOnClickListener(v -> setExitDate());
        setDocumentType.setOnClickListener(v -> setDocumentType());
        findViewById(R.id.addGuestButton).setOnClickListener(v -> addGuestButton());
        findViewById(R.id.confirmGuest).setOnClickListener(v -> confirmGuest());

        init();

    }

    @Override
    protected void init() {

        super.init();
        // Hands this screen's root and progress views to the inherited fields before
        // setupClubInfo, which is called right after.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        Intent aIntent = getIntent();
        typeForm = aIntent.getIntExtra(ARG_ACCESS_TYPE_FORM, -1);

        // Without an application or access context the form keeps its layout defaults and the
        // guest list is not drawn.
        if (application != null) {
            mAccessContext = application.getAccessContext();
            if (mAccessContext != null) {
                guestModeModuleNav = mAccessContext.navigationModuleMode;
                setInfoAccessGuest();
            }
        }

    }

    /**
     * Checking the box marks the guest as a minor and hides the child-only layout; unchecking
     * shows it again.
     */
    public void checkChild() {
        childLayout.setVisibility(checkChild.isChecked() ? View.GONE : View.VISIBLE);
        isMinorAge = checkChild.isChecked() ? "S" : "N";
    }

    /**
     * Prefills the form from the access context so dates entered for an earlier guest carry over
     * to the next one.
     */
    private void setInfoAccessGuest() {

        if (mAccessContext.mAccessParameters != null) {

            // A field is hidden when checkShowServiceField returns true for its hide flag, for
            // example a true hideStartDateGuest hides the entry date.
            setEntryDate.setVisibility(Utils.checkShowServiceField(mAccessContext.mAccessParameters.hideStartDateGuest) ? View.GONE : View.VISIBLE);
            setExitDate.setVisibility(Utils.checkShowServiceField(mAccessContext.mAccessParameters.hideEndDateGuest) ? View.GONE : View.VISIBLE);

            // Labels from the parameters go through getStringText with the built-in string as the
            // first argument, and are then replaced below when a saved date exists.
            setEntryDate.setText(Utils.getStringText(getString(R.string.access_entry_date), mAccessContext.mAccessParameters.labelStartDateGuest));
            setExitDate.setText(Utils.getStringText(getString(R.string.access_exit_date), mAccessContext.mAccessParameters.labelEndDateGuest));

            // A saved entry date is restored only when the entry field is shown, while the saved
            // exit date below is restored even when its field is hidden.
            if (!Utils.checkShowServiceField(mAccessContext.mAccessParameters.hideStartDateGuest)) {
                if (!TextUtils.isEmpty(mAccessContext.sEntryDate)) {
                    sEntryDate = mAccessContext.sEntryDate;
                    setEntryDate.setText(Utils.getvisualFormatDate(mAccessContext.sEntryDate, Utils.FORMAT_DATE));
                }
            }

            if (!TextUtils.isEmpty(mAccessContext.sExitDate)) {
                sExitDate = mAccessContext.sExitDate;
                setExitDate.setText(Utils.getvisualFormatDate(mAccessContext.sExitDate, Utils.FORMAT_DATE));
            }
            if (Utils.checkShowServiceField(mAccessContext.mAccessParameters.hideDocumentNumberGuest)) {
                numDocument.setVisibility(View.GONE);
            } else {
                numDocument.setVisibility(View.VISIBLE);
            }

        } else {
            setEntryDate.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mAccessContext.sEntryDate)) {
                sEntryDate = mAccessContext.sEntryDate;
                setEntryDate.setText(Utils.getvisualFormatDate(mAccessContext.sEntryDate, Utils.FORMAT_DATE));
            } else {
                setEntryDate.setText(getString(R.string.access_entry_date));
            }
            setExitDate.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mAccessContext.sExitDate)) {
                sExitDate = mAccessContext.sExitDate;
                setExitDate.setText(Utils.getvisualFormatDate(mAccessContext.sExitDate, Utils.FORMAT_DATE));
            } else {
                setExitDate.setText(getString(R.string.access_exit_date));
            }
            numDocument.setVisibility(View.VISIBLE);
        }

        if (mAccessContext.mAccessParameters != null && !TextUtils.isEmpty(mAccessContext.mAccessParameters.childText)) {
            checkChildText.setText(mAccessContext.mAccessParameters.childText);
        }

        // When the parameters require a document for children, the child checkbox row is hidden,
        // so checkFields always asks for a document.
        if (mAccessContext.mAccessParameters != null && Utils.checkShowServiceField(mAccessContext.mAccessParameters.mandatoryDocumentForChild)) {
            checkParent.setVisibility(View.GONE);
        } else {
            checkParent.setVisibility(View.VISIBLE);
        }


        repaintGuestLayout();

    }

    //------------------------------------------------------------------------------------
    //Set Entry Date
    //------------------------------------------------------------------------------------
    public void setEntryDate() {
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int iYear, int iMonth, int iDay) {
                sEntryDate = getStringDateFormat(iYear, iMonth, iDay);
                setEntryDate.setText(Utils.getvisualFormatDate(sEntryDate, Utils.FORMAT_DATE));
            }
        });
    }


    //------------------------------------------------------------------------------------
    //Set Exit Date
    //------------------------------------------------------------------------------------
    public void setExitDate() {
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int iYear, int iMonth, int iDay) {
                sExitDate = getStringDateFormat(iYear, iMonth, iDay);
                setExitDate.setText(Utils.getvisualFormatDate(sExitDate, Utils.FORMAT_DATE));
            }
        });
    }

    //------------------------------------------------------------------------------------
    //Set Document Type
    //------------------------------------------------------------------------------------
    public void setDocumentType() {
        // With no parameters or no document types nothing opens, so sDocumentType stays empty and
        // checkFields blocks any non-child guest.
        if (mAccessContext != null && mAccessContext.mAccessParameters != null && mAccessContext.mAccessParameters.documentTypes != null) {
            String[] mcountries = new String[mAccessContext.mAccessParameters.documentTypes.size()];
            for (int i = 0; i < mAccessContext.mAccessParameters.documentTypes.size(); i++) {
                mcountries[i] = mAccessContext.mAccessParameters.documentTypes.get(i).name;
            }
            showIntentList(this, mcountries, null, REQUEST_DOCUMENT_TYPE);
        }
    }

    //------------------------------------------------------------------------------------
    //Document type picker result
    //------------------------------------------------------------------------------------
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The progress view is hidden for every result, including cancelled ones.
        showProgressDialog(false);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_DOCUMENT_TYPE) {
            // VALUES_PARAM carries the name that is shown and validated, and PARAM_ID_FOR_RESULT
            // carries the position as a string.
            sDocumentType = data.getStringExtra("VALUES_PARAM");
            setDocumentType.setText(sDocumentType);

            if (mAccessContext != null && mAccessContext.mAccessParameters != null && mAccessContext.mAccessParameters.documentTypes != null) {
                // Example: with types [X id 7, Y id 9], picking Y returns "1", so iDocumentType
                // becomes 9.
                int iIndex = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                iDocumentType = mAccessContext.mAccessParameters.documentTypes.get(iIndex).id;
            }
        }
    }

    //-----------------------------------------------------------------
    // addGuestButton add guest
    //-----------------------------------------------------------------
    public void addGuestButton() {

        // checkFields also copies name, last name and, for non-child guests, the document number
        // into the s-fields used below.
        if(checkFields()){
            //Sets info to AccessContext
            mAccessContext.sEntryDate = sEntryDate;
            mAccessContext.sExitDate = sExitDate;

            sEmail = email.getText().toString();
            // For a child guest sNumDocument is not refreshed by checkFields, so it holds whatever
            // cleanForm or an earlier check left there.
            ClubAccessGuest guest = new ClubAccessGuest("", sName, sLastName, sNumDocument, "", null, iDocumentType,sEmail, "");
            guest.isMinorAge = isMinorAge;
            mAccessContext.addGuest(guest);
            // The form is cleared only after the guest is stored, then the list is rebuilt to show
            // it.
            cleanForm();
            repaintGuestLayout();
        }
    }

    //clean guest form
    private void cleanForm() {
        setDocumentType.setText(getString(R.string.access_document_type));
        sDocumentType = "";
        name.setText("");
        sName = "";
        lastName.setText("");
        sLastName = "";
        numDocument.setText("");
        sNumDocument = "";
        email.setText("");
        sEmail = "";
        checkChild.setChecked(false);
        // Runs checkChild after unchecking so the child layout shows again and isMinorAge becomes
        // "N".
        checkChild();
    }

    //-----------------------------------------------------------------
    // setAccessGuest
    //-----------------------------------------------------------------
    public void confirmGuest() {

        setAccessGuest(new FinishSetGuestListener() {
            @Override
            public void onFinishSetGuestNoPay(String message) {
                showMessageOneButtonNotCancellable(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        if (mAccessContext != null) {
                            // Guests are cleared only once the user accepts the message, and the
                            // launching intent is returned unchanged as the result.
                            mAccessContext.cleanAccessGuest();
                        }
                        Intent returnIntent = getIntent();
                        setResult(Activity.RESULT_OK, returnIntent);
                        finish();
                    }

                    @Override
                    public void doButtonNegative() {
                        //Nothing
                    }
                });
            }
        }, typeForm, guestModeModuleNav);
    }

    //-----------------------------------------------------------------
    // repaintGuestLayout
    //-----------------------------------------------------------------
    public void repaintGuestLayout() {

                runOnUiThread(() -> {

                    if (parentGuest != null) {
                        // Clearing first keeps rows from repeating across repaints, since every
                        // guest is added again below.
                        parentGuest.removeAllViews();
                    }

                    if (getLayoutInflater() != null && mAccessContext != null && mAccessContext.getAccessGuest() != null) {
                        for (ClubAccessGuest guest : mAccessContext.getAccessGuest()) {
                            if (guest != null) {

                                // A guest marked "S" is drawn as a header followed by its
                                // familyGroup members; any other guest is drawn as a single child
                                // row.
                                if (guest.isHeader.equals("S")) {
                                    parentGuest.addView(getHeaderView(guest));
                                    if (guest.familyGroup != null) {
                                        for (ClubAccessGuest guestChild : guest.familyGroup) {
                                            parentGuest.addView(getChildView(guestChild));
                                        }
                                    }

                                } else {
                                    parentGuest.addView(getChildView(guest));
                                }

                            }
                        }
                    }

                });

    }


    /**
     * Generates layout for the header cell.
     *
     * @return cell view
     */
    private View getHeaderView(ClubAccessGuest guest) {

        // Inflated with no parent, and the root is cast to RelativeLayout for setColor, so the
        // layout's root must be a RelativeLayout.
        View viewHeader = getLayoutInflater().inflate(R.layout.item_access_composer_group_header_cell, null);
        setColor((RelativeLayout)viewHeader);
        ((TextViewSFUIDisplayThin) viewHeader.findViewById(R.id.title1)).setText(guest.name);

        return viewHeader;

    }


    /**
     * Generates layout for the child cell.
     *
     * @return cell view
     */
    private View getChildView(ClubAccessGuest guest) {

        // Child rows carry a delete button; header rows have none, so a header is removed only
        // through whatever removeGuest does.
        View viewHeader = getLayoutInflater().inflate(R.layout.item_access_composer_group_child_cell, null);
        setColor((RelativeLayout)viewHeader);
        ((TextViewSFUIDisplayThin) viewHeader.findViewById(R.id.title1)).setText(guest.name);

        viewHeader.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured guest is passed to removeGuest and the whole list is redrawn, so
                // rows never need to be updated one by one.
                mAccessContext.removeGuest(guest);
                repaintGuestLayout();
            }
        });
        return viewHeader;

    }


  
    /**
     * Checks the fields in screen order and stops at the first failure, setting an error on that
     * field and moving focus to it.
     */
    public boolean checkFields() { 

        if (mAccessContext != null && mAccessContext.mAccessParameters != null) {

            // A hidden date is not required; for example, when hideStartDateGuest hides the entry
            // field, only the exit date is checked.
            if (!Utils.checkShowServiceField(mAccessContext.mAccessParameters.hideStartDateGuest)) {

                // The old error is cleared first, because these fields are filled by the picker
                // and not by typing.
                setEntryDate.setError(null);
                if (TextUtils.isEmpty(sEntryDate)) {
                    setEntryDate.setError(getString(R.string.invalid_field));
                    setEntryDate.requestFocus();
                    return false;
                }
            }

            if (!Utils.checkShowServiceField(mAccessContext.mAccessParameters.hideEndDateGuest)) {

                setExitDate.setError(null);
                if (TextUtils.isEmpty(sExitDate)) {
                    setExitDate.setError(getString(R.string.invalid_field));
                    setExitDate.requestFocus();
                    return false;
                }
            }
        } else {

            setEntryDate.setError(null);
            if (TextUtils.isEmpty(sEntryDate)) {
                setEntryDate.setError(getString(R.string.invalid_field));
                setEntryDate.requestFocus();
                return false;
            }

            setExitDate.setError(null);
            if (TextUtils.isEmpty(sExitDate)) {
                setExitDate.setError(getString(R.string.invalid_field));
                setExitDate.requestFocus();
                return false;
            }
        }

        sName = name.getText().toString();
        if (TextUtils.isEmpty(sName)) {
            name.setError(getString(R.string.invalid_field));
            name.requestFocus();
            return false;
        }

        sLastName = lastName.getText().toString();
        if (TextUtils.isEmpty(sLastName)) {
            lastName.setError(getString(R.string.invalid_field));
            lastName.requestFocus();
            return false;
        }


        // Checked children skip both document checks.
        if (!checkChild.isChecked()) {
            setDocumentType.setError(null);
            if (TextUtils.isEmpty(sDocumentType)) {
                setDocumentType.setError(getString(R.string.invalid_field));
                setDocumentType.requestFocus();
                return false;
            }
            sNumDocument = numDocument.getText().toString();
            // The document number is required when there are no parameters or when the parameters
            // do not hide it.
            boolean documentNumberShown = mAccessContext == null || mAccessContext.mAccessParameters == null
                    || !Utils.checkShowServiceField(mAccessContext.mAccessParameters.hideDocumentNumberGuest);
            if (documentNumberShown && TextUtils.isEmpty(sNumDocument)) {
                numDocument.setError(getString(R.string.invalid_field));
                numDocument.requestFocus();
                return false;
            }
        }

        return true;
    }

}
