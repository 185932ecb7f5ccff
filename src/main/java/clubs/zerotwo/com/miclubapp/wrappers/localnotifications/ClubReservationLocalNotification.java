package clubs.zerotwo.com.miclubapp.wrappers.localnotifications;

/**
 * A reminder of a reservation kept on the device: the reservation, the message, when to show it
 * ("yyyy-MM-dd HH:mm:ss") and the id of the alarm set for it.
 */
public class ClubReservationLocalNotification {

    public String idReservation;
    public String message;
    public String date;
    public String idAlarmGenerated;

    public ClubReservationLocalNotification() {
    }

    public ClubReservationLocalNotification(String idReservation, String message, String date) {
        this.idReservation = idReservation;
        this.message = message;
        this.date = date;
    }
}
