package clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The caddie's weekly schedule: the week days (0 to 6) and time slots he works, the club he works
 * at and whether TurboCaddie is on.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CaddiesScheduleCaddie {

    @JsonProperty("DiasSeleccionados")
    public List<String> days;

    @JsonProperty("HorasSeleccionadas")
    public List<CaddiesScheduleHour> hour;

    @JsonProperty("IDClubSeleccionado")
    public String idClubSelected;

    @JsonProperty("NombreClubSeleccionado")
    public String nameClubSelected;

    @JsonProperty("TurboCaddieActivado")
    public String turboCaddieEnabled;
}
