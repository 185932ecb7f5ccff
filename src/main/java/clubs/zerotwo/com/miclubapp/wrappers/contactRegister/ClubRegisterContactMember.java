package clubs.zerotwo.com.miclubapp.wrappers.contactRegister;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.ArrayList;

/**
 * A person added to a contact register, with the answers of the contact form
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubRegisterContactMember {
    public String memberName;
    public ArrayList formParams;

    public ClubRegisterContactMember() {
    }

    public ClubRegisterContactMember(String memberName, ArrayList formParams) {
        this.memberName = memberName;
        this.formParams = formParams;
    }
}
