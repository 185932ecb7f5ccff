package clubs.zerotwo.com.miclubapp.wrappers.reservationtickets;

import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericCell;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A ticket book the member bought: to whom it is assigned, the uses left and made, and dates.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubBuyTicket {

    @JsonProperty("IDCompraTalonera")
    public String buyId;
    @JsonProperty("IDTalonera")
    public String id;
    @JsonProperty("NombreTalonera")
    public String name;
    @JsonProperty("Caracteristicas")
    public String characteristics;
    @JsonProperty("PorConsumir")
    public String forConsumption;
    @JsonProperty("FechaCompra")
    public String buyDate;
    @JsonProperty("FechaVencimiento")
    public String expiredDate;
    @JsonProperty("Total")
    public String total;
    @JsonProperty("AsignadasA")
    public List<ClubTicketMember> assignedTo;
    @JsonProperty("Consumos")
    public List<ClubTicketMember> consumption;

    /**
     * The row of this book in the account statement, remembering its service (section) and its
     * position in it (item).
     */
    public Sectionable toGenericCell(int section, int item) {
        return new GenericCell(section, item, name != null ? name : "", forConsumption);
    }
}
