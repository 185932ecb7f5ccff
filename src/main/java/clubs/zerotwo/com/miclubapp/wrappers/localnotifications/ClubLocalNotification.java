package clubs.zerotwo.com.miclubapp.wrappers.localnotifications;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A notification the server schedules on the device: shown every periodicityMinuts between the
 * hours, on the days listed (L M X J V S D), from initDate to endDate.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubLocalNotification {
    @JsonProperty("IDNotificacionLocal")
    public String id;

    @JsonProperty("IDModulo")
    public String idModule;

    @JsonProperty("IDDetalle")
    public String idDetail;

    @JsonProperty("Titulo")
    public String title;

    @JsonProperty("Mensaje")
    public String message;

    @JsonProperty("HoraInicio")
    public String initHour;

    @JsonProperty("HoraFin")
    public String endHour;

    @JsonProperty("FechaInicio")
    public String initDate;

    @JsonProperty("FechaFin")
    public String endDate;

    @JsonProperty("PeriodicidadMinutos")
    public String periodicityMinuts;

    @JsonProperty("Dias")
    public List<ClubLocalDay> days;

    @JsonProperty("Accion")
    public String action;

    public ClubLocalNotification() {
    }

    /**
     * The days joined by commas, as stored in the local database.
     */
    public String getFormatDaysDB() {
        if (days == null) return "";
        List<String> values = new ArrayList<>();
        for (ClubLocalDay day : days) {
            if (day != null && !TextUtils.isEmpty(day.day)) values.add(day.day);
        }
        return TextUtils.join(",", values);
    }

    /**
     * Reads back the days written by getFormatDaysDB.
     */
    public List<ClubLocalDay> getDayFromString(String value) {
        List<ClubLocalDay> result = new ArrayList<>();
        if (TextUtils.isEmpty(value)) return result;
        for (String part : value.split(",")) {
            if (TextUtils.isEmpty(part)) continue;
            ClubLocalDay day = new ClubLocalDay();
            day.day = part;
            result.add(day);
        }
        return result;
    }

    /**
     * The value this notification is reported under when its flags are asked for.
     */
    public String getNotificationValue() {
        return id;
    }
}
