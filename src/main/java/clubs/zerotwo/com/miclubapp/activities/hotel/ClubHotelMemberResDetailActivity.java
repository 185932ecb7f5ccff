/*
 * Shows one hotel reservation of the signed-in member, loaded by the id in the launching intent,
 * and lets the member add, edit or remove companions and delete the reservation. Server calls run
 * one at a time on a single-thread executor, and view changes go back to the UI thread through
 * runOnUiThread or the dialog helpers inherited from ClubesActivity. The HotelManager singleton
 * holds the companion list and room capacity, which this screen shares with the guest form and
 * member picker it opens for a result. Each successful add or remove queues a fresh fetch, and
 * showReservation and setupGuestUI then redraw from that data. The hotel configuration decides
 * which companion flows, labels and buttons appear.
 */
package clubs.zerotwo.com.miclubapp.activities.hotel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.hotel.HotelServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelGuess;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelMemReservation;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.HotelManager;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.HotelModuleContext;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubHotelMemberResDetailActivity extends ClubesActivity {

    /**
     * A single worker runs the tasks in the order they are submitted, so a fetch queued from
     * inside another task starts only after that task ends. onDestroy shuts it down, and
     * getReservations checks isShutdown before it submits work.
     */
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    RelativeLayout parentLayout;
    View mServiceProgressView;

    HotelServiceClientRetrofit service;
    TextView hotelText, hotelTextValue;
    Button addGuests, cancelReservation;
    ClubHotelMemReservation reservation;
    ClubHotelConfiguration config;

    HotelManager hotelManager;

    ClubMember mMember;

    String idReservation;
    LinearLayout allowEditLayout;
    LinearLayout parentGuest;
    /**
     * Values sent in the "action" field of sendPostAction, one to add a companion and one to
     * delete the reservation.
     */
    String saveGuest = "setagregainvitadohotel";
    String serverRemoveHotelReservation = "eliminareservahotel";

    HotelModuleContext moduleContext;

    /**
     * Intent extra that carries the reservation id, also used as the key for the id in saved
     * state.
     */
    public static final String PARAM_RES_HOTEL = "PARAM_RES_HOTEL";
    /**
     * Request codes that onActivityResult uses to tell the member picker, the new-guest form and
     * the edit-guest form apart.
     */
    private static final int REQUEST_MEMBER_RESERVATION = 9;
    private static final int REQUEST_GUEST_RESERVATION = 10;
    private static final int REQUEST_EDIT_GUEST_RESERVATION = 11;
    /**
     * Button labels for the partner-or-external chooser, set in showReservation from string
     * resources and replaced by non-empty config labels; they stay null until the first
     * reservation is shown.
     */
    String labelOptionCompanionExternal;
    String labelOptionCompanionPartner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_member_detail_reservation);
        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        hotelText = (TextView) findViewById(R.id.hotelText);
        hotelTextValue = (TextView) findViewById(R.id.hotelTextValue);
        allowEditLayout = (LinearLayout) findViewById(R.id.allowEditLayout);
        parentGuest = (LinearLayout) findViewById(R.id.parentGuest);
        addGuests = (Button) findViewById(R.id.addGuests);
        cancelReservation = (Button) findViewById(R.id.cancelReservation);
        // Supplies the selected module id sent with every request; each network method returns at
        // once when it is null.
        moduleContext = HotelModuleContext.getInstance();

        addGuests.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addGuests();
            }
        });
        cancelReservation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelReservation();
            }
        });
        // Runs after every view is bound, because the fetch it may start later writes to those
        // views.
        init();
        // Handle back press
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                hotelManager.cleanGuests();
                Intent dataIntent = getIntent();
                setResult(Activity.RESULT_CANCELED, dataIntent);
                finish();
            }
        });
    }

    /**
     * Points the base-class fields parentClubLayout and mProgressView at this screen's views and
     * loads the member, manager and hotel config before any fetch starts.
     */
    public void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        service = new HotelServiceClientRetrofit(this);
        mMember = mContext.getMemberInfo(null);
        hotelManager = HotelManager.getInstance();
        config = hotelManager.getConfigHotel();
        idReservation = getIntent().getStringExtra(PARAM_RES_HOTEL);

        setupClubInfo(true, null);

        // A null or empty reservation id closes the screen without any request.
        if (!TextUtils.isEmpty(idReservation)) {
            getReservations(idReservation);
        } else {
            finish();
        }
    }

    /**
     * Fetches the reservation on the executor and keeps only the first element of the result. A
     * null or empty list shows server_not_found, IO and timeout errors show conection_error, and a
     * ServerDataException shows its own message.
     */
    public void getReservations(String idReservation) {
        // Returns without fetching when there is no module context or the executor has been shut
        // down in onDestroy.
        if(moduleContext == null || backgroundExecutor.isShutdown()) return;
        
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                List<ClubHotelMemReservation> reservations = service.getHotelMemberReservations(idReservation, moduleContext.getIdModuleSelected());
                if (reservations == null || reservations.size() == 0) {
                    showDialogResponse(getString(R.string.server_not_found));
                } else {
                    reservation = reservations.get(0);
                    showReservation();
                }
            } catch (IOException ex) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (HotelServiceClientRetrofit.ServerDataException be) {
                showDialogResponse(be.getMessage());
            } catch (HotelServiceClientRetrofit.TimeOutException te) {
                showDialogResponse(getString(R.string.conection_error));
            }
        });
    }

    /**
     * Fills the screen from the loaded reservation on the UI thread. When config.allowEditGuest is
     * enabled, companions become editable rows. Otherwise they are written into the summary text,
     * so guests ["A","B"] give "Acompañantes:\nA\nB\n".
     */
    public void showReservation() {
        runOnUiThread(() -> {
            showProgressDialog(false);
            boolean allowEdit = Utils.checkShowServiceField(config.allowEditGuest);
            allowEditLayout.setVisibility(allowEdit ? View.VISIBLE : View.GONE);
            // Flags are compared to "S" without regard to case, so "s" also counts as yes.
            String allowAdd = reservation.isAllowAditional.equalsIgnoreCase("S") ? getString(R.string.add_hotel) : getString(R.string.no_add_hotel);
            String guest = "";
            if (!allowEdit) {

                guest = "Acompañantes:\n";
                if (reservation.guests != null) {
                    for (String s : reservation.guests) {
                        guest = guest + s + "\n";
                    }
                }
            }
            // Any value other than "S" or "s", such as "N" or "", is shown as "No".
            String crib = (reservation.crib.equalsIgnoreCase("S")) ? "Si" : "No";
            String nanny = (reservation.nanny.equalsIgnoreCase("S")) ? "Si" : "No";
            String add = allowAdd + "\nEstado:" + reservation.state + "\n" + getString(R.string.crib) + ": " + crib +"\n"+getString(R.string.nanny) + ": " + nanny;
            // Arguments fill hotel_text1_desc in this order: name, season, entry date, exit date,
            // companion text, then the block with extras, state, crib and nanny.
            hotelText.setText(String.format(getString(R.string.hotel_text1_desc), reservation.nameReservation, reservation.season, reservation.entryDate, reservation.exitDate, guest, add));
            hotelTextValue.setText(String.format(getString(R.string.hotel_text2_desc), reservation.value));

            // Uses the config's companion label for the current reservation type only when it is
            // non-empty; otherwise the layout's own text stays.
            if(!TextUtils.isEmpty(config.getLabelCompanion(hotelManager.getReservationType()))) addGuests.setText(config.getLabelCompanion(hotelManager.getReservationType()));

            // Defaults are reset on every redraw, so a reservation type without custom labels
            // falls back to the string resources.
            labelOptionCompanionExternal = getString(R.string.reservation_guess_extern_type);
            labelOptionCompanionPartner = getString(R.string.reservation_guess_member_type);
            if (config != null) {
                String labelCompanionPartnerOption = config.getLabelCompanionPartnerOption(hotelManager.getReservationType());
                if (!TextUtils.isEmpty(labelCompanionPartnerOption)) {
                    labelOptionCompanionPartner = labelCompanionPartnerOption;
                }

                String labelCompanionExternalOption = config.getLabelCompanionExternalOption(hotelManager.getReservationType());
                if (!TextUtils.isEmpty(labelCompanionExternalOption)) {
                    labelOptionCompanionExternal = labelCompanionExternalOption;
                }
            }

            // The delete button shows only when config.allowDeleteReservationPartner is present
            // and enabled; a null flag hides it.
            if(config.allowDeleteReservationPartner != null){
                cancelReservation.setVisibility(Utils.checkShowServiceField(config.allowDeleteReservationPartner) ? View.VISIBLE : View.GONE);
                cancelReservation.setText(Utils.getStringText(getString(R.string.delete_reservation),config.labelDeleteReservationButton));
            } else {
                cancelReservation.setVisibility(View.GONE);
            }


            // Edit mode loads the room and day capacities into HotelManager, then registers each
            // guestData entry and rebuilds the rows. Any exception, such as a non-numeric capacity
            // like "" or a null guestData, is only logged, and the rows are not rebuilt.
            if (allowEdit) {
                try {
                    // Capacities arrive as strings, for example "4" parses to 4.
                    int capacityRoom = Integer.parseInt(reservation.capacityRoom);
                    boolean allowAdditional = reservation.isAllowAditional();
                    int capacityOnlyDay = Integer.parseInt(reservation.capacityOnlyDay);
                    boolean isAllowAditionalOnlyDay = Utils.checkShowServiceField(reservation.isAllowAditionalOnlyDay);
                    hotelManager.setupForEditRes(capacityRoom, capacityOnlyDay, allowAdditional,isAllowAditionalOnlyDay);
                    for (ClubHotelGuess guess : reservation.guestData) {
                        hotelManager.setClubObjReservation(guess);
                    }
                    setupGuestUI();
                } catch (Exception ex) {
                    Log.d("DD", ex.toString());
                }
            }
        });
    }

    /**
     * Picks the companion flow from the config option for the current reservation type:
     * "solo_socio" opens the member picker, "solo_externo" opens the external form,
     * "externo_y_socio" asks which one, and an empty or unknown value uses the older flow. With a
     * null config nothing opens.
     */
    public void addGuests() {
        if (config != null) {
            String optionCompanion = config.getTypeCompanionOptionReservation(hotelManager.getReservationType());
            if (TextUtils.isEmpty(optionCompanion)) {
                openOldCompanionFlowExternalGuest();
            } else if (optionCompanion.equalsIgnoreCase("solo_socio")) {
                openFilterCompanionPartner();
            } else if (optionCompanion.equalsIgnoreCase("solo_externo")) {
                openFilterCompanionExternal();
            } else if (optionCompanion.equalsIgnoreCase("externo_y_socio")) {
                openBothCompanionExternalAndPartner();
            }else{
                openOldCompanionFlowExternalGuest();
            }
        }
    }

    /**
     * The older flow asks which kind of companion to add only when the config allows external
     * guests for this type; otherwise it goes straight to the external form.
     */
    private void openOldCompanionFlowExternalGuest() {
        if(config.isAllowGuestExternalOption(hotelManager.getReservationType())){
            openBothCompanionExternalAndPartner();
        } else {
            openFilterCompanionExternal();
        }
    }

    private void openBothCompanionExternalAndPartner() {
        // Positive button opens the partner picker and negative opens the external form, labelled
        // with the texts prepared in showReservation.
        showMessageTwoButton(getString(R.string.reservation_guess_type), labelOptionCompanionPartner, labelOptionCompanionExternal, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                openFilterCompanionPartner();
            }

            @Override
            public void doButtonNegative() {
                openFilterCompanionExternal();
            }
        });
    }

    private void openFilterCompanionExternal() {
        Intent  guestIntent = new Intent (ClubHotelMemberResDetailActivity.this, ClubGuestHotelActivity.class);
        // The returned guest arrives in onActivityResult under REQUEST_GUEST_RESERVATION.
        startActivityForResult(guestIntent, REQUEST_GUEST_RESERVATION);
    }

    private void openFilterCompanionPartner() {
        Intent  memberFilterIntent = new Intent (ClubHotelMemberResDetailActivity.this, ClubMemberFilterActivity.class);
        startActivityForResult(memberFilterIntent, REQUEST_MEMBER_RESERVATION);
    }

    /**
     * Asks for confirmation first; only the positive button sends the delete, and only when an id
     * is set.
     */
    public void cancelReservation() {
        showMessageTwoButton(getString(R.string.sure_delete), R.string.dialog_ok, R.string.dialog_cancel_button, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                if (idReservation != null) {
                    removeResHotel(idReservation);
                }
            }

            @Override
            public void doButtonNegative() {

            }
        });
    }

    /**
     * Posts the delete with the reservation, member and module ids. A non-null server message is
     * shown, and confirming it returns RESULT_OK and closes the screen. A null message or any
     * caught exception only hides the progress view, and the screen stays open.
     */
    public void removeResHotel(String idReservationHotel) {
        if(moduleContext == null) return;
        
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            Map<String, String> extraParams = new HashMap<>();
            extraParams.put("IDReserva", idReservationHotel);
            extraParams.put("action", serverRemoveHotelReservation);
            // The member id is read again from mContext here, not from the mMember loaded in init.
            extraParams.put("IDSocio", mContext.getMemberInfo(null).idMember);
            extraParams.put("IDModulo", moduleContext.getIdModuleSelected());
            try {
                String message = service.sendPostAction(extraParams).message;
                if (message != null) {
                    showMessageOneButton(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            Intent dataIntent = getIntent();
                            setResult(Activity.RESULT_OK, dataIntent);
                            finish();
                        }

                        @Override
                        public void doButtonNegative() {

                        }
                    });
                } else {
                    showProgressDialog(false);
                }
            } catch (IOException ex) {
                showProgressDialog(false);
            } catch (HotelServiceClientRetrofit.ServerDataException be) {
                showProgressDialog(false);
            } catch (HotelServiceClientRetrofit.TimeOutException te) {
                showProgressDialog(false);
            }
        });
    }

    /**
     * Acts only on RESULT_OK. The member picker returns a ClubMember under VALUE_MEMBER_PARAM and
     * the guest form returns a ClubHotelGuess under VALUE_GUEST_PARAM; both go through
     * setupAddGuest. A finished edit reloads the reservation.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_MEMBER_RESERVATION) {
                ClubMember  member = (ClubMember) data.getParcelableExtra("VALUE_MEMBER_PARAM");
                setupAddGuest(member);
            }
            if (requestCode == REQUEST_GUEST_RESERVATION) {
                ClubHotelGuess mGuest = data.getParcelableExtra("VALUE_GUEST_PARAM");
                setupAddGuest(mGuest);
            }
            if(requestCode == REQUEST_EDIT_GUEST_RESERVATION){
                getReservations(idReservation);
            }
        }
    }

    /**
     * Posts the companion in the format HotelManager builds from guestObj. When the response
     * status is true, it adds the object to the manager and queues a reload. Server and network
     * errors show a dialog.
     */
    public void addGuestServ(ClubHotelGuess cg, Object guestObj) {
        if(moduleContext == null) return;
        
        backgroundExecutor.execute(() -> {
            // Without member info the task ends without a request and without showing progress.
            if (mContext != null && mContext.getMemberInfo(null) != null) {
                showProgressDialog(true);
                try {
                    Map<String, String> extraParams = new HashMap<>();
                    extraParams.put("action", saveGuest);
                    extraParams.put("IDSocio", mMember.idMember);
                    extraParams.put("IDReserva", reservation.id);
                    extraParams.put("AcompananteSocio", hotelManager.getFormatGuests(guestObj));
                    extraParams.put("IDModulo", moduleContext.getIdModuleSelected());

                    // The reload submitted here waits behind this task on the single worker, so it
                    // starts only after the progress view is hidden at the end.
                    if (service.sendPostAction(extraParams).status) {
                        hotelManager.setClubObjReservation(guestObj);
                        getReservations(idReservation);
                    }
                } catch (IOException ex) {
                    showDialogResponse(getString(R.string.conection_error));
                } catch (HotelServiceClientRetrofit.ServerDataException be) {
                    showDialogResponse(be.getMessage());
                } catch (HotelServiceClientRetrofit.TimeOutException te) {
                    showDialogResponse(getString(R.string.conection_error));
                }
                // Runs after success and after each caught error, and the queued reload then shows
                // progress again.
                showProgressDialog(false);
            }
        });
    }

    /**
     * Sends the reservation id and the companion's id, member id and type. On a true status it
     * removes the companion from the manager and queues a reload. A false status or any caught
     * error only hides the progress view, with no message.
     */
    public void removeGuestServ(ClubHotelGuess cg) {
        if(moduleContext == null) return;
        
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);

            try {
                if (service.removeHotelGuest(reservation.id, cg.id, cg.idGuestMember, cg.typeGuest, moduleContext.getIdModuleSelected()).status) {
                    hotelManager.removeObjReservation(cg);
                    getReservations(idReservation);
                } else {
                    showProgressDialog(false);
                }
            } catch (IOException ex) {
                showProgressDialog(false);
            } catch (HotelServiceClientRetrofit.ServerDataException be) {
                showProgressDialog(false);
            } catch (HotelServiceClientRetrofit.TimeOutException te) {
                showProgressDialog(false);
            }
        });
    }

    /**
     * Checks room capacity in HotelManager before any request. When calcaulateCapacity returns
     * false, the error shows getMaxNumInRoom, for example "4".
     */
    private void setupAddGuest(Object guestObj){
        if (hotelManager.calcaulateCapacity()) {
            ClubHotelGuess cg = getGuest(guestObj);
            if (cg != null) {
                addGuestServ(cg, guestObj);
            }
        } else {
            showDialogResponse(String.format(getString(R.string.error_maximum_hotel_guests),""+hotelManager.getMaxNumInRoom()));
        }
    }

    /**
     * Converts what a picker returned. A ClubMember becomes a new ClubHotelGuess holding only its
     * member id, a ClubHotelGuess is returned as it is, and anything else gives null, which both
     * callers skip.
     */
    private ClubHotelGuess getGuest(Object data) {
        ClubHotelGuess ghg = null;
        if (data instanceof ClubMember) {
            ClubMember member = (ClubMember) data;
            ghg = new ClubHotelGuess(member.idMember);
        }

        if (data instanceof ClubHotelGuess) {
           return (ClubHotelGuess) data;
        }
        return ghg;
    }

    /**
     * Rebuilds one row per companion held in HotelManager, each with a delete button and an edit
     * button.
     */
    public void setupGuestUI() {
        runOnUiThread(() -> {
            // Clearing first keeps repeated redraws from adding duplicate rows.
            parentGuest.removeAllViews();
            if (hotelManager.getGuests() != null && hotelManager.getGuests().size() != 0) {
                for (Object obj : hotelManager.getGuests()) {
                    // Every entry in the manager's list must implement ClubListable for this cast
                    // to succeed.
                    ClubListable l = (ClubListable) obj;
                    RelativeLayout rl = (RelativeLayout) getLayoutInflater().inflate(R.layout.item_hotel_guest_edit_cell, null);
                    setColor(rl);
                    TextViewSFUIDisplayThin title = (TextViewSFUIDisplayThin) rl.findViewById(R.id.title1);
                    title.setText(l.getText3());
                    // Delete converts the row's object with getGuest and asks the server to remove
                    // it.
                    View delete = rl.findViewById(R.id.button1);
                    delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClubHotelGuess cg = getGuest(obj);
                            if (cg != null) {
                                removeGuestServ(cg);
                            }
                        }
                    });

                    TextView editBtn = (TextView) rl.findViewById(R.id.button2);
                    // Edit is visible only for a ClubHotelGuess whose typeGuest equals "Externo"
                    // ignoring case; members, null types and other types hide it.
                    if (obj instanceof ClubHotelGuess) {
                        ClubHotelGuess guess = (ClubHotelGuess) obj;

                        if (!TextUtils.isEmpty(guess.typeGuest)) {
                            if (guess.typeGuest.equalsIgnoreCase("Externo")) {
                                editBtn.setVisibility(View.VISIBLE);
                            } else {
                                editBtn.setVisibility(View.GONE);
                            }
                        } else {
                            editBtn.setVisibility(View.GONE);
                        }
                    } else {
                        editBtn.setVisibility(View.GONE);
                    }


                    // The listener is attached even to hidden buttons, so it checks the type again
                    // before opening the form.
                    editBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (obj instanceof ClubHotelGuess) {
                                ClubHotelGuess guess = (ClubHotelGuess) obj;
                                if (guess.typeGuest.equalsIgnoreCase("Externo")) {
                                    // The guest is given the reservation id before it is passed to
                                    // the edit form.
                                    guess.idReservation = reservation.id;
                                    Intent guestIntent = new Intent(ClubHotelMemberResDetailActivity.this, ClubGuestHotelActivity.class);
                                    guestIntent.putExtra("EDIT_MODE", true);
                                    guestIntent.putExtra("GUEST_EDIT", guess);
                                    // A successful edit comes back under
                                    // REQUEST_EDIT_GUEST_RESERVATION and reloads the reservation.
                                    startActivityForResult(guestIntent, REQUEST_EDIT_GUEST_RESERVATION);
                                }
                            }
                        }
                    });
                    parentGuest.addView(rl);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown lets queued tasks finish but refuses new ones.
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Stores the reservation id under the same key the launching intent uses.
        outState.putString(PARAM_RES_HOTEL, idReservation);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Replaces the id only when the saved state holds one; otherwise the id read in init
        // stays.
        String savedIdReservation = savedInstanceState.getString(PARAM_RES_HOTEL);
        if (savedIdReservation != null) {
            idReservation = savedIdReservation;
        }
    }
}
