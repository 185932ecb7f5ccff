/*
 * Plain record filled by Jackson from keys matching its field names; the date and reasons stay
 * strings as received.
 */
package clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * An acknowledgement the member sent or received
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAcknowledgeHistory {
    public String id;
    public String category;
    public String memberName;
    public String date;
    public String reasons;

    public ClubAcknowledgeHistory() {
    }
}
