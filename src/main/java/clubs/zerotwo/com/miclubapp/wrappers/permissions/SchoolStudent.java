/*
 * Describes one of the member's students, as Jackson parses it from the server. It is Parcelable
 * so it can be passed between screens. Its four string fields go into the Parcel and come back out
 * in the same fixed order.
 */
package clubs.zerotwo.com.miclubapp.wrappers.permissions;

import android.os.Parcel;
import android.os.Parcelable;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A student of the member
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SchoolStudent implements Parcelable {
    public String id;
    public String name;
    public String grade;
    public String type;

    public SchoolStudent() {
    }

    /**
     * The read order here must match writeToParcel field for field, or values land in the wrong
     * fields.
     */
    protected SchoolStudent(Parcel in) {
        id = in.readString();
        name = in.readString();
        grade = in.readString();
        type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(grade);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Android to recreate students and student arrays from a Parcel.
     */
    public static final Creator<SchoolStudent> CREATOR = new Creator<SchoolStudent>() {
        @Override
        public SchoolStudent createFromParcel(Parcel in) {
            return new SchoolStudent(in);
        }

        @Override
        public SchoolStudent[] newArray(int size) {
            return new SchoolStudent[size];
        }
    };
}
