package clubs.zerotwo.com.miclubapp.wrappers.guests;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The charges of the member's guests: a header with title and information lines, and a bottom
 * part of two columns of values.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAccessChargeDetail {

    @JsonProperty("Encabezado")
    public ClubAccessChargeHeaderData headerData;

    @JsonProperty("Detalle")
    public ClubAccessChargeBottomData bottomData;
}
