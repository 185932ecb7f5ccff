/*
 * Maps the server's pay detail for the invoices being paid, which the payment screen reads.
 * Amounts, percentages and flags all stay strings as received, and nothing here parses or checks
 * them. The tip and electronic billing parts are nested objects of their own types.
 */
package clubs.zerotwo.com.miclubapp.wrappers.billing;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The pay detail of one or several invoices: their lines and total, the suggested tip
 * percentages and the electronic billing form.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubBillingDetailPay {

    @JsonProperty("TituloDetalle")
    public String titleDetail;
    @JsonProperty("Items")
    public List<ClubBillingDetailItemPay> items;
    @JsonProperty("TituloTotal")
    public String titleTotal;
    /**
     * Total and TotalNumero arrive as two separate strings; neither is derived from the other
     * here.
     */
    @JsonProperty("Total")
    public String total;
    @JsonProperty("TotalNumero")
    public String totalNumber;
    @JsonProperty("TotalNumeroAntesImpuestos")
    public String totalNumberBeforeTax;
    /**
     * Tip options as raw strings; percents lists the suggested percentages, and tipItem is the tip
     * line in the same title/value form as the items.
     */
    @JsonProperty("PermiteRegistrarPropinaSugerida")
    public String allowRegisterTipSuggested;
    @JsonProperty("TituloPropinaSugerida")
    public String titleTipSuggested;
    @JsonProperty("TituloOtraPropina")
    public String titleOtherTipSuggested;
    @JsonProperty("PorcentajePropinaSugerida")
    public String percentTipSuggested;
    @JsonProperty("Porcentajes")
    public List<ClubBillingDetailPercentPay> percents;
    @JsonProperty("ItemPropina")
    public ClubBillingDetailItemPay tipItem;
    /**
     * Flag for offering electronic billing; electronicConfigBilling holds that form's setup.
     */
    @JsonProperty("PermiteFacturaElectronica")
    public String allowElectronicBilling;
    @JsonProperty("TituloFacturaElectronica")
    public String titleAllowElectronicBilling;
    @JsonProperty("ConfiguracionFacturaElectronica")
    public ConfigElectronicBilling electronicConfigBilling;
}
