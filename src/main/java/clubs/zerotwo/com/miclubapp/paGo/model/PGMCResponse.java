package clubs.zerotwo.com.miclubapp.paGo.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The club server's IA Pago data for a purchase (ParametrosPaGo): the purchase code, the amounts
 * in cents, the payer's IP and the object being paid. IDObject is set by the pay flow before the
 * card list opens.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PGMCResponse {

    @JsonProperty("IDObject")
    public String IDObject;

    @JsonProperty("purchaseCode")
    public String purchaseCode;

    @JsonProperty("totalAmount")
    public long totalAmount;

    @JsonProperty("iva")
    public long iva;

    @JsonProperty("ipAddress")
    public String ipAddress;
}
