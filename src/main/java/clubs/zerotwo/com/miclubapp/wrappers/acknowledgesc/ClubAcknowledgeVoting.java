/*
 * Holds one vote read from JSON (voter, comment, date and extra fields) that can be passed as a
 * Parcelable and shown in a ClubListable list, where only the voter name appears as text.
 * getDialogFormat builds the text for the full vote.
 */
package clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Unknown JSON keys are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAcknowledgeVoting implements Parcelable, ClubListable {

    @JsonProperty("Votante")
    public String nameVoting;
    @JsonProperty("Comentario")
    public String comment;
    @JsonProperty("Fecha")
    public String date;
    @JsonProperty("CamposAdicionales")
    public List<ClubAknowledgeVotingExtraitem> extraitems;

    public ClubAcknowledgeVoting(){

    }

    public ClubAcknowledgeVoting(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the three strings in the order readFromParcel reads them back, so changing one side
     * means changing the other.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(nameVoting);
        parcel.writeString(comment);
        parcel.writeString(date);
    }

    public static final Creator CREATOR = new Creator() {
        public ClubAcknowledgeVoting createFromParcel(Parcel in) {
            return new ClubAcknowledgeVoting(in);
        }

        public ClubAcknowledgeVoting[] newArray(int size) {
            return new ClubAcknowledgeVoting[size];
        }
    };

    private void readFromParcel(Parcel in) {
        nameVoting = in.readString();
        comment = in.readString();
        date = in.readString();
    }



    /**
     * Of the ClubListable members, only getText1 returns data. The others return null, false or 0,
     * and the setters do nothing.
     */
    @Override
    public String getTag() {
        return null;
    }

    @Override
    public boolean isListableAvailable() {
        return false;
    }

    @Override
    public void setListableAvailable(boolean b) {

    }

    @Override
    public String getText1() {
        return nameVoting;
    }

    @Override
    public String getText2() {
        return null;
    }

    @Override
    public String getText3() {
        return null;
    }

    @Override
    public void setText3(String s) {

    }

    @Override
    public String getText4() {
        return null;
    }

    @Override
    public String getImage() {
        return null;
    }

    @Override
    public String getReservedText() {
        return null;
    }

    @Override
    public int getListCellType() {
        return 0;
    }

    @Override
    public void setListCellType(int i) {

    }

    @Override
    public String getAvalaibleText() {
        return null;
    }

    @Override
    public boolean isButton2Available() {
        return false;
    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public void setButton2Text(String s) {

    }

    /**
     * Puts the date, voter and comment on separate lines with a blank line before the comment, so
     * date D, voter V and comment C give "D\nV\n\nC". A null field prints as "null".
     */
    public String getDialogFormat(){
        return date +"\n" + nameVoting + "\n\n" + comment ;
    }
}
