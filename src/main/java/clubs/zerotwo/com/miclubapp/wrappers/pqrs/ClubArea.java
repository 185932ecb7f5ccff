package clubs.zerotwo.com.miclubapp.wrappers.pqrs;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * An area a PQR is addressed to
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubArea {
    public String idArea;
    public String name;

    public ClubArea() {
    }
}
