package clubs.zerotwo.com.miclubapp.wrappers.localnotifications;

/**
 * An alarm stored for a local notification: type "0" a scheduled notification, "1" a reservation
 * reminder, "2" a labour check-in reminder.
 */
public class ClubLocalAlarm {
    public String id;
    public String idNotification;
    public String date;
    public String sCalendar;
    public String type;

    public ClubLocalAlarm() {
    }

    public ClubLocalAlarm(String id, String idNotification, String date, String sCalendar, String type) {
        this.id = id;
        this.idNotification = idNotification;
        this.date = date;
        this.sCalendar = sCalendar;
        this.type = type;
    }
}
