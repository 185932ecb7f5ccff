package clubs.zerotwo.com.miclubapp.wrappers.securitymovility;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A vehicle of the member that the road safety check is made on
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubSecurityCar {
    public String id;
    public String name;
    public String plate;

    public ClubSecurityCar() {
    }
}
