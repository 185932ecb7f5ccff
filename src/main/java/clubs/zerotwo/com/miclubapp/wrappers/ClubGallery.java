/*
 * Jackson fills a gallery from the server JSON, and Parcelable carries it between screens, photos
 * included, through ClubGalleryPhoto's CREATOR. As a ClubListable row it shows the date, name and
 * description as texts one to three, the first photo as image and tagName as tag. Its cell type is
 * always 0, it is always available, and it ignores the list's setters except setText3.
 */
package clubs.zerotwo.com.miclubapp.wrappers;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A gallery of a section with its photos.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubGallery implements ClubListable, Parcelable {
    @JsonProperty("IDGaleria")
    public String idGallery;

    @JsonProperty("IDSeccion")
    public String idSection;

    @JsonProperty("Nombre")
    public String name;

    @JsonProperty("Descripcion")
    public String description;

    @JsonProperty("Fecha")
    public String date;

    @JsonProperty("Fotos")
    public List<ClubGalleryPhoto> photos;

    public String tagName;

    public ClubGallery() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; any change to one must be
     * made in the other.
     */
    protected ClubGallery(Parcel in) {
        idGallery = in.readString();
        idSection = in.readString();
        name = in.readString();
        description = in.readString();
        date = in.readString();
        // A null photos list is written as -1 and comes back as null, not as an empty list.
        photos = in.createTypedArrayList(ClubGalleryPhoto.CREATOR);
        tagName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idGallery);
        dest.writeString(idSection);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(date);
        dest.writeTypedList(photos);
        dest.writeString(tagName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClubGallery> CREATOR = new Creator<ClubGallery>() {
        @Override
        public ClubGallery createFromParcel(Parcel in) {
            return new ClubGallery(in);
        }

        @Override
        public ClubGallery[] newArray(int size) {
            return new ClubGallery[size];
        }
    };
    /**
     * The setters below ignore their arguments, so a list cannot mark a gallery unavailable or
     * turn it into a header.
     */
    @Override
    public boolean isListableAvailable() {
        return true;
    }

    @Override
    public void setListableAvailable(boolean listableAvailable) {
    }

    @Override
    public int getListCellType() {
        return 0;
    }

    @Override
    public void setListCellType(int cellType) {
    }

    @Override
    public String getImage() {
        // The gallery shows its first photo as cover.
        return photos != null && !photos.isEmpty() ? photos.get(0).photo : null;
    }

    @Override
    public String getText1() {
        return this.date;
    }

    @Override
    public String getText2() {
        return this.name;
    }

    @Override
    public String getText3() {
        return this.description;
    }

    @Override
    public String getText4() {
        return null;
    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public void setButton2Text(String text) {
    }

    @Override
    public boolean isButton2Available() {
        return false;
    }

    @Override
    public String getReservedText() {
        return null;
    }

    @Override
    public String getTag() {
        return this.tagName;
    }

    @Override
    public String getAvalaibleText() {
        return null;
    }

    /**
     * Writes into description, so the next getText3 returns the new text.
     */
    @Override
    public void setText3(String text3) {
        this.description = text3;
    }
}
