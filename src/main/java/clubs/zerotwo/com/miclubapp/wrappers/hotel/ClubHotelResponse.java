package clubs.zerotwo.com.miclubapp.wrappers.hotel;

import clubs.zerotwo.com.miclubapp.utils.Utils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The rooms available for the chosen dates, by tower, with their parameters; without rooms,
 * whether the member may join the waiting list and its message.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubHotelResponse {

    @JsonProperty("Torres")
    public List<ClubTower> rooms;
    @JsonProperty("Parametros")
    public ClubHotelConfParams params;
    @JsonProperty("PermiteListaEspera")
    public String allowWaitingList;
    @JsonProperty("MensajeListaEspera")
    public String messageWaitingList;

    public ClubHotelConfParams getParams() {
        return params;
    }

    public boolean isAllowWaitinglist() {
        return Utils.checkShowServiceField(allowWaitingList);
    }
}
