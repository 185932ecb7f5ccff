/*
 * Holds one selectable PQR category: its id and name.
 */
package clubs.zerotwo.com.miclubapp.wrappers.pqrs;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A category of PQR
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubPQRSCategory {
    public String id;
    public String name;

    public ClubPQRSCategory() {
    }
}
