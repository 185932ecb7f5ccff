/*
 * Keeps one shared, lazily created holder for the state of the ticket-reservation flow. It holds
 * the module id, title and type, the chosen service, ticket, members and total, a bought ticket
 * and its service, and a list of packages. Callers fill it through setServiceTicketsFragment and
 * the three init methods and read it back with getters. A value set by one caller stays visible to
 * every later caller until it is overwritten or cleared by restartData.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservationtickets;

import android.app.FragmentManager;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubTicketsServicesFragment;

import java.util.HashMap;
import java.util.List;

public class ReservationTicketsModuleContext {


    /**
     * Module variant with an int code. equals(int) compares that code, so NORMAL.equals(0) is
     * true. It is an overload and leaves Object.equals unchanged.
     */
    public enum TypeServiceTicketModule{
        NORMAL(0),INFINITE(1);

        private int value;

        TypeServiceTicketModule(int value){
            this.value = value;
        }

        public boolean equals(int value){
            return this.value == value;
        }

        public int getIntValue(){
            return this.value;
        }
    }


    ClubServicesPackageTicket selectedDetailPackage;

    private TypeServiceTicketModule typeModule;


    private int idModule;
    private String titleModule;

    public String getTitleModule() {
        return titleModule;
    }

    /**
     * Returns the id as text, so 12 becomes "12". Before setServiceTicketsFragment runs it returns
     * "0", the int default.
     */
    public String getIdModule() {
        return ""+idModule;
    }

    /**
     * Stores the id, title and type, then replaces the contents of R.id.container with a new
     * ClubTicketsServicesFragment built with no arguments. commit schedules the transaction, so
     * the fragment appears only after this method returns.
     */
    public void setServiceTicketsFragment(int idModule, String title, TypeServiceTicketModule type,
                                          HashMap<String,Object> data,
                                          FragmentManager fragmentManager){
        this.titleModule = title;
        this.typeModule = type;
        this.idModule = idModule;

        HashMap<String,Object> fragmentData = data!=null?data:new HashMap<>();
        fragmentManager.beginTransaction()
                .replace(R.id.container, ClubTicketsServicesFragment.newInstance())
                .commit();
    }

    public TypeServiceTicketModule getTypeModule() {
        return typeModule;
    }

    private ClubTicketsReservationsConfig config;

    private ClubServiceTicket serviceTicketSelected;
    private ClubTicket ticketSelected;
    private List<ClubTicketMember> membersSelecteds;

    List<ClubPackageTicket> packageTicketList;

    ClubBuyTicket buyTicketSelected;

    ClubServiceBuyTicket serviceBuyTicketSelected;

    private String total;

    /**
     * Sets the purchase selections and overwrites config in one call. The detail and package-list
     * fields keep any earlier values.
     */
    public void initBuy(ClubTicketsReservationsConfig config,ClubServiceTicket serviceTicketSelected,
                        ClubTicket ticketSelected, List<ClubTicketMember> membersSelecteds,
                        String total) {

        this.config = config;
        this.serviceTicketSelected = serviceTicketSelected;
        this.ticketSelected = ticketSelected;
        this.membersSelecteds = membersSelecteds;
        this.total = total;
    }

    /**
     * Overwrites config, the bought ticket and its service. The purchase selections and the
     * package list stay as they were.
     */
    public void initDetail(ClubTicketsReservationsConfig config, ClubBuyTicket buyTicketSelected,
                           ClubServiceBuyTicket serviceBuyTicketSelected) {

        this.config = config;

        this.serviceBuyTicketSelected = serviceBuyTicketSelected;
        this.buyTicketSelected = buyTicketSelected;
    }

    /**
     * Replaces config and the package list. The list reference is stored as given, so later
     * changes the caller makes to it show up here.
     */
    public void initShoppingCart(ClubTicketsReservationsConfig config,
                                 List<ClubPackageTicket> packageTicketList){
        this.config = config;
        this.packageTicketList = packageTicketList;
    }

    public List<ClubPackageTicket> getPackageTicketList() {
        return packageTicketList;
    }

    public void setPackageTicketList(
            List<ClubPackageTicket> packageTicketList) {
        this.packageTicketList = packageTicketList;
    }

    public ClubServiceTicket getServiceTicketSelected() {
        return serviceTicketSelected;
    }

    public void setServiceTicketSelected(ClubServiceTicket serviceTicketSelected) {
        this.serviceTicketSelected = serviceTicketSelected;
    }

    public ClubTicket getTicketSelected() {
        return ticketSelected;
    }

    public void setTicketSelected(ClubTicket ticketSelected) {
        this.ticketSelected = ticketSelected;
    }

    public List<ClubTicketMember> getMembersSelecteds() {
        return membersSelecteds;
    }

    public void setMembersSelecteds(List<ClubTicketMember> membersSelecteds) {
        this.membersSelecteds = membersSelecteds;
    }

    public ClubTicketsReservationsConfig getConfig() {
        return config;
    }

    public void setConfig(ClubTicketsReservationsConfig config) {
        this.config = config;
    }

    /**
     * getInstance creates this object on first use and returns the same one after that. The
     * protected constructor keeps callers outside the package and subclasses on getInstance.
     */
    private static ReservationTicketsModuleContext instance = null;
    protected ReservationTicketsModuleContext(){}

    public static ReservationTicketsModuleContext getInstance(){
        if(instance==null){
            instance = new ReservationTicketsModuleContext();
        }
        return instance;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public ClubBuyTicket getBuyTicketSelected() {
        return buyTicketSelected;
    }

    public void setBuyTicketSelected(ClubBuyTicket buyTicketSelected) {
        this.buyTicketSelected = buyTicketSelected;
    }

    /**
     * Only initDetail writes this field, because it has no setter.
     */
    public ClubServiceBuyTicket getBuyServiceTicketSelected() {
        return serviceBuyTicketSelected;
    }


    /**
     * Clears only the purchase selections. Service, ticket and members become null, and total
     * becomes an empty string rather than null. Config, the package list, the detail fields and
     * the module fields keep their values.
     */
    public void restartData(){
        this.serviceTicketSelected = null;
        this.ticketSelected = null;
        this.membersSelecteds = null;
        this.total = "";
    }

    public ClubServicesPackageTicket getSelectedDetailPackage() {
        return selectedDetailPackage;
    }

    public void setSelectedDetailPackage(
            ClubServicesPackageTicket selectedDetailPackage) {
        this.selectedDetailPackage = selectedDetailPackage;
    }
}
