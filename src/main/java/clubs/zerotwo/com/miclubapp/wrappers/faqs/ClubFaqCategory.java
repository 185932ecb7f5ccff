/*
 * Represents a frequent-question category that Jackson reads from id, name and image. It can be
 * listed through ClubListable and passed between screens as a Parcelable. In a list only the image
 * and getText2's name carry content; the other text and button getters return null or false, and
 * the setters ignore their values. The parcel stores id, name and image in that order.
 */
package clubs.zerotwo.com.miclubapp.wrappers.faqs;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import android.os.Parcel;
import android.os.Parcelable;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A category of frequent questions
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubFaqCategory implements ClubListable, Parcelable {
    public String id;
    public String name;
    public String image;

    public ClubFaqCategory() {
    }

    /**
     * This must mirror writeToParcel's order; a field inserted in only one of the two methods
     * would shift every value read after it.
     */
    protected ClubFaqCategory(Parcel in) {
        id = in.readString();
        name = in.readString();
        image = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(image);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild categories from a parcel, so its name
     * and modifiers must not change.
     */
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
        return this.image;
    }

    @Override
    public String getText1() {
        return null;
    }

    @Override
    public String getText2() {
        return this.name;
    }

    @Override
    public String getText3() {
        return null;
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
        return null;
    }

    @Override
    public String getAvalaibleText() {
        return null;
    }

    @Override
    public void setText3(String text3) {
        
    }
}
