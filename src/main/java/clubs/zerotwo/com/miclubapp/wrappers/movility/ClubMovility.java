package clubs.zerotwo.com.miclubapp.wrappers.movility;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;

/**
 * A mobility poll with its conditional fields
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubMovility {
    public String id;
    public String name;
    public String image;
    public List<ClubConditionalField> fields;

    public ClubMovility() {
    }

    /**
     * Clears the answers given, so the poll can be filled again.
     */
    public void cleanPoll() {
        if (fields == null) return;
        for (ClubConditionalField field : fields) {
            field.valueSelected = null;
        }
    }
}
