/*
 * Holds one pending device-calendar event (title, start and end date strings, and a create flag)
 * in a single shared instance, and turns it into the calendar app's new-event screen. Callers
 * first store the data through init or the setters, then call createCalendarDeviceActivity with an
 * Activity. That method reads the shared instance, clears it, and supplies a one-hour end time
 * when needed before starting the editor. Every date string is parsed and formatted with the
 * shared Utils.reservationcalendarsaveshdf formatter, so start and end must follow its pattern.
 */
package clubs.zerotwo.com.miclubapp.wrappers.calendar;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.utils.Utils;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

public class DeviceCalendarManager {

    private String nameEvent;
    private String dateEvent;
    /**
     * Only when this is true does createCalendarDeviceActivity open the editor; cleanData sets it
     * back to false.
     */
    private boolean createEvent;
    private String endDateEvent;


    public String getNameEvent() {
        return nameEvent;
    }

    public void setNameEvent(String nameEvent) {
        this.nameEvent = nameEvent;
    }

    public String getDateEvent() {
        return dateEvent;
    }

    public void setDateEvent(String dateEvent) {
        this.dateEvent = dateEvent;
    }

    public boolean isCreateEvent() {
        return createEvent;
    }

    public void setCreateEvent(boolean createEvent) {
        this.createEvent = createEvent;
    }

    public String getEndDateEvent() {
        return endDateEvent;
    }

    public void setEndDateEvent(String endDateEvent) {
        this.endDateEvent = endDateEvent;
    }

    /**
     * Protected constructor; other code reaches the shared object through getInstance.
     */
    protected DeviceCalendarManager(){
    }

    /**
     * Our Singleton instance
     */
    private static DeviceCalendarManager instance;

    /**
     * Singleton getInstance
     *
     * @return
     */
    public static DeviceCalendarManager getInstance()
    {
        // Created lazily on the first call and then reused, so every caller reads and writes the
        // same event fields.
        if(instance==null) {
            instance = new DeviceCalendarManager();
        }
        return instance;

    }

    /**
     * Overwrites all four fields at once; an empty or null end date is later replaced by start
     * plus one hour.
     */
    public void init(boolean createEvent, String dateEvent, String endDateEvent, String nameEvent){
        this.createEvent = createEvent;
        this.nameEvent = nameEvent;
        this.dateEvent = dateEvent;
        this.endDateEvent = endDateEvent;
    }

    /**
     * Sets empty strings rather than nulls; TextUtils.isEmpty treats both alike, so after a reset
     * no date is pending.
     */
    public void cleanData(){
        createEvent = false;
        nameEvent = "";
        dateEvent = "";
        endDateEvent = "";
    }

    /**
     * Metodo para obtener la fecha en timeInMillis
     * @param dateString
     * @return
     */
    private long getTimeInMillisFromDateString(String dateString){
        // Stays 0 when parsing throws or yields null, so callers get epoch zero instead of an
        // exception.
        long timeInMillis = 0;
        try {
            Date date = Utils.reservationcalendarsaveshdf.parse(dateString);
            if(date != null) {
                timeInMillis = date.getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeInMillis;
    }

    /**
     * Método para validar que la fecha fin sea mayor a la fecha inicial de la reservación
     * @param startDate
     * @param endDate
     * @return
     */
    private boolean isEndDateValid(String startDate, String endDate ){
        boolean isValid = false;

        try
        {
            long startDateInMilis = getTimeInMillisFromDateString(startDate);

            long endDateInMilis = getTimeInMillisFromDateString(endDate);

            // The comparison is strict, so equal times count as invalid. An unparsable end becomes
            // 0 and is never after a real start, which sends the caller to the one-hour fallback.
            if(endDateInMilis > startDateInMilis){
                isValid = true;
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return isValid;
    }

    public void createCalendarDeviceActivity(Activity activity){

        // Reads through getInstance rather than this, so the shared object's data is used
        // whichever instance the method is called on.
        if(getInstance().isCreateEvent()) {
            String dateEvent = getInstance().getDateEvent();
            String endDateEvent = getInstance().getEndDateEvent();
            String nameEvent = getInstance().getNameEvent();

            //verificamos si tiene una fecha válida para crear el evento en el calendario del teléfono
            if (!TextUtils.isEmpty(dateEvent)) {
                // Runs after the values are copied into locals and before anything can fail, so
                // the same event is not offered again on a later call even when a ParseException
                // below skips the launch.
                cleanData();
                Calendar beginTime = Calendar.getInstance();
                try {

                    // Example: a start of 10:00 with an empty end, or with an end of 09:30, gives
                    // an end of 11:00, formatted back into the same pattern.
                    if(TextUtils.isEmpty(endDateEvent) || !isEndDateValid(dateEvent,endDateEvent) ){
                        // requireNonNull turns a null parse result into an exception; only
                        // ParseException is caught below, and it skips the launch.
                        beginTime.setTime(Objects.requireNonNull(Utils.reservationcalendarsaveshdf.parse(dateEvent)));
                        beginTime.add(Calendar.HOUR, 1);
                        endDateEvent = Utils.reservationcalendarsaveshdf.format(beginTime.getTime());
                    }

                    // ACTION_EDIT with the calendar event item type asks the device's calendar app
                    // to open its event editor, prefilled from these extras; both times are epoch
                    // milliseconds.
                    Intent intent = new Intent(Intent.ACTION_EDIT);
                    intent.setType("vnd.android.cursor.item/event");
                    long startTimeInMilis = getTimeInMillisFromDateString(dateEvent);
                    intent.putExtra("beginTime", startTimeInMilis);
                    long endTimeMilis = getTimeInMillisFromDateString(endDateEvent);
                    intent.putExtra("endTime", endTimeMilis);
                    intent.putExtra("allDay", false);
                    intent.putExtra("title", nameEvent);
                    activity.startActivity(intent);
                }
                catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
