/*
 * Parcelable pair of ids that links a conditional field to one answer option of its parent field.
 * Jackson fills it from JSON, and Android components pass it to each other in a Parcel.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, id then
 * idOptionAnswer, because Parcel reads are positional.
 */
package clubs.zerotwo.com.miclubapp.wrappers.movility;

import android.os.Parcel;
import android.os.Parcelable;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A condition of a conditional field: it shows when the parent field has this answer
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubConditionalParent implements Parcelable {
    public String id;
    public String idOptionAnswer;

    public ClubConditionalParent() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; swapping these two lines would silently
     * swap the two ids, with no error.
     */
    protected ClubConditionalParent(Parcel in) {
        id = in.readString();
        idOptionAnswer = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(idOptionAnswer);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name to rebuild instances from a Parcel, so it must stay public
     * static final and keep the name CREATOR.
     */
    public static final Creator<ClubConditionalParent> CREATOR = new Creator<ClubConditionalParent>() {
        @Override
        public ClubConditionalParent createFromParcel(Parcel in) {
            return new ClubConditionalParent(in);
        }

        @Override
        public ClubConditionalParent[] newArray(int size) {
            return new ClubConditionalParent[size];
        }
    };
}
