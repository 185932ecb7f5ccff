/*
 * Builds the JSON text of one member to post in a group, with field names that are the posted
 * keys.
 */
package clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A member posted in an acknowledgement group; toString gives its JSON
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupAknowledgeParam {
    public String IDSocio;
    public String Nombre;

    public GroupAknowledgeParam() {
    }

    public GroupAknowledgeParam(String IDSocio, String Nombre) {
        this.IDSocio = IDSocio;
        this.Nombre = Nombre;
    }

    @Override
    public String toString() {
        // Nulls become "" and quotes in the name are escaped: IDSocio "7" with Nombre Ana "Bo"
        // gives {"IDSocio":"7","Nombre":"Ana \"Bo\""}.
        return "{\"IDSocio\":\"" + (IDSocio == null ? "" : IDSocio) + "\",\"Nombre\":\""
                + (Nombre == null ? "" : Nombre.replace("\"", "\\\"")) + "\"}";
    }
}
