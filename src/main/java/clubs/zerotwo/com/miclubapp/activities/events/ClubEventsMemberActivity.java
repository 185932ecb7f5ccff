package clubs.zerotwo.com.miclubapp.activities.events;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionListener;
import clubs.zerotwo.com.miclubapp.adapters.events.ClubMyEventsAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.modelviewkt.events.myreservations.EventsReservationPaysMember;
import clubs.zerotwo.com.miclubapp.net.events.EventsServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.calendar.DeviceCalendarManager;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubMyEvent;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventAction;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventManager;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventsModuleContext;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * This file contains the activity that works with events to which the user has signed.
 */
public class ClubEventsMemberActivity extends ClubesActivity implements ClubListSectionListener
{
    // Wrapper that works with inscriptions or reservationes.
    EventManager eventManager;
    EventAction eventAction;
    EventsModuleContext eventContext;

    // The events the member has signed up.
    List<ClubMyEvent> mEvents;

    // ClubMember wrapper information.
    ClubMember mMember;

    // The adapter show the information and service that works with server.
    ClubMyEventsAdapter mAdapter;
    EventsServiceClientRetrofit service;

    // Load.
    RelativeLayout parentLayout;
    View mServiceProgressView;

    ListView listView;
    TextView noReservationText;

    String idInscription;
    boolean openDetail;

