/*
 * Describes a vehicle type taken from JSON: its name and two raw string switches about the license
 * plate. It moves between Android components as a Parcelable that holds the same three strings.
 */
package clubs.zerotwo.com.miclubapp.wrappers.access;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Class ClubAccessVehicleType
 * tipo de vehiculo
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAccessVehicleType implements Parcelable {

    @JsonProperty("Nombre")
    public String name;

    @JsonProperty("PermitePlaca")
    public String allowsPlate;

    @JsonProperty("ObligatorioPlaca")
    public String mandatoryPlate;

    public ClubAccessVehicleType() {
    }


    public ClubAccessVehicleType(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Writes name, allowsPlate and mandatoryPlate in that order; readFromParcel must read them
     * back in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(allowsPlate);
        dest.writeString(mandatoryPlate);
    }



    private void readFromParcel(Parcel in) {
        name = in.readString();
        allowsPlate = in.readString();
        mandatoryPlate = in.readString();
    }

    /**
     * Framework entry point that rebuilds instances through the Parcel constructor.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public ClubAccessVehicleType createFromParcel(Parcel in) {
            return new ClubAccessVehicleType(in);
        }

        @Override
        public ClubAccessVehicleType[] newArray(int size) {
            return new ClubAccessVehicleType[size];
        }
    };
}
