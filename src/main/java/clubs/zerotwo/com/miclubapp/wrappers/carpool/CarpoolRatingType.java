package clubs.zerotwo.com.miclubapp.wrappers.carpool;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A rating a passenger can give a driver
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CarpoolRatingType {
    public String id;
    public String name;

    public CarpoolRatingType() {
    }
}
