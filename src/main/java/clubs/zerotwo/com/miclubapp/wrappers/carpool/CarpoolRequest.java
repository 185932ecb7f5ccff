package clubs.zerotwo.com.miclubapp.wrappers.carpool;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A passenger's request on a published route
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CarpoolRequest {
    public String id;
    public String name;
    public String state;

    public CarpoolRequest() {
    }
}
