package clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import org.json.JSONObject;

/**
 * A reason (checkbox) of an acknowledgement category
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAcknowledgeField {
    public String id;
    public String text;

    public ClubAcknowledgeField() {
    }

    /**
     * The JSON this reason is posted as when chosen.
     */
    public String getDataPost() {
        return "{\"IDCampo\":\"" + id + "\",\"Valor\":" + JSONObject.quote(String.valueOf(text)) + "}";
    }
}
