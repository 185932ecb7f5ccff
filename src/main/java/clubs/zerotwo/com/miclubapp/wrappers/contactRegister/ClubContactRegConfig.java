package clubs.zerotwo.com.miclubapp.wrappers.contactRegister;

import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.ArrayList;
import java.util.List;

/**
 * The contact register form: its own fields and the fields asked for each contact
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubContactRegConfig {
    public String registerLabel;
    public String searchLabel;
    public List<ClubField> fieldsForm;
    public List<ClubField> fieldsContacts;

    public ClubContactRegConfig() {
    }

    /**
     * The answers of the form's own fields, as posted.
     */
    public String getValuesForm() {
        StringBuilder values = new StringBuilder("[");
        if (fieldsForm != null) {
            for (ClubField field : fieldsForm) {
                if (values.length() > 1) values.append(",");
                values.append(field.getDataPost());
            }
        }
        return values.append("]").toString();
    }
}
