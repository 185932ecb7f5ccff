package clubs.zerotwo.com.miclubapp.wrappers.permissions;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;

/**
 * An authorisation for a student to leave school: the days and dates it covers
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SchoolAuth {
    public String id;
    public String idStudent;
    public String studentName;
    public String name;
    public String document;
    public String photo;
    public String initDate;
    public String endDate;
    public List<String> days;

    public SchoolAuth() {
    }

    public SchoolAuth(String name, String document) {
        this.name = name;
        this.document = document;
    }

    /**
     * The authorised person as the server takes it.
     */
    public String getJsonFormat() {
        return "{\"Nombre\":\"" + (name != null ? name : "") + "\",\"Documento\":\"" + (document != null ? document : "") + "\"}";
    }
}
