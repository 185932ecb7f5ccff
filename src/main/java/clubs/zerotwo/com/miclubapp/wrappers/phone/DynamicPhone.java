package clubs.zerotwo.com.miclubapp.wrappers.phone;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The phone a call module dials, per module; notifyPanicButtonServer "S" also reports the
 * member's position to the club when he calls.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DynamicPhone {

    @JsonProperty("IDModulo")
    public String idModule;

    @JsonProperty("Telefono")
    public String phone;

    @JsonProperty("NotificarPosicionAlLlamarTelefono")
    public String notifyPanicButtonServer;

    @JsonProperty("Mensaje")
    public String message;
}
