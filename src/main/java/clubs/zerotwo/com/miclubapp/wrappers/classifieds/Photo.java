/*
 * Wraps a single photo URL from the JSON key Foto and parcels it as one string, so it can travel
 * inside the typed lists of other parcelable wrappers.
 */
package clubs.zerotwo.com.miclubapp.wrappers.classifieds;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A photo of a classified, product, benefit or news item: its URL.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Photo implements Parcelable {

    @JsonProperty("Foto")
    public String photo;

    public Photo() {
    }

    protected Photo(Parcel in) {
        photo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(photo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Classified passes this CREATOR to readTypedList to rebuild its photos list.
     */
    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
