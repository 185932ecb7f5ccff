package clubs.zerotwo.com.miclubapp.wrappers.missingobj;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A member's application for a missing object
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MissingObjApplications {
    public String id;
    public String name;
    public String date;
    public String state;

    public MissingObjApplications() {
    }
}
