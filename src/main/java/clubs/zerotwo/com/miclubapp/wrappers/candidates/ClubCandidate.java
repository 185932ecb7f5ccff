/*
 * Carries a candidate parsed from JSON, passes it between Android components as a Parcelable, and
 * shows it in lists as a ClubListable. The Parcel constructor reads the fields in the same order
 * writeToParcel writes them, including a count before the beneficiaries, so the two must change
 * together. As a list row it gives the name as its only text, the id as its tag and the image. The
 * other list methods return fixed values, and the setters ignore their argument.
 */
package clubs.zerotwo.com.miclubapp.wrappers.candidates;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A nominee the member may comment on: name, picture, summary, document link and the people
 * listed with him. As a list row it shows the name and the picture.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubCandidate implements Parcelable, ClubListable {

    @JsonProperty("IDPostulado")
    public String id;

    @JsonProperty("Nombre")
    public String name;

    @JsonProperty("Foto")
    public String image;

    @JsonProperty("Resumen")
    public String summary;

    @JsonProperty("Documento")
    public String document;

    @JsonProperty("Beneficiarios")
    public List<ClubCandidateBeneficiary> beneficiaries;

    public ClubCandidate() {
    }

    public ClubCandidate(Parcel in) {
        id = in.readString();
        name = in.readString();
        image = in.readString();
        summary = in.readString();
        document = in.readString();
        // -1 means the list was null, while 0 rebuilds an empty list, so null and empty survive
        // the round trip. For example, two beneficiaries are written as 2 followed by six strings
        // and read back as two entries.
        int count = in.readInt();
        if (count >= 0) {
            beneficiaries = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                // Java evaluates the three arguments left to right, so the reads map to name,
                // description and image in the order writeToParcel wrote them.
                beneficiaries.add(new ClubCandidateBeneficiary(in.readString(), in.readString(), in.readString()));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(image);
        dest.writeString(summary);
        dest.writeString(document);
        // -1 is the marker for a null list that the Parcel constructor checks with count >= 0.
        if (beneficiaries == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(beneficiaries.size());
            for (ClubCandidateBeneficiary beneficiary : beneficiaries) {
                dest.writeString(beneficiary.name);
                dest.writeString(beneficiary.description);
                dest.writeString(beneficiary.image);
            }
        }
    }

    /**
     * Android uses this creator to rebuild instances from a Parcel. newArray returns an array of
     * the given size holding only nulls.
     */
    public static final Parcelable.Creator<ClubCandidate> CREATOR = new Parcelable.Creator<ClubCandidate>() {
        public ClubCandidate createFromParcel(Parcel in) {
            return new ClubCandidate(in);
        }

        public ClubCandidate[] newArray(int size) {
            return new ClubCandidate[size];
        }
    };

    /**
     * The setters are empty, so the cell type stays 0 and the row stays available, whatever a list
     * sets.
     */
    @Override
    public int getListCellType() {
        return 0;
    }

    @Override
    public void setListCellType(int listCellType) {
    }

    @Override
    public String getText1() {
        return name;
    }

    @Override
    public String getText2() {
        return null;
    }

    @Override
    public String getText3() {
        return null;
    }

    @Override
    public void setText3(String text3) {
    }

    @Override
    public String getText4() {
        return null;
    }

    /**
     * The id is the tag, so a row's tag identifies which candidate was chosen.
     */
    @Override
    public String getTag() {
        return id;
    }

    @Override
    public String getImage() {
        return image;
    }

    @Override
    public boolean isListableAvailable() {
        return true;
    }

    @Override
    public void setListableAvailable(boolean listableAvailable) {
    }

    @Override
    public boolean isButton2Available() {
        return false;
    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public void setButton2Text(String button2Text) {
    }

    @Override
    public String getAvalaibleText() {
        return null;
    }

    @Override
    public String getReservedText() {
        return null;
    }
}
