package clubs.zerotwo.com.miclubapp.wrappers;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A promotional image shown by the splash screen, with the link it opens.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubSplashApp {

    @JsonProperty("IDSplash")
    public String id;

    @JsonProperty("Nombre")
    public String name;

    @JsonProperty("Foto")
    public String photo;

    @JsonProperty("UrlLink")
    public String urlLink;
}
