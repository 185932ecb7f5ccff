/*
 * Shows a reservation service's bookable dates on a month calendar and, for the chosen date, a
 * list of elements grouped by hour, from which the member continues the reservation flow. init
 * reads the shared reservation strategy and its service, then getDates fetches the dates on the
 * background executor and hands off to setDateCalendarData on the UI thread, which marks each date
 * and preselects the first one. Both that preselection and later day taps go through
 * setDateSelection to getElementsDate, which fetches the elements and groups them by hour.
 * setListAdapter then rebuilds the flat header/cell list and wires the row actions. Row actions
 * either advance the strategy with nextStep or open sub-screens whose successful results finish
 * the reservation in onActivityResult.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.groupSpaces.ConfirmAddGroupActivity;
import clubs.zerotwo.com.miclubapp.activities.reservations.partners.ClubReservationApplyAsPartnerActivity;
import clubs.zerotwo.com.miclubapp.activities.waitinglist.ConfirmWaitingListActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubListWLSectionsAdapter;
import clubs.zerotwo.com.miclubapp.net.reservations.ReservationClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListElement;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResDate;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResDateElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResHour;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResService;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ReservationsModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.beneficiaries.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.quotaConfirm.QuotaGuestContext;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.waitinglist.ReservationWaitingListMember;

import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.listeners.OnDayClickListener;
import com.fenritor.activities.GalleryPagerActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds on the parent turn-reservation activity, whose fields (mContext, mStrategy, service,
 * backgroundExecutor, colorClub) and helpers (nextStep, showDialogResponse, getReservations, the
 * date converters) this screen relies on.
 */
public class ClubReservationCalendarActivity extends ClubTurnRerservationActivityRet {

    /**
     * allowExpandList switches the list to accordion mode, showing cells for one hour section at a
     * time. allowOpenExpandList decides whether the selected section may open on the very first
     * rebuild; setListAdapter forces it to true afterwards.
     */
    private boolean allowExpandList, allowOpenExpandList;
    /**
     * Index of the expanded hour section within the sorted keys of mSectionsListFilter. It is
     * reset to 0 for each new date, so it stays within the number of sections.
     */
    int sectionSelected = 0;

    /**
     * Request codes for the three sub-screens; they are distinct so onActivityResult can tell the
     * results apart. They must stay below 65536, because Android activity request codes are
     * limited to the lower 16 bits.
     */
    private static final int WAITING_LIST_PARAM = 30000;
    private static final int ADD_GROUPS_PARAM = 40000;
    private static final int ADD_PARTNERS_PARAM = 50000;

    RelativeLayout parentLayout;
    View mServiceProgressView;
    CalendarView calendarView;
    ListView listView;

    ClubReservation mService;

    Long calendarDate;
    String sFilterDate;

    List<ClubResDate> dates;
    List<ClubResDateElement> mElements;
    /**
     * Hour string mapped to the elements available at that hour, rebuilt by getElementsDate for
     * the selected date.
     */
    Map<String, List<ClubResDateElement>> mSectionsListFilter;
    /**
     * Flattened rows fed to the adapter: one header per hour, each followed by its cells when the
     * section is shown open.
     */
    List<ClubListable> mListablesFilter;

    ClubResElement elementSelected;
    ClubListWLSectionsAdapter mAdapter;

