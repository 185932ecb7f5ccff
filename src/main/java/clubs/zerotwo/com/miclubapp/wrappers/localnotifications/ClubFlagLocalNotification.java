/*
 * Jackson fills id and responded by their own names. isResponded turns the raw responded string
 * into a boolean through Utils.checkShowServiceField.
 */
package clubs.zerotwo.com.miclubapp.wrappers.localnotifications;

import clubs.zerotwo.com.miclubapp.utils.Utils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The server's answer flag for a local notification
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubFlagLocalNotification {
    public String id;
    public String responded;

    public ClubFlagLocalNotification() {
    }

    public boolean isResponded() {
        return Utils.checkShowServiceField(responded);
    }
}
