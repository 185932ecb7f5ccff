/*
 * Holds one photo of a gallery as Jackson reads it, and travels inside ClubGallery's parcel
 * through CREATOR. The like state and the like count stay the strings the server sent, with no
 * conversion here.
 */
package clubs.zerotwo.com.miclubapp.wrappers;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A photo of a gallery; the detail action returns it with the member's like state and the count.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubGalleryPhoto implements Parcelable {
    @JsonProperty("IDFoto")
    public String id;

    @JsonProperty("Foto")
    public String photo;

    @JsonProperty("Descripcion")
    public String description;

    @JsonProperty("MeGusta")
    public String likeByMe;

    @JsonProperty("CantidadMeGusta")
    public String likeCounts;

    public ClubGalleryPhoto() {
    }

    /**
     * Field order must match writeToParcel exactly, because a Parcel is read back by position, not
     * by name.
     */
    protected ClubGalleryPhoto(Parcel in) {
        id = in.readString();
        photo = in.readString();
        description = in.readString();
        likeByMe = in.readString();
        likeCounts = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(photo);
        dest.writeString(description);
        dest.writeString(likeByMe);
        dest.writeString(likeCounts);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClubGalleryPhoto> CREATOR = new Creator<ClubGalleryPhoto>() {
        @Override
        public ClubGalleryPhoto createFromParcel(Parcel in) {
            return new ClubGalleryPhoto(in);
        }

        @Override
        public ClubGalleryPhoto[] newArray(int size) {
            return new ClubGalleryPhoto[size];
        }
    };
}
