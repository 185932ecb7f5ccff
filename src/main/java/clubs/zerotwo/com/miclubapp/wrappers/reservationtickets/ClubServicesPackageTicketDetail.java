/*
 * Jackson fills the header card from "Encabezado" and the lower card from "Detalle". A card stays
 * null when its key is missing.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservationtickets;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The detail of an order of ticket books.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubServicesPackageTicketDetail {

    @JsonProperty("Encabezado")
    public ClubServicesPackageTicketDetailHeaderData headerData;
    @JsonProperty("Detalle")
    public ClubServicesPackageTicketDetailBottomData bottomData;
}
