package clubs.zerotwo.com.miclubapp.wrappers.faqs;

import android.os.Parcel;
import android.os.Parcelable;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A category of frequent questions
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubFaqCategory implements Parcelable {
    public String id;
    public String name;

    public ClubFaqCategory() {
    }

    protected ClubFaqCategory(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClubFaqCategory> CREATOR = new Creator<ClubFaqCategory>() {
        @Override
        public ClubFaqCategory createFromParcel(Parcel in) {
            return new ClubFaqCategory(in);
        }

        @Override
        public ClubFaqCategory[] newArray(int size) {
            return new ClubFaqCategory[size];
        }
    };
}
