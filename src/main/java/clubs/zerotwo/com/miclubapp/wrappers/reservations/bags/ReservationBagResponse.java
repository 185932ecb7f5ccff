/*
 * Holds one bag request read back with a stored reservation. Jackson fills the public fields from
 * the JSON keys shown and skips any key not mapped here.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations.bags;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A bag (talega) request stored with a reservation.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReservationBagResponse {

    @JsonProperty("IDTalega")
    public String id;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("IDBeneficiario")
    public String idBenefit;
    @JsonProperty("Fecha")
    public String date;
    @JsonProperty("IDLugar")
    public String idPlace;
    @JsonProperty("NombreLugar")
    public String nameplace;
}
