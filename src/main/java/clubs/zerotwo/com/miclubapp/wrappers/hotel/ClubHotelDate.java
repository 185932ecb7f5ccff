/*
 * Maps one calendar day from the server JSON, with its date and two availability colours kept as
 * text, and carries it as a Parcelable. The three strings are written and read back in the order
 * date, first colour, second colour.
 */
package clubs.zerotwo.com.miclubapp.wrappers.hotel;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A day of the hotel calendar and the two colours that mark its availability.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubHotelDate implements Parcelable {

    @JsonProperty("Fecha")
    public String date;
    @JsonProperty("ColorDisponibilidad1")
    public String availableColorOne;
    @JsonProperty("ColorDisponibilidad2")
    public String availableColorTwo;

    public ClubHotelDate() {
    }

    /**
     * Must read in writeToParcel's order. Reads are positional, so swapping the two colour reads
     * would exchange the colours without any error.
     */
    protected ClubHotelDate(Parcel in) {
        date = in.readString();
        availableColorOne = in.readString();
        availableColorTwo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeString(availableColorOne);
        dest.writeString(availableColorTwo);
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClubHotelDate> CREATOR = new Creator<ClubHotelDate>() {
        @Override
        public ClubHotelDate createFromParcel(Parcel in) {
            return new ClubHotelDate(in);
        }

        @Override
        public ClubHotelDate[] newArray(int size) {
            return new ClubHotelDate[size];
        }
    };
}
