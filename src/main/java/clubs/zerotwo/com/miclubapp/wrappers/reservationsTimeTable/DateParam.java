package clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable;

import org.json.JSONObject;

/**
 * A chosen hour of the time table as sent in "Fechas"; toString gives its JSON object.
 */
public class DateParam {

    public String date;
    public String hour;
    public String idElement;

    public DateParam(String date, String hour, String idElement) {
        this.date = date;
        this.hour = hour;
        this.idElement = idElement;
    }

    @Override
    public String toString() {
        return "{\"Fecha\":" + q(date) + ",\"Hora\":" + q(hour) + ",\"IDElemento\":" + q(idElement) + "}";
    }

    private static String q(String value) {
        return JSONObject.quote(value == null ? "" : value);
    }
}
