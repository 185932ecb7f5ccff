/*
 * Holds one selectable PQR type: id and name.
 */
package clubs.zerotwo.com.miclubapp.wrappers.pqrs;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A type of PQR
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubPQRSType {
    public String id;
    public String name;

    public ClubPQRSType() {
    }
}
