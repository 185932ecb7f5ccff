/*
 * Represents a directory contact with its comments nested inside. No field is annotated, so
 * Jackson fills it by matching JSON keys to the public field names, and it moves between screens
 * as a Parcelable. As a ClubListable row it shows the photo, the name and the description.
 * setText3 is the only setter with an effect: it rewrites the description. isShowContactPhone
 * decides whether the phone is offered.
 */
package clubs.zerotwo.com.miclubapp.wrappers.directory;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;

/**
 * A contact of the directory with its ways of reaching it, rating and comments
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubContact implements ClubListable, Parcelable {
    public String id;
    public String idMember;
    public String name;
    public String description;
    public String photo;
    public String phone;
    public String iconPhone;
    public String showPhone;
    public String email;
    public String whatsapp;
    public String rating;
    public List<ClubContactComment> comments;

    public ClubContact() {
    }

    /**
     * True only when there is a phone and showPhone is either empty or accepted by
     * Utils.checkShowServiceField. For example, phone "123" with showPhone null gives true, while
     * an empty phone gives false whatever showPhone holds.
     */
    public boolean isShowContactPhone() {
        return !TextUtils.isEmpty(phone) && (TextUtils.isEmpty(showPhone) || Utils.checkShowServiceField(showPhone));
    }

    /**
     * Reads the fields in the same order writeToParcel writes them, with comments last.
     * createTypedArrayList returns null when a null list was written, so comments can come back
     * null.
     */
    protected ClubContact(Parcel in) {
        id = in.readString();
        idMember = in.readString();
        name = in.readString();
        description = in.readString();
        photo = in.readString();
        phone = in.readString();
        iconPhone = in.readString();
        showPhone = in.readString();
        email = in.readString();
        whatsapp = in.readString();
        rating = in.readString();
        comments = in.createTypedArrayList(ClubContactComment.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(idMember);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(photo);
        dest.writeString(phone);
        dest.writeString(iconPhone);
        dest.writeString(showPhone);
        dest.writeString(email);
        dest.writeString(whatsapp);
        dest.writeString(rating);
        // Written last to mirror the constructor; a null list is recorded so that it is restored
        // as null.
        dest.writeTypedList(comments);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds contacts from a Parcel through the protected constructor.
     */
    public static final Creator<ClubContact> CREATOR = new Creator<ClubContact>() {
        @Override
        public ClubContact createFromParcel(Parcel in) {
            return new ClubContact(in);
        }

        @Override
        public ClubContact[] newArray(int size) {
            return new ClubContact[size];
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
        // Always cell type 0; setListCellType does not change it.
        return 0;
    }

    @Override
    public void setListCellType(int cellType) {
    }

    @Override
    public String getImage() {
        return this.photo;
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
        return null;
    }

    @Override
    public String getAvalaibleText() {
        return null;
    }

    @Override
    public void setText3(String text3) {
        // Overwrites the description itself, so getText3 and any later parcel carry the new text.
        this.description = text3;
    }
}
