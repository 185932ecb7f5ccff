package clubs.zerotwo.com.miclubapp.wrappers.gps;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A georeference as ClubGeoCheckActivity checks it: the point and range (metres) parsed to
 * numbers (0 when not a number), the out-of-range message, and the member's position once
 * checked.
 */
public class ClubGeoInfo implements Parcelable {

    public double latitude;

    public double longitude;

    public double range;

    public String rangeMessage;

    public boolean bGeoReferenced;

    public double userLatitude;

    public double userLongitude;

    public ClubGeoInfo() {
    }

    public ClubGeoInfo(String latitude, String longitude, String range, String rangeMessage, boolean bGeoReferenced) {
        this.latitude = toDouble(latitude);
        this.longitude = toDouble(longitude);
        this.range = toDouble(range);
        this.rangeMessage = rangeMessage;
        this.bGeoReferenced = bGeoReferenced;
    }

    /**
     * Trims before parsing, so " 4.65 " gives 4.65. A null value throws NullPointerException
     * inside the try, and text such as "abc" throws NumberFormatException. The catch turns both
     * into 0.
     */
    private static double toDouble(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Parcel reads are
     * positional, so changing the order in one method and not the other shifts every later value.
     */
    protected ClubGeoInfo(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        range = in.readDouble();
        rangeMessage = in.readString();
        // The flag travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        bGeoReferenced = in.readByte() != 0;
        userLatitude = in.readDouble();
        userLongitude = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeDouble(range);
        dest.writeString(rangeMessage);
        dest.writeByte((byte) (bGeoReferenced ? 1 : 0));
        dest.writeDouble(userLatitude);
        dest.writeDouble(userLongitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClubGeoInfo> CREATOR = new Creator<ClubGeoInfo>() {
        @Override
        public ClubGeoInfo createFromParcel(Parcel in) {
            return new ClubGeoInfo(in);
        }

        @Override
        public ClubGeoInfo[] newArray(int size) {
            return new ClubGeoInfo[size];
        }
    };
}
