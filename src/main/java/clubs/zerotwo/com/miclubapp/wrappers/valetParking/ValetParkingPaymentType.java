/*
 * Describes one valet payment option. Jackson fills it from the server's JSON, and it is passed
 * between screens as a Parcelable. The Parcel constructor reads id then name, the same order
 * writeToParcel writes them.
 */
package clubs.zerotwo.com.miclubapp.wrappers.valetParking;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A way to pay the valet service; its id is sent as IDTipoPago.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ValetParkingPaymentType implements Parcelable {

    @JsonProperty("IDTipoPago")
    public String id;

    @JsonProperty("Nombre")
    public String name;

    public ValetParkingPaymentType() {
    }

    /**
     * Must stay in step with writeToParcel: two strings with id first. Reordering either side
     * swaps the values without any error.
     */
    public ValetParkingPaymentType(Parcel in) {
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
     * Android calls this to rebuild a payment type from a Parcel and to size arrays of them, for
     * example when a list travels in a Bundle.
     */
    public static final Parcelable.Creator<ValetParkingPaymentType> CREATOR = new Parcelable.Creator<ValetParkingPaymentType>() {
        public ValetParkingPaymentType createFromParcel(Parcel in) {
            return new ValetParkingPaymentType(in);
        }

        public ValetParkingPaymentType[] newArray(int size) {
            return new ValetParkingPaymentType[size];
        }
    };
}
