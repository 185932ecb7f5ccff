package clubs.zerotwo.com.miclubapp.wrappers.reservations.assistant;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.json.JSONObject;

/**
 * An assistant (instructor, caddie, teacher …) who can be booked with a service at an hour.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubReservationAssistant {

    @JsonProperty("IDAuxiliar")
    public String id;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Foto")
    public String photo;
    @JsonProperty("DescripcionFoto")
    public String descriptionPhoto;
    @JsonProperty("Disponible")
    public String available;
    @JsonProperty("TipoAuxiliar")
    public String type;

    public boolean isAvalaible() {
        return !TextUtils.isEmpty(available) && available.equalsIgnoreCase("S");
    }

    /**
     * The assistant as sent in "ListaAuxiliar".
     */
    public String toJson() {
        return "{\"IDAuxiliar\":" + JSONObject.quote(id == null ? "" : id) + "}";
    }
}
