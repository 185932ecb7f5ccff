package clubs.zerotwo.com.miclubapp.wrappers.publicsection.news;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A news item of the public section; a tap opens its url.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubPublicNews {
    @JsonProperty("IDNoticia")
    public String id;

    @JsonProperty("Titular")
    public String title;

    @JsonProperty("Introduccion")
    public String introduction;

    @JsonProperty("Fecha")
    public String date;

    @JsonProperty("Foto")
    public String photo;

    @JsonProperty("Url")
    public String url;
}
