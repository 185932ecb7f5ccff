package clubs.zerotwo.com.miclubapp.wrappers.reservations.finalmanager;

/**
 * A block of the reserve button of a service: until when it lasts and the label shown with the
 * remaining time.
 */
public class ClubResFinalDateLabelError {

    public String idService;
    public long unblockTimeMillis;
    public String labelDateForUnblockButtonReservation;

    public ClubResFinalDateLabelError(String idService, long unblockTimeMillis, String labelDateForUnblockButtonReservation) {
        this.idService = idService;
        this.unblockTimeMillis = unblockTimeMillis;
        this.labelDateForUnblockButtonReservation = labelDateForUnblockButtonReservation;
    }
}
