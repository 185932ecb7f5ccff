/*
 * Carries a single service id, which Jackson fills from JSON, and travels between Android
 * components as a Parcelable through CREATOR and writeToParcel.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations.multiple;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A service booked together with a multiple-reservation service.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResAssociatedService implements Parcelable {

    @JsonProperty("IDServicio")
    public String id;

    /**
     * Jackson uses this constructor before it sets id.
     */
    public ClubResAssociatedService() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them, so a new field must be added at the
     * same position in both.
     */
    protected ClubResAssociatedService(Parcel in) {
        id = in.readString();
    }

    public static final Creator<ClubResAssociatedService> CREATOR = new Creator<ClubResAssociatedService>() {
        @Override
        public ClubResAssociatedService createFromParcel(Parcel in) {
            return new ClubResAssociatedService(in);
        }

        @Override
        public ClubResAssociatedService[] newArray(int size) {
            return new ClubResAssociatedService[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing id as the only value is what the Parcel constructor expects to read back.
        dest.writeString(id);
    }
}
