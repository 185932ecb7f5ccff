package clubs.zerotwo.com.miclubapp.wrappers.localnotifications;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A day of the week on which a local notification repeats
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubLocalDay {
    public String day;

    public ClubLocalDay() {
    }
}
