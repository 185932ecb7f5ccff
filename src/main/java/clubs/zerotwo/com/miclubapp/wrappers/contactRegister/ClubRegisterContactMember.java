package clubs.zerotwo.com.miclubapp.wrappers.contactRegister;

import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;

import java.util.ArrayList;

/**
 * A person added to a contact register who is not a member: the name and the answers of the
 * contact form. It sits in the register's list next to the members.
 */
public class ClubRegisterContactMember extends ClubMember {
    public ArrayList formParams;

    public ClubRegisterContactMember(String memberName, ArrayList formParams) {
        this.memberName = memberName;
        this.formParams = formParams;
    }
}
