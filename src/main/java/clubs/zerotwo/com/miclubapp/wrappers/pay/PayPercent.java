package clubs.zerotwo.com.miclubapp.wrappers.pay;

import clubs.zerotwo.com.miclubapp.paGo.model.PGMCResponse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * One partial-payment (percent) option: its label, the value to pay and the parameters of its payment.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class PayPercent {

    @JsonProperty("IDPorcentajeAbono")
    public String id;

    @JsonProperty("ValorPorcentaje")
    public String percentValue;

    @JsonProperty("ValorAPagarPorcentajeTexto")
    public String valuePay;

    @JsonProperty("ParametrosPost")
    public List<PayPostParams> paramPost;

    @JsonProperty("ParametrosPaGo")
    public PGMCResponse paGoResponse;
}
