/*
 * Holds the shared state of the events screens in one process-wide instance, created on first use.
 * That state covers the selected module, the selected event, temporary selections for the guest
 * and extra-element flows, and a countdown for a held reservation turn. On the first getInstance
 * call, two maps are filled with three entries each, keyed 4, 76 and EVENTS_LOCAL_INFINITE_ID;
 * each entry pairs an EventAction name set with its own new EventManager. setupEventsFragment
 * records which module is active, and getEventManager and getEventAction use that choice to pick
 * an entry, so the module must be set up before either getter runs. The temporary lists and guests
 * are plain public fields that flows fill and later null out through the two clean methods.
 */
package clubs.zerotwo.com.miclubapp.wrappers.events;

import android.os.CountDownTimer;

import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventGuest;
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventMemberExtraElementResponse;
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventMemberGuestFormData;
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventReservationData;
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventUserReservation;
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventWaitingListConfiguration;
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventsReservationMember;
import clubs.zerotwo.com.miclubapp.modelviewkt.events.reservations.EventReservationExtraElementsMainActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.events.reservations.EventReservationTurnActivity;

import java.util.HashMap;
import java.util.List;

public class EventsModuleContext {
    /**
     * Both maps store their third entry under this value when setEventsActions runs. The field is
     * public and not final, so reassigning it afterwards makes the INFINITE lookups return null.
     */
    public static Integer EVENTS_LOCAL_INFINITE_ID = -7;
    /**
     * Created on the first getInstance call and reused after that; the constructor is protected,
     * so other code reaches the configured maps through getInstance.
     */
    private static EventsModuleContext instance = null;
    private ClubEvents eventDetailSelected;
    private ClubMyEvent myEventSelected;
    /**
     * Map key for NORMAL modules; only 4 and 76 have entries, so any other id gets null from both
     * getters.
     */
    private int idModuleSelected;
    private String title;
    private TypeEventsModule typeModule;

    public static final String EVENT_DETAIL_NO_PAY_RESERVATION = "reserva-sin-pagos";
    public static final String EVENT_DETAIL_PAY_RESERVATION = "reserva";
    public static final String EVENT_DETAIL_PAY_NORMAL = "formulario";
    public static final String EVENT_RESERVATION_FLOW_BY_ELEMENT = "por_elemento_completo";
    public static final String EVENT_RESERVATION_NORMAL_FLOW = "por_subelemento";

    /**
     * Keyed by module id (4, 76) or EVENTS_LOCAL_INFINITE_ID
     */
    private HashMap<Integer, EventManager> eventsManagers;
    private HashMap<Integer, EventAction> eventActions;

    //Waiting list extra Flow datas
    private EventWaitingListConfiguration waitingListDataConfig;
    public List<EventMemberExtraElementResponse> listExtraElementsResponse;
    public List<EventReservationData> listReservationDataForExtraElements;
    public List<EventGuest> listTmpSelectedForExtraElements;
    public EventsReservationMember reservationMemberTmpSelectedForExtraElements;

    /**
     * Pairs each module kind with an int; the getters compare typeModule.value with INFINITE's
     * int, not the enum constants themselves.
     */
    public enum TypeEventsModule {
        NORMAL(0),
        INFINITE(1);

        private int value;

        TypeEventsModule(int value) {
            this.value = value;
        }

        /**
         * Overloads Object.equals instead of overriding it, so only a call with a primitive int
         * argument reaches this comparison; an Integer argument resolves to Object.equals.
         */
        public boolean equals(int compareValue) {
            return this.value == compareValue;
        }

        public int getIntValue() {
            return value;
        }
    }

    /**
     * Starts as the create flow; neither clean method resets it, so a value set by one flow
     * carries into the next until it is reassigned.
     */
    public EventReservationExtraElementsMainActivity.ExtraElementsFlow flowForExtraElements = EventReservationExtraElementsMainActivity.ExtraElementsFlow.CREATE_FLOW;

    /**
     * Clears the extra-element results but leaves listTmpSelectedForExtraElements and the
     * memberTmp guests untouched.
     */
    public void cleanDataForExtraElements() {
        listExtraElementsResponse = null;
        listReservationDataForExtraElements = null;
        reservationMemberTmpSelectedForExtraElements = null;
    }

    //Guest form
    public EventMemberGuestFormData memberGuestFormData;
    public EventGuest memberTmpSelectedForReservation;
    public EventGuest memberTmpSelectedForExtraElements;
    public EventGuest memberTmpExternalForReservation;

    /**
     * Shares two fields with the method above, but clears listTmpSelectedForExtraElements instead
     * of listExtraElementsResponse; a flow that needs both cleared must call both.
     */
    public void cleanDataForGuestAddElements() {
        listTmpSelectedForExtraElements = null;
        reservationMemberTmpSelectedForExtraElements = null;
        listReservationDataForExtraElements = null;
    }

