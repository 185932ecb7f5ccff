/*
 * A plain holder for one past contact register, filled from JSON with unknown keys skipped. It has
 * no JsonProperty names, so each key must match a field name exactly.
 */
package clubs.zerotwo.com.miclubapp.wrappers.contactRegister;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A contact register the member made
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubHistoryContactRegister {
    public String id;
    public String date;
    public String hour;
    public String text;
    public String description;
    public String textContacts;

    public ClubHistoryContactRegister() {
    }
}
