/*
 * Parsed by Jackson from the server and passed between Android components as a Parcelable. The
 * Parcel constructor and writeToParcel must handle the three strings in the same order: id, name,
 * then search type.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A filter the member picks on the dates screen (by text or from the list of buttons). Its id
 * and search type go with the availability requests.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResFilterElementDate implements Parcelable {

    @JsonProperty("IDFiltro")
    public String id;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Tipo")
    public String typeSearch;

    public ClubResFilterElementDate() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, so adding a field means adding it at the
     * same position in both.
     */
    protected ClubResFilterElementDate(Parcel in) {
        id = in.readString();
        name = in.readString();
        typeSearch = in.readString();
    }

    /**
     * Android rebuilds single instances and arrays through this field, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<ClubResFilterElementDate> CREATOR = new Creator<ClubResFilterElementDate>() {
        @Override
        public ClubResFilterElementDate createFromParcel(Parcel in) {
            return new ClubResFilterElementDate(in);
        }

        @Override
        public ClubResFilterElementDate[] newArray(int size) {
            return new ClubResFilterElementDate[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are held, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(typeSearch);
    }
}