    /**
     * Count Down Timer Waiting List
     */
    public CountDownTimer mTimer;
    /**
     * Remaining milliseconds last reported by the countdown; set to 0 when it finishes.
     */
    public long currentTime;
    /**
     * Tick interval in milliseconds passed to each new CountDownTimer; changing it affects only
     * timers started afterwards.
     */
    public long countTick = 1000;

    /**
     * User who select a reservation
     */
    public EventUserReservation userReservation;
    /**
     * Navigation flow type (see TypeFlowNavigation)
     */
    public String typeFlowNavigation;

    protected EventsModuleContext() {
    }

    public enum TypeFlowNavigation {
        PAY_FROM_INSCRIPTION("pagonuevainscripcion"),
        PAY_FROM_LATER("pagoinscripcionexistente"),
        PAY_NEW_RESERVATION("pagonuevareserva"),
        PAY_RESERVATION_EXISTED("pagoreservaexistente"),
        DETAIL_EXISTING_INSCRIPTION("detalleinscipcionexistente"),
        LIST_INSCRIPTION("listainscripcionexistentes");

        private String value;

        private TypeFlowNavigation(String value) {
            this.value = value;
        }

        /**
         * Case-insensitive match against the stored code, so "PagoNuevaReserva" matches
         * PAY_NEW_RESERVATION, and a null argument gives false. Like the other enum, this
         * overloads Object.equals and applies only to String arguments.
         */
        public boolean equals(String compareValue) {
            return this.value.equalsIgnoreCase(compareValue);
        }

        public String getStringValue() {
            return value;
        }
    }

    /**
     * Picks the manager for the active module. INFINITE uses the EVENTS_LOCAL_INFINITE_ID entry
     * whatever the id, while NORMAL uses idModuleSelected; for example, after
     * setupEventsFragment(76, title, NORMAL) this returns the manager stored under 76. typeModule
     * is read without a null check, so setupEventsFragment must run first.
     */
    public EventManager getEventManager() {
        if (eventsManagers != null) {
            if (typeModule.value == TypeEventsModule.INFINITE.getIntValue()) {
                return eventsManagers.get(EVENTS_LOCAL_INFINITE_ID);
            } else {
                return eventsManagers.get(idModuleSelected);
            }
        }

        return null;
    }

    /**
     * Same selection as getEventManager, applied to the name sets. With INFINITE and id 4, this
     * returns the set whose names end in "infinito", not the plain module-4 set.
     */
    public EventAction getEventAction() {
        if (eventActions != null) {
            if (typeModule.value == TypeEventsModule.INFINITE.getIntValue()) {
                return eventActions.get(EVENTS_LOCAL_INFINITE_ID);
            } else {
                return eventActions.get(idModuleSelected);
            }
        }

        return null;
    }

    /**
     * The maps are filled only here, once, right after construction; later calls return the same
     * instance with the same manager objects.
     */
    public static EventsModuleContext getInstance() {
        if (instance == null) {
            instance = new EventsModuleContext();
            instance.setEventsActions();
        }
        return instance;
    }

    public ClubEvents getEventDetailSelected() {
        return eventDetailSelected;
    }

    public void setEventDetailSelected(ClubEvents eventDetailSelected) {
        this.eventDetailSelected = eventDetailSelected;
    }

    public ClubMyEvent getMyEventSelected() {
        return myEventSelected;
    }

    public void setMyEventSelected(ClubMyEvent myEventSelected) {
        this.myEventSelected = myEventSelected;
    }

    /**
     * Sets the three values the getters depend on; a later call switches which manager and action
     * set every caller receives.
     */
    public void setupEventsFragment(int idModuleSelected, String title, TypeEventsModule typeModule){
        this.typeModule = typeModule;
        this.idModuleSelected = idModuleSelected;
        this.title = title;
    }

    public int getIdModuleSelected() {
        return idModuleSelected;
    }

    public String getTitle() {
        return title;
    }

    public TypeEventsModule getTypeModule() {
        return typeModule;
    }

