/*
 * Configures three optional fixed fields of a poll form: name, document and action number. Each
 * field has four strings: whether it is allowed, its label, whether it is mandatory, and a value
 * to fill in. It is parsed by Jackson and passed between screens as a Parcelable. All flags are
 * kept as the server's raw strings.
 */
package clubs.zerotwo.com.miclubapp.wrappers.poll;

import android.os.Parcel;
import android.os.Parcelable;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The fixed fields (name, document, action number) a poll form may ask for
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubPollFixedFormConfig implements Parcelable {
    /**
     * Flags stay as strings; callers must interpret the server's values themselves.
     */
    public String allowNameField;
    public String labelNameField;
    public String mandatoryNameField;
    public String valueNameField;
    public String allowDocField;
    public String labelDocField;
    public String mandatoryDocField;
    public String valueDocField;
    public String allowActionNumberFiedl;
    public String labelActionNumberField;
    public String mandatoryActionNumberField;
    public String valueActionNumberField;

    public ClubPollFixedFormConfig() {
    }

    /**
     * The twelve fields are read in the same name, document, action-number order that
     * writeToParcel uses. A mismatch silently swaps values between fields.
     */
    protected ClubPollFixedFormConfig(Parcel in) {
        allowNameField = in.readString();
        labelNameField = in.readString();
        mandatoryNameField = in.readString();
        valueNameField = in.readString();
        allowDocField = in.readString();
        labelDocField = in.readString();
        mandatoryDocField = in.readString();
        valueDocField = in.readString();
        allowActionNumberFiedl = in.readString();
        labelActionNumberField = in.readString();
        mandatoryActionNumberField = in.readString();
        valueActionNumberField = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must stay identical to the Parcel constructor's read order.
        dest.writeString(allowNameField);
        dest.writeString(labelNameField);
        dest.writeString(mandatoryNameField);
        dest.writeString(valueNameField);
        dest.writeString(allowDocField);
        dest.writeString(labelDocField);
        dest.writeString(mandatoryDocField);
        dest.writeString(valueDocField);
        dest.writeString(allowActionNumberFiedl);
        dest.writeString(labelActionNumberField);
        dest.writeString(mandatoryActionNumberField);
        dest.writeString(valueActionNumberField);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android's factory for rebuilding this config from a Parcel.
     */
    public static final Creator<ClubPollFixedFormConfig> CREATOR = new Creator<ClubPollFixedFormConfig>() {
        @Override
        public ClubPollFixedFormConfig createFromParcel(Parcel in) {
            return new ClubPollFixedFormConfig(in);
        }

        @Override
        public ClubPollFixedFormConfig[] newArray(int size) {
            return new ClubPollFixedFormConfig[size];
        }
    };
}
