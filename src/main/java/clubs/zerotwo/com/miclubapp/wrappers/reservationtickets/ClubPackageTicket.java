/*
 * Bundles one service, one ticket, the members assigned to it, a quantity and its total, both as
 * text and as a number. getJsonForm turns the service id, ticket id, quantity and member list into
 * a JSON object string, and convertToParamsMembersSelecteds builds the member array from each
 * member's own JSON form.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservationtickets;

import java.util.List;

public class ClubPackageTicket{
    ClubServiceTicket serviceTicket;
    ClubTicket ticket;
    List<ClubTicketMember> membersSelected;
    int quantity;
    String totalValue;
    Double totalValueNum;

    public ClubPackageTicket(ClubServiceTicket serviceTicket, ClubTicket ticket,
                             List<ClubTicketMember> membersSelected, int quantity, String totalValue,
                             Double totalValueNum) {
        this.serviceTicket = serviceTicket;
        this.ticket = ticket;
        this.membersSelected = membersSelected;
        this.quantity = quantity;
        this.totalValue = totalValue;
        this.totalValueNum = totalValueNum;
    }

    public ClubServiceTicket getServiceTicket() {
        return serviceTicket;
    }

    public ClubTicket getTicket() {
        return ticket;
    }

    public List<ClubTicketMember> getMembersSelected() {
        return membersSelected;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getTotalValue() {
        return totalValue;
    }

    public Double getTotalValueNum() {
        return totalValueNum;
    }

    /**
     * Quantity is written in quotes, so 3 becomes "3". Neither total is written. serviceTicket and
     * ticket must be non-null, or reading their id throws a NullPointerException.
     */
    public String getJsonForm(){
       return "{ \"IDServicio\":\""+serviceTicket.id+"\"," +
                "\"IDTalonera\":\""+ticket.id+"\"," +
                "\"Cantidad\":\""+ quantity+"\"," +
                "\"Asignados\":"+convertToParamsMembersSelecteds()+"}";
    }

    /**
     * Joins each member's JSON with commas inside brackets. A comma is added only once data has
     * grown past "[", so two members give [a,b], while a null or empty list gives [].
     */
    private String convertToParamsMembersSelecteds(){
        if(membersSelected== null) return "[]";

        String data = "[";
        for(ClubTicketMember member : membersSelected){
            if(!data.equals("[")){
                data+=",";
            }
            data+= member.getJsonForm();
        }
        data+="]";
        return data;
    }
}
