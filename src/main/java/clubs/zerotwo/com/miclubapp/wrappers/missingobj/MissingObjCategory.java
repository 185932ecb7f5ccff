package clubs.zerotwo.com.miclubapp.wrappers.missingobj;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A category of missing objects
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MissingObjCategory {
    public String id;
    public String name;
    public String image;

    public MissingObjCategory() {
    }
}
