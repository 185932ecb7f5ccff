/*
 * News module settings read from Spanish JSON keys, where numbered variants of the same flag let
 * one object serve several modules. The flags stay Strings. allowAction turns any of them into a
 * boolean through one shared helper, and getTypeSection protects callers from a null section type.
 */
package clubs.zerotwo.com.miclubapp.wrappers.news;

import clubs.zerotwo.com.miclubapp.utils.Utils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Display options of the news modules; the suffixes 2 and 3 belong to modules 66 and 81.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubNewsConfig {
    @JsonProperty("TipoSeccion")
    public String typeSection;

    @JsonProperty("PermiteBuscador")
    public String allowSearchNews;

    @JsonProperty("TipoImagen")
    public String imageType;
    @JsonProperty("TipoImagen2")
    public String imageType2;
    @JsonProperty("TipoImagen3")
    public String imageType3;

    /**
     * Binding goes by the exact keys MisNoticias, MisNoticias2 and MisNoticias3, so renaming these
     * Java fields does not change which JSON value they receive.
     */
    @JsonProperty("MisNoticias")
    public String myNeWS;
    @JsonProperty("MisNoticias2")
    public String myNeWS2;
    @JsonProperty("MisNoticias3")
    public String myNeWS3;

    @JsonProperty("PermiteLike")
    public String allowLikeNews;
    @JsonProperty("PermiteLike2")
    public String allowLikeNews2;
    @JsonProperty("PermiteLike3")
    public String allowLikeNews3;

    @JsonProperty("PermiteIconoComentarios")
    public String allowIconCommentsNews;
    @JsonProperty("PermiteIconoComentarios2")
    public String allowIconCommentsNews2;
    @JsonProperty("PermiteIconoComentarios3")
    public String allowIconCommentsNews3;

    @JsonProperty("PermiteComentarios")
    public String allowCommentsNews;
    @JsonProperty("PermiteComentarios2")
    public String allowCommentsNews2;
    @JsonProperty("PermiteComentarios3")
    public String allowCommentsNews3;

    @JsonProperty("IconoLike")
    public String likeImage;

    @JsonProperty("IconoUnlike")
    public String unlikeImage;

    @JsonProperty("IconoComentarios")
    public String commentsImage;

    /**
     * Never null, so callers can compare it directly ("SeccionHeader" shows the header sections).
     */
    public String getTypeSection() {
        // Example: when the TipoSeccion key is missing, typeSection stays null and this returns
        // "", so "SeccionHeader".equals(getTypeSection()) is false instead of throwing a
        // NullPointerException.
        return typeSection != null ? typeSection : "";
    }

    /**
     * Callers pass the flag of their own module, for example allowLikeNews2 for the second
     * variant; the result depends only on Utils.checkShowServiceField.
     */
    public boolean allowAction(String value) {
        return Utils.checkShowServiceField(value);
    }
}
