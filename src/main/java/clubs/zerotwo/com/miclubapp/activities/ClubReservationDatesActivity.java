/*
 * Shows the dates on which the current reservation service can be booked, and moves the booking
 * flow on once the user picks one. onCreate clears the service's earlier hour and filter choices
 * and wires the views in init. getDates then fetches the dates on the background executor,
 * measures how far the server clock is from the phone clock, and hands off to setListAdapter on
 * the UI thread, which builds the list and starts a countdown timer. A picked date goes through
 * setLogicSelectionDate, which opens a start/end hour dialog, asks the server for hours on that
 * date, or continues at once; every path that continues writes the choices into mService and calls
 * nextStep. A filter picked in the search screen comes back through onActivityResult, is kept in
 * filterSelected and reloads the dates.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.reservations.dates.ClubReservationFilterSearchActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerItemClickListener;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.ReservationsRecyclerDatesAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.ReservationSelectHoursDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.ReservationSelectHoursFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.net.reservations.ReservationClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.ads.AdsManager;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResDate;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResDateElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResFilterElementDate;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResService;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ReservationsModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.dateshours.ClubResDateHours;

import com.fenritor.activities.GalleryPagerActivity;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * mContext, mStrategy, service, backgroundExecutor, colorClub, options and the dialog and progress
 * helpers are not declared in this class and come from ClubTurnRerservationActivityRet; the fields
 * below are shared by background tasks and UI callbacks.
 */
public class ClubReservationDatesActivity extends ClubTurnRerservationActivityRet {

    /**
     * Intent extra key read in init to decide whether the navigate-by-element button is shown; the
     * same key stores the flag in saved instance state.
     */
    public static final String PARAM_SHOW_BUTTON_SELECT_ELEMENT = "PARAM_SHOW_BUTTON_SELECT_ELEMENT";

    /**
     * Dates currently listed, replaced on the UI thread after each load and read by the adapter,
     * the item click handler and the countdown runnable; stays null until the first load returns
     * data.
     */
    List<ClubResDate> dates;
    View mServiceProgressView;
    RelativeLayout parentLayout;
    ReservationsRecyclerDatesAdapter mAdapter;
    ViewGroup navigateForElement, parentFilterText, parentFilterList, deleteFilterList, mapGroup;
    /**
     * Filter returned by the search screen, or null for no filter; sent with every date and
     * element query and copied into mService.filterElementDate when a date is confirmed.
     */
    ClubResFilterElementDate filterSelected;
    Button filterDate, filterButton, filterListButton;
    RecyclerView listView;
    /**
     * Created with the activity on the main thread, so the countdown runnable posted to it runs on
     * the UI thread and may touch the adapter.
     */
    Handler timerHandler = new Handler();
    Runnable timerRunnable;
    /**
     * Kept so the hour list callbacks can push the chosen start or end hour back into the open
     * dialog.
     */
    ReservationSelectHoursDialogFragment hoursFilterFragment;
    String labelButtonReserveDate;

    /**
     * Server time minus phone time in milliseconds, measured in getDates; the countdown adds it so
     * remaining time follows the server clock, and it stays 0 until a server timestamp parses.
     */
    long offSetMillisServerPhone;

    /**
     * Pattern of the server timestamp in ClubServerResponse.date, including milliseconds.
     */
    SimpleDateFormat shdfmillis = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

    Calendar serverCal;

    EditText filterText;

    ClubMember member;

    /**
     * Request code for the filter search screen, matched again in onActivityResult.
     */
    public int INTENT_SEARCH_ELEMENT = 771;

    // Propaganda
    ImageView adImage, adHeaderImage;
    ProgressBar progressAdImage, progressAdHeaderImage;
    AdsManager adsManagerHeader, adsManagerBottom;
    ViewGroup parentMap, adImageParent, adHeaderImageParent;
    ClubReservation mService;

    /**
     * 0 when the search comes from the text filter button, 1 when it comes from the list filter
     * button; sent to the search screen as PARAM_TYPE_FILTER.
     */
    private int typeFilter = 0;

