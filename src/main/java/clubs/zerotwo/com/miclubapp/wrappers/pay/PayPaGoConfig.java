package clubs.zerotwo.com.miclubapp.wrappers.pay;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The IA Pago commerce configuration: commerce and terminal codes, maximum dues and the terms file.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class PayPaGoConfig {

    @JsonProperty("IDComercio")
    public String commerceId;

    @JsonProperty("CodigoComercio")
    public String commerceCode;

    @JsonProperty("CodigoTerminal")
    public String terminalCode;

    @JsonProperty("CuotasMaximas")
    public String duesMaxim;

    @JsonProperty("ArchivoTerminos")
    public String fileTermsPaGo;
}
