package clubs.zerotwo.com.miclubapp.wrappers.mail;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The mail of one house (predio): its name, the member it belongs to and its mail items.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubMailResponse {

    @JsonProperty("Predio")
    public String name;

    @JsonProperty("IDSocio")
    public String idMember;

    @JsonProperty("Correspondencia")
    public List<ClubMailData> mails;
}
