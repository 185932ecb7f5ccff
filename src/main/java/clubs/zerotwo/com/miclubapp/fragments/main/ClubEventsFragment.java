/*
 * Shows a club's events as a list, split into sections and filtered by text, by a picked date or
 * by a calendar whose days are marked with tinted dots. When the view is created it loads the
 * event config, then the sections, then the events, one after another as tasks on a single
 * background thread. Each task posts its result to the UI thread, where the fragment first checks
 * that it is still added. The filters, section buttons and calendar page changes all reload events
 * through the same path, using the shared fields for section, date filter and calendar month. When
 * the fragment is built from a notification, it can open the member's inscriptions or one event's
 * detail.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.events.ClubEventsDetailActivity;
import clubs.zerotwo.com.miclubapp.activities.events.ClubEventsMemberActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubEventAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.events.EventsServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.SectionScrollButtonClickListener;
import clubs.zerotwo.com.miclubapp.view.SectionScrollView;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubSection;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubEvents;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventAction;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventConfig;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventManager;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventsModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.submodules.ClubSubSec;
import clubs.zerotwo.com.miclubapp.wrappers.submodules.ClubSubmoduleInfo;

import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.exceptions.OutOfDateRangeException;
import com.applandeo.materialcalendarview.listeners.OnCalendarPageChangeListener;
import com.applandeo.materialcalendarview.listeners.OnDayClickListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

public class ClubEventsFragment extends ClubBaseFragment
        implements SectionScrollButtonClickListener {
    
    /**
     * Action values that newInstance compares, ignoring case, with the notification's
     * "moddata_action"; either one makes the fragment open the member inscriptions screen.
     */
    public static String NOTIFICATION_OPEN_LIST_INSCRIPTION = "vermisinscipciones";
    public static String NOTIFICATION_DETAIL_INSCRIPTION_ACTION = "verdetalleinscipcion";
    /**
     * True while the calendar frame is visible; every toggle also sets the arrow to -90 when
     * expanded and 90 when collapsed.
     */
    boolean bCalendarExpanded;
    /**
     * Set by clearDataCalendar while it recentres the calendar and cleared by setDateCalendarData;
     * while it is true the page-change listeners do not shift actualDateRangeCalendar.
     */
    boolean clearSelected = false;
    /**
     * When true, the next getEvents copies its result into eventsForVisuals; it is then cleared,
     * so later filtered reloads keep the marks of that first load. onSectionButtonClicked sets it
     * again.
     */
    boolean clearListVisuals = true;
    FrameLayout frameCalendar;
    /**
     * Holds one dot per dated event; the calendar shows this list when range colouring is off.
     */
    List<EventDay> eventsListServer = new ArrayList<>();
    /**
     * Holds one dot per day covered by an event in the shown month; the calendar shows this list
     * when range colouring is on.
     */
    List<EventDay> eventsListRange = new ArrayList<>();
    List<ClubEvents> eventsForVisuals = new ArrayList<>();
    ImageView arrowFilter;
    /**
     * A single thread, so config, sections and events requests run one at a time in the order they
     * were queued; onDestroy shuts it down.
     */
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    EventDay eventDaySelected;
    ViewGroup parentFilter1;
    /**
     * The month whose days range events are expanded into; the page listeners move it by one
     * month, and clearDataCalendar resets it to now.
     */
    Calendar actualDateRangeCalendar = Calendar.getInstance();
    CalendarView calendarView;
    /**
     * The last day tapped on the calendar; it is null until the first tap.
     */
    Date calendarDate;
    private String typeEventView;
    private String typeFilter;
    /**
     * The date filter sent with every events request; both date filters and a calendar tap write
     * it.
     */
    String sFilterDate;
    /**
     * Header text for the tapped calendar day, shown in tDate when the header type is "Evento".
     */
    String sFilterDateHeader;
    TextView filterEvent;
    EditViewSFUIDisplayThin filterText;
    private String typeCell;
    SectionScrollView sectionScrollView;
    View mServiceProgressView;
    TextViewSFUIDisplayThin tDate;
    ViewGroup relativeLayout2;
    private String typeHeader;
    ShapeButtonSFUIDisplayBold filterButton;
    ViewGroup deleteFilter;
    List<ClubSection> sections;
    private String colorCalendar;
    ImageButton removeFilter;
    ImageButton removeFilter2;
    ClubEventAdapter mAdapter;
    ListView listView;
    private String idSection;
    private String idElement;
    RelativeLayout parentLayout;
    EventManager eventManager;
    EventAction eventAction;
    EventConfig eventConfig;
    ClubMember mMember;
    /**
     * The selected section; its id is sent with events requests, and the id "SECTION_USER_ID"
     * stands for the prepended member section.
     */
    ClubSection section;
    Button showMyInscriptions;
    ClubSubmoduleInfo submoduleInfo;
    EventsServiceClientRetrofit service;
    List<ClubEvents> events;
    /**
     * The list last handed to mAdapter, kept so that list positions map back to events after
     * events is replaced.
     */
    List<ClubEvents> adapterEvents;
    private boolean showDetail;
    private String idInscription;
    private boolean openInscriptions;
    EventsModuleContext eventContext;
    TextView expandCalendar;
    ViewGroup parentFilter2;
    private boolean allowEventHeader = false;
    /**
     * While true, the "Calendario" filter leaves the list empty unless showEventsInCalendarView is
     * set.
     */
    private boolean isFirstShow = true;
    private boolean showRangeColoredEvents = false;
    private boolean showEventsInCalendarView = false;
    
    
    /**
     * Turns the extras map into fragment arguments; a null map is treated as empty. idSection and
     * idElement are stored only when both are non-empty. When the extras carry module data,
     * openInscriptions is set only for the two notification actions above and showDetail stays
     * false. Without module data, showDetail follows whether both ids were present. For example,
     * action "VERMISINSCIPCIONES" with module data gives openInscriptions true and showDetail
     * false.
     */
    public static ClubEventsFragment newInstance(HashMap<String, Object> extras) {
        ClubEventsFragment fragment = new ClubEventsFragment();
        
        if (extras == null)
            extras = new HashMap<>();
        
        Bundle args = new Bundle();
        
        // band submodule info
        args.putParcelable("submodule", (ClubSubmoduleInfo) extras.get("submodule"));
        
        // bandera para enviar la seccion y el id a mostrar
        boolean goToDetail = false;
        String idSection = (String) extras.get("idSection");
        String idElement = (String)extras.get("idElement");
        if (!TextUtils.isEmpty(idSection) &&  !TextUtils.isEmpty(idElement)){
            goToDetail = true;
            args.putString("idSection",idSection);
            args.putString("idElement",idElement);
        }
        // A missing "moddata_containmoduledata" counts as false; a missing action or detail id
        // counts as "".
        boolean containModuleData = extras.get("moddata_containmoduledata") != null ? ((Boolean) extras.get("moddata_containmoduledata")).booleanValue() :  false;
        
        String action = extras.get("moddata_action") != null ? (String) extras.get("moddata_action") : "";
        String idInscription = extras.get("moddata_iddetalle") != null ? (String) extras.get("moddata_iddetalle") : "";
        
        // se valida si la notificacion incluye la informacion de las invitaciones
        boolean openInscriptions = false;
        boolean showDetail = false;
        if (containModuleData) {
            if (!TextUtils.isEmpty(action))
                if (action.equalsIgnoreCase(NOTIFICATION_DETAIL_INSCRIPTION_ACTION) || action.equalsIgnoreCase(NOTIFICATION_OPEN_LIST_INSCRIPTION)) {
                    openInscriptions = true;
                }
        } else{
            showDetail = goToDetail;
        }
        
        args.putBoolean("openInscriptions",openInscriptions);
        args.putString("idInscriptions",idInscription);
        
        // bandera para indicar que se va a mostrar el detalle del evento notificado
        args.putBoolean("showDetail",showDetail);
        
        
        fragment.setArguments(args);
        return fragment;
    }
    
    /**
     * Reads the arguments built by newInstance. A notification for inscriptions starts the
     * inscriptions screen at once with its detail flag set. A detail request stores the ids, and
     * the section built from idSection is then used by getEvents. The service and the shared
     * events context are set up after this.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            showDetail = getArguments().getBoolean("showDetail");
             submoduleInfo = getArguments().getParcelable("submodule");
            openInscriptions = getArguments().getBoolean("openInscriptions");
            idInscription = getArguments().getString("idInscriptions");
            if (openInscriptions)
               openInscriptions(true,idInscription);
            else  if (showDetail){
                idSection = getArguments().getString("idSection");
                idElement = getArguments().getString("idElement");
                section = new ClubSection(idSection);
            }
        }
        
        service = new EventsServiceClientRetrofit(getActivity());
        mMember = mContext.getMemberInfo(null);
        eventContext = EventsModuleContext.getInstance();
        eventManager = eventContext.getEventManager();
        eventAction = eventContext.getEventAction();
    }
    
    /**
     * Binds the views and their click handlers, then starts the load chain; getUISections queues
     * the config request, which in turn queues the sections and events requests.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_club_events, container, false);
        sectionScrollView  = view.findViewById(R.id.sectionScrollView);
        listView = view.findViewById(R.id.listView);
        parentLayout = view.findViewById(R.id.parentLayout);
        mServiceProgressView = view.findViewById(R.id.mServiceProgressView);
        showMyInscriptions = view.findViewById(R.id.showMyInscriptions);
        tDate = view.findViewById(R.id.tDate);
        filterEvent = view.findViewById(R.id.filterEvent);
        removeFilter = view.findViewById(R.id.removeFilter);
        parentFilter1 = view.findViewById(R.id.parentFilter1);
        calendarView = view.findViewById(R.id.calendarView);
        frameCalendar = view.findViewById(R.id.frameCalendar);
        parentFilter2 = view.findViewById(R.id.parentFilter2);
        arrowFilter = view.findViewById(R.id.arrowFilter);
        removeFilter2 = view.findViewById(R.id.removeFilter2);
        expandCalendar = view.findViewById(R.id.expandCalendar);
        relativeLayout2 = view.findViewById(R.id.relativeLayout2);
        filterText = view.findViewById(R.id.filterText);
        deleteFilter = view.findViewById(R.id.deleteFilter);
        filterButton = view.findViewById(R.id.filterButton);
        
        // add listener
        showMyInscriptions.setOnClickListener(v -> showMyInscriptions());
        filterEvent.setOnClickListener((v) -> filterEvent());
        expandCalendar.setOnClickListener(v -> expandCalendar());
        filterButton.setOnClickListener(v -> filterButton());
        deleteFilter.setOnClickListener(v -> deleteFilter());
        removeFilter.setOnClickListener(v -> removeFilter());
        removeFilter2.setOnClickListener(v -> removeFilter2());
        
        init();
        getUISections();
        return view;
    }
    
    /**
     * Wires up the list and calendar handlers; the date header starts on today's date.
     */
    @Override
    protected void init() {
        // por ahora usamos el parent del layout
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        // setup club info colors
        setupClubInfo();
        tDate.setText(Utils.getvisualDeviceFormatDate(Utils.FORMAT_DATE));
        // add listener for list
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                if (adapterEvents != null) {
                    // position indexes adapterEvents, the same list handed to mAdapter.
                    ClubEvents event = adapterEvents.get(position);
                    if (event != null){
                        String sSection = section != null && !TextUtils.isEmpty(section.name)?section.name:"";
                        setAnalyticsViewItem(event.idEvent,event.title,sSection,"events", "select_content");
                        goToDetail(event);
                    }
                }
            }
        });
        calendarView.setHeaderColor(R.color.gray);
        // calendar
        calendarView.setOnDayClickListener(new OnDayClickListener() {
            @Override
            public void onDayClick(EventDay eventDay) {
                Calendar clickedDayCalendar = eventDay.getCalendar();
                Date date = clickedDayCalendar.getTime();
                if (calendarDate == null)
                    calendarDate = Calendar.getInstance().getTime();
                if (date.compareTo(calendarDate) != 0) {
                    calendarDate = clickedDayCalendar.getTime();
                    sFilterDate = getStringDateFormatFromCalendar(clickedDayCalendar);
                    formatDateForHeader(clickedDayCalendar);
                    setFilter2Date(sFilterDate);
                }
                // The calendar collapses after any tap when the config allows it, whether or not
                // the date changed.
                if (eventConfig != null)
                    if (eventConfig.isAllowHideCalendarTouchDate()) {
                        hideCalendarUI(true);
                    }
            }
        });
        
        
        // Moving a page shifts the range month by one and redraws the marks, so range events are
        // expanded into the month now shown.
        calendarView.setOnPreviousPageChangeListener(new OnCalendarPageChangeListener() {
            @Override
            public void onChange() {
                if (!clearSelected) {
                    actualDateRangeCalendar.add(Calendar.MONTH, -1);
                    setDateCalendarData();
                }
            }
        });
        
        calendarView.setOnForwardPageChangeListener(new OnCalendarPageChangeListener() {
            @Override
            public void onChange() {
                if (!clearSelected) {
                    actualDateRangeCalendar.add(Calendar.MONTH, +1);
                    setDateCalendarData();
                }
                
            }
        });
    }
    
    // ##################################       Events Methods        ####################################//
    
    private void goToDetail(ClubEvents event) {
        Intent intent = new Intent(getActivity(), ClubEventsDetailActivity.class);
        eventContext.setEventDetailSelected(event);
        startActivity(intent);
    }
    
    public void showMyInscriptions() {
        openInscriptions(false,"");
    }
    
    // ##################################       Filter Methods        ####################################//
    
    /**
     * Bloque con los metodo de los filtros por Fecha/calendario
     */
    
    private void openInscriptions(boolean bOpenDetail, String idInscription) {
        Intent intent = new Intent(getActivity(), ClubEventsMemberActivity.class);
        intent.putExtra("openDetail",bOpenDetail);
        intent.putExtra("idInscription",idInscription);
        startActivity(intent);
    }
    
    // set date filter
    public void filterEvent() {
        showTimePickerDialog(new DateDialogFragmentListener(){
            @Override
            public void onDateSelected(int year, int month, int day) {
                String stringDate = getStringDateFormat(year,month,day);
                setFilter1Date(stringDate);
            }
        });
    }
    
    /**
     * Shows or hides the calendar frame on each press and turns the arrow to match.
     */
    public void expandCalendar() {
        bCalendarExpanded = !bCalendarExpanded;
        frameCalendar.setVisibility(bCalendarExpanded?View.VISIBLE:View.GONE);
        arrowFilter.setRotation(bCalendarExpanded?-90:90);
    }
    
    /**
     * Metodos para el filtro de texto
     */
    public void filterButton() {
        String sFilterText = filterText.getText().toString();
        if (!TextUtils.isEmpty(sFilterText))
            deleteFilter.setVisibility(View.VISIBLE);
        getEvents(sFilterText);
        if (eventConfig != null) {
            if (eventConfig.isAllowHideCalendarTouchFilterText()) {
                hideCalendarUI(true);
            }
        }
    }
        // Validate auto hidde of calendar
    public void hideCalendarUI(boolean bHide) {
        getActivity().runOnUiThread(()->{
        // A screen left meanwhile has no calendar to show or hide.
        if (!isAdded())
            return;
        if (bHide) {
            if (bCalendarExpanded) {
                bCalendarExpanded = !bCalendarExpanded;
                frameCalendar.setVisibility(View.GONE);
                arrowFilter.setRotation(90);
            }
        }else {
            if (!bCalendarExpanded) {
                bCalendarExpanded = !bCalendarExpanded;
                frameCalendar.setVisibility(View.VISIBLE);
                arrowFilter.setRotation(-90);
            }
            }
        });
    }
    
    
    /**
     * Reloads events without text before clearing the field; the task has its null argument
     * already, so the order does not change what gets sent.
     */
    public void deleteFilter() {
        getEvents(null);
        deleteFilter.setVisibility(View.GONE);
        filterText.getText().clear();
    }
    
    /**
     * Resets the labels of both date filter rows and hides their remove buttons; the header goes
     * back to today only when the header type is "Evento".
     */
    private void clearVisualsFilters() {
        filterEvent.setText(getString(R.string.filter_event));
        removeFilter.setVisibility(View.GONE);
        if (allowEventHeader)
            tDate.setText(Utils.getvisualDeviceFormatDate(Utils.FORMAT_DATE));
        expandCalendar.setText(getString(R.string.filter_event));
        removeFilter2.setVisibility(View.GONE);
        if (allowEventHeader)
            tDate.setText(Utils.getvisualDeviceFormatDate(Utils.FORMAT_DATE));
        
    }
    
    /**
     * An empty date resets the "Buscador" label, hides its remove button and sets the header to
     * today; otherwise the label shows the formatted date. Events then reload with the current
     * search text.
     */
    private void setFilter1Date(String date) {
        sFilterDate = date;
        filterEvent.setText(TextUtils.isEmpty(date)? getString(R.string.filter_event) : Utils.getvisualFormatDate(date, Utils.FORMAT_DATE));
        removeFilter.setVisibility(TextUtils.isEmpty(date)?View.GONE: View.VISIBLE);
        if (allowEventHeader)
            tDate.setText(TextUtils.isEmpty(date)? Utils.getvisualDeviceFormatDate(Utils.FORMAT_DATE): sFilterDateHeader);
        if (filterText.getText() != null)
            getEvents(filterText.getText().toString());
        else
            getEvents(null);
        
    }
    
    
    /**
     * Same as setFilter1Date, but for the "Calendario" row.
     */
    private void setFilter2Date(String date) {
        sFilterDate = date;
        expandCalendar.setText(TextUtils.isEmpty(date)? getString(R.string.filter_event) : Utils.getvisualFormatDate(date, Utils.FORMAT_DATE));
        removeFilter2.setVisibility(TextUtils.isEmpty(date)?View.GONE: View.VISIBLE);
        if (allowEventHeader)
            tDate.setText(TextUtils.isEmpty(date)? Utils.getvisualDeviceFormatDate(Utils.FORMAT_DATE): sFilterDateHeader);
                if (filterText.getText() != null)
                    getEvents(filterText.getText().toString());
                else
                    getEvents(null);
        
    }
    
    /**
     * Clears the date filter, reloads events and recentres the calendar on today.
     */
    public void removeFilter(){
        setFilter1Date("");
        clearDataCalendar();
    }
    
    public void removeFilter2(){
        setFilter2Date("");
        clearDataCalendar();
    }
    
    // ##################################       Service Methods        ####################################//
    
    public void getConfig() {
        backgroundExecutor.execute(()->{
            if (getActivity() != null && isAdded()) {
                if (mMember != null && eventAction != null && eventManager != null) {
                    showProgressDialog(true);
                    try {
                        EventConfig config = service.getEventConfig(eventAction.actionGetConfig, mMember.idMember,eventContext.getIdModuleSelected()+"");
                        eventConfig = config;
                        eventManager.config = config;
                    } catch (IllegalStateException | IOException | EventsServiceClientRetrofit.TimeOutException | EventsServiceClientRetrofit.ServerDataException e) {
                        if (e instanceof IllegalStateException)
                            e.printStackTrace();
                    }
                    showProgressDialog(false);
                    setupConfigEvent();
                    try {
                        getSections();
                    } catch (RejectedExecutionException e) {
                        e.printStackTrace();
                    }
                    clearDataCalendar();
                }
            }
        });
    }
    
    /**
     * Applies the config on the UI thread. It hides both filter rows and then shows only the one
     * named by the filter type ("Buscador" or "Calendario"). With calendar colours on, the
     * "Calendario" type flips the calendar open, since bCalendarExpanded starts false. The header
     * type chooses between today ("Hoy") and the tapped date ("Evento").
     */
    public void setupConfigEvent() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(()->{
                if (isAdded()) {
                    if (eventConfig != null) {
                        showMyInscriptions.setVisibility(eventConfig.isAllowEventsInscriptions() ? View.VISIBLE : View.GONE);
                        // visual filter
                        parentFilter1.setVisibility(View.GONE);
                        parentFilter2.setVisibility(View.GONE);
                        relativeLayout2.setVisibility(eventConfig.isAllowSearchEvents()?View.VISIBLE:View.GONE);
                        typeCell = eventConfig.eventCellType;
                        typeFilter = eventConfig.eventFilterType;
                        typeEventView = eventConfig.typeEventList;
                        colorCalendar = eventConfig.colorEventList;
                        typeHeader = eventConfig.headerType;
                        // config filter calendar
                        if (!TextUtils.isEmpty(typeFilter)) {
                            if (typeFilter.equalsIgnoreCase("Buscador")) {
                                parentFilter1.setVisibility(View.VISIBLE);
                            }else if (typeFilter.equalsIgnoreCase("Calendario")) {
                                parentFilter2.setVisibility(View.VISIBLE);
                                if (eventConfig.isAllowCalendarColors()){
                                    bCalendarExpanded = !bCalendarExpanded;
                                    frameCalendar.setVisibility(bCalendarExpanded?View.VISIBLE:View.GONE);
                                    arrowFilter.setRotation(bCalendarExpanded?-90:90);
                                }
                            }
                        }
                        // config calendar header
                        if (!TextUtils.isEmpty(typeHeader)) {
                            if (typeHeader.equalsIgnoreCase("Hoy")) {
                                tDate.setText(Utils.getvisualDeviceFormatDate(Utils.FORMAT_DATE));
                                allowEventHeader = false;
                            }
                            else if (typeHeader.equalsIgnoreCase("Evento")) {
                                tDate.setText(TextUtils.isEmpty(sFilterDate)? Utils.getvisualDeviceFormatDate(Utils.FORMAT_DATE): sFilterDateHeader);
                                allowEventHeader = true;
                            }
                        }
                        showRangeColoredEvents = eventConfig.isAllowRangeColoredEvents();
                        showEventsInCalendarView = eventConfig.isAllowShowEventsCalendarView();
                    }
                }
            });
        }
    }
    
    /**
     * Loads the sections and puts the member section at index 0, titled with the config's myEvents
     * text or the default string, so section button indexes match this list. Success goes on to
     * showAppSections, which starts the events load. A connection or timeout failure shows a
     * connection error, and server data errors show the server's message.
     */
    public void getSections() {
        backgroundExecutor.execute(()->{
                if (eventAction != null && mMember != null) {
                    showProgressDialog(true);
                    try {
                        List<ClubSection> newSections = service.getSectionContent(eventAction.actionGetSectionEvent, mMember.idMember,eventContext.getIdModuleSelected()+"");
                        sections = newSections;
                        if (newSections != null) {
                            String bigtitle = getString(R.string.section_content_events);
                            String title = eventConfig != null && !TextUtils.isEmpty(eventConfig.myEvents)?eventConfig.myEvents:bigtitle;
                            ClubSection mainSection = new ClubSection("SECTION_USER_ID",title,null);
                            sections.add(0,mainSection);
                            showAppSections();
                        }
                    } catch (IllegalStateException | IOException | EventsServiceClientRetrofit.TimeOutException | EventsServiceClientRetrofit.ServerDataException e) {
                        if (e instanceof IllegalStateException)
                            e.printStackTrace();
                        else if (e instanceof IOException || e instanceof EventsServiceClientRetrofit.TimeOutException)
                            showDialogResponse(getString(R.string.conection_error));
                        else if (e instanceof EventsServiceClientRetrofit.ServerDataException)
                            showDialogResponse(e.getMessage());
                    }
                }
            }
        );
    }
    
    /**
     * Reloads the events for the current section, date filter and the given text on the background
     * thread; null text means no text filter. Employees use their own endpoint. events is set to
     * null first, so a failed request leaves no list behind. In the member section, each event is
     * tagged with its section's name.
     */
    public void getEvents(String sFilterText) {
        backgroundExecutor.execute(()->{
                if (eventAction != null && mMember != null) {
                    events = null;
                    showProgressDialog(true);
                    String url = eventAction.actionGetEvents;
                    if (mContext.getUserType().equalsIgnoreCase("Empleado"))
                        url =eventAction.actionGetEventsEmployee;
                    try {
                        if (section != null && !TextUtils.isEmpty(section.id))
                            events = service.getEvents(url, mMember.idMember,section.id, sFilterDate,sFilterText,eventContext.getIdModuleSelected()+"");
                        else
                            events = service.getEvents(url, mMember.idMember,null, sFilterDate,sFilterText,eventContext.getIdModuleSelected()+"");
                        if (section!= null && section.id.equals("SECTION_USER_ID"))
                            setTagEventsUser();
                        if (events == null)
                            showDialogResponse(getString(R.string.server_not_found));
                    } catch (IllegalStateException | IOException | EventsServiceClientRetrofit.TimeOutException | EventsServiceClientRetrofit.ServerDataException e) {
                        if (e instanceof IllegalStateException)
                            e.printStackTrace();
                        else if (e instanceof IOException)
                            showDialogResponse(getString(R.string.server_not_found));
                        else if (e instanceof EventsServiceClientRetrofit.TimeOutException)
                            showDialogResponse(getString(R.string.server_error_response));
                        else if (e instanceof EventsServiceClientRetrofit.ServerDataException)
                            showDialogResponse(e.getMessage());
                    }
                    // When calendar colours are on, the calendar marks come from eventsForVisuals,
                    // which is refreshed only when clearListVisuals is set. In every other case
                    // the first load counts as already shown, so the list is filled right away.
                    if (eventConfig != null && eventConfig.isAllowCalendarColors()) {
                        if (clearListVisuals) {
                            List<ClubEvents> newVisuals = new ArrayList<>();
                            if (events != null) {
                                if (!events.isEmpty())
                                    newVisuals.addAll(events);
                            }
                            eventsForVisuals = newVisuals;
                            clearListVisuals = false;
                        }
                        setDateCalendarData();
                    }
                    else
                        isFirstShow = false;
                    setListAdapter();
                }
            }
        );
    }
    
    /**
     * The section scroller is shown only when the fragment is not limited to a submodule.
     */
    private void showSectionScroll() {
        if (sectionScrollView != null)
            sectionScrollView.setVisibility(submoduleInfo == null ? View.VISIBLE : View.GONE);
    }
    
    
    
    /**
     * Sets each event's tagName to the name of the section matching its idSection; events whose
     * section is not in the loaded list keep their tag.
     */
    private void setTagEventsUser() {
        if (events != null) {
            for (ClubEvents event : events) {
                if (!TextUtils.isEmpty(event.idSection)) {
                    ClubSection section = findSectionById(event.idSection);
                    if (section != null)
                        event.tagName = section.name;
                }
            }
        }
    }
    
    
    /**
     * Fills the list on the UI thread. A pending detail request opens its event once and returns
     * without filling the list; if the event is not in this load, the request stays pending. With
     * a submodule, only events whose section matches one of its subsections are kept, in
     * subsection order. Under the "Calendario" filter, the first show leaves the list empty unless
     * the config allows showing events. For example, with calendar colours on and
     * showEventsInCalendarView off, the first load sets a null adapter and later loads show the
     * list.
     */
    public void setListAdapter() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(()-> {
                // A screen left while its events loaded has no list to fill.
                if (!isAdded())
                    return;
                showProgressDialog(false);
                showSectionScroll();
                if (showDetail && findEventById(idElement) != null) {
                    showDetail = false;
                    goToDetail(findEventById(idElement));
                    return;
                }
                if (submoduleInfo != null && submoduleInfo.secEvent != null && events != null) {
                    List<ClubEvents> eventsUniq = new ArrayList<>();
                    for (ClubSubSec subSec : submoduleInfo.secEvent)
                        for (ClubEvents item : events) {
                            if (item.idSection != null && item.idSection.equals(subSec.idEventSection))
                                eventsUniq.add(item);
                        }
                    events = eventsUniq;
                }
                mAdapter = new ClubEventAdapter(getActivity(), events, colorClub, typeEventView,colorCalendar,typeCell);
                adapterEvents = events;
                if (listView != null) {
                    if (typeFilter != null && !typeFilter.isEmpty())
                        if (typeFilter.equalsIgnoreCase("Calendario"))
                            if (isFirstShow) {
                                if (showEventsInCalendarView)
                                    listView.setAdapter(mAdapter);
                                else
                                    listView.setAdapter(null);
                            } else
                                listView.setAdapter(mAdapter);
                        else
                            listView.setAdapter(mAdapter);
                    else
                        listView.setAdapter(mAdapter);
                }
                mAdapter.notifyDataSetChanged();
                isFirstShow = false;
            });
        }
    }
    
    
    // ##################################       Sections Methods        ####################################//
    public ClubSection findSectionById(String idSection) {
        if (sections == null)
            return null;
        for (ClubSection section : sections) {
            if (section.id.equals(idSection))
                return section;
        }
        return null;
    }
    
    
    /**
     * Draws the section buttons and then loads events with no text filter; this is the step of the
     * load chain that starts the first events request.
     */
    public void showAppSections() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(()->{
                // A screen left while its sections loaded has nothing to draw them on.
                if (!isAdded())
                    return;
                showProgressDialog(false);
                if (sections != null && sectionScrollView != null)
                    sectionScrollView.inflateScrollView(sections,getActivity(),ClubEventsFragment.this);
                showSectionScroll();
                getEvents(null);
            });
        }
    }
    
    /**
     * Returns the loaded event with the given id, or null when the id is empty, no events are
     * loaded or none matches.
     */
    private ClubEvents findEventById(String idElement) {
        if (events == null || events.size() == 0)
            return null;
        if (TextUtils.isEmpty(idElement))
            return null;
        for (ClubEvents event : events) {
            if (event.idEvent.equals(idElement))
                return event;
        }
        return null;
    }
    
    public void getUISections() {
        getConfig();
    }
    
    // ##################################       Activity Methods        ####################################//
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown())
            backgroundExecutor.shutdown();
    }
    
    @Override
    public void onDetach() {
        super.onDetach();
    }
    
    
    
 
    /**
     * Index 0 selects the member section; an index out of range keeps the current section. All
     * text and date filters are cleared, the calendar marks are set to refresh from the next load,
     * the calendar goes back to today, and events reload.
     */
    @Override
    public void onSectionButtonClicked(int index) {
        if (sections != null && index >= 0 && index < sections.size()) {
            ClubSection sec = sections.get(index);
            section = sec;
        }
        clearListVisuals = true;
        sFilterDate = null;
        deleteFilter.setVisibility(View.GONE);
        filterText.getText().clear();
        clearVisualsFilters();
        clearDataCalendar();
        getEvents(null);
    }
    
    
    
    
    
    /**
     * Rebuilds the calendar marks on the UI thread from eventsForVisuals and clears clearSelected,
     * so page changes move the range month again. Events without a date get no mark. With range
     * colouring on, an event with an end date is expanded into the days of the range month, and
     * other events get a mark on their start day.
     */
    public void setDateCalendarData() {
        if (getActivity() != null) {
        getActivity().runOnUiThread(()->{
            // A screen left while its events loaded has no calendar to mark.
            if (!isAdded())
                return;
            showProgressDialog(true);
            eventsListServer.clear();
            eventsListRange.clear();
            clearSelected = false;
            List<ClubEvents> visuals = eventsForVisuals;
            if (visuals == null)
                return;
            if (!visuals.isEmpty()) {
                Calendar calendarTemp = null;
                for (int i = 0; i < visuals.size(); i++) {
                    ClubEvents eventItem = visuals.get(i);
                    if (TextUtils.isEmpty(eventItem.date))
                        continue;
                    calendarTemp = getCalendarFromString(eventItem.date);
                    eventsListServer
                            .add(new EventDay(calendarTemp, changeColorCalendarIcon(R.drawable.calendar_round_event, checkColorEvent(eventConfig == null ? "" : eventConfig.colorEventSelected))));
                    if (showRangeColoredEvents)
                        if (!TextUtils.isEmpty(eventItem.endDate)) {
                            createRangeByActualMonth(eventItem.date, eventItem.endDate,eventItem);
                        }else{
                            calendarTemp = getCalendarFromString(eventItem.date);
                            
                            eventsListRange
                                    .add(new EventDay(calendarTemp, changeColorCalendarIcon(R.drawable.calendar_round_event, checkColorEvent(eventConfig == null ? "" : eventConfig.colorEventSelected))));
                        }
                }
            }
            // Only one of the two lists is shown, chosen by the range colouring flag.
            if (showRangeColoredEvents)
                calendarView.setEvents(eventsListRange);
            else
                calendarView.setEvents(eventsListServer);
            showProgressDialog(false);
        });
    }
    }
    
    /**
     * Does nothing until a config has loaded. Otherwise it resets the range month to now and moves
     * the calendar to today with clearSelected set, so the page listeners skip the move. It then
     * redraws the marks; on the UI thread runOnUiThread runs that redraw at once, which clears
     * clearSelected again.
     */
    public void clearDataCalendar() {
        if (getActivity() != null) {
        getActivity().runOnUiThread(()->{
            // A screen left while its config loaded has no calendar to clear.
            if (!isAdded())
                return;
            showProgressDialog(false);
            if (eventConfig == null)
                return;
            actualDateRangeCalendar = Calendar.getInstance();
            clearSelected = true;
            Calendar currentCalendar = Calendar.getInstance();
            eventDaySelected = new EventDay(currentCalendar, changeColorCalendarIcon(R.drawable.calendar_round_event, checkColorEvent(null)));
            
            try {
                calendarView.setDate(eventDaySelected.getCalendar());
                setDateCalendarData();
            } catch (OutOfDateRangeException e) {
                e.printStackTrace();
            }
            });
        }
    }
   
    /**
     * Formateador de fecha para el header del evento
     */
    public void formatDateForHeader(Calendar clickedDayCalendar) {
        sFilterDateHeader = Utils.getvisualCalendarFormatDate(clickedDayCalendar, Utils.FORMAT_DATE);
    }
    
    /**
     * Returns the drawable tinted with the colour; Color.parseColor throws
     * IllegalArgumentException for text it cannot parse, so the colour must be a form it accepts.
     */
    public Drawable changeColorCalendarIcon(int resId, String sColorHex) {
        Drawable drawable = getActivity().getDrawable(resId);
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawable, Color.parseColor(sColorHex));
        
        return drawable;
    }
    
    /**
     * Falls back to the app colour when the given colour is null or empty.
     */
    public String checkColorEvent(String color) {
        if (!TextUtils.isEmpty(color))
            if (color != null)
                return color;
        return mContext.getColorApp(getActivity());
    }
    
    /**
     * Compares the dates as text, so nothing is added when the start string sorts after the end
     * string. Only the year is checked here: an event that ends before the range year, or starts
     * after it, is skipped. The month overlap is left to the day loop that follows.
     */
    public void createRangeByActualMonth(String sStartDate, String sEndDate,ClubEvents eventClub) {
        // get fechas iniciales desde el fragment
        
        // validar rango
        if ((sStartDate.compareTo(sEndDate) <= 0)) {
            
            // actual
            int actualMonth = actualDateRangeCalendar.get(Calendar.MONTH);
            int actualYear = actualDateRangeCalendar.get(Calendar.YEAR);
            
            // otras fechas
            Calendar calendarTempStart = getCalendarFromString(sStartDate);
            int startYear = calendarTempStart.get(Calendar.YEAR);
            Calendar calendarTempInit = getCalendarFromString(sEndDate);
            int endYear = calendarTempInit.get(Calendar.YEAR);
            boolean condition1 = endYear >= actualYear;
            boolean condition2 = startYear <= actualYear;
            
            if (!condition1 || !condition2) {
                return;
            }
            
            createRangeCalendarMonthDays(calendarTempStart,calendarTempInit,eventClub,actualMonth,actualYear);
            
        }
    }
    
    /**
     * When start and end are equal, that single day is added no matter which month is shown.
     * Otherwise it walks the range month day by day from day 1 at midnight. A day is added when it
     * falls between start and end, is not already marked, and, if availableDaysRange is set, is
     * one of the allowed weekdays. For example, with a range from the 28th of one month to the 3rd
     * of the next and the next month shown, only days 1 to 3 can be added.
     */
    public void createRangeCalendarMonthDays(Calendar start, Calendar end,ClubEvents eventClub,int actualMonth,int actualYear) {
        int finalState = start.compareTo(end);
        if (finalState == 0) {
            eventsListRange
                    .add(new EventDay(start, changeColorCalendarIcon(R.drawable.calendar_round_event, checkColorEvent(eventConfig != null ? eventConfig.colorEventSelected : ""))));
            return;
        }
        
        Calendar calendarFrom = Calendar.getInstance();
        calendarFrom.set(Calendar.YEAR,actualYear);
        calendarFrom.set(Calendar.MONTH, actualMonth);
        calendarFrom.set(Calendar.DAY_OF_MONTH, 1);
        calendarFrom.set(Calendar.HOUR_OF_DAY, 0);
        calendarFrom.set(Calendar.MINUTE, 0);
        calendarFrom.set(Calendar.SECOND, 0);
        calendarFrom.set(Calendar.MILLISECOND, 0);
        
        // Day 1 is set before the month so the month is not pushed forward by today's day;
        // otherwise on the 31st, setting February would land in March and getActualMaximum would
        // return March's 31.
        Calendar calendarTo = Calendar.getInstance();
        calendarTo.set(Calendar.DAY_OF_MONTH, 1);
        calendarTo.set(Calendar.YEAR,calendarFrom.get(Calendar.YEAR));
        calendarTo.set(Calendar.MONTH, actualMonth);
        int max = calendarTo.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendarTo.set(Calendar.DAY_OF_MONTH,max);
        
        Calendar calendarHelper = Calendar.getInstance();
        calendarHelper.setTime(calendarFrom.getTime());
        
        // calendarTo keeps the current time of day, so the last day's midnight is still within the
        // loop.
        while (calendarHelper.compareTo(calendarTo) <= 0) {
            if (calendarHelper.compareTo(start) >= 0 && calendarHelper.compareTo(end) <= 0) {
                Calendar helperCalendar = Calendar.getInstance();
                helperCalendar.setTime(calendarHelper.getTime());
                boolean isSameDay = true;
                if (!TextUtils.isEmpty(eventClub.availableDaysRange)) {
                    isSameDay = isSameDayForAdd(helperCalendar, eventClub.availableDaysRange);
                }
                if (!isSameDate(helperCalendar) && isSameDay) {
                    String colorClub = checkColorEvent(eventConfig != null ? eventConfig.colorEventSelected : "");
                    EventDay dayEvent = new EventDay(helperCalendar, changeColorCalendarIcon(R.drawable.calendar_round_event, colorClub));
                    eventsListRange.add(dayEvent);
                }
            }
            calendarHelper.add(Calendar.DATE, 1);
        }
       
    }
    
    /**
     * Matches only calendars equal to the millisecond, which holds for days built the same way
     * from midnight.
     */
    public boolean isSameDate(Calendar c) {
        for (EventDay ee : eventsListRange) {
            if (ee.getCalendar().compareTo(c) == 0)
                return true;
        }
        return false;
    }
    
    /**
     * days is a "|"-separated list of weekday numbers, where DAY_OF_WEEK minus one gives Sunday 0,
     * Monday 1 and so on up to Saturday 6; for example "1|3|5" allows Monday, Wednesday and
     * Friday. A part that is not an integer makes Integer.parseInt throw NumberFormatException.
     */
    public Boolean isSameDayForAdd(Calendar helper, String days) {
        int daySended = helper.get(Calendar.DAY_OF_WEEK) - 1;
        String[] splitDays = days.split("\\|");
        for (String sday : splitDays) {
            int day = Integer.parseInt(sday);
            if (day == daySended)
                return true;
        }
        return false;
    }
    
    
    
}
