package clubs.zerotwo.com.miclubapp.wrappers.vaccination;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A vaccine the member may say was applied; its id is sent as IDVacuna.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubVaccineBrand {

    @JsonProperty("IDVacuna")
    public String id;

    @JsonProperty("Nombre")
    public String name;
}
