package clubs.zerotwo.com.miclubapp.wrappers.guests;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The server's answer to a guest list uploaded as a spreadsheet: an HTML summary of the guests it
 * read and refused.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExcelGroupGuestResponse {

    @JsonProperty("ResumenHtml")
    public String htmlResume;
}
