package clubs.zerotwo.com.miclubapp.wrappers.pqrs;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A sub-area of a PQR area
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubSubArea {
    public String idSubArea;
    public String name;

    public ClubSubArea() {
    }
}
