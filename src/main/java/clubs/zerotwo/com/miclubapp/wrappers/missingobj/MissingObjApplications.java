/*
 * Jackson fills the four strings by their own names and ignores unknown keys. The Parcelable
 * methods let a MissingObj carry a list of these through CREATOR. The parcel constructor must read
 * id, name, date and state in the order writeToParcel writes them.
 */
package clubs.zerotwo.com.miclubapp.wrappers.missingobj;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A member's application for a missing object; travels inside a parcelled MissingObj.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MissingObjApplications implements Parcelable {
    public String id;
    public String name;
    public String date;
    public String state;

    public MissingObjApplications() {
    }

    /**
     * Protected, so code outside this package and its subclasses must go through CREATOR, as
     * MissingObj's createTypedArrayList does.
     */
    protected MissingObjApplications(Parcel in) {
        id = in.readString();
        name = in.readString();
        date = in.readString();
        state = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(date);
        dest.writeString(state);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MissingObjApplications> CREATOR = new Creator<MissingObjApplications>() {
        @Override
        public MissingObjApplications createFromParcel(Parcel in) {
            return new MissingObjApplications(in);
        }

        @Override
        public MissingObjApplications[] newArray(int size) {
            return new MissingObjApplications[size];
        }
    };
}
