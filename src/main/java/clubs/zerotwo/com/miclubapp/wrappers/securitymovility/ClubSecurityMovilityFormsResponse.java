/*
 * Jackson fills id, name and the form's fields by field name. fields holds ClubField entries and
 * stays null when its key is missing.
 */
package clubs.zerotwo.com.miclubapp.wrappers.securitymovility;

import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;

/**
 * The road safety check form for a vehicle
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubSecurityMovilityFormsResponse {
    public String id;
    public String name;
    public List<ClubField> fields;

    public ClubSecurityMovilityFormsResponse() {
    }
}
