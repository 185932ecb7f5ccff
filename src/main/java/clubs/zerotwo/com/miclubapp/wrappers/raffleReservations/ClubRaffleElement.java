package clubs.zerotwo.com.miclubapp.wrappers.raffleReservations;

import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An element of a raffle date at an hour. turnSelected is the preference number the member gave
 * it (empty when not chosen).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubRaffleElement extends Sectionable {

    @JsonProperty("IDElemento")
    public String id;
    @JsonProperty("NombreElemento")
    public String name;
    @JsonProperty("Hora")
    public String hour;
    @JsonProperty("HoraVisual")
    public String visualHour;

    @JsonIgnore
    public String turnSelected;

    @Override
    public int getType() {
        return 1;
    }
}
