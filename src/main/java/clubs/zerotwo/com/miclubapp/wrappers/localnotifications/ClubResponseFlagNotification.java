package clubs.zerotwo.com.miclubapp.wrappers.localnotifications;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;

/**
 * The flags of the local notifications already answered
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResponseFlagNotification {
    public List<ClubFlagLocalNotification> respNot;

    public ClubResponseFlagNotification() {
    }
}
