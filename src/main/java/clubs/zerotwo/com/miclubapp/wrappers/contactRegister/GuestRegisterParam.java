package clubs.zerotwo.com.miclubapp.wrappers.contactRegister;

import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;

import java.util.List;

/**
 * A contact of a contact register as it is sent: a member (by id) or an external person with the
 * answers of the contact form. toString gives its JSON.
 */
public class GuestRegisterParam {

    public String idMember;
    public String name;
    public List fields;

    public GuestRegisterParam(String idMember, String name, List fields) {
        this.idMember = idMember;
        this.name = name;
        this.fields = fields;
    }

    @Override
    public String toString() {
        StringBuilder values = new StringBuilder("[");
        if (fields != null) {
            for (int i = 0; i < fields.size(); i++) {
                Object field = fields.get(i);
                if (i > 0) values.append(",");
                values.append(field instanceof ClubField ? ((ClubField) field).getJsonGuestPayForm() : String.valueOf(field));
            }
        }
        values.append("]");
        return "{\"IDSocio\":\"" + (idMember == null ? "" : idMember) + "\","
                + "\"Nombre\":\"" + (name == null ? "" : name.replace("\"", "\\\"")) + "\","
                + "\"CamposFormulario\":" + values + "}";
    }
}
