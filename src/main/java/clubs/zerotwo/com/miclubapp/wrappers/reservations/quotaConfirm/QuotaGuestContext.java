/*
 * Tracks the guests being gathered for one quota: member guests and external guests, each in a
 * list that is created on first add. Member additions must pass the shared place check in
 * canQuotaAddGuest, then the member maximum, then a duplicate-id check. getGuestsJson flattens
 * both lists into one bracketed string. clean() drops both lists but keeps the limits.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations.quotaConfirm;

import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.GuestParam;

import java.util.ArrayList;
import java.util.List;

public class QuotaGuestContext {
    public int membersNumberMax;
    public int guestNumberMax;
    public int quotesElement;
    public List<ClubReservationMember> guestExternList;
    public List<ClubReservationMember> guestMemberList;

    /**
     * Integer.parseInt throws NumberFormatException for null or non-numeric text, so either limit
     * then becomes 0; with membersNumberMax 0, every member addition is refused.
     */
    public QuotaGuestContext(String membersNumberMax, String guestNumberMax, int quotesElement ){

        try {
            this.membersNumberMax = Integer.parseInt(membersNumberMax);
        }catch (NumberFormatException e){
            this.membersNumberMax = 0;
        }
        try {
            this.guestNumberMax = Integer.parseInt(guestNumberMax);
        }catch (NumberFormatException e){
            this.guestNumberMax = 0;
        }
        this.quotesElement = quotesElement;
    }

    public int getMembersNumberRegistered(){
        return guestMemberList !=null? guestMemberList.size() : 0;
    }

    public int getGuessNumberRegistered(){
        return guestExternList !=null? guestExternList.size() : 0;
    }

    /**
     * Appends with no call to canQuotaAddGuest and no duplicate check, unlike the member path.
     */
    public void addGuestExternReservation(String name,String ccNumber, String mail, String birthday){
        if (guestExternList ==null){
            guestExternList = new ArrayList<>();
        }
        ClubReservationMember newGuest = new ClubReservationMember(name,ccNumber,mail,birthday);
        guestExternList.add(newGuest);
    }

    /**
     * Returns true only when the member is appended. It returns false when the total places are
     * used up, when membersNumberMax is reached (for example 2 of 2), or when the same idMember is
     * already listed.
     */
    public boolean addGuestMemberReservation(ClubMember clubMember){

        if (!canQuotaAddGuest()){
            return false;
        }

        if (getMembersNumberRegistered()>=membersNumberMax){
            return false;
        }

        if (guestMemberList ==null){
            guestMemberList = new ArrayList<>();
        }
        if (findMemberGuessid(clubMember.idMember)==null){
            ClubReservationMember newGuest = new ClubReservationMember(clubMember.idMember, clubMember.memberName);
            guestMemberList.add(newGuest);
            return true;
        }else {
            return false;
        }
    }

    /**
     * Returns false when no member with that id is listed, including when the list is still null.
     */
    public boolean removeGuesMemberReservation(ClubMember guessToRemove) {
        if (findMemberGuessid(guessToRemove.idMember)!=null){
            guestMemberList.remove(findMemberGuessid(guessToRemove.idMember));
            return true;
        }else {
            return false;
        }
    }

    /**
     * Linear scan for the first entry with an equal idMember; a null idMember throws once the list
     * has an entry, because equals is called on it.
     */
    public ClubReservationMember findMemberGuessid(String idMember) {
        if (guestMemberList!=null){
            for (int i = 0; i< guestMemberList.size(); i++){
                if (idMember.equals(guestMemberList.get(i).idMember)){
                    return guestMemberList.get(i);
                }
            }
        }
        return null;
    }

    public void clean(){
        guestExternList = null;
        guestMemberList = null;
    }

    public boolean hasExternalGuest() {
        return guestExternList!=null&&guestExternList.size()>0;
    }

    /**
     * Externals come first with "" as member id and their document, email and birth date; members
     * follow with their id. An empty result gives "[]".
     */
    public String getGuestsJson() {
        List<GuestParam> listOfGuest = new ArrayList<>();

        if (guestExternList !=null) {
            for (int i = 0; i< guestExternList.size(); i++){
                ClubReservationMember mem = guestExternList.get(i);
                listOfGuest.add(new GuestParam("",mem.memberName,mem.cc,mem.email,mem.birthDate, "",null,null,null,null,null,null,""));
            }
        }

        if (guestMemberList !=null) {
            for (int i = 0; i< guestMemberList.size(); i++){
                ClubReservationMember mem = guestMemberList.get(i);
                listOfGuest.add(new GuestParam(mem.idMember,mem.memberName,null,null,null,"",""));
            }
        }

        if (!listOfGuest.isEmpty()){
            return listOfGuest.toString();
        }else {
            return "[]";
        }
    }

    /**
     * Allows one place fewer than quotesElement. With quotesElement 4, two members and one
     * external make 3, and 3 < 3 is false, so no further member is accepted.
     */
    public boolean canQuotaAddGuest() {
        return getMembersNumberRegistered()+getGuessNumberRegistered()<(quotesElement-1);
    }
}
