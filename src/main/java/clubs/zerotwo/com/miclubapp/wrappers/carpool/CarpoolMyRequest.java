package clubs.zerotwo.com.miclubapp.wrappers.carpool;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The member's request to travel on a route
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CarpoolMyRequest {
    public String id;
    public CarpoolResponse travel;
    public String nameState;
    public String colorState;
    public String numDriver;
    public String allowCallDriver;
    public String allowCancel;
    public String allowRate;

    public CarpoolMyRequest() {
    }
}
