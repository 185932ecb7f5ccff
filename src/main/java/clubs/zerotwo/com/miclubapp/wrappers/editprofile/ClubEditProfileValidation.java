package clubs.zerotwo.com.miclubapp.wrappers.editprofile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Answer of "validareditarperfilusuario": whether the member must edit his profile ("S"/"N")
 * and the message telling him so.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubEditProfileValidation {

    @JsonProperty("DebeEditarPerfil")
    public String mustChangeProfile;

    @JsonProperty("LabelEditarPerfil")
    public String labelChangeProfile;
}
