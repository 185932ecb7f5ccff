/*
 * Jackson reads id, name and type from the server's keys. The screen marks its choice in selected,
 * which is never read from or written to JSON.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations.waitinglist;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Someone the waiting-list registration can be for: the member himself (no id) or a beneficiary.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReservationWaitingListBeneficiary {

    @JsonProperty("IDBeneficiario")
    public String id;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Tipo")
    public String type;

    @JsonIgnore
    public boolean selected;

    /**
     * Jackson builds instances through this constructor; without it only the four-argument one
     * would exist.
     */
    public ReservationWaitingListBeneficiary() {
    }

    public ReservationWaitingListBeneficiary(String id, String name, String type, boolean selected) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.selected = selected;
    }
}
