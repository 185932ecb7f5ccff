package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import org.json.JSONObject;

/**
 * One answered reservation field as sent in the "Campos" list; toString gives its JSON object.
 */
public class FieldParam {

    public String id;
    public String name;
    public String value;

    public FieldParam(String id, String name, String value) {
        this.id = id;
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return "{\"IDCampo\":" + quote(id) + ",\"EtiquetaCampo\":" + quote(name) + ",\"Valor\":" + quote(value) + "}";
    }

    static String quote(String value) {
        return JSONObject.quote(value == null ? "" : value);
    }
}
