/*
 * A plain holder Jackson fills by field name through the empty constructor. The date and result
 * stay the server's text.
 */
package clubs.zerotwo.com.miclubapp.wrappers.securitymovility;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A road safety check the member made
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubSecurityHistory {
    public String id;
    public String date;
    public String carName;
    public String result;

    public ClubSecurityHistory() {
    }
}
