/*
 * Lets a club member pick additional services and caddies for the owner and guests of a
 * reservation, either while creating it or when editing an existing one. init reads a flag from
 * the launching intent to choose the mode and the reservation object, then getCharacteristics
 * fetches the service characteristics off the UI thread and hands off to setupAdapter and
 * setAdapter, which build the guest rows on the UI thread. Tapping a row opens
 * ClubReservationGuestServicesSelectionActivity, passing the chosen member through mService, and
 * the list is redrawn when it returns OK. sendButton checks caddies and required services, then
 * either advances the reservation flow or posts the edited services to the server.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations.services;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubTurnRerservationActivityRet;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubReservationGuestServiceHolder;
import clubs.zerotwo.com.miclubapp.net.reservations.ReservationClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.GuestParam;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceCharacteristics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClubReservationGuestServicesActivity extends ClubTurnRerservationActivityRet {
    public static String PARAM_FROM_EDITION = "PARAM_FROM_EDITION";
    /**
     * Request code for the service selection screen, matched in onActivityResult to know when to
     * redraw the rows.
     */
    private static final int SELECT_SERVICES = 777771;
    View mServiceProgressView;
    RecyclerView recyclerGuestList;
    RecyclerFilterAdapter<ClubReservationMember, ClubReservationGuestServiceHolder> mAdapter;
    ClubReservation mService;
    /**
     * Rows shown by the adapter: the owner first, then external guests, then member guests,
     * depending on the mode and on mService flags.
     */
    ArrayList<ClubReservationMember> guestList;
    TextView textView, textView2, timerTextView;
    ViewGroup parentLayoutres;
    RelativeLayout parentLayout;
    List<ServiceCharacteristics> serviceCharacteristics;
    /**
     * True when editing an existing reservation; it decides which reservation object is used,
     * which rows are shown and what sendButton does.
     */
    private boolean bFromEdition = false;
    /**
     * Sent as the "action" parameter when saving edited services.
     */
    String serverActionEditServices = "seteditarserviciosreserva";
    /**
     * Set in setAdapter in edition mode when the reservation is in a group, and sent as the
     * general reservation id for the owner's services.
     */
    String idGeneralReservationMemberGuest;
    /**
     * Defaults to "$" and is replaced in init by the reservation's own symbol when that is not
     * empty.
     */
    String formatMoneySymbol = "$";

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_reservation_services);

        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        parentLayoutres = (ViewGroup) findViewById(R.id.parentLayoutres);
        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        timerTextView = (TextView) findViewById(R.id.timerTextView);
        recyclerGuestList = (RecyclerView) findViewById(R.id.recyclerGuestList);
        textView = (TextView) findViewById(R.id.textView);
        textView2 = (TextView) findViewById(R.id.textView2);

        // The button is wired before init so it exists in both modes; its checks read mService,
        // which init sets.
        findViewById(R.id.sendButton).setOnClickListener( v -> sendButton() );
        init();
    }

    void init () {
        // Hands this screen's layout and progress view to the inherited fields before
        // setupClubInfo runs.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setupClubInfo(true, null);

        guestList = new ArrayList<>();

        // Edition mode takes the reservation detail straight from the context; creation mode goes
        // through the current reservation strategy and its service.
        bFromEdition = getIntent().getBooleanExtra(PARAM_FROM_EDITION, false);
        if (bFromEdition) {
            // If no detail reservation is found, characteristics are never fetched, so the adapter
            // is never created.
            mService = mContext.getCurrentDetailReservation();
            if (mService != null) {
                getCharacteristics();
            }
            parentLayoutres.setVisibility(View.GONE);
            // Edition mode hides the header that holds the timer and clears the turn timer view.
            mTurnTimerTextView = null;
        } else {
            mStrategy = mContext.getCurrentReservation();
            if (mStrategy != null) {
                mService = mStrategy.getService();
                if (mService != null) {
                    // Clears any guest left over from an earlier selection before the rows are
                    // rebuilt.
                    mService.setCurrentGuestToEditServices(null);
                    getCharacteristics();
                }
            }
            parentLayoutres.setVisibility(View.VISIBLE);
            mTurnTimerTextView = timerTextView;
        }
        if (mService != null) {

            // Header texts come from the reservation labels through Utils.getStringText, combined
            // with a fallback string resource.
            textView.setText(Utils.getStringText(getString(R.string.select_services_reservations), mService.aditionalsLabel));

            if (!TextUtils.isEmpty(mService.moneySimbol)) {
                formatMoneySymbol = mService.moneySimbol;
            }

            textView2.setText(Utils.getStringText(getString(R.string.select_services_reservations_subtext), mService.headerAditionals));
        }
    }

    /**
     * Fetches the characteristics on the background executor using the service id, selected
     * element, date, member, associated club and turn type; missing element or turn type is sent
     * as an empty string.
     */
    public void getCharacteristics () {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);

            try {
                String mTurnTypeId = "";
                String mselectedElement = "";
                if (mService.mTurnTypeSelected != null) {
                    mTurnTypeId = mService.mTurnTypeSelected.id;
                }
                if (mService.elementSelected != null) {
                    mselectedElement = mService.elementSelected.id;
                }

                // On any of the caught errors a dialog is shown and serviceCharacteristics keeps
                // its previous value, which is null on the first call.
                serviceCharacteristics = service.getCharacteristicsServiceReservation( mService.id,
                                                                                       mselectedElement,
                                                                                       mService.dateSelected,
                                                                                       mService.memberReservation.idMember,
                                                                                       mService.idClubAssociatedReservation,
                                                                                       mTurnTypeId);
            } catch (IOException e) {
                showDialogResponse( getString(R.string.conection_error) );
            } catch (ReservationClientRetrofit.TimeOutException e) {
                showDialogResponse( getString(R.string.conection_error) );
            } catch (ReservationClientRetrofit.ServerDataException e) {
                showDialogResponse( e.getMessage() );
            }

            showProgressDialog(false);

            // Runs after both success and failure, so the rows are built either way, with whatever
            // characteristics are held at that moment.
            setupAdapter();
        });
    }

    /**
     * Refills guestList in place on the UI thread; it does nothing until setupAdapter has created
     * mAdapter.
     */
    public void setAdapter () {
        runOnUiThread(() -> {
            if (mAdapter != null) {
                if (guestList != null) {
                    guestList.clear();
                }
                if (bFromEdition) {
                    // In edition mode the owner row is the reservation's existing member object,
                    // so services chosen earlier are shown as they are.
                    guestList.add(mService.serviceMemberReservation);

                    // When additionals are allowed only for the member, no guest rows are added
                    // and the list holds just the owner.
                    if (!mService.allowAddAditionalsOnlyMember) {
                        if (!mService.isInGroup) {
                            if (mService.guestExternList != null) {
                                guestList.addAll(mService.guestExternList);
                            }
                            if (mService.guestMemberList != null) {
                                guestList.addAll(mService.guestMemberList);
                            }
                        } else {
                            if (mService.guestMemberList != null) {
                                // Guests are not shown in a group reservation; the loop only keeps
                                // the general id of the last guest, so for guests with ids A then
                                // B it ends as B.
                                for (ClubReservationMember cin : mService.guestMemberList) {
                                    idGeneralReservationMemberGuest = cin.idReservationGeneral;
                                }
                            }
                        }
                    }
                } else {

                    // In creation mode the owner row is built from the fetched characteristics,
                    // and each guest gets the same characteristics before it is added.
                    guestList.add(mService.initServicesForOwnerReservation(serviceCharacteristics));

                    if (!mService.allowAddAditionalsOnlyMember) {
                        if (mService.guestExternList != null) {
                            for (ClubReservationMember cin : mService.guestExternList) {
                                cin.initCharacteristicsToGuest(serviceCharacteristics);
                                guestList.add(cin);
                            }
                        }
                        if (mService.guestMemberList != null) {
                            for (ClubReservationMember cin : mService.guestMemberList) {
                                cin.initCharacteristicsToGuest(serviceCharacteristics);
                                guestList.add(cin);
                            }
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Creates the adapter over guestList on the UI thread and then calls setAdapter, whose
     * runnable is queued after this one, so mAdapter is set by the time the list is filled.
     */
    public void setupAdapter () {
        runOnUiThread(() -> {
            mAdapter = new RecyclerFilterAdapter<ClubReservationMember, ClubReservationGuestServiceHolder>(guestList,
                    R.layout.item_services_guest_reservation_cell,
                    ClubReservationGuestServiceHolder.class) {
                @Override
                protected void populateViewHolder(ClubReservationGuestServiceHolder viewHolder, ClubReservationMember item, int position) {
                    // Each row gets the club colour, decimal and money format, the caddie options
                    // and a listener for the two row actions.
                    viewHolder.setData( ClubReservationGuestServicesActivity.this,
                            colorClub,
                            mService.bAllowShowDecimal,
                            formatMoneySymbol,
                            mService.bAllowSelectCaddie,
                            item,
                            mService.itemCaddieLabel,
                            new ClubReservationGuestServiceHolder.OnItemListener() {
                                @Override
                                public void onItemAddService(ClubReservationMember clubReservationElement) {
                                    // The chosen member and the full row list are stored on
                                    // mService, which is how the selection screen gets them; only
                                    // the mode flag goes in the intent.
                                    mService.setCurrentGuestToEditServices(clubReservationElement);
                                    mService.setCurrentListGuestToEditionCaddies(guestList);
                                    Intent it = new Intent(ClubReservationGuestServicesActivity.this, ClubReservationGuestServicesSelectionActivity.class);
                                    it.putExtra(ClubReservationGuestServicesSelectionActivity.PARAM_FROM_EDITION, bFromEdition);
                                    startActivityForResult(it, SELECT_SERVICES);
                                }

                                @Override
                                public void onDeleteCaddie(ClubReservationMember clubReceptionElement) {
                                    deleteCaddie(clubReceptionElement);
                                }
                            });
                }
            };
            recyclerGuestList.setAdapter(mAdapter);
            setAdapter();
        });
    }

    /**
     * Clears the caddie on the row object itself and redraws; nothing is sent to the server until
     * sendButton.
     */
    private void deleteCaddie (ClubReservationMember item) {
        item.caddieSelected = null;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent returnIntent) {
        super.onActivityResult(requestCode, resultCode, returnIntent);
        // No data is read from the returned intent; the redraw shows the state of the row objects
        // that were passed through mService.
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_SERVICES) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Caddie checks run before service checks, so only the first failing rule shows its message.
     */
    public void sendButton () {
        if (verifyCaddiesInAllUsers()) {
            if (verifyIsMandatoryFillServices()) {
                if (bFromEdition) {
                    setEditServicesGuest();
                } else {
                    // In creation mode the choices are not sent here; the flow moves to the next
                    // reservation step with this state name.
                    nextStep(ClubReservationState.SERVICES_GUESTS_FILLING.toString());
                }
            }
        }
    }

    /**
     * Passes at once if caddies are not mandatory; otherwise every shown row needs a caddie, and
     * the first row without one shows the message. A null list fails without a message.
     */
    private boolean verifyCaddiesInAllUsers () {
        if (!mService.mandatorySelectCaddie) {
            return true;
        }
        if (guestList != null) {
            for (ClubReservationMember cin : guestList) {
                if (cin.caddieSelected == null) {
                    showToastMesagge(Utils.getStringText(String.format(getString(R.string.must_select_caddie_all_members), mService.itemCaddieLabel), mService.caddieMandatoryMessage));
                    return false;
                }
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * True when at least one fetched characteristic is required; null or empty characteristics
     * give false.
     */
    private boolean verifyCharacteristicsMandatories () {
        if (serviceCharacteristics != null) {
            for (ServiceCharacteristics sc : serviceCharacteristics) {
                if (sc.isRequired()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Passes unless filling services is mandatory and some characteristic is required. It then
     * checks the owner and each guest list on mService, not the shown rows, and stops at the first
     * member without additionals.
     */
    private boolean verifyIsMandatoryFillServices () {

        if (!mService.mandatoryFillServicesGuest) {
            return true;
        }
        if(!verifyCharacteristicsMandatories()){
            return true;
        }
        if (mService.serviceMemberReservation != null) {
            if (!mService.serviceMemberReservation.hasSelectAditionals()) {
                // Only the owner message uses the reservation's own mandatory text; guest failures
                // use the plain string resource.
                showToastMesagge(Utils.getStringText( getString(R.string.must_fill_all_guests_aditionals), mService.aditionalsMandatoryMessage));
                return false;
            }
        }

        // Guests are checked only when they may have additionals, matching the rows setAdapter
        // shows.
        if (!mService.allowAddAditionalsOnlyMember) {
            if (mService.guestExternList != null) {
                for (ClubReservationMember guest : mService.guestExternList) {
                    if (!guest.hasSelectAditionals()) {
                        showToastMesagge(getString(R.string.must_fill_all_guests_aditionals));
                        return false;
                    }
                }
            }
            if (mService.guestMemberList != null) {
                for (ClubReservationMember guest : mService.guestMemberList) {
                    if (!guest.hasSelectAditionals()) {
                        showToastMesagge(getString(R.string.must_fill_all_guests_aditionals));
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Builds the edit request on the background executor and closes the screen with RESULT_OK and
     * the server message when the response status is true; a false status or null response just
     * hides the progress.
     */
    public void setEditServicesGuest () {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            ClubServerResponse res;

            try {
                HashMap<String, String> params = new HashMap<>();
                params.put("action", serverActionEditServices);
                // The reservation id is only sent when it is not empty.
                if (!TextUtils.isEmpty(mService.idReservation)) {
                    params.put("IDReserva", mService.idReservation);
                }
                // The user id key name comes from the context, so the parameter name can change
                // per club.
                params.put(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);

                final List<GuestParam> mGuestList = new ArrayList<>();

                // Outside a group, the owner's services and caddie go as separate parameters and
                // every guest goes in the guest list with an empty general guest id.
                if (!mService.isInGroup) {
                    params.put("IDReservaGeneralInvitado", "");

                    if (mService.serviceMemberReservation != null) {
                        if (mService.serviceMemberReservation.serviceCharacteristics != null) {
                            // Only added when the owner has characteristics, so an owner without
                            // them sends no additionals parameter at all.
                            params.put("AdicionalesSocio", mService.serviceMemberReservation.getJsonFormatCharacterists());
                        }
                        if (mService.serviceMemberReservation.caddieSelected != null) {
                            params.put("IDCaddieSocio", mService.serviceMemberReservation.caddieSelected.id);
                        }
                    }
                    //Invitados externos
                    if (mService.guestExternList != null) {
                        for (int i = 0; i < mService.guestExternList.size(); i++) {
                            ClubReservationMember item1 = mService.guestExternList.get(i);
                            mGuestList.add(new GuestParam(item1.idReservationGeneral,
                                    item1.idMember,
                                    item1.memberName,
                                    item1.cc,
                                    item1.email,
                                    item1.birthDate,
                                    item1.getCharacteristicsToPaint(),item1.caddieSelected, item1.dinamicFields));

                        }
                    }
                    //Invitados tipo socio.
                    if (mService.guestMemberList != null) {
                        for (int i = 0; i < mService.guestMemberList.size(); i++) {
                            ClubReservationMember item1 = mService.guestMemberList.get(i);
                            // Member guests send empty document, email and birth date, since only
                            // external guests carry those fields here.
                            mGuestList.add(new GuestParam(item1.idReservationGeneral,
                                    item1.idMember,
                                    item1.memberName,
                                    "",
                                    "",
                                    "",
                                    item1.getCharacteristicsToPaint(),item1.caddieSelected, item1.dinamicFields));
                        }
                    }
                } else {
                    // In a group, only the owner is sent, as a single guest entry under the
                    // general guest id found in setAdapter.
                    if (mService.serviceMemberReservation != null) {
                        params.put("IDReservaGeneralInvitado", idGeneralReservationMemberGuest);
                        mGuestList.add(new GuestParam(idGeneralReservationMemberGuest,
                                mService.serviceMemberReservation.idMember,
                                mService.serviceMemberReservation.memberName,
                                "",
                                "",
                                "",
                                mService.serviceMemberReservation.getCharacteristicsToPaint(),
                                mService.serviceMemberReservation.caddieSelected,
                                mService.serviceMemberReservation.dinamicFields));
                    }
                }

                // A non-empty list is sent as its string form; an empty one is sent as "[]".
                if( mGuestList.size() > 0 ){
                    params.put("Invitados", mGuestList.toString());
                } else {
                    params.put("Invitados", "[]");
                }


                params.put("IDClubAsociado", mService.idClubAssociatedReservation);
                res = service.sendPostAction(params);

                if (res != null) {
                    String message = res.message;
                    if (res.status) {
                        // Reuses the launching intent as the result, adding the server message
                        // under "message" for the caller.
                        Intent resultIntent = getIntent();
                        resultIntent.putExtra("message", message);
                        setResult(RESULT_OK, resultIntent);
                        finish();
                    }
                }
            } catch (IOException e) {
                showDialogResponse( getString(R.string.conection_error) );
            } catch (ReservationClientRetrofit.TimeOutException e) {
                showDialogResponse( getString(R.string.conection_error) );
            } catch (ReservationClientRetrofit.ServerDataException e) {
                showDialogResponse( e.getMessage() );
            }
            showProgressDialog(false);
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the mode across recreation; onRestoreInstanceState runs after onCreate, so the
        // restored value replaces the one init read from the intent.
        outState.putBoolean(PARAM_FROM_EDITION, bFromEdition);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        bFromEdition = savedInstanceState.getBoolean(PARAM_FROM_EDITION);
    }
}
