/*
 * Holds one reply in a PQR thread: its text, date, who answered, and attached file references.
 * Jackson parses it, and it is Parcelable for passing between screens.
 */
package clubs.zerotwo.com.miclubapp.wrappers.pqrs;

import android.os.Parcel;
import android.os.Parcelable;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.ArrayList;
import java.util.List;

/**
 * An answer in a PQR's thread
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubPQRAnswer implements Parcelable {
    public String comment;
    public String date;
    public String userAnswered;
    /**
     * The field is an ArrayList, which fits the Parcel string-list helpers used below.
     */
    public ArrayList<String> files;

    public ClubPQRAnswer() {
    }

    /**
     * The read order matches writeToParcel; the file list comes back null if it was written null.
     */
    protected ClubPQRAnswer(Parcel in) {
        comment = in.readString();
        date = in.readString();
        userAnswered = in.readString();
        files = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(comment);
        dest.writeString(date);
        dest.writeString(userAnswered);
        dest.writeStringList(files);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClubPQRAnswer> CREATOR = new Creator<ClubPQRAnswer>() {
        @Override
        public ClubPQRAnswer createFromParcel(Parcel in) {
            return new ClubPQRAnswer(in);
        }

        @Override
        public ClubPQRAnswer[] newArray(int size) {
            return new ClubPQRAnswer[size];
        }
    };
}
