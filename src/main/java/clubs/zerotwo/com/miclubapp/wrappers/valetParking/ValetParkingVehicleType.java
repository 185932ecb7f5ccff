/*
 * Describes one kind of vehicle the valet accepts. Jackson fills it from the server's JSON, and it
 * crosses screens as a Parcelable. Its two strings are written and read in the same order, id then
 * name.
 */
package clubs.zerotwo.com.miclubapp.wrappers.valetParking;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A type of vehicle the valet receives; its id is sent as IDTipoVehiculo.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ValetParkingVehicleType implements Parcelable {

    @JsonProperty("IDTipoVehiculo")
    public String id;

    @JsonProperty("Nombre")
    public String name;

    public ValetParkingVehicleType() {
    }

    /**
     * Reads the two strings positionally; changing the order here without also changing
     * writeToParcel would put the name into id.
     */
    public ValetParkingVehicleType(Parcel in) {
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
     * Used by Android to recreate vehicle types from a Parcel, and to make arrays of the requested
     * size.
     */
    public static final Parcelable.Creator<ValetParkingVehicleType> CREATOR = new Parcelable.Creator<ValetParkingVehicleType>() {
        public ValetParkingVehicleType createFromParcel(Parcel in) {
            return new ValetParkingVehicleType(in);
        }

        public ValetParkingVehicleType[] newArray(int size) {
            return new ValetParkingVehicleType[size];
        }
    };
}
