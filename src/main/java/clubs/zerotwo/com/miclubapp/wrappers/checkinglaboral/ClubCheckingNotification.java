package clubs.zerotwo.com.miclubapp.wrappers.checkinglaboral;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A weekly reminder to check in or out: the week days it rings on, its hour and its text.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubCheckingNotification {

    @JsonProperty("Dias")
    public List<String> days;

    @JsonProperty("Hora")
    public String hour;

    @JsonProperty("Titulo")
    public String title;

    @JsonProperty("Mensaje")
    public String message;
}
