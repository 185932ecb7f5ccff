/*
 * Collects a hotel guest's name, last name, document number, email and minor-age flag, and posts
 * them to the hotel service. With no GUEST_EDIT extra it creates a guest; with one it edits that
 * guest. checkFields validates the inputs and copies them into string fields. setGuest then builds
 * a parameter map on a single-thread executor and calls sendPostAction. The server's message
 * appears in a one-button dialog, and confirming it finishes with RESULT_OK. In create mode the
 * result also carries the new guest under VALUE_GUEST_PARAM, built from the first item of the
 * response data. Back press finishes the screen, with RESULT_OK in edit mode.
 */
package clubs.zerotwo.com.miclubapp.activities.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.hotel.HotelServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelGuess;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.HotelModuleContext;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubHotelGuestFormActivity extends ClubesActivity {

    HotelServiceClientRetrofit service;

    RelativeLayout parentLayout;
    View mServiceProgressView;

    EditViewSFUIDisplayThin name, lastName, numDocument, email;
    CheckBox checkChild;
    Button sendGuestButton;
    /**
     * Text captured by checkFields on the UI thread and read later by the background task in
     * setGuest, so checkFields must run first.
     */
    String sName, sLastName, sNumDocument, sEmail;
    /**
     * Holds "S" when the box is checked and "N" otherwise; it stays null until checkChild runs,
     * and sendGuestButton calls checkChild before setGuest.
     */
    private String isMinorAge;
    /**
     * Value sent under the "action" key in edit mode; saveGuest below is the create-mode value.
     */
    String editGuestAction = "seteditainvitadohotel";
    HotelModuleContext moduleContext;
    String saveGuest = "setinvitadoshotel";
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    boolean editMode;
    /**
     * Same key ClubGuestHotelActivity uses to pass the guest to be edited.
     */
    public static final String GUEST_EDIT = "GUEST_EDIT";
    ClubHotelGuess editGuest;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_guest_initform);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        parentLayout = findViewById(R.id.parentLayout);
        name = findViewById(R.id.name);
        lastName = findViewById(R.id.lastName);
        numDocument = findViewById(R.id.numDocument);
        email = findViewById(R.id.email);
        checkChild = findViewById(R.id.checkChild);
        sendGuestButton = findViewById(R.id.sendGuestButton);
        sendGuestButton.setOnClickListener(v -> sendGuestButton());
        checkChild.setOnClickListener(v -> checkChild());

        moduleContext = HotelModuleContext.getInstance();
        init();
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed () {
                // In edit mode the OK result makes the guest list's edit request close that screen
                // as well; otherwise finish alone leaves the caller with RESULT_CANCELED.
                if(editMode) {
                    Intent intent = getIntent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
                finish();
            }
        });
    }

    void init () {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        service = new HotelServiceClientRetrofit(this);
        // The presence of this extra alone turns on edit mode, relabels the button and pre-fills
        // the form.
        editGuest = getIntent().getParcelableExtra(GUEST_EDIT);
        if(editGuest != null) {
            editMode = true;
            sendGuestButton.setText(getString(R.string.access_save_guest));
            setupInfoGuest();
        }
    }


    private void setupInfoGuest(){
        name.setText(editGuest.name);
        lastName.setText(editGuest.lastName);
        numDocument.setText(editGuest.documentNumber);
        email.setText(editGuest.email);
        // Only the checkbox is pre-set here; isMinorAge is derived from it when the form is sent.
        checkChild.setChecked(editGuest.isYounger());
    }
    /**
     * Clears the four text fields only; the checkbox and the captured strings keep their values.
     */
    private void cleanFields(){
        name.setText("");
        lastName.setText("");
        numDocument.setText("");
        email.setText("");
    }

    public void sendGuestButton(){
        // If validation fails nothing is sent; otherwise the checkbox state is captured so
        // isMinorAge matches what is on screen.
        if(checkFields()){
            checkChild();
            setGuest();
        }
    }

    public void checkChild(){
        isMinorAge = checkChild.isChecked() ?  "S" : "N";
    }

    public void setGuest () {
        // Without a module context the request is dropped silently.
        if (moduleContext == null) {
            return;
        }
        backgroundExecutor.execute( () -> {

            // Without member info no request is made and no progress or message is shown.
            if (mContext != null && mContext.getMemberInfo(null) != null) {
                runOnUiThread(() -> showProgressDialog(true));
                try {
                    Map<String, String> params = new HashMap<>();
                    // Edit mode adds the guest, reservation and guest-type ids from editGuest;
                    // both modes then add the member id, form fields, minor flag and module id.
                    if(editMode) {
                        params.put("action", editGuestAction);
                        params.put("IDReservaHotelInvitado", editGuest.id);
                        params.put("IDReserva", editGuest.idReservation);
                        params.put("TipoInvitado", editGuest.typeGuest);
                    } else {
                        params.put("action", saveGuest);
                    }
                    params.put("IDSocio", mContext.getMemberInfo(null).idMember);
                    params.put("Documento", sNumDocument);
                    params.put("Nombre", sName);
                    params.put("Apellido", sLastName);
                    params.put("Email", sEmail);
                    params.put("MenorEdad", isMinorAge);
                    params.put("IDModulo", moduleContext.getIdModuleSelected());


                    // A blocking call, hence the background thread; a null response shows no
                    // dialog, so only the progress indicator is hidden.
                    ClubServerResponse response = service.sendPostAction(params);
                    if(response != null) {
                        runOnUiThread(() -> showMessageOneButton(response.message ,R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive () {
                                if(!editMode)
                                {
                                    // Create mode expects data to be a list whose first element
                                    // maps string keys such as "IDInvitadoHotel" and "Nombre" to
                                    // values; an empty or null list closes the dialog but keeps
                                    // the form open.
                                    List<?> resp = (List<?>) response.data;
                                    if (resp != null && !resp.isEmpty() && resp.get(0) != null) {
                                        LinkedHashMap<String, String>  LinkResp = (LinkedHashMap<String, String>) resp.get(0);
                                        ClubHotelGuess guest = new ClubHotelGuess(LinkResp.get("IDInvitadoHotel"),
                                                LinkResp.get("Documento"),
                                                LinkResp.get("Nombre"),
                                                LinkResp.get("Apellido"),
                                                LinkResp.get("Email"),
                                                LinkResp.get("MenorEdad"));
                                        Intent intent = getIntent();
                                        // Uses the literal key that ClubGuestHotelActivity reads
                                        // for this request, reusing the launching intent so its
                                        // original extras go back too.
                                        intent.putExtra("VALUE_GUEST_PARAM", guest);
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }
                                }
                                else
                                {
                                    // The edit result carries no guest; the list screen's edit
                                    // request treats it as done and returns a null guest.
                                    Intent intent = getIntent();
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            }

                            @Override
                            public void doButtonNegative () {

                            }
                        }));


                    }
                } catch (IOException e) { // Handle I/O exceptions
                    // I/O and timeout failures show the generic connection message, while server
                    // data errors below show the server's own text.
                    runOnUiThread(() -> showDialogResponse(getString(R.string.conection_error)));
                }
                catch (HotelServiceClientRetrofit.TimeOutException e) {
                    runOnUiThread(() -> showDialogResponse(getString(R.string.conection_error)));
                }
                catch (HotelServiceClientRetrofit.ServerDataException e) {
                    runOnUiThread(() -> showDialogResponse(e.getMessage()));
                }
                // Queued after the dialog or error message, so progress is hidden for every
                // handled outcome.
                runOnUiThread(() -> showProgressDialog(false));

            }
        });
    }



    public boolean checkFields () {
        // Fields are checked in order, and the first empty one gets the error and focus. For name
        // "Ana" and an empty last name, the method stops at lastName and returns false, leaving
        // sNumDocument and sEmail with their earlier values.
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

        sNumDocument = numDocument.getText().toString();
        if (TextUtils.isEmpty(sNumDocument)) {
            numDocument.setError(getString(R.string.invalid_field));
            numDocument.requestFocus();
            return false;
        }

        sEmail = email.getText().toString();
        if (TextUtils.isEmpty(sEmail)) {
            email.setError(getString(R.string.invalid_field));
            email.requestFocus();
            return false;
        }
        return true;
    }


    @Override
    protected void onDestroy () {
        
        // Shut down before super.onDestroy; a send already in progress may still post dialogs
        // afterwards through runOnUiThread.
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }

        super.onDestroy();
    }

}