    // Work a runnable to call in concurrently. Used to execute API methods.
    ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_events_member);

        noReservationText = (TextView) findViewById(R.id.noReservationText);
        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        listView = (ListView) findViewById(R.id.listView);

        // init runs before the service and member are set. It shows the calendar prompt each time
        // the activity is created while calendar data is pending.
        init();

        service = new EventsServiceClientRetrofit(this);
        mMember = mContext.getMemberInfo(null);
        idInscription = getIntent().getStringExtra("idInscription");
        openDetail = getIntent().getBooleanExtra("openDetail", false);

        eventContext = EventsModuleContext.getInstance();
        if(eventContext != null) {
            eventAction = eventContext.getEventAction();
            eventManager = eventContext.getEventManager();
        }

        // onResume follows onCreate, so on first start with a member the list is requested twice;
        // the two requests run one after another.
        if(mMember != null && !TextUtils.isEmpty(mMember.idMember))
            getEvents();
    }

    /**
     * Sets up the layouts used by the base activity and the club information,
     * then checks for a pending calendar event.
     */
    void init(){

        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setupClubInfo(true, null);
        checkStartCalendarDeviceActivity();
    }

    /**
     * Executes concurrently method that gets the events of server.
     */
    public void getEvents(){
        backgroundExecutor.execute(() -> {

            // The list handed to the current adapter is dropped, not cleared, so the adapter keeps
            // its rows until the new list replaces it.
            if(mEvents != null ) {
                mEvents = null;
            }

            if(eventAction != null) {

                cleanReservationsList();
                showProgressDialog(true);
                try {
                    //Loads events.
                    List<ClubMyEvent> localEventsList = service.getUserEvents(
                            eventAction.actionGetMemberEvents, mMember.idMember,
                            eventContext.getIdModuleSelected()+"");
                    mEvents = localEventsList;

                    // An empty result shows the server_not_found dialog, and then the
                    // no-reservations text below.
                    if(mEvents == null || localEventsList.size() == 0){
                        showDialogResponse(getString(R.string.server_not_found));
                    }
                } catch (IOException | EventsServiceClientRetrofit.TimeOutException  e) {
                    showDialogResponse(getString(R.string.conection_error));
                } catch (EventsServiceClientRetrofit.ServerDataException ex){
                    showDialogResponse(ex.getMessage());
                }

                // This covers both a failed request and an empty result.
                if(mEvents == null || mEvents.isEmpty())
                {
                    // Views may only be touched on the UI thread.
                    runOnUiThread(() -> {
                        showProgressDialog(false);
                        noReservationText.setVisibility(View.VISIBLE);
                        listView.setAdapter(null);
                    });
                }
                else
                    setListAdapter();
            }
        });
    }

    /**
     * Removes in the background the inscription of the member to an event.
     */
    public void removeEvent(ClubMyEvent eventToRemove){
        backgroundExecutor.execute(() -> {

            // It returns before any progress is shown, so invalid input leaves the screen
            // untouched.
            if(mMember == null || eventToRemove == null || eventAction == null) return;

            showProgressDialog(true);
            try {
                Map<String,String> params = new HashMap<>();
                params.put("action", eventAction.actionDeleteEventMember);
                params.put("IDSocio", mMember.idMember);
                params.put("IDEventoRegistro", eventToRemove.idEvent);

                params.put("IDModulo", eventContext.getIdModuleSelected()+"");
                params.put("Origen", EventsModuleContext.TypeFlowNavigation.LIST_INSCRIPTION.getStringValue());

                ClubServerResponse response = service.sendPostAction(params);
                // Only a response with status true gives feedback. Its OK button reloads the list
                // so the removed inscription disappears.
                if(response != null && response.status) {

                    showMessageOneButton(response.message, R.string.dialog_ok,
                            new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            getEvents();
                        }
                        @Override
                        public void doButtonNegative() { }
                    });
                }
            } catch (IOException | EventsServiceClientRetrofit.TimeOutException  e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (EventsServiceClientRetrofit.ServerDataException ex){
                showDialogResponse(ex.getMessage());
            }
            showProgressDialog(false);
        });
    }

    /**
     * Method that clean the list of items.
     */
    public void cleanReservationsList(){
        runOnUiThread(() ->{
            if(listView != null){
                listView.setAdapter(null);
            }
        });
    }

    /**
     * Method that set the data into list view.
     */
    public void setListAdapter()
    {
        runOnUiThread(() -> {
            showProgressDialog(false);
            mAdapter = new ClubMyEventsAdapter(ClubEventsMemberActivity.this, mEvents, colorClub, R.layout.item_my_events_cell);
            mAdapter.setListener(ClubEventsMemberActivity.this);
            listView.setAdapter(mAdapter);

            //If the detail was requested and there is an inscription id, open the detail of the matching event.
            if(openDetail){
                // The flag is cleared first so the detail opens once, not on every reload from
                // onResume.
                openDetail = false;
                if(!TextUtils.isEmpty(idInscription)) {
                    int index = -1;
                    for (int i = 0; i < mEvents.size(); i++) {
                        ClubMyEvent event = mEvents.get(i);
                        // The first event whose id matches the inscription id is opened.
                        if (event.idEvent.equals(idInscription)) {
                            index = i;
                            break;
                        }
                    }

                    if (index != -1) {
                        try {
                            onClickCellParent(index);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        backgroundExecutor.shutdown();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The list is reloaded every time the screen returns to the foreground, for example after
        // leaving a detail screen.
        if(mMember != null && !TextUtils.isEmpty(mMember.idMember))
            getEvents();
    }

    /**
     * Asks for confirmation and then removes the inscription of the selected item.
     * Called from the adapter of ClubMyEvents.
     *
     * @param cellPosition Cell position selected by the user.
     */
    @Override
    public void onClickCell(final int cellPosition)
    {
        final List<ClubMyEvent> events = mEvents;
        showMessageTwoButton(
            getString(R.string.confirm_remove_event_suscribe),
            R.string.dialog_ok,
            R.string.dialog_cancel,
            new AlertMessageDialogFragmentListener() {
                @Override
                public void doButtonPositive() {
                    // cellPosition indexes the list shown when the cell was clicked, so it must
                    // match the order given to the adapter.
                    if(events != null && cellPosition < events.size())
                        removeEvent(events.get(cellPosition));
                }
                @Override
                public void doButtonNegative() { }
        });
    }

    /**
     * Method that load the detail of an event that the user clicks on the items of the adapter.
     *
     * @param cellPosition Cell position selected by the user.
     */
    @Override
    public void onClickCellParent(int cellPosition)
    {
        // Null entries are ignored instead of opening a detail.
        if(mEvents == null || mEvents.get(cellPosition) == null) return;
        initDetailEvent(mEvents.get(cellPosition));
    }

    /*
     * Method with logic that loads the activities according to the events selected by
     * the user.
     *
     * @param event Event selected.
     */
    private void initDetailEvent(ClubMyEvent event)
    {
        // The selected event is stored in the module context, not passed in the intent.
        eventContext.setMyEventSelected(event);
        Class clase = null;

        // The match is case-insensitive. Empty or "formulario" opens ClubMyEventsDetailActivity,
        // and "reserva" or "reserva-sin-pagos" opens EventsReservationPaysMember. Any other type
        // opens nothing.
        if(TextUtils.isEmpty(event.registerType) || event.registerType.equalsIgnoreCase("formulario")) {
            clase = ClubMyEventsDetailActivity.class;
        } else if(event.registerType.equalsIgnoreCase("reserva") || event.registerType.equalsIgnoreCase("reserva-sin-pagos")){
            clase = EventsReservationPaysMember.class;
        }

        if(clase != null) {
            Intent intent = new Intent(ClubEventsMemberActivity.this, clase);
            startActivity(intent);
        }
    }

    @Override
    public void onClickCellButton2(int cellPosition)
    {

    }

    @Override
    public void onClickCellImageParent(int cellPosition)
    {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }


    /*
     * If there is stored information to create a calendar event, asks the
     * user whether to create it in the device calendar or discard it.
     */
    private void checkStartCalendarDeviceActivity(){
        if(DeviceCalendarManager.getInstance().isCreateEvent()){
            // The dialog cannot be cancelled, so the user must either create the calendar event or
            // discard the stored data.
            showMessageTwoButtonNotCancellable(
                getString(R.string.create_calendar_event_resrevation),
                R.string.yes_calendar_event_resrevation,
                R.string.no_calendar_event_resrevation,
                new AlertMessageDialogFragmentListener(){
                    @Override
                    public void doButtonPositive() {
                        DeviceCalendarManager.getInstance()
                                .createCalendarDeviceActivity(ClubEventsMemberActivity.this);
                    }
                    @Override
                    public void doButtonNegative() {
                        DeviceCalendarManager.getInstance().cleanData();
                    }
            });
        }
    }
}
