package clubs.zerotwo.com.miclubapp.wrappers.pay;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Texts of the pay-with-code step, and whether the codes are offered as a list.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class PayCodeParams {

    @JsonProperty("LabelCodigo")
    public String labelCode;

    @JsonProperty("LabelRegistrarCodigo")
    public String labelRegisterCode;

    @JsonProperty("LabelBotonRedencion")
    public String labelRedentionButton;

    @JsonProperty("LabelSeleccionarCodigo")
    public String labelSelectCode;

    @JsonProperty("MostrarCodigosComoLista")
    public String showCodesAsList;
}
