/*
 * Holds one billing section from the service. Jackson maps id, name, icon and the icon-only flag
 * as plain strings and ignores unknown keys.
 */
package clubs.zerotwo.com.miclubapp.wrappers.billing;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BillingSection {

    @JsonProperty("IDSeccionFacturacion")
    public String id;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Icono")
    public String icon;
    @JsonProperty("SoloIcono")
    public String onlyIcon;

}
