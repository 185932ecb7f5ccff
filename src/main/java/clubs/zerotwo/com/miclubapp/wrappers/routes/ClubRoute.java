package clubs.zerotwo.com.miclubapp.wrappers.routes;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A route of the club's transport, or a person registered on one
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubRoute {
    public String id;
    public String name;
    public String description;
    public String schedule;
    public String phone;
    public String photo;

    public ClubRoute() {
    }
}