    private boolean bShowButtonSelectElement;

    ImageView mapView;

    TextView showMapText;
    /**
     * Flipped by showMapClick; true while the map group is shown by the user's last toggle.
     */
    private boolean isShowMapAction = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_club_reservation_dates);

        parentLayout = findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        navigateForElement = findViewById(R.id.navigateForElement);
        parentFilterText = findViewById(R.id.parentFilterText);
        parentFilterList = findViewById(R.id.parentFilterList);
        deleteFilterList = findViewById(R.id.deleteFilterList);
        filterButton = findViewById(R.id.filterButton);
        filterListButton = findViewById(R.id.filterListButton);
        listView = findViewById(R.id.listView);

        adImage = findViewById(R.id.adImage);
        progressAdImage = findViewById(R.id.progressAdImage);

        adHeaderImage = findViewById(R.id.adHeaderImage);
        progressAdHeaderImage = findViewById(R.id.progressAdHeaderImage);

        adImageParent = findViewById(R.id.adImageParent);
        adHeaderImageParent = findViewById(R.id.adHeaderImageParent);


        filterDate = findViewById(R.id.filterDate);
        filterText = findViewById(R.id.filterText);
        parentMap = findViewById(R.id.parentMap);

        //Map options
        mapGroup = findViewById(R.id.mapGroup);
        mapView = findViewById(R.id.mapView);
        showMapText = findViewById(R.id.showMapText);
        findViewById(R.id.showMap).setOnClickListener(v -> showMapClick());

        filterButton.setOnClickListener(v -> filterButtonClick());

        filterListButton.setOnClickListener(v -> filterListButtonClick());

        deleteFilterList.setOnClickListener(v -> deleteFilterListClick());

        findViewById(R.id.navigateForElement).setOnClickListener(v -> navigateForElement());

        findViewById(R.id.filterDate).setOnClickListener(v -> filterDate());

        // Read once here; getDates sends this member's idMember on every load.
        member = mContext.getMemberInfo(null);

        mStrategy = mContext.getCurrentReservation();

        // With no current reservation nothing else is set up and no dates are requested.
        if (mStrategy != null)
        {
            mService = mStrategy.getService();

            // Leftover hour and filter choices from an earlier pass are cleared so a new pick
            // starts empty; labelButtonReserveDate is read before getDates because setListAdapter
            // hands it to the adapter.
            if (mService != null && !TextUtils.isEmpty(mService.id) )
            {
                mService.hourPreselected = null;
                mService.hourInitFilter = null;
                mService.hourEndFilter = null;
                mService.filterElementDate = null;
                labelButtonReserveDate = mService.labelButtonReserveDate;
                init();
                // An empty date means no specific day was searched; filterDate calls the same
                // method with the picked day.
                getDates("");
                showHeaderImage();
            }
            else
            {
                // Without a service id only the club header is set up, with no logo, and the date
                // list stays empty.
                setupClubInfo(true, null);
            }
        }
    }

    void init()
    {
        // Hands this screen's root layout and progress view to the inherited fields the parent
        // uses.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        Intent previousIntent = getIntent();
        // Defaults to false when the launching intent lacks the extra.
        bShowButtonSelectElement = previousIntent.getBooleanExtra(PARAM_SHOW_BUTTON_SELECT_ELEMENT, false);
        navigateForElement.setVisibility(bShowButtonSelectElement ? View.VISIBLE : View.GONE);

        if(mService != null)
        {
            setupClubInfo(true, mService.logoReservation);
            filterDate.setVisibility(mService.isAllowButtonSearchDate ? View.VISIBLE : View.GONE);

            // Tap and long press both select the date at that position.
            listView.addOnItemTouchListener(new RecyclerItemClickListener(this, listView, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    dateSelected(position);
                }
                @Override
                public void onItemLongClick(View view, int position) {
                    dateSelected(position);
                }
            }));

            // Filtro por tipo de listado
            parentFilterList.setVisibility(mService.allowSearchDateByButton ? View.VISIBLE : View.GONE);

            parentFilterText.setVisibility(mService.allowSearchDateByText ? View.VISIBLE : View.GONE);
            String defaultText = getString(R.string.filter_reservation_search_text_default);
            filterButton.setText(Utils.getStringText(defaultText, mService.labelSearchDateByText));

            // Filtro por listado
            filterListButton.setEnabled(mService.allowSearchDateByButton);
            // The list button gets a label only when list search is allowed; otherwise it stays
            // disabled with empty text.
            if (mService.allowSearchDateByButton) {
                String defaultListaText = getString(R.string.filter_reservation_search_list_default);
                filterListButton.setText(Utils.getStringText(defaultListaText, mService.labelSearchDateByButton));
            }
            else filterListButton.setText("");
            // Fin filtro
            setupAds();
        }
    }

    /**
     * Creates one AdsManager for the header slot and one for the bottom slot from the service's ad
     * lists and times, starting each at index 0; without an ads block none is created, which the
     * null checks in onDestroy allow for.
     */
    public void setupAds() {
        runOnUiThread(() -> {

            if (mService.ads != null) {
                adsManagerHeader = new AdsManager(this, adHeaderImage, progressAdHeaderImage, options, mService.ads.adsListHeader,
                        mService.ads.timeHeader, adHeaderImageParent, "top");
                adsManagerHeader.setupAds(0);

                adsManagerBottom = new AdsManager(this, adImage, progressAdImage, options, mService.ads.adsList,
                        mService.ads.time, adImageParent, "bottom");
                adsManagerBottom.setupAds(0);
            }
        });
    }

    /**
     * Both filter buttons open the same search screen and differ only in typeFilter.
     */
    public void filterButtonClick() {
        typeFilter = 0;
        goToSearchFilter();
    }

    public void filterListButtonClick() {
        typeFilter = 1;
        goToSearchFilter();
    }

    /**
     * Clearing the filter also reloads the dates, through setFilterInterface.
     */
    public void deleteFilterListClick() {
        filterSelected = null;
        setFilterInterface();
    }

    /**
     * Brings the list filter row in line with filterSelected, then reloads the dates so the list
     * matches. With a filter set the row is shown even when list search is off, since a text
     * search result lands here too.
     */
    private void setFilterInterface() {
        if (filterSelected == null) {
            deleteFilterList.setVisibility(View.GONE);

            filterListButton.setText(Utils.getStringText(getString(R.string.filter_reservation_search_list_default), mService.labelSearchDateByButton));

            if (!mService.allowSearchDateByButton)
                parentFilterList.setVisibility(View.GONE);
        } else {
            parentFilterList.setVisibility(View.VISIBLE);
            filterListButton.setText(filterSelected.name);

            deleteFilterList.setVisibility(View.VISIBLE);
        }

        getDates("");
    }

    /**
     * Sends the service, associated club and turn type ids; the turn type id falls back to "" when
     * none is selected. The result returns to onActivityResult under INTENT_SEARCH_ELEMENT.
     */
    private void goToSearchFilter() {
        Intent intent = new Intent(this, ClubReservationFilterSearchActivity.class);
        intent.putExtra("PARAM_TYPE_FILTER", typeFilter);
        intent.putExtra("PARAM_SERVICE_ID", mService.id);
        intent.putExtra("PARAM_CLUB_ASSOCIATED_ID", mService.idClubAssociatedReservation);
        intent.putExtra("PARAM_RESERVATION_TYPE_ID",
                mService.mTurnTypeSelected != null ? mService.mTurnTypeSelected.id : "");
        startActivityForResult(intent, INTENT_SEARCH_ELEMENT);
    }

    public void navigateForElement() {
        // The element route does not use the date filter, so any earlier one is cleared before
        // moving on.
        mService.filterElementDate = null;

        nextStep(ClubReservationState.NAVIGATION_FOR_ELEMENT_SELECTION.toString());
    }

    public void filterDate()
    {
        // The picked day is turned into a date string by getStringDateFormat and used to reload
        // the list for that day.
        showTimePickerDialogWithBeforeAllow(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day)
            {
                String fecha = getStringDateFormat(year, month, day);
                getDates(fecha);
            }
        });
    }

    private void dateSelected(int position) {
        // NO_POSITION is -1, so this guard keeps a touch that maps to no item from indexing into
        // dates.
        if (position != RecyclerView.NO_POSITION && dates != null && mService != null) {
            ClubResDate date = dates.get(position);

            setLogicSelectionDate(date);
        }
    }

    /**
     * Only dates reporting isListableAvailable go on. The service flags are checked in order: with
     * allowFilterHourInitialAndEndInDate set the start/end dialog opens even if
     * allowFilterHourInDate is also set; with neither the date is confirmed at once.
     */
    private void setLogicSelectionDate(ClubResDate date) {
        if (date != null && date.isListableAvailable()) {

            //Seteamos las horas de filtros si es necesario pedirle al usuario su seleccion de horarios.
            if (mService.allowFilterHourInitialAndEndInDate) {
                showFilterHours(date.date);
                return;
            }

            //Solicitamos el filtro de horas para la fecha seleccionada con el servicio.
            if (mService.allowFilterHourInDate) {
                getElementsHourDate(date.date);
                return;
            }

            continueReservation(date.date);
        }
    }

    public void showFilterHours(final String date) {
        // Showing a dialog fragment after state is saved throws IllegalStateException, so only
        // mPendingShowDialog is set; the picked date is not kept here.
        if (mIsStateAlreadySaved) {
            mPendingShowDialog = true;
            return;
        }

        // Each hour button of the dialog loads its own list from the server; the positive button
        // stores both hours in mService and continues with the date the dialog reports.
        hoursFilterFragment = ReservationSelectHoursDialogFragment.newInstance(colorClub, getString(R.string.reservation_select_initial_hour_end_date), new ReservationSelectHoursFragmentListener() {

            @Override
            public void doButtonPositive(ClubResDateHours horaInicio, ClubResDateHours horaFin, String date) {
                if (mService != null) {
                    mService.hourInitFilter = horaInicio.hour;
                    mService.hourEndFilter = horaFin.hour;

                    continueReservation(date);
                }
            }

            @Override
            public void errorDialogSelection() {
                showToastMesagge(getString(R.string.reservation_must_select_initial_and_end_hours));
            }

            @Override
            public void doInitialHourShow() {
                getHourFilterAndShow(date, true);
            }

            @Override
            public void doEndHourShow() {
                getHourFilterAndShow(date, false);
            }
        });

        if (getFragmentManager() != null) {
            hoursFilterFragment.show(getFragmentManager(), "dialog_reservation_guestinput");
            // Not cancelable, so back presses and outside taps do not close it.
            hoursFilterFragment.setCancelable(false);
        }
    }

    /**
     * Both the date and the current filter are written into mService before nextStep is called.
     */
    private void continueReservation(String date) {
        mService.dateSelected = date;
        mService.filterElementDate = filterSelected;

        nextStep(ClubReservationState.ELEMENT_DATE_SELECTION.toString());
    }


    /**
     * @param isInitialHour Flag para devolvernos si estamos buscando la hora inicial de reserva o la hora final
     */
    public void getHourFilterAndShow(final String date, final boolean isInitialHour) {
        // The member id prefers memberReservation's id and falls back to the logged-in member; if
        // both are empty the task hides the progress and stops without showing a list.
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);

            List<ClubResDateHours> hours = null;
            try {
                String memberId = "";
                if (!(mService.memberReservation == null)
                        && !TextUtils.isEmpty(mService.memberReservation.idMember)) {
                    memberId = mService.memberReservation.idMember;
                } else {
                    memberId = mContext.getMemberInfo(null).idMember;
                }

                if (TextUtils.isEmpty(memberId)) {
                    showProgressDialog(false);
                    return;
                }

                // The method name chooses between the start hour and end hour queries for the same
                // date.
                String method = isInitialHour ? "gethorainicioservicio" : "gethorafinservicio";
                hours = service.getReservationDateHoursFilters(method, date, memberId, mService.idClubAssociatedReservation, mService.id);

                if (hours == null || hours.size() == 0) {
                    showToastMesagge(getString(R.string.server_not_found));
                }

            }
            catch (IOException | ReservationClientRetrofit.TimeOutException e)
            {
                showDialogResponse(getString(R.string.conection_error));
            }
            catch (ReservationClientRetrofit.ServerDataException e)
            {
                showDialogResponse(e.getMessage());
            }

            // Reached after success and after a caught error; on error hours stays null and
            // showHoursFilterSelection shows nothing. The current start hour is read so the end
            // list can be limited by it.
            showProgressDialog(false);
            ClubResDateHours horaSelected = null;
            if(hoursFilterFragment != null) {
                horaSelected = hoursFilterFragment.getInitialHourSelected();
            }
            showHoursFilterSelection(date, hours, isInitialHour, horaSelected);
        });
    }

    /**
     * @param date      Fecha seleccionada por el usuario
     * @param hours     Listado de horas devuelto por el servidor, con las horas de inicio o de final calculadas para la fecha.
     * @param isInitial Indicador para saber si estamos generando el listado de horas de inicio o el de horas de final.
     * @param initialHourSelected Hora inicial seleccionada por el cliente.
     */
    public void showHoursFilterSelection(final String date, final List<ClubResDateHours> hours, final boolean isInitial, final ClubResDateHours initialHourSelected) {
        // For the end list with a start hour already chosen, only hours for which
        // Utils.hourIsAfter(start, hour) is true are kept; the start list and an end list with no
        // start hour keep every hour.
        runOnUiThread(() -> {

            if (hours != null && !TextUtils.isEmpty(date) && hours.size() > 0) {

                List<String> hoursString = new ArrayList<>();
                final List<ClubResDateHours> hoursObject = new ArrayList<>();

                for (ClubResDateHours hour : hours) {
                    if (!isInitial && initialHourSelected != null) {
                        if (Utils.hourIsAfter(initialHourSelected.hour, hour.hour)) {
                            hoursString.add(Utils.getvisualFormatDate(hour.hour, Utils.FORMAT_HOUR));
                            hoursObject.add(hour);
                        }
                    }
                    else {
                        hoursString.add(Utils.getvisualFormatDate(hour.hour, Utils.FORMAT_HOUR));
                        hoursObject.add(hour);
                    }

                }

                // hoursString and hoursObject grow in step, so the dialog position picked indexes
                // the matching hoursObject entry.
                String[] arrayItems = hoursString.toArray(new String[hoursObject.size()]);

                // When the end hour check drops every hour, a toast says no start and end hours
                // fit.
                if (arrayItems.length > 0) {
                    showListChoiceDialog(arrayItems, 0, getString(R.string.select), new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
                        @Override
                        public void onChoicesSelected(String item, int position) {
                            if (mService != null) {
                                ClubResDateHours hour = hoursObject.get(position);
                                if (hoursFilterFragment != null) {
                                    if (isInitial) {
                                        hoursFilterFragment.setInitialHour(hour);
                                    }
                                    else {
                                        hoursFilterFragment.setEndHour(hour);
                                    }

                                    // The date is also handed to the dialog along with the chosen
                                    // hour.
                                    hoursFilterFragment.setDate(date);
                                }
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
                else {
                    showToastMesagge(getString(R.string.reservation_error_hour_initial_and_end_hours));
                }
            }
        });
    }

    /**
     * Unlike getHourFilterAndShow, an "Empleado" user only uses memberReservation's id and gets no
     * fallback; other users always use their own id. An empty id hides the progress and stops.
     */
    public void getElementsHourDate(final String date) {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            List<ClubResDateElement> elements = null;
            try {

                String memberId = "";
                if (mContext.getUserType().equalsIgnoreCase("Empleado")) {
                    if (!(mService.memberReservation == null)
                            && !TextUtils.isEmpty(mService.memberReservation.idMember)) {
                        memberId = mService.memberReservation.idMember;
                    }
                } else {
                    memberId = mContext.getMemberInfo(null).idMember;
                }

                if (TextUtils.isEmpty(memberId)) {
                    showProgressDialog(false);
                    return;
                }

                // Only the service, date, member, associated club and current filter are sent; the
                // other arguments are zero or empty.
                elements = service.getElementsDate(mService.id, date, 0, "", "", memberId, mService.idClubAssociatedReservation, "", "", filterSelected, "");

                if (elements == null || elements.size() == 0) {
                    showDialogResponse(getString(R.string.server_not_found));
                }
            }
            catch (IOException | ReservationClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            }
            catch (ReservationClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            // Called on failure too; showHoursDialogSelection returns early when elements is null.
            showProgressDialog(false);
            showHoursDialogSelection(elements, date);
        });
    }

    public void showHoursDialogSelection(final List<ClubResDateElement> items, final String date) {
        runOnUiThread(() -> {
            if (items == null || TextUtils.isEmpty(date)) return;

            // A TreeMap groups elements by hour string and keeps keys in string order, so each
            // distinct hour is listed once; elements at "10:00", "08:00", "10:00" give two
            // entries, "08:00" then "10:00".
            Map<String, List<ClubResDateElement>> map = new TreeMap<>();

            for(ClubResDateElement item : items){
                if(map.containsKey(item.hour)){
                    map.get(item.hour).add(item);
                } else {
                    List<ClubResDateElement> list = new ArrayList<>();
                    list.add(item);
                    map.put(item.hour,list);
                }
            }

            if(map.keySet().size() > 0 ){
                Iterator iterator = map.keySet().iterator();
                final List<String> hourItems = new ArrayList<>();

                while(iterator.hasNext()){
                    String dato = Utils.getvisualFormatDate((String) iterator.next(),Utils.FORMAT_HOUR);
                    hourItems.add(dato);
                }

                if (hourItems.size() > 0) {

                    String[] arrayHourItems = hourItems.toArray(new String[hourItems.size()]);

                    showListChoiceDialog(arrayHourItems, 0, getString(R.string.select), new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
                        @Override
                        public void onChoicesSelected(String item, int position) {
                            if (mService == null) return;
                            // hourPreselected gets the formatted text shown in the dialog, not the
                            // raw key from the map.
                            String hourSelected = hourItems.get(position);
                            mService.hourPreselected = hourSelected;

                            continueReservation(date);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }
        });
    }

    /**
     * Loads dates for the service, optionally for one date, with the current filter and turn type.
     * loadedDates starts as the current list, so a response without data keeps it, and the
     * not-found message shows only when there is still no list.
     */
    public void getDates(String date) {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);

            try {
                String idTipoReserva = mService.mTurnTypeSelected != null ? mService.mTurnTypeSelected.id : "";
                List<ClubResDate> loadedDates = dates;
                long inicioMillis = Calendar.getInstance().getTimeInMillis();
                ClubServerResponse clubServerResponse = service.getDates(mService.id, date, "", member.idMember,
                        filterSelected, mService.idClubAssociatedReservation, idTipoReserva);

                // finMillis is taken right after the response, so the offset compares the server
                // timestamp with the phone time at arrival.
                Calendar cal = Calendar.getInstance();
                long finMillis = cal.getTimeInMillis();

                if (clubServerResponse != null && clubServerResponse.data != null) {
                    List<ClubResService> clubResServices = (List<ClubResService>) clubServerResponse.data;
                    // Dates come from the first service in the response data.
                    loadedDates = clubResServices.get(0).dates;
                    final List<ClubResDate> newDates = loadedDates;
                    // Assigned on the UI thread; setListAdapter is posted later from this same
                    // thread, so the new list is in place before the adapter is built.
                    runOnUiThread(() -> dates = newDates);

                    //getServerDate
                    String serverDate = clubServerResponse.date;
                    serverCal = Calendar.getInstance();

                    try {
                        Date serverDateParsed = shdfmillis.parse(serverDate);
                        serverCal.setTime(serverDateParsed);

                        // The server time is moved back 700 ms before the offset is taken: a stamp
                        // ending 10.700 with the phone at 10.000 of the same minute gives an
                        // offset of 0.
                        serverCal.add(Calendar.MILLISECOND, -700);

                        offSetMillisServerPhone = serverCal.getTimeInMillis() - finMillis;
                    }
                    catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                if (loadedDates == null)
                    showDialogResponse(getString(R.string.server_not_found));

            }
            catch (IOException | ReservationClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            }
            catch (ReservationClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }


            // Runs whether the load worked or not, so the progress is always hidden and the list
            // is rebuilt from whatever dates holds.
            setListAdapter();
        });

    }

    /**
     * A new adapter is built for each load; its own button callback also routes through
     * setLogicSelectionDate, and the countdown is restarted for the new list.
     */
    public void setListAdapter() {
        runOnUiThread(() -> {
            showProgressDialog(false);
            mAdapter = new ReservationsRecyclerDatesAdapter(colorClub, labelButtonReserveDate, dates, date -> setLogicSelectionDate(date));
            listView.setAdapter(mAdapter);
            setupTimeOutClock();

            //Si esta actividad fue lanzada después de recibir una notificación, marcamos esa fecha como si estuviese seleccionada.
            ReservationsModuleContext storage = ReservationsModuleContext.getInstance();
            // The date from a notification is used only once: the flag is cleared whether or not a
            // matching date was found, so later reloads do not pick it again.
            if (storage != null)
            {
                String mDateNotification = storage.getNotificationmoduledate();
                if (!TextUtils.isEmpty(mDateNotification))
                {
                    ClubResDate date = findDateInDatesService(mDateNotification);
                    if (date != null)
                    {
                        setLogicSelectionDate(date);
                    }
                }

                storage.cleanDateNotificationFlag();
            }
        });
    }

    /**
     * Localiza en los servicios disponibles, una fecha concreta. Se usa desde el acceso
     * por notificaciones
     */
    private ClubResDate findDateInDatesService(String date) {
        // Returns the first date whose date string matches ignoring case, or null when none
        // matches or nothing is loaded.
        if (dates == null || mService == null) return null;
        ClubResDate result = null;

        for (ClubResDate item : dates) {
            if (item != null && item.date.equalsIgnoreCase(date)) {
                result = item;
                break;
            }
        }

        return result;
    }

    /**
     * Removing any earlier runnable keeps a single loop running; the new one reruns every 100 ms
     * until onPause, onStop or onDestroy removes it.
     */
    private void setupTimeOutClock() {
        if (dates == null || mAdapter == null) return;

        if (timerRunnable != null)
            timerHandler.removeCallbacks(timerRunnable);

        timerRunnable = new Runnable() {
            @Override
            public void run() {

                for (ClubResDate date : dates) {
                    if (date != null) {
                        if (!date.isListableAvailable()) {
                            // Only dates not yet available count down to their reservation date
                            // and hour, read in the date's GMT and shifted by the server offset.
                            String dateStr = date.reservationDate;
                            String timeStr = date.reservationHour;
                            long timeMillis = getMillisDifferenceFromDateHour(dateStr + " " + timeStr, date.GMT, offSetMillisServerPhone);
                            if (timeMillis > 0) {
                                // For 90061000 ms left this gives 1 day, 1 hour, 1 minute and 1
                                // second.
                                int seconds = (int) (timeMillis / 1000) % 60;
                                int minutos = (int) ((timeMillis / (1000 * 60)) % 60);
                                int horas = (int) ((timeMillis / (1000 * 60 * 60)) % 24);
                                int dias = (int) (timeMillis / 86400000);
                                date.setLeftTime(String.format(getString(R.string.reservation_clock_countdown), dias, horas, minutos, seconds));
                            } else {
                                // Once the time has passed, the countdown text is cleared and the
                                // date is marked available with "S".
                                date.setLeftTime("");
                                date.available = "S";
                            }
                        }
                    }
                }
                // The whole list is redrawn on every tick to show the new countdown text.
                mAdapter.notifyDataSetChanged();

                timerHandler.postDelayed(this, 100);
            }
        };

        timerHandler.postDelayed(timerRunnable, 0);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restarts the countdown after a pause; before the first load the guard in
        // setupTimeOutClock skips it.
        setupTimeOutClock();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (timerHandler != null && timerRunnable != null)
            timerHandler.removeCallbacks(timerRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (timerHandler != null && timerRunnable != null)
            timerHandler.removeCallbacks(timerRunnable);

        if (adsManagerHeader != null) adsManagerHeader.stopAds();
        if (adsManagerBottom != null) adsManagerBottom.stopAds();

        // shutdown stops new tasks, but a load already queued still runs.
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (timerHandler != null && timerRunnable != null)
            timerHandler.removeCallbacks(timerRunnable);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the navigate-by-element flag across recreation.
        outState.putBoolean(PARAM_SHOW_BUTTON_SELECT_ELEMENT, bShowButtonSelectElement);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Replaces the value init read from the intent during onCreate.
        bShowButtonSelectElement = savedInstanceState.getBoolean(PARAM_SHOW_BUTTON_SELECT_ELEMENT);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The progress is hidden for any result, including a cancelled search.
        showProgressDialog(false);

        if (resultCode == RESULT_OK) {
            if (requestCode == INTENT_SEARCH_ELEMENT) {
                // Only a non-null filter replaces the current one; a result without a filter
                // leaves it unchanged.
                ClubResFilterElementDate filterResult = data.getParcelableExtra("PARAM_FILTER");
                if (filterResult != null) {
                    filterSelected = filterResult;
                    setFilterInterface();
                }
            }
        }
    }

    /**
     * The map section shows only when the service allows a map image on this screen and gives an
     * image URL; the image loads through Picasso, and a tap opens the gallery with that one image
     * at index 0.
     */
    public void showHeaderImage() {
        runOnUiThread(() -> {
            if (mService != null) {

                if (mService.bAllowShowMapImageInDates && !TextUtils.isEmpty(mService.imageSrcHeader)) {
                    parentMap.setVisibility(View.VISIBLE);

                    // The label starts as the show variant.
                    setTextButton(false);
                    Picasso.with(ClubReservationDatesActivity.this).load(mService.imageSrcHeader).into(mapView);

                    mapView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            String[] images = {mService.imageSrcHeader};
                            String[] texts = {""};
                            int pos = 0;

                            Intent intent = new Intent(ClubReservationDatesActivity.this, GalleryPagerActivity.class);
                            intent.putExtra("IMAGES_PARAMETER", images);
                            intent.putExtra("TEXTS_PARAMETER", texts);
                            intent.putExtra("INDEX_PARAMETER", pos);
                            intent.putExtra("TITLE_PARAMETER", ClubReservationDatesActivity.this.getString(R.string.title_reservations));
                            startActivity(intent);
                        }
                    });
                }
                else {
                    parentMap.setVisibility(View.GONE);
                }
            }
        });
    }

    public void showMapClick() {
        // Each tap flips the map group between shown and hidden and updates the button label to
        // match.
        isShowMapAction = !isShowMapAction;
        mapGroup.setVisibility(isShowMapAction ? View.VISIBLE : View.GONE);
        setTextButton(isShowMapAction);
    }

    private void setTextButton(boolean showMap) {
        String mapText;
        // The service's textMapOpen replaces the default map word when present; that word is then
        // formatted into the hide or show string, so with showMap true the hide_map text is used.
        mapText = getString(R.string.map);
        if (!TextUtils.isEmpty(mService.textMapOpen))
            mapText = mService.textMapOpen;

        String text = showMap ? String.format(getString(R.string.hide_map), mapText) :
                String.format(getString(R.string.show_map), mapText);

        showMapText.setText(text);
    }
}