    /**
     * Reuses or clears the maps before filling them, so calling this again would replace each
     * EventManager with a new instance. Module 4 gets the plain names, 76 the same names with a
     * "2" suffix, and the infinite entry the names with an "infinito" suffix.
     */
    private void setEventsActions() {
        if (eventActions == null) {
            eventActions = new HashMap<>();
        } else {
            eventActions.clear();
        }

        if (eventsManagers == null) {
            eventsManagers = new HashMap<>();
        } else {
            eventsManagers.clear();
        }

        eventActions.put(4, new EventAction("getconfiguracionevento", "geteventos",
                "geteventosempleados", "setformularioevento", "settipopagoevento", "geteventosocio",
                "eliminaeventosocio", "validapagoevento", "getseccionevento",
                "getparametrospagoevento", "getdisponibilidadelementosevento",
                "separardisponibilidadelementoevento", "getconfiguracioninvitadoexternoreservaevento",
                "setreservaevento", "liberardisponibilidadelementoevento",
                "getreservaeventosocio", "getparametrospagoreservaevento",
                "validarinvitadoreservaevento", "setlistaesperaevento",
                "setlistaesperaelementosevento", "calcularvalorinvitadoevento",
                "getconfiguracioninvitadosocioreservaevento", "getadicionalesreservaevento",
                "setadicionalesreservaevento", "getfechaaperturareservaevento",
                "cambiarmodalidadeventosocio", "getfechaaperturainscripcionevento","getasociadossocioevento"));
        eventsManagers.put(4, new EventManager());

        eventActions.put(76, new EventAction("getconfiguracionevento2", "geteventos2",
                "geteventosempleados2", "setformularioevento2", "settipopagoevento2", "geteventosocio2",
                "eliminaeventosocio2", "validapagoevento2", "getseccionevento2",
                "getparametrospagoevento2", "getdisponibilidadelementosevento2",
                "separardisponibilidadelementoevento2", "getconfiguracioninvitadoexternoreservaevento2",
                "setreservaevento2", "liberardisponibilidadelementoevento2",
                "getreservaeventosocio2", "getparametrospagoreservaevento2",
                "validarinvitadoreservaevento2", "setlistaesperaevento2",
                "setlistaesperaelementosevento2", "calcularvalorinvitadoevento2",
                "getconfiguracioninvitadosocioreservaevento2", "getadicionalesreservaevento2",
                "setadicionalesreservaevento2", "getfechaaperturareservaevento2",
                "cambiarmodalidadeventosocio2", "getfechaaperturainscripcionevento2","getasociadossocioevento2"));
        eventsManagers.put(76, new EventManager());

        eventActions.put(EVENTS_LOCAL_INFINITE_ID, new EventAction("getconfiguracioneventoinfinito", "geteventosinfinito",
                "geteventosempleadosinfinito", "setformularioeventoinfinito", "settipopagoeventoinfinito", "geteventosocioinfinito",
                "eliminaeventosocioinfinito", "validapagoeventoinfinito", "getseccioneventoinfinito",
                "getparametrospagoeventoinfinito", "getdisponibilidadelementoseventoinfinito",
                "separardisponibilidadelementoeventoinfinito", "getconfiguracioninvitadoexternoreservaeventoinfinito",
                "setreservaeventoinfinito", "liberardisponibilidadelementoeventoinfinito",
                "getreservaeventosocioinfinito", "getparametrospagoreservaeventoinfinito",
                "validarinvitadoreservaeventoinfinito", "setlistaesperaeventoinfinito",
                "setlistaesperaelementoseventoinfinito", "calcularvalorinvitadoeventoinfinito",
                "getconfiguracioninvitadosocioreservaeventoinfinito", "getadicionalesreservaeventoinfinito",
                "setadicionalesreservaeventoinfinito", "getfechaaperturareservaeventoinfinito",
                "cambiarmodalidadeventosocioinfinito", "getfechaaperturainscripcioneventoinfinito","getasociadossocioeventoinfinito"));
        eventsManagers.put(EVENTS_LOCAL_INFINITE_ID, new EventManager());
    }

    /**
     * Starts a countdown of t milliseconds that stores the remaining time in currentTime on each
     * tick. For t = 60000, currentTime steps down by about 1000 each second and is set to 0 when
     * time runs out. At that point releaseTurn(true) is called on the given activity, if it is not
     * null. The new timer is stored in mTimer, which is what stopTimer cancels.
     */
    public void startTimer(final EventReservationTurnActivity launchTimerActivity, long t) {
        mTimer = new CountDownTimer(t, countTick) {
            @Override
            public void onTick(long timeMillis) {
                currentTime = timeMillis;
            }

            @Override
            public void onFinish() {
                currentTime = 0;
                if (launchTimerActivity != null)
                    launchTimerActivity.releaseTurn(true);
            }
        }.start();
    }

    /**
     * Cancelling stops further ticks and the finish callback, so releaseTurn is not called and
     * currentTime keeps its last value. Does nothing when no timer was ever started.
     */
    public void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * Kept in memory on the shared instance, so the configuration stays reachable from any screen
     * until it is replaced.
     */
    public void setWaitingListDataConfig(EventWaitingListConfiguration waitingListDataConfig) {
        this.waitingListDataConfig = waitingListDataConfig;
    }

    public EventWaitingListConfiguration getWaitingListDataConfig() {
        return waitingListDataConfig;
    }

}
