package clubs.zerotwo.com.miclubapp.wrappers.publicsection.news;

import clubs.zerotwo.com.miclubapp.wrappers.advertising.ClubAdResponse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Options of the public news list: its image style and its header banners.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubPublicNewsConfig {
    @JsonProperty("TipoImagen")
    public String typeImage;

    @JsonProperty("Publicidad")
    public ClubAdResponse ads;

    public String getTypeImage() {
        return typeImage != null ? typeImage : "";
    }

    public ClubAdResponse getAds() {
        return ads;
    }
}
