/*
 * Parcelable holder of one group member's id, name and photo, so a chosen member can be passed
 * between screens. Jackson binds keys matching the field names and ignores the rest.
 */
package clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc;

import android.os.Parcel;
import android.os.Parcelable;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A member of an acknowledgement group
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupAknowledgeMember implements Parcelable {
    public String id;
    public String name;
    public String photo;

    public GroupAknowledgeMember() {
    }

    /**
     * Reads id, name and photo in the same order writeToParcel writes them; a change to either
     * side must be mirrored on the other.
     */
    protected GroupAknowledgeMember(Parcel in) {
        id = in.readString();
        name = in.readString();
        photo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(photo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls this to rebuild members from a parcel and to make arrays of them.
     */
    public static final Creator<GroupAknowledgeMember> CREATOR = new Creator<GroupAknowledgeMember>() {
        @Override
        public GroupAknowledgeMember createFromParcel(Parcel in) {
            return new GroupAknowledgeMember(in);
        }

        @Override
        public GroupAknowledgeMember[] newArray(int size) {
            return new GroupAknowledgeMember[size];
        }
    };
}
