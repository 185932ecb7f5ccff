/*
 * Parcelable answer option, an id plus a display name. Jackson reads it from JSON and ignores
 * unknown keys, and it travels between Android components inside a Parcel.
 */
package clubs.zerotwo.com.miclubapp.wrappers.movility;

import android.os.Parcel;
import android.os.Parcelable;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * An answer option of a conditional field
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubConditionalValue implements Parcelable {
    public String idAnswer;
    public String name;

    public ClubConditionalValue() {
    }

    /**
     * The order must match writeToParcel, idAnswer then name; a Parcel has no keys, so a mismatch
     * swaps the two values without any error.
     */
    protected ClubConditionalValue(Parcel in) {
        idAnswer = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idAnswer);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by the Parcelable contract; newArray supplies typed arrays when a list of these is
     * unmarshalled.
     */
    public static final Creator<ClubConditionalValue> CREATOR = new Creator<ClubConditionalValue>() {
        @Override
        public ClubConditionalValue createFromParcel(Parcel in) {
            return new ClubConditionalValue(in);
        }

        @Override
        public ClubConditionalValue[] newArray(int size) {
            return new ClubConditionalValue[size];
        }
    };
}
