package clubs.zerotwo.com.miclubapp.wrappers.pay;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Charge-to-account authorisation: whether a signature is mandatory and the label of the signature screen.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class PayAuthChargeAccountParams {

    @JsonProperty("FirmaObligatoria")
    public String mandatorySignature;

    @JsonProperty("LabelFirma")
    public String labelSignature;
}
