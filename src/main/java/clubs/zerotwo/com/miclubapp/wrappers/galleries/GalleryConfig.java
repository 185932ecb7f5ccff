package clubs.zerotwo.com.miclubapp.wrappers.galleries;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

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
     * The name of the members' galleries section, by the module's galleries action.
     */
    @JsonProperty("NombreSeccionGalerias")
    public Map<String, String> nameSectionGalleries;

    /**
     * Never null, so callers can compare it directly ("SeccionHeader" shows the header sections).
     */
    public String getTypeSection() {
        return typeSection != null ? typeSection : "";
    }

    /**
     * The configured name of the galleries section for the given galleries action, or null.
     */
    public String getNameSectionGalleries(String actionGetGalleries) {
        if (nameSectionGalleries == null || actionGetGalleries == null) return null;
        return nameSectionGalleries.get(actionGetGalleries);
    }
}
