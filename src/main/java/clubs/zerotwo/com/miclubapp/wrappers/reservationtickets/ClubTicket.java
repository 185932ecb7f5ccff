package clubs.zerotwo.com.miclubapp.wrappers.reservationtickets;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A ticket book (package of uses) of a service, with its price for the member alone, for each
 * family member and for the whole family, as text and as number.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubTicket {

    @JsonProperty("IDTalonera")
    public String id;
    @JsonProperty("NombreTalonera")
    public String name;
    @JsonProperty("Caracteristicas")
    public String characteristics;
    @JsonProperty("ValorParaMi")
    public String valueForMe;
    @JsonProperty("ValorParaTodos")
    public String valueForAll;
    @JsonProperty("ValorIndividualSocio")
    public String valueIndividualMember;
    @JsonProperty("ValorNumeroParaMi")
    public String valueNumberForMe;
    @JsonProperty("ValorNumeroParaTodos")
    public String valueNumberForAll;
    @JsonProperty("ValorNumeroIndividualSocio")
    public String valueNumberIndividualMember;
}
