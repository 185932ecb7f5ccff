/*
 * Holds one movement of a guest or contractor, filled by Jackson from the server JSON and passed
 * between screens as a Parcelable. The three strings go into a Parcel in the order movement, date,
 * comments. The Parcel constructor must read them back in that same order.
 */
package clubs.zerotwo.com.miclubapp.wrappers.guests;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One entry or exit of a guest or contractor at the club, as the history screen lists it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubHistoryGuest implements Parcelable {

    @JsonProperty("Movimiento")
    public String movement;

    @JsonProperty("FechaMovimiento")
    public String date;

    @JsonProperty("Observaciones")
    public String comments;

    /**
     * Jackson needs this no-argument constructor to build the object before it sets the annotated
     * fields.
     */
    public ClubHistoryGuest() {
    }

    protected ClubHistoryGuest(Parcel in) {
        movement = in.readString();
        date = in.readString();
        comments = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(movement);
        dest.writeString(date);
        dest.writeString(comments);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild single instances and arrays when unparcelling.
     */
    public static final Creator<ClubHistoryGuest> CREATOR = new Creator<ClubHistoryGuest>() {
        @Override
        public ClubHistoryGuest createFromParcel(Parcel in) {
            return new ClubHistoryGuest(in);
        }

        @Override
        public ClubHistoryGuest[] newArray(int size) {
            return new ClubHistoryGuest[size];
        }
    };
}
