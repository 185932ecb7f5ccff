/*
 * Jackson fills the public fields, and the object can be parcelled together with its photos and
 * applications. As a ClubListable it shows the date, name, body and state name as texts one to
 * four. The parcel constructor reads in the same order writeToParcel writes: eight strings, then
 * the photo list, then the application list.
 */
package clubs.zerotwo.com.miclubapp.wrappers.missingobj;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import android.os.Parcel;
import android.os.Parcelable;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.Photo;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;

/**
 * A missing object found at the club, with its state and the members' applications
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MissingObj implements ClubListable, Parcelable {
    public String id;
    public String name;
    public String body;
    public String initDate;
    public String idCategory;
    public String idState;
    public String statusName;
    public String image;
    public List<Photo> photos;
    public List<MissingObjApplications> applications;

    public MissingObj() {
    }

    /**
     * The order must match writeToParcel exactly. The two lists are rebuilt through Photo.CREATOR
     * and MissingObjApplications.CREATOR, so each element type must stay Parcelable.
     */
    protected MissingObj(Parcel in) {
        id = in.readString();
        name = in.readString();
        body = in.readString();
        initDate = in.readString();
        idCategory = in.readString();
        idState = in.readString();
        statusName = in.readString();
        image = in.readString();
        photos = in.createTypedArrayList(Photo.CREATOR);
        applications = in.createTypedArrayList(MissingObjApplications.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(body);
        dest.writeString(initDate);
        dest.writeString(idCategory);
        dest.writeString(idState);
        dest.writeString(statusName);
        dest.writeString(image);
        // writeTypedList accepts a null list, and createTypedArrayList then reads it back as null.
        dest.writeTypedList(photos);
        dest.writeTypedList(applications);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MissingObj> CREATOR = new Creator<MissingObj>() {
        @Override
        public MissingObj createFromParcel(Parcel in) {
            return new MissingObj(in);
        }

        @Override
        public MissingObj[] newArray(int size) {
            return new MissingObj[size];
        }
    };
    /**
     * Always true, and the setter is ignored, so every object counts as available in a list.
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

    /**
     * Returns null even though the image field exists, so no picture reaches a row through this
     * getter.
     */
    @Override
    public String getImage() {
        return null;
    }

    @Override
    public String getText1() {
        return this.initDate;
    }

    @Override
    public String getText2() {
        return this.name;
    }

    @Override
    public String getText3() {
        return this.body;
    }

    @Override
    public String getText4() {
        return this.statusName;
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

    /**
     * The tag is null, so the id is not reachable through this getter.
     */
    @Override
    public String getTag() {
        return null;
    }

    @Override
    public String getAvalaibleText() {
        return null;
    }

    /**
     * Writes the body field itself. The new text is therefore also what getText3 returns and what
     * writeToParcel sends next.
     */
    @Override
    public void setText3(String text3) {
        this.body = text3;
    }
}
