package clubs.zerotwo.com.miclubapp.wrappers.pay;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A Wompi payment source the member saved: its id, payment type (CARD, NEQUI ...) and name.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PayWompiFont {

    @JsonProperty("IDFuentePagoWompi")
    public String id;

    @JsonProperty("TipoPago")
    public String type;

    @JsonProperty("Nombre")
    public String name;

    public PayWompiFont() {
    }

    public PayWompiFont(String id, String type, String name) {
        this.id = id;
        this.type = type;
        this.name = name;
    }
}
