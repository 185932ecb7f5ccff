package clubs.zerotwo.com.miclubapp.wrappers.deliverymen;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The delivery men module's labels for the date and the document.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeliveryMenConfiguration {

    @JsonProperty("LabelFecha")
    public String labelDate;

    @JsonProperty("LabelDocumento")
    public String labelDocument;
}
