package clubs.zerotwo.com.miclubapp.employees.wrappers.access;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A file attached to the invitation's form; the guard opens it with a button of that label.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAccessFilesValues {

    @JsonProperty("Campo")
    public String nameLabelBtn;

    @JsonProperty("Url")
    public String url;
}
