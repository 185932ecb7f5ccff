/*
 * Carries a work site's id and name from the JSON keys IDLugarTrabajo and Nombre, and lets it pass
 * between Android components as a Parcelable.
 */
package clubs.zerotwo.com.miclubapp.wrappers.checkinglaboral;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A work site an employee may check in at; its id is sent as IDSitioTrabajo.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubCheckingWorkPlace implements Parcelable {

    @JsonProperty("IDLugarTrabajo")
    public String id;

    @JsonProperty("Nombre")
    public String name;

    public ClubCheckingWorkPlace() {
    }

    /**
     * Reads id and then name, the same order writeToParcel writes them; swapping either side would
     * swap the two values.
     */
    public ClubCheckingWorkPlace(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    /**
     * The platform uses this to rebuild instances from a Parcel and to size arrays of them.
     */
    public static final Parcelable.Creator<ClubCheckingWorkPlace> CREATOR = new Parcelable.Creator<ClubCheckingWorkPlace>() {
        public ClubCheckingWorkPlace createFromParcel(Parcel in) {
            return new ClubCheckingWorkPlace(in);
        }

        public ClubCheckingWorkPlace[] newArray(int size) {
            return new ClubCheckingWorkPlace[size];
        }
    };
}
