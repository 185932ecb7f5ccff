package clubs.zerotwo.com.miclubapp.wrappers.galleries;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Display options of a gallery module.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GalleryConfig {
    @JsonProperty("TipoSeccion")
    public String typeSection;

    @JsonProperty("PermiteLike")
    public String allowLike;

    @JsonProperty("IconoLike")
    public String imageLike;

    @JsonProperty("IconoUnlike")
    public String imageUnlike;

    @JsonProperty("PermiteDescargar")
    public String allowDownload;

    @JsonProperty("IconoDescargar")
    public String downloadIcon;

    /**
     * Never null, so callers can compare it directly ("SeccionHeader" shows the header sections).
     */
    public String getTypeSection() {
        return typeSection != null ? typeSection : "";
    }
}
