package clubs.zerotwo.com.miclubapp.wrappers.mail;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A kind of mail the reception form offers; public service bills may carry a photo.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubMailType {

    @JsonProperty("IDTipoCorrespondencia")
    public String id;

    @JsonProperty("Nombre")
    public String name;

    @JsonProperty("ServicioPublico")
    public String publicService;

    /**
     * Only "S", in any case, marks a public service type.
     */
    public boolean isPublicService() {
        return !TextUtils.isEmpty(publicService) && publicService.equalsIgnoreCase("S");
    }
}
