/*
 * Mobility module options read from JSON and kept as raw Strings; unknown keys are ignored when it
 * is deserialized.
 */
package clubs.zerotwo.com.miclubapp.wrappers.movility;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Options of the mobility module
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MovilityConfig {
    public String allowShowHistory;
    public String labelShowHistory;

    public MovilityConfig() {
    }
}