    ClubMember member;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_reservation_calendar);

        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        calendarView = (CalendarView) findViewById(R.id.calendarView);
        listView = (ListView) findViewById(R.id.listView);

        init();
    }

    void init(){

        // Hands this layout's root and progress view to the parent's fields, so the inherited
        // dialog and progress helpers draw on this screen.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        member = mContext.getMemberInfo(null);

        mStrategy = mContext.getCurrentReservation();

        if(mStrategy!=null){
            mService = mStrategy.getService();

            // Nothing is loaded unless a service with an id is present; otherwise the screen stays
            // empty.
            if(mService != null && !TextUtils.isEmpty(mService.id)){

                setupClubInfo(true,null);

                elementSelected = mService.elementSelected;
                allowExpandList = mService.allowExpandList;
                allowOpenExpandList = mService.isAllowOpenExpandList;
                // Clears any date left from an earlier pass, so the hour grouping in
                // getElementsDate only ever uses a date picked on this screen.
                mService.dateSelected = null;

                getDates();
            }
        }
    }

    /**
     * Runs on the background executor and always ends in setListAdapter, except when no member id
     * can be resolved. In that case it only hides the progress indicator and leaves the current
     * list as it is.
     */
    public void getElementsDate(){

        backgroundExecutor.execute(() -> {
            showProgressDialog(true);

            String idMember = "";
            try{
                // Employees book on behalf of the member stored in memberReservation, and
                // otherwise get an empty id. Any other user type books for their own member
                // record.
                if(mContext.getUserType().equalsIgnoreCase("Empleado")){
                    if(mService.memberReservation != null && !TextUtils.isEmpty(mService.memberReservation.idMember)){
                        idMember = mService.memberReservation.idMember;
                    }
                }else{
                    idMember = mContext.getMemberInfo(null).idMember;
                }

                if(TextUtils.isEmpty(idMember)){
                    showProgressDialog(false);
                    return;
                }

                // The request is keyed by the service, the selected date, the chosen element and
                // the resolved member. The empty strings fill optional filters.
                mElements = service.getElementsDate(mService.id, mService.dateSelected, mService.userSetMaxTurns, "",
                        elementSelected.id,idMember,
                        mService.idClubAssociatedReservation, "","",mService.filterElementDate,"");

                // A null or empty answer shows the not-found dialog but still continues, so the
                // list is rebuilt empty.
                if(mElements == null || (mElements != null && mElements.size() ==0)){
                    showDialogResponse(getString(R.string.server_not_found));
                }

            } catch (IOException | ReservationClientRetrofit.TimeOutException e) {
                // On failure the list is reset to empty instead of null, so the grouping below
                // produces no sections and setListAdapter clears the old rows.
                mElements = new ArrayList<>();
                showDialogResponse(getString(R.string.conection_error));
            } catch (ReservationClientRetrofit.ServerDataException e) {
                mElements = new ArrayList<>();
                showDialogResponse(e.getMessage());
            }

            if(mElements!=null) {
                // A TreeMap keeps the hour keys in string order, so the headers appear in that
                // order. For example, "09:00" comes before "14:30"; this matches time order only
                // when the hours are written at the same width.
                Map<String, List<ClubResDateElement>> sections =  new TreeMap<>();

                for (ClubResDateElement element : mElements) {
                    // Elements are grouped only while a date is selected. With no date, the map
                    // stays empty and the list shows no sections.
                    if (!TextUtils.isEmpty(mService.dateSelected)) {
                        if (sections.containsKey(element.hour)) {
                            sections.get(element.hour).add(element);
                        } else {
                            List<ClubResDateElement> sectionFilter = new ArrayList<>();
                            sectionFilter.add(element);
                            sections.put(element.hour, sectionFilter);
                        }
                    }
                }
                mSectionsListFilter = sections;
            }
            setListAdapter();
        });

    }

    public void setListAdapter() {
        // Posts to the UI thread because it is called from getElementsDate's background task and
        // touches views.
        runOnUiThread(() -> {
            int positionScroll = 0;
            showProgressDialog(false);

            if(mElements != null && listView !=null) {
                // Detaches the old adapter before building a new one, so the list never shows rows
                // that are half rebuilt.
                listView.setAdapter(null);
                mAdapter = null;

                mListablesFilter = new ArrayList<>();

                if (mSectionsListFilter != null && mSectionsListFilter.keySet().size() > 0) {

                    // The key at position sectionSelected names the section to expand. For
                    // example, with keys [08:00, 09:00, 10:00] and sectionSelected 1, 09:00 opens.
                    String labelSelected = (String) mSectionsListFilter.keySet().toArray()[sectionSelected];
                    int idCount = 0;
                    for (String sectionKey : mSectionsListFilter.keySet()) {
                        String visualKey = "";
                        visualKey = Utils.getvisualFormatDate(sectionKey, Utils.FORMAT_HOUR);

                        ClubListElement header = new ClubListElement(visualKey);
                        header.setListCellType(ClubListableType.HEADER.getIntValue());
                        // positionHeader records the section index, not the row index.
                        // onClickParentHeader copies it back into sectionSelected.
                        header.positionHeader = idCount;

                        mListablesFilter.add(header);

                        List<ClubResDateElement> hourElements = mSectionsListFilter.get(sectionKey);

                        if(hourElements != null && hourElements.size()>0 && !TextUtils.isEmpty(hourElements.get(0).labelHourTitle)){
                            // When the first element of an hour has a title, the header text
                            // becomes the raw hour key plus that title, replacing the formatted
                            // hour passed to the constructor.
                            header.value = sectionKey + " " + hourElements.get(0).labelHourTitle;
                        }

                        if (allowExpandList) {

                            // In accordion mode, only the selected section gets cells, so every
                            // header before it is a single row. Its section index therefore equals
                            // its row position: with sectionSelected 2, the rows are H0, H1, H2
                            // and then H2's cells, so row 2 is the header scrolled to.
                            if (allowOpenExpandList && sectionKey.equals(labelSelected)) {

                                positionScroll = header.positionHeader;

                                for (ClubResDateElement item : hourElements) {
                                    item.setListCellType(ClubListableType.CELL.getIntValue());
                                    mListablesFilter.add(item);
                                }
                            }
                            // Set after the first section is handled, so a false initial value
                            // only keeps section 0 closed on the first build. Later taps on
                            // headers open normally.
                            allowOpenExpandList = true;

                        } else {
                            for (ClubResDateElement item : hourElements) {
                                item.setListCellType(ClubListableType.CELL.getIntValue());
                                mListablesFilter.add(item);
                            }
                        }

                        idCount++;
                    }
                }

                mAdapter = new ClubListWLSectionsAdapter(this, mListablesFilter,
                        colorClub,
                        R.layout.item_hours_custom_header_cell, R.layout.item_date_element_reservation_cell,
                        getResources().getColor(R.color.gray_member), getResources().getColor(R.color.white),
                        getResources().getColor(R.color.gray_member_text),
                        getString(R.string.reservation_available), getString(R.string.reservation_reserved),
                        mService.isAllowWaitingList, mService.isAllowAddGroup, mService.hourTextColor, mService.hourBgColor,
                        mService.allowHourTextBold, mService.bgPreselectedHourColor
                );

                listView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();


                // The listener is attached after the adapter is set, and every rebuild replaces
                // it, so the callbacks always read the current mService and mSectionsListFilter.
                mAdapter.setListenerDate(new ClubListWLSectionsAdapter.ClubListWLSectionListener() {

                    @Override
                    public void onClickCell(ClubResDateElement model) {
                        // Opens the waiting-list confirmation for this element at this hour. The
                        // start and end hour are the same, and all of the day's hour keys are sent
                        // as the choices.
                        Intent intent = new Intent(ClubReservationCalendarActivity.this, ConfirmWaitingListActivity.class);
                        intent.putExtra("PARAM_TYPE_WL", "Reserva");
                        intent.putExtra("PARAM_END_DATE", mService.dateSelected);
                        intent.putExtra("PARAM_INIT_HOUR", model.hour);
                        intent.putExtra("PARAM_END_HOUR", model.hour);
                        intent.putExtra("PARAM_ID_SERVICE", mService.id);
                        intent.putExtra("PARAM_ID_ELEMENT_SERVICE", model.getId());
                        intent.putExtra("PARAM_ID_MEMBER_EMPLOYEE", mService.memberReservation != null ? mService.memberReservation.idMember : null);
                        intent.putExtra("PARAM_CLUB_ASSOCIATED_ID", mService.idClubAssociatedReservation);
                        intent.putExtra("PARAM_ALLOW_FOR_ALL_ELEMENTS", mService.allowShowWaitingListAll);
                        intent.putExtra("PARAM_LABEL_FOR_ALL_ELEMENTS", mService.labelShowWaitingListAll);
                        intent.putExtra("PARAM_HEADER_WAITING_LIST_SERVICE", mService.headerWaitingList);
                        intent.putExtra("PARAM_MESSAGE_WAITING_LIST_SERVICE", mService.messageWaitingList);
                        intent.putExtra("PARAM_ALLOW_ADD_BENEFICIARIES", mService.allowWLAddBeneficiaries);
                        intent.putExtra("PARAM_LABEL_TEXT_BENEFICIARIES", mService.labelTextWLBeneficiaries);
                        intent.putExtra("PARAM_BLOCK_HOUR_SELECTION_WL", mService.blockHourSelectionWL);
                        if(mSectionsListFilter != null){
                            ArrayList<String> hours = new ArrayList<>();
                            hours.addAll(mSectionsListFilter.keySet());
                            intent.putExtra("PARAM_HOURS", hours);
                        }
                        startActivityForResult(intent, WAITING_LIST_PARAM);
                    }

                    @Override
                    public void onClickCellButton2(ClubResDateElement model) {
                        if(mService.allowAddGuestsGroup){
                            // Stores the member/guest limits and the free spaces on the shared
                            // strategy before opening the group screen, but only when guests may
                            // be added.
                            mStrategy.quotaGuestContext = new QuotaGuestContext(mService.membersNumber,mService.guestNumber, model.getAvalaibleSpaces());
                        }

                        Intent intent = new Intent(ClubReservationCalendarActivity.this, ConfirmAddGroupActivity.class);
                        intent.putExtra("PARAM_ID_MEMBER_RESERVATION", model.idReservationMember);
                        intent.putExtra("PARAM_ID_RESERVATION", model.idReservation);
                        intent.putExtra("PARAM_ALLOW_ADD_GUESTS", mService.allowAddGuestsGroup);
                        startActivityForResult(intent, ADD_GROUPS_PARAM);
                    }

                    @Override
                    public void onClickPhoto(ClubResDateElement model) {
                        if (!TextUtils.isEmpty(model.photo)) {
                            // Shows the element's single photo in the gallery, starting at index 0
                            // with an empty caption.
                            String[] someImages = {model.photo};
                            String[] someText = {""};
                            Intent intent = new Intent(ClubReservationCalendarActivity.this, GalleryPagerActivity.class);
                            intent.putExtra("IMAGES_PARAMETER", someImages);
                            intent.putExtra("TEXTS_PARAMETER", someText);
                            intent.putExtra("INDEX_PARAMETER", 0);
                            intent.putExtra("TITLE_PARAMETER", getString(R.string.title_detail_element));
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onClickParentHeader(ClubListElement model) {
                        // Only meaningful in accordion mode: it moves the open section to the
                        // tapped header and rebuilds the whole list.
                        if(allowExpandList){
                            sectionSelected = model.positionHeader;
                            setListAdapter();
                        }
                    }

                    @Override
                    public void onClickParentCell(ClubResDateElement element) {

                        if(element != null) {
                            if (element.isListableAvailable()) {

                                // Copies only the id, tee and name into a fresh element, together
                                // with the hour, counts, repeat data and partner flags. It then
                                // advances the flow to the element-and-hour-selected step.
                                ClubResElement sElement = new ClubResElement();
                                sElement.tee = element.tee;
                                sElement.id = element.id;
                                sElement.name = element.name;
                                mService.elementSelected = sElement;

                                ClubResHour hourSelected = new ClubResHour();
                                hourSelected.hour = element.hour;
                                mService.hourSelected = hourSelected;

                                mService.guestNumber = element.guestNumber;
                                mService.membersNumber = element.membersNumber;
                                mService.guestNumberMin = element.guestNumberMin;
                                mService.membersNumberMin = element.membersNumberMin;

                                mService.idRepeatReservation = element.idRepeatReservation;
                                mService.repeatReservation = element.repeatReservation;

                                mService.allowActivatePartners = Utils.checkShowServiceField(element.allowPartner);
                                mService.labelPartnerReservationFinish = element.labelFinisReservationPartnerRequest;

                                nextStep(ClubReservationState.ELEMENT_HOUR_SELECTED.toString());

                            } else {

                                // For an unavailable cell, a configured alert takes priority.
                                // Otherwise, if the slot is booked, the existing reservation is
                                // loaded.
                                if(Utils.checkShowServiceField(element.showNotAvalaibleAlert)){
                                    showDialogResponse(element.textNotAvalaibleAlert);
                                }else{
                                    if(!TextUtils.isEmpty(element.idReservation)){
                                        getReservations(element.idReservation, element.reservedShowText);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onClickCellButton3(ClubResDateElement element) {
                        // Lists the names of the registered members, one per line, under a fixed
                        // heading. An empty list shows only the heading.
                        String message = "Inscritos\n";
                        if(element.memberRegisters != null){
                            for(ClubReservationMember member: element.memberRegisters){
                                message += member.name + "\n";
                            }
                        }
                        showMessageOneButton(message, R.string.dialog_ok, null);
                    }

                    @Override
                    public void onClickWaitingListHeader(ClubListElement model) {
                    }

                    @Override
                    public void onClickCellButton4(ClubResDateElement model) {
                        Intent intent = new Intent(ClubReservationCalendarActivity.this, ClubReservationApplyAsPartnerActivity.class);
                        // Applies as a partner for the member being booked for, if one is set, and
                        // otherwise for the logged-in member.
                        intent.putExtra("PARAM_ID_MEMBER_RESERVATION", mService.memberReservation != null ? mService.memberReservation.idMember : member.idMember);
                        intent.putExtra("PARAM_ID_RESERVATION", model.idReservation);
                        intent.putExtra("PARAM_ID_ASSOCIATED_CLUB", mService.idClubAssociatedReservation);
                        intent.putExtra("PARAM_ID_SERVICE", mService.id);
                        startActivityForResult(intent, ADD_PARTNERS_PARAM);
                    }

                    @Override
                    public void onClickCellButton5(ClubResDateElement element) {
                        // Lists the names of the people on the waiting list, one per line, under
                        // the waiting-list title.
                        String message = getString(R.string.waiting_list_title) + "\n";
                        if(element.memberRegistersWaitingList != null){
                            for(ReservationWaitingListMember member: element.memberRegistersWaitingList){
                                message += member.name + "\n";
                            }
                        }
                        showMessageOneButton(message, R.string.dialog_ok, null);
                    }
                });

                // Scrolls to the selected header and pins it. In non-accordion mode,
                // positionScroll stays 0, so the list starts at the top.
                listView.smoothScrollToPosition(positionScroll);
                listView.setSelection(positionScroll);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled sub-screens leave the calendar as it is. Any successful one ends the
        // reservation flow.
        if(resultCode == RESULT_OK){
            if(requestCode == WAITING_LIST_PARAM){
                ReservationsModuleContext.getInstance().setStartForHome(true);
                nextStep(ClubReservationState.RESERVATION_FINISHED.toString());
            }
            // Unlike the waiting-list and partner results, a group result finishes without setting
            // the start-for-home flag.
            if(requestCode == ADD_GROUPS_PARAM){
                nextStep(ClubReservationState.RESERVATION_FINISHED.toString());
            }
            if(requestCode == ADD_PARTNERS_PARAM){
                ReservationsModuleContext.getInstance().setStartForHome(true);
                nextStep(ClubReservationState.RESERVATION_FINISHED.toString());
            }
        }
    }

    public void getDates(){
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try{
                // The element id comes from the element chosen before this screen, and the member
                // id from the logged-in member.
                ClubServerResponse response = service.getDates(mService.id, "", elementSelected.id, member.idMember, null, mService.idClubAssociatedReservation,"");
                if(response != null && response.data !=null){
                    List<ClubResService> resServices = (List<ClubResService>) response.data;
                    if(resServices !=null && resServices.size() >0){
                        // Only the first service in the response supplies dates; any others are
                        // ignored.
                        ClubResService service = resServices.get(0);
                        dates = service.dates;
                    }
                }
                // Also shown when the response has no services, because dates is then never
                // assigned.
                if(dates == null){
                    showDialogResponse(getString(R.string.server_not_found));
                }
            } catch (IOException | ReservationClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ReservationClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            // Always reached, even after an error, so the progress indicator is hidden on the UI
            // thread.
            setDateCalendarData();
        });
    }

    public void setDateCalendarData(){

        runOnUiThread(() -> {
            showProgressDialog(false);
            ClubResDate defaultDate = null;

            // With no dates, the calendar gets no events and no date is selected.
            if(dates != null && dates.size() > 0){

                List<EventDay> events = new ArrayList<>();
                for(int i=0;i < dates.size(); i++){
                    ClubResDate date = dates.get(i);
                    if (TextUtils.isEmpty(date.date)) {
                        continue;
                    }
                    //Default date
                    if(i == 0){
                        defaultDate = date;
                    }
                    Calendar calendar = getCalendarServerDateFormat(date.date,mService.GMT);
                    if(calendar != null){
                        // Each date is marked with the available or the not-available drawable.
                        // Dates the converter cannot parse get no marker.
                        if(date.isListableAvailable()){
                            events.add(new EventDay(calendar, R.drawable.calendar_avalaible));
                        }else{
                            events.add(new EventDay(calendar, R.drawable.calendar_not_avalaible));
                        }
                    }
                }

                calendarView.setEvents(events);
                calendarView.setHeaderColor(R.color.gray);

                calendarView.setOnDayClickListener(new OnDayClickListener() {
                    @Override
                    public void onDayClick(EventDay eventDay) {
                        Calendar calendar = eventDay.getCalendar();
                        // The tapped day is converted back to the server's date string in the
                        // service's time zone, so it can be matched exactly against the loaded
                        // dates.
                        String selectedDate = getServerDateFormatCalendar(calendar,mService.GMT);
                        if(!TextUtils.isEmpty(selectedDate)){
                            ClubResDate resDate = getResDateForString(selectedDate);
                            // Taps on days that are unmarked or unavailable do nothing.
                            if(resDate != null && resDate.isListableAvailable()){
                                setDateSelection(resDate);
                            }
                        }
                    }
                });

                if(defaultDate != null){
                    setDateSelection(defaultDate);
                }
            }
        });
    }

    /**
     * Every date change starts from the first hour section and reloads the elements for that date.
     */
    private void setDateSelection(ClubResDate date){
        sectionSelected = 0;
        mService.dateSelected = date.date;
        getElementsDate();
    }

    /**
     * Linear search by exact string match. It returns null when dates are not loaded yet or no
     * entry matches.
     */
    public ClubResDate getResDateForString(String serverDate) {

        if (dates == null) {
            return null;
        }

        if (dates.size() > 0) {
            for (ClubResDate date : dates) {
                if (serverDate.equals(date.date)) {
                    return date;
                }
            }
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the executor from accepting new work once the screen is gone. Tasks that are
        // already queued or running are still allowed to complete.
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
