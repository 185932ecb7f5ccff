package clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An hour of the chosen date and the service element (tee, court…) free at it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CaddiesRequestHourElement {

    @JsonProperty("Hora")
    public String hour;

    @JsonProperty("IDElemento")
    public String idElement;

    @JsonProperty("NombreElemento")
    public String nameElement;
}
