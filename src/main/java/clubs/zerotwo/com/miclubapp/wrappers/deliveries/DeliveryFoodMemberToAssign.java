/*
 * One entry of the Socios list in DeliveryFoodMemberToAssignResponse, read by Jackson from
 * IDSocio, Nombre and DataAdicional, or built in code from an id and a name.
 */
package clubs.zerotwo.com.miclubapp.wrappers.deliveries;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DeliveryFoodMemberToAssign {

    @JsonProperty("IDSocio")
    public String id;

    @JsonProperty("Nombre")
    public String name;

    @JsonProperty("DataAdicional")
    public String data;

    public DeliveryFoodMemberToAssign(){

    }

    /**
     * Leaves data null.
     */
    public DeliveryFoodMemberToAssign(String memberID, String memberName) {
        this.id = memberID;
        this.name = memberName;
    }



}
