package clubs.zerotwo.com.miclubapp.wrappers.permissions;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A student of the member
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SchoolStudent {
    public String id;
    public String name;
    public String grade;
    public String type;

    public SchoolStudent() {
    }
}
