/*
 * Holds the three section ids that limit a submodule. Jackson fills it from the server's JSON, and
 * it moves between Android components as a Parcelable. The Parcel constructor reads the strings in
 * the order writeToParcel writes them.
 */
package clubs.zerotwo.com.miclubapp.wrappers.submodules;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A section a submodule is limited to: a news, event or gallery section id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubSubSec implements Parcelable {
    @JsonProperty("IDSeccionNoticia")
    public String idNewSection;

    @JsonProperty("IDSeccionEvento")
    public String idEventSection;

    @JsonProperty("IDSeccionGaleria")
    public String idGallerySection;

    public ClubSubSec() {
    }

    protected ClubSubSec(Parcel in) {
        // The read order must match writeToParcel (news, event, gallery). Parcel strings carry no
        // names, so swapping two lines silently swaps the ids.
        idNewSection = in.readString();
        idEventSection = in.readString();
        idGallerySection = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idNewSection);
        dest.writeString(idEventSection);
        dest.writeString(idGallerySection);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * createTypedArrayList in ClubSubmoduleInfo rebuilds the section lists through this CREATOR.
     */
    public static final Creator<ClubSubSec> CREATOR = new Creator<ClubSubSec>() {
        @Override
        public ClubSubSec createFromParcel(Parcel in) {
            return new ClubSubSec(in);
        }

        @Override
        public ClubSubSec[] newArray(int size) {
            return new ClubSubSec[size];
        }
    };
}
