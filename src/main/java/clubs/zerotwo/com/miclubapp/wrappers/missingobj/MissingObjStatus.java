package clubs.zerotwo.com.miclubapp.wrappers.missingobj;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A state of a missing object
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MissingObjStatus {
    public String id;
    public String name;

    public MissingObjStatus() {
    }
}
