/*
 * A key/value pair read from the JSON keys llave and valor; ClubPQR keeps a list of them and
 * parcels each one as its key and then its value.
 */
package clubs.zerotwo.com.miclubapp.wrappers.pqrs;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PQRExtraField {

    @JsonProperty("llave")
    public String key;

    @JsonProperty("valor")
    public String value;
    
}
