/*
 * Jackson maps the server's banner response for a screen, with the bottom and header lists plus
 * the home news. The timing and type fields stay raw strings, and only showAds has a helper that
 * reads it.
 */
package clubs.zerotwo.com.miclubapp.wrappers.advertising;

import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.news.ClubNews;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The banners of a screen: the bottom list and the header list, each with its rotation time in
 * seconds.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAdResponse {
    @JsonProperty("Publicidad")
    public List<ClubAdv> adsList;

    @JsonProperty("PublicidadHeader")
    public List<ClubAdv> adsListHeader;

    /**
     * Seconds are given as a string; callers must parse them.
     */
    @JsonProperty("Tiempo")
    public String time;

    @JsonProperty("TiempoHeader")
    public String timeHeader;

    @JsonProperty("NoticiasHome")
    public List<ClubNews> newsHomeResponse;

    @JsonProperty("TipoHeaderHome")
    public String typeHomeHeader;

    @JsonProperty("TipoImagen")
    public String typeImage;

    @JsonProperty("MostrarPublicidad")
    public String showAds;

    /**
     * Leaves the reading of the showAds flag to Utils.checkShowServiceField; the raw string is
     * kept unchanged.
     */
    public boolean isShowAd() {
        return Utils.checkShowServiceField(showAds);
    }
}
