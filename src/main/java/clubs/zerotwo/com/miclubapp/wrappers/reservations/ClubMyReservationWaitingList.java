/*
 * Maps one waiting-list entry from the server's JSON by its keys, ignoring unknown ones. It holds
 * the entry and service ids, the service icon and name, the element, the date and hour as sent,
 * and an extra text, all kept as strings.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A registration of the member on a waiting list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubMyReservationWaitingList {

    @JsonProperty("IDListaEspera")
    public String id;
    @JsonProperty("IDServicio")
    public String idService;
    @JsonProperty("Icono")
    public String icon;
    @JsonProperty("NombreServicio")
    public String nameService;
    @JsonProperty("NombreElemento")
    public String nameElement;
    @JsonProperty("Fecha")
    public String date;
    @JsonProperty("Hora")
    public String hour;
    @JsonProperty("TextoAdicional")
    public String extraText;
}
