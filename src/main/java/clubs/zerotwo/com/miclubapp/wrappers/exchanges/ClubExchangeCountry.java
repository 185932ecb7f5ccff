/*
 * Holds a country's id and name, which Jackson maps from the IDPais and NombrePais keys while
 * ignoring other keys.
 */
package clubs.zerotwo.com.miclubapp.wrappers.exchanges;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A country with clubs to exchange with.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubExchangeCountry {

    @JsonProperty("IDPais")
    public String idCountry;

    @JsonProperty("NombrePais")
    public String countryName;
}
