/*
 * Holds an element's map region, parsed from the integer JSON keys X, Y, Ancho and Alto and
 * carried between Android components as a Parcelable. A key missing from the JSON leaves its field
 * at 0.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The active region of an element on the service's map image, in pixels of that image: left,
 * top, width and height.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResMapData implements Parcelable {

    @JsonProperty("X")
    public int x;
    @JsonProperty("Y")
    public int y;
    @JsonProperty("Ancho")
    public int width;
    @JsonProperty("Alto")
    public int height;

    public ClubResMapData() {
    }

    /**
     * Reads the four ints in the order writeToParcel writes them: x, y, width, height. A change to
     * either order must be matched in the other, or the values shift into the wrong fields.
     */
    protected ClubResMapData(Parcel in) {
        x = in.readInt();
        y = in.readInt();
        width = in.readInt();
        height = in.readInt();
    }

    /**
     * Android finds this field by its exact name to recreate instances and arrays from a Parcel.
     */
    public static final Creator<ClubResMapData> CREATOR = new Creator<ClubResMapData>() {
        @Override
        public ClubResMapData createFromParcel(Parcel in) {
            return new ClubResMapData(in);
        }

        @Override
        public ClubResMapData[] newArray(int size) {
            return new ClubResMapData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(x);
        dest.writeInt(y);
        dest.writeInt(width);
        dest.writeInt(height);
    }
}
