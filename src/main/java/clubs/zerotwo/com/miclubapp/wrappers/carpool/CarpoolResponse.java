/*
 * Holds one published route, filled by Jackson from JSON keys that match the field names, and
 * shown as a row of sectioned lists. getStringFormat builds the route's summary text, and the
 * config passed to it only chooses the label placed before the place name.
 */
package clubs.zerotwo.com.miclubapp.wrappers.carpool;

import android.text.TextUtils;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;

/**
 * A published route: its points, date, vehicle and the passengers' requests
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CarpoolResponse extends Sectionable {
    public String id;
    public String direction;
    public CarpoolPoint originPoint;
    public CarpoolPoint destinyPoint;
    public String placeName;
    public String date;
    public String visualDate;
    public String visualHour;
    public String idVehicleType;
    public String nameVehicleType;
    public String brand;
    public String model;
    public String color;
    public String plate;
    public String description;
    public String phone;
    public String value;
    public String shareCapacity;
    public String nameState;
    public String colorState;
    public String allowChat;
    public String channelChat;
    public String labelChat;
    public String allowMarkAttendance;
    public String labelMarkAttendance;
    public List<CarpoolRequest> requests;
    public List<ClubField> fields;

    public CarpoolResponse() {
    }

    /**
     * The summary line of the route: vehicle, date and hour, with the config's labels.
     */
    public String getStringFormat(CarpoolConfig config) {
        // For example, vehicle "Car", date "Mon 3", hour "7:00", place "North", direction
        // "HaciaClub" and labelToClub "To" give "Car - Mon 3 7:00\nTo North". Each separator is
        // added only when text is not empty, so the result never starts with one.
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(nameVehicleType)) text.append(nameVehicleType);
        if (!TextUtils.isEmpty(visualDate)) {
            if (text.length() > 0) text.append(" - ");
            text.append(visualDate);
        }
        if (!TextUtils.isEmpty(visualHour)) {
            if (text.length() > 0) text.append(" ");
            text.append(visualHour);
        }
        if (!TextUtils.isEmpty(placeName)) {
            String label = "";
            if (config != null) {
                // Any direction other than "HaciaClub" (ignoring case), including null, takes
                // labelFromClub. A null config leaves the label empty.
                label = "HaciaClub".equalsIgnoreCase(direction) ? config.labelToClub : config.labelFromClub;
            }
            if (text.length() > 0) text.append("\n");
            // An empty label adds no trailing space, so only the place name follows the newline.
            text.append(TextUtils.isEmpty(label) ? "" : label + " ").append(placeName);
        }
        return text.toString();
    }

    /**
     * A cell of the carpool section lists (0 is a header).
     */
    @Override
    public int getType() {
        // 1 marks a route row, as opposed to a section header, which is 0.
        return 1;
    }
}
