/*
 * Holds one group of a radio-group field, its name and its option texts. Jackson reads it from
 * JSON, and it moves between screens as a Parcelable that writes the name first and then the
 * string list.
 */
package clubs.zerotwo.com.miclubapp.wrappers.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of a radio-group field: its name and its option texts.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubFieldOptionCategory implements Parcelable {
    @JsonProperty("Categoria")
    public String nameCategory;

    @JsonProperty("Opciones")
    public List<String> valuesOptions;

    public ClubFieldOptionCategory() {
    }

    protected ClubFieldOptionCategory(Parcel in) {
        nameCategory = in.readString();
        // A new list is created and then filled in place, so valuesOptions is a list object after
        // unparceling, with the options in the order they were written.
        valuesOptions = new ArrayList<>();
        in.readStringList(valuesOptions);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nameCategory);
        dest.writeStringList(valuesOptions);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClubFieldOptionCategory> CREATOR = new Creator<ClubFieldOptionCategory>() {
        @Override
        public ClubFieldOptionCategory createFromParcel(Parcel in) {
            return new ClubFieldOptionCategory(in);
        }

        @Override
        public ClubFieldOptionCategory[] newArray(int size) {
            return new ClubFieldOptionCategory[size];
        }
    };
}
