package clubs.zerotwo.com.miclubapp.wrappers.advertising;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One banner of the club's advertising: its picture and the page it opens.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAdv {
    @JsonProperty("IDPublicidad")
    public String id;

    @JsonProperty("Nombre")
    public String name;

    @JsonProperty("Foto")
    public String photo;

    @JsonProperty("Url")
    public String url;

    @JsonProperty("Orden")
    public int order;

    public ClubAdObject ToAdObject() {
        return new ClubAdObject("1_" + this.id, this.order, this, 1);
    }
}
