/*
 * A turn type parsed from the server and used in two ways: as a Parcelable passed between Android
 * components, and as a ClubListable row in the shared list. As a row it shows only its icon as the
 * image and its name as the first text. It is always available, offers no second button and
 * ignores every setter, so list code cannot change its state.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A type of reservation (turn type) of a service, e.g. "singles" or "doubles". It is listed by
 * its name.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResTurnType implements Parcelable, ClubListable {

    @JsonProperty("IDTipoReserva")
    public String id;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Icono")
    public String icon;

    public ClubResTurnType() {
    }

    /**
     * Reads id, name and icon in the order writeToParcel writes them, so both must change
     * together.
     */
    protected ClubResTurnType(Parcel in) {
        id = in.readString();
        name = in.readString();
        icon = in.readString();
    }

    /**
     * Parcelable requires this field; Android finds it by this exact name to rebuild instances and
     * arrays.
     */
    public static final Creator<ClubResTurnType> CREATOR = new Creator<ClubResTurnType>() {
        @Override
        public ClubResTurnType createFromParcel(Parcel in) {
            return new ClubResTurnType(in);
        }

        @Override
        public ClubResTurnType[] newArray(int size) {
            return new ClubResTurnType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(icon);
    }

    @Override
    public boolean isButton2Available() {
        // A turn-type row has no second button, unlike an hour row.
        return false;
    }

    @Override
    public String getImage() {
        return icon;
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public String getText1() {
        return name;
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
    public String getText4() {
        return null;
    }

    @Override
    public String getReservedText() {
        return null;
    }

    @Override
    public String getAvalaibleText() {
        return null;
    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public void setButton2Text(String text) {
    }

    /**
     * Availability is fixed, so the call is ignored and isListableAvailable keeps returning true.
     */
    @Override
    public void setListableAvailable(boolean available) {
    }

    @Override
    public boolean isListableAvailable() {
        return true;
    }

    @Override
    public void setText3(String text) {
    }

    @Override
    public int getListCellType() {
        return 0;
    }

    @Override
    public void setListCellType(int type) {
    }
}
