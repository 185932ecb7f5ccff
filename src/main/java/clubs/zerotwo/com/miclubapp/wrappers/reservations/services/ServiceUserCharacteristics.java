package clubs.zerotwo.com.miclubapp.wrappers.reservations.services;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The additionals a guest or member chose in a stored reservation: the names and ids of the
 * options, each comma separated and in the same order.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceUserCharacteristics {

    @JsonProperty("IDCaracteristica")
    public String id;
    @JsonProperty("EtiquetaCampo")
    public String fieldName;
    @JsonProperty("TipoCampo")
    public String fieldType;
    @JsonProperty("Valores")
    public String values;
    @JsonProperty("ValoresID")
    public String valuesIds;
}
