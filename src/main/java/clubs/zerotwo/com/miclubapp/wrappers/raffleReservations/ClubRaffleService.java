package clubs.zerotwo.com.miclubapp.wrappers.raffleReservations;

/**
 * A service whose turns are raffled ("SorteoTurnos"): the member picks a date, his guests and the
 * elements he wants with a preference number (turn) for each, and the club raffles them.
 */
public class ClubRaffleService {

    public String id;
    public String name;
    public String icon;
    public String onlyIcon;
    public String order;
    /**
     * How many elements (preferences) the member may choose.
     */
    public int turnsNum;
    /**
     * Minutes the member has to complete the request.
     */
    public String turnMinutes;
    public String introSelectDate;
    public String introAddGuest;
    public String labelAddGuest;
    public String labelAddGuestMember;
    public String labelAddGuestExtern;
    public String allowExternalGuestBirthDate;
    public String allowExternalGuestEmail;
    public String allowExternalGuestId;
    public int minGuestSelection;
}
