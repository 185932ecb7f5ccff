package clubs.zerotwo.com.miclubapp.wrappers.directory;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A member's comment and rating on a directory contact
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubContactComment {
    public String id;
    public String name;
    public String comment;
    public String rating;
    public String date;

    public ClubContactComment() {
    }
}
