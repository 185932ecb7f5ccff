/*
 * Carries one comment with its author, rating and date. Jackson fills it from keys matching the
 * field names, and it is parcelled as a nested item of a contact's comments list.
 */
package clubs.zerotwo.com.miclubapp.wrappers.directory;

import android.os.Parcel;
import android.os.Parcelable;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A member's comment and rating on a directory contact
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubContactComment implements Parcelable {
    public String id;
    public String name;
    public String comment;
    /**
     * Rating and date stay text; nothing here parses them.
     */
    public String rating;
    public String date;

    public ClubContactComment() {
    }

    /**
     * Reads the five strings in the order writeToParcel writes them, so both sides must change
     * together.
     */
    protected ClubContactComment(Parcel in) {
        id = in.readString();
        name = in.readString();
        comment = in.readString();
        rating = in.readString();
        date = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(comment);
        dest.writeString(rating);
        dest.writeString(date);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * ClubContact uses this through createTypedArrayList to rebuild each nested comment.
     */
    public static final Creator<ClubContactComment> CREATOR = new Creator<ClubContactComment>() {
        @Override
        public ClubContactComment createFromParcel(Parcel in) {
            return new ClubContactComment(in);
        }

        @Override
        public ClubContactComment[] newArray(int size) {
            return new ClubContactComment[size];
        }
    };
}
