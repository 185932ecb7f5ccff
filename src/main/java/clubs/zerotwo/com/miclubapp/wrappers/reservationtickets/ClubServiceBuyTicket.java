package clubs.zerotwo.com.miclubapp.wrappers.reservationtickets;

import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeader;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A service with the ticket books the member bought of it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubServiceBuyTicket {

    @JsonProperty("IDServicio")
    public String id;
    @JsonProperty("NombreServicio")
    public String name;
    @JsonProperty("TalonerasCompradas")
    public List<ClubBuyTicket> buytickets;

    /**
     * The header of this service in the account statement.
     */
    public Sectionable toHeaderCell() {
        return new GenericHeader("", name != null ? name : "", true);
    }
}
