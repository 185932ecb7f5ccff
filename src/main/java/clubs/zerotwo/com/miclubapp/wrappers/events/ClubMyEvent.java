package clubs.zerotwo.com.miclubapp.wrappers.events;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;

/**
 * An event registration of the member
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubMyEvent {
    public String idEvent;
    public String title;
    public String registerType;
    public String QR;
    public String allowPayLater;
    public String labelAllowPayLater;
    public String datePay;
    public String messagePay;
    public String hideDeleteRegistration;
    public List<ClubMyEventField> data;

    public ClubMyEvent() {
    }
}
