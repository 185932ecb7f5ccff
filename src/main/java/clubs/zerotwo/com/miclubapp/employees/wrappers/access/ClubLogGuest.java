/*
 * Represents one guest access record read from JSON: entry and exit flags, their dates, extra data
 * and a limit flag. It can be passed between Android components through a Parcel, and the parcel
 * constructor and CREATOR rebuild it by reading strings back in the order writeToParcel wrote
 * them. It also implements ClubListable, but every text, image and tag getter there returns null
 * and every setter does nothing.
 */
package clubs.zerotwo.com.miclubapp.employees.wrappers.access;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubLogGuest implements Parcelable,ClubListable {

    @JsonProperty("Tipo")
    public String type;

    @JsonProperty("Entrada")
    public String entry;

    @JsonProperty("Salida")
    public String exit;

    @JsonProperty("FechaIngreso")
    public String entryDate;

    @JsonProperty("FechaSalida")
    public String exitDate;

    @JsonProperty("OtrosDatos")
    public String otherData;

    /**
     * String flag; superateLimit() treats only "S", in either case, as true.
     */
    @JsonProperty("LimiteSuperado")
    public String isSuperateLimit;

    public ClubLogGuest() {
    }

    public ClubLogGuest(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (type, exit, exitDate, entry, entryDate, otherData, isSuperateLimit)
        // must match readFromParcel exactly, or values land in the wrong fields when the record is
        // rebuilt.
        dest.writeString(type);
        dest.writeString(exit);
        dest.writeString(exitDate);
        dest.writeString(entry);
        dest.writeString(entryDate);
        dest.writeString(otherData);
        dest.writeString(isSuperateLimit);
    }

    private void readFromParcel(Parcel in) {
        type = in.readString();
        exit = in.readString();
        exitDate = in.readString();
        entry = in.readString();
        entryDate = in.readString();
        otherData = in.readString();
        isSuperateLimit = in.readString();
    }

    /**
     * Marks the record as an entry or an exit by setting opposite "S"/"N" flags, so exactly one of
     * entry and exit is "S"; for example, false gives exit "S" and entry "N".
     */
    public void setRegister(boolean isEntryRegister) {
        if (isEntryRegister) {
            exit = "N";
            entry = "S";
        } else {
            exit = "S";
            entry = "N";
        }
    }

    /**
     * A null or empty flag returns false, so a missing value never counts as over the limit; "s"
     * and "S" both return true.
     */
    public boolean superateLimit() {
        if (TextUtils.isEmpty(isSuperateLimit)) {
            return false;
        }
        return isSuperateLimit.equalsIgnoreCase("S");
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public ClubLogGuest createFromParcel(Parcel in) {
            return new ClubLogGuest(in);
        }

        @Override
        public ClubLogGuest[] newArray(int size) {
            return new ClubLogGuest[size];
        }
    };


    @Override
    public String getText1() {
        return null;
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
    public void setText3(String text) {

    }

    @Override
    public String getText4() {
        return null;
    }

    @Override
    public String getAvalaibleText() {
        return null;
    }

    @Override
    public String getReservedText() {
        return null;
    }

    @Override
    public String getImage() {
        return null;
    }

    @Override
    public String getTag() {
        return null;
    }

    /**
     * Unlike the other ClubListable members, this one reports the second button as available, and
     * isListableAvailable reports the item as available.
     */
    @Override
    public boolean isButton2Available() {
        return true;
    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public boolean isListableAvailable() {
        return true;
    }

    @Override
    public void setButton2Text(String text) {

    }

    @Override
    public void setListableAvailable(boolean value) {

    }

    @Override
    public int getListCellType() {
        return 0;
    }

    @Override
    public void setListCellType(int cellType) {

    }
}
