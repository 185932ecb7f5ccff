/*
 * Maps a recognition group from JSON and carries it between Android components as a Parcelable, so
 * writeToParcel and readFromParcel must keep the same field order. getGroupMembersDescriptor turns
 * the member list into one line of text.
 */
package clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAcknowledgeGroup implements Parcelable {

    @JsonProperty("IDGrupoReconocimiento")
    public String id;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Personas")
    public List<GroupAknowledgeMember> members;

    public ClubAcknowledgeGroup(){

    }

    public ClubAcknowledgeGroup(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeTypedList(members);
    }

    public static final Creator CREATOR = new Creator() {
        public ClubAcknowledgeGroup createFromParcel(Parcel in) {
            return new ClubAcknowledgeGroup(in);
        }

        public ClubAcknowledgeGroup[] newArray(int size) {
            return new ClubAcknowledgeGroup[size];
        }
    };

    /**
     * Reads id, name and members in the order writeToParcel wrote them. The list is created here
     * so that readTypedList has one to fill.
     */
    private void readFromParcel(Parcel in) {
        id = in.readString();
        name = in.readString();
        members = new ArrayList<>();
        in.readTypedList(members, GroupAknowledgeMember.CREATOR);
    }


    /**
     * Joins member names with commas and no spaces, so Ana and Luis give "Ana,Luis", and a null
     * list gives "". A comma is added only once the text is non-empty, so an empty first name adds
     * no leading comma.
     */
    public String getGroupMembersDescriptor(){
        String descriptor = "";
        if(members != null){
            for (int i = 0; i < members.size(); i++){
                GroupAknowledgeMember member = members.get(i);
                if(!descriptor.equals("")){
                    descriptor += ",";
                }
                descriptor += member.name;
            }
        }
        return descriptor;
    }

}
