package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The map image of a service and its size in pixels (integer strings).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResMapInfo {

    @JsonProperty("UrlImagen")
    public String imageUrl;
    @JsonProperty("AnchoImagen")
    public String imageWidth;
    @JsonProperty("AltoImagen")
    public String imageHeight;
}
