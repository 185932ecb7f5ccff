package clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A caddie available for the chosen service, date and hour: name, category and an extra text.
 * isSelected marks the one the member chose.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CaddiesRequestCaddies {

    @JsonProperty("IDCaddie")
    public String id;

    @JsonProperty("Nombre")
    public String name;

    @JsonProperty("Categoria")
    public String category;

    @JsonProperty("Texto")
    public String text;

    // Only for the app
    public boolean isSelected;
}
