package clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.json.JSONObject;

/**
 * Someone who can go with the child to the booked hours.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReservationsTimeTableGuest {

    @JsonProperty("IDInvitado")
    public String idGuest;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("TextoAdicional")
    public String extraText;

    @JsonIgnore
    public boolean isSelected;

    /**
     * The guest as sent with the reservation; empty without an id.
     */
    public String toJson() {
        if (TextUtils.isEmpty(idGuest)) {
            return "";
        }
        return "{\"IDInvitado\":" + JSONObject.quote(idGuest) + "}";
    }
}
