package clubs.zerotwo.com.miclubapp.wrappers.editprofile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Answer of "validarcambiofotoperfilusuario": whether the member must change his profile photo
 * ("S"/"N") and the message telling him so.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubPhotoValidation {

    @JsonProperty("DebeCambiarFoto")
    public String mustChangePhoto;

    @JsonProperty("LabelCambiarFoto")
    public String labelChangePhoto;
}
