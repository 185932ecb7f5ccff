/*
 * Holds a module's georeference exactly as the server's JSON delivers it, every value as text, and
 * carries it between Android components as a Parcelable. Jackson fills the public fields from
 * their annotated keys and skips unknown ones. The Parcel constructor and writeToParcel copy the
 * five strings in the same order. isGeoReferenced leaves the meaning of hasGeo to
 * Utils.checkShowServiceField.
 */
package clubs.zerotwo.com.miclubapp.wrappers.gps;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.utils.Utils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A module's georeference as the server sends it, all text: hasGeo "S" when the action must be
 * done within range metres of latitude/longitude; message is shown when out of range.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubGeoServer implements Parcelable {

    @JsonProperty("Georeferenciacion")
    public String hasGeo;

    @JsonProperty("Latitud")
    public String latitude;

    @JsonProperty("Longitud")
    public String longitude;

    @JsonProperty("Rango")
    public String range;

    @JsonProperty("MensajeFueraRango")
    public String message;

    public ClubGeoServer() {
    }

    /**
     * Stores the values as given, with no parsing, trimming or checks for null.
     */
    public ClubGeoServer(String hasGeo, String latitude, String longitude, String range, String message) {
        this.hasGeo = hasGeo;
        this.latitude = latitude;
        this.longitude = longitude;
        this.range = range;
        this.message = message;
    }

    /**
     * Must read the strings in writeToParcel's order (hasGeo, latitude, longitude, range,
     * message), because a swap would silently exchange values.
     */
    protected ClubGeoServer(Parcel in) {
        hasGeo = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        range = in.readString();
        message = in.readString();
    }

    public boolean isGeoReferenced() {
        return Utils.checkShowServiceField(hasGeo);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hasGeo);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(range);
        dest.writeString(message);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClubGeoServer> CREATOR = new Creator<ClubGeoServer>() {
        @Override
        public ClubGeoServer createFromParcel(Parcel in) {
            return new ClubGeoServer(in);
        }

        @Override
        public ClubGeoServer[] newArray(int size) {
            return new ClubGeoServer[size];
        }
    };
}
