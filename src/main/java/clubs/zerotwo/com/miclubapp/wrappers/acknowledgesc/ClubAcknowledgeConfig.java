/*
 * Holds the label texts and option flags of the acknowledgement screens. It has no JsonProperty
 * annotations, so Jackson binds keys that match the field names, and unknown keys are ignored.
 * Being Parcelable, it can be passed between screens, and the parcel constructor reads the twelve
 * strings back in the order writeToParcel writes them.
 */
package clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc;

import android.os.Parcel;
import android.os.Parcelable;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Labels and options of the acknowledgement module
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAcknowledgeConfig implements Parcelable {
    /**
     * Fields starting with label hold display texts; the others hold options.
     */
    public String labelMyAcknowledge;
    public String labelIndividualAcknowledge;
    public String labelGroupAcknowledge;
    public String labelSendAcknowledgeButton;
    public String labelSearchPartner;
    /**
     * Options such as allowAddPreviousGroups, hideCreateNormalGroups and allowGroupsFilter stay
     * raw strings, and their callers interpret them.
     */
    public String allowAddPreviousGroups;
    public String hideCreateNormalGroups;
    public String labelAddNormalGroups;
    public String labelAddPreviousGroups;
    public String allowGroupsFilter;
    public String labelGroupsFilter;
    public String labelHistory;

    public ClubAcknowledgeConfig() {
    }

    /**
     * Any new field must be added here and in writeToParcel at the same position, or later strings
     * land in the wrong fields.
     */
    protected ClubAcknowledgeConfig(Parcel in) {
        labelMyAcknowledge = in.readString();
        labelIndividualAcknowledge = in.readString();
        labelGroupAcknowledge = in.readString();
        labelSendAcknowledgeButton = in.readString();
        labelSearchPartner = in.readString();
        allowAddPreviousGroups = in.readString();
        hideCreateNormalGroups = in.readString();
        labelAddNormalGroups = in.readString();
        labelAddPreviousGroups = in.readString();
        allowGroupsFilter = in.readString();
        labelGroupsFilter = in.readString();
        labelHistory = in.readString();
    }

    /**
     * Writes strings only; null values are allowed and come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(labelMyAcknowledge);
        dest.writeString(labelIndividualAcknowledge);
        dest.writeString(labelGroupAcknowledge);
        dest.writeString(labelSendAcknowledgeButton);
        dest.writeString(labelSearchPartner);
        dest.writeString(allowAddPreviousGroups);
        dest.writeString(hideCreateNormalGroups);
        dest.writeString(labelAddNormalGroups);
        dest.writeString(labelAddPreviousGroups);
        dest.writeString(allowGroupsFilter);
        dest.writeString(labelGroupsFilter);
        dest.writeString(labelHistory);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild configs from a parcel and to make arrays of them.
     */
    public static final Creator<ClubAcknowledgeConfig> CREATOR = new Creator<ClubAcknowledgeConfig>() {
        @Override
        public ClubAcknowledgeConfig createFromParcel(Parcel in) {
            return new ClubAcknowledgeConfig(in);
        }

        @Override
        public ClubAcknowledgeConfig[] newArray(int size) {
            return new ClubAcknowledgeConfig[size];
        }
    };
}
