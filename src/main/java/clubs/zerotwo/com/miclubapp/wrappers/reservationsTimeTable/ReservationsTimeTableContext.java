/*
 * One process-wide instance carries the time-table screens' shared state: the module set when it
 * opens, the config loaded for it, and the child, service, hours and booked reservation picked
 * step by step. setupReservationTimeTableFragment must run on each opening, since it clears the
 * config and every choice. restartReservation clears only the choices and keeps the module and
 * config. Getters return what was last set, or null after a reset, so readers must handle null.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable;

import java.util.List;

/**
 * State of the open time-table module: which module it is, its config, and the child, service,
 * hours and reservation the member chose.
 */
public class ReservationsTimeTableContext {

    /**
     * Created on the first getInstance call and kept for the rest of the process, so choices
     * survive between screens until a reset.
     */
    private static ReservationsTimeTableContext instance = null;

    private int idModule;
    private String titleModule;
    private TypeReservationTimeTableModule typeModule;
    private ReservationsTimeTableConfig config;
    private ReservationsTimeTableChild childSelected;
    private ClubReservationsTimeTableService serviceSelected;
    private List<ReservationsTimeTableAvailability> datesList;
    private ReservationsTimeTableMyReservations reserveSelected;

    public static ReservationsTimeTableContext getInstance() {
        if (instance == null)
            instance = new ReservationsTimeTableContext();
        return instance;
    }

    /**
     * The module is opened from the drawer: its id, title and type are kept and the previous
     * choices are dropped.
     */
    public void setupReservationTimeTableFragment(int idModule, String titleModule, TypeReservationTimeTableModule typeModule) {
        this.idModule = idModule;
        this.titleModule = titleModule;
        this.typeModule = typeModule;
        // Cleared so that a config loaded for an earlier module is not used for this one; it must
        // be set again.
        this.config = null;
        restartReservation();
    }

    /**
     * Drops the choices of a reservation (after it is made or when starting again).
     */
    public void restartReservation() {
        childSelected = null;
        serviceSelected = null;
        // setDatesList stores the list it is given, not a copy, so clearing this only drops that
        // reference.
        datesList = null;
        reserveSelected = null;
    }

    /**
     * The id comes back as text, e.g. idModule 7 gives "7". Before any setup it gives "0", since
     * int fields start at 0.
     */
    public String getIdModuleSelected() {
        return idModule + "";
    }

    public String getTitleModule() {
        return titleModule;
    }

    public TypeReservationTimeTableModule getTypeModule() {
        return typeModule;
    }

    public ReservationsTimeTableConfig getConfig() {
        return config;
    }

    public void setConfig(ReservationsTimeTableConfig config) {
        this.config = config;
    }

    public ReservationsTimeTableChild getChildSelected() {
        return childSelected;
    }

    public void setChildSelected(ReservationsTimeTableChild childSelected) {
        this.childSelected = childSelected;
    }

    public ClubReservationsTimeTableService getServiceSelected() {
        return serviceSelected;
    }

    public void setServiceSelected(ClubReservationsTimeTableService serviceSelected) {
        this.serviceSelected = serviceSelected;
    }

    public List<ReservationsTimeTableAvailability> getDatesList() {
        return datesList;
    }

    public void setDatesList(List<ReservationsTimeTableAvailability> datesList) {
        this.datesList = datesList;
    }

    public ReservationsTimeTableMyReservations getReserveSelected() {
        return reserveSelected;
    }

    public void setReserveSelected(ReservationsTimeTableMyReservations reserveSelected) {
        this.reserveSelected = reserveSelected;
    }

    /**
     * The numbers are set on the constants themselves rather than taken from their order: NORMAL
     * gives 0 and INFINITE gives 1.
     */
    public enum TypeReservationTimeTableModule {
        NORMAL(0), INFINITE(1);
        private final int value;

        TypeReservationTimeTableModule(int value) {
            this.value = value;
        }

        public int getIntValue() {
            return value;
        }
    }
}
