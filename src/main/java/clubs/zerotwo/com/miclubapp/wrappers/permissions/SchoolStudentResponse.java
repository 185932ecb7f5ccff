/*
 * Wraps the server's list of the member's students for Jackson; the list is null when the payload
 * omits it.
 */
package clubs.zerotwo.com.miclubapp.wrappers.permissions;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;

/**
 * The member's students
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SchoolStudentResponse {
    public List<SchoolStudent> students;

    public SchoolStudentResponse() {
    }
}
