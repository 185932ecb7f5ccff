package clubs.zerotwo.com.miclubapp.wrappers.hotel;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A hotel reservation of the member: stay, season, guests, extras and state.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubHotelMemReservation {

    @JsonProperty("IDReserva")
    public String id;
    @JsonProperty("NombreReserva")
    public String nameReservation;
    @JsonProperty("Temporada")
    public String season;
    @JsonProperty("FechaInicio")
    public String entryDate;
    @JsonProperty("FechaFin")
    public String exitDate;
    @JsonProperty("Valor")
    public String value;
    @JsonProperty("Estado")
    public String state;
    @JsonProperty("Cuna")
    public String crib;
    @JsonProperty("Ninera")
    public String nanny;
    @JsonProperty("Invitados")
    public List<String> guests;
    @JsonProperty("DatosInvitados")
    public List<ClubHotelGuess> guestData;
    @JsonProperty("CapacidadHabitacion")
    public String capacityRoom;
    @JsonProperty("CapacidadPasadia")
    public String capacityOnlyDay;
    @JsonProperty("PermiteAdicional")
    public String isAllowAditional;
    @JsonProperty("PermiteAdicionalPasadia")
    public String isAllowAditionalOnlyDay;
    @JsonProperty("TipoReserva")
    public String reservationType;
    @JsonProperty("LabelTipoReserva")
    public String reservationTypeLabel;

    public boolean isAllowAditional() {
        return !TextUtils.isEmpty(isAllowAditional) && isAllowAditional.equalsIgnoreCase("S");
    }
}
