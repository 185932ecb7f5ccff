/*
 * Holds a city's id and name, which Jackson maps from the IDCiudad and Ciudad keys while ignoring
 * other keys.
 */
package clubs.zerotwo.com.miclubapp.wrappers.exchanges;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A city with clubs to exchange with.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubExchangeCity {

    @JsonProperty("IDCiudad")
    public String idCity;

    @JsonProperty("Ciudad")
    public String cityName;
}
