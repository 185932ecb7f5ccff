package clubs.zerotwo.com.miclubapp.wrappers.checkinglaboral;

/**
 * A check-in reminder as the local database keeps it: one week day and hour, its key
 * (idDayHourChecking) and the id of the alarm set for it.
 */
public class ClubCheckingLocalNotification {

    public String idDayHourChecking;
    public String idAlarmGenerated;
    public String title;
    public String message;
    public String day;
    public String hour;
}
