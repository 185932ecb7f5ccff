/*
 * Holds one application to an offer. Jackson fills it from the server's Spanish keys, and it
 * travels between Android components as a Parcelable. The parcel constructor reads the seven
 * strings in the same order writeToParcel writes them, and CREATOR is what the platform calls to
 * rebuild an instance.
 */
package clubs.zerotwo.com.miclubapp.wrappers.jobvacancies;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An application to one of the member's offers: who applied (member) and, when it was for someone
 * else, that person's name, with contact data, date, CV (file) and the extra document (file2).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JobApplications implements Parcelable {

    @JsonProperty("Socio")
    public String member;

    @JsonProperty("NombreRecomendado")
    public String name;

    @JsonProperty("CorreoElectronico")
    public String email;

    @JsonProperty("Telefono")
    public String phone;

    @JsonProperty("Fecha")
    public String date;

    @JsonProperty("Archivo")
    public String file;

    @JsonProperty("Archivo2")
    public String file2;

    public JobApplications() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. If one order changes
     * without the other, values shift into the wrong fields; for example, the applicant's name
     * would land in member.
     */
    public JobApplications(Parcel in) {
        member = in.readString();
        name = in.readString();
        email = in.readString();
        phone = in.readString();
        date = in.readString();
        file = in.readString();
        file2 = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(member);
        dest.writeString(name);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeString(date);
        dest.writeString(file);
        dest.writeString(file2);
    }

    /**
     * Required by the Parcelable contract. newArray only allocates an array of the given size,
     * filled with nulls.
     */
    public static final Parcelable.Creator<JobApplications> CREATOR = new Parcelable.Creator<JobApplications>() {
        public JobApplications createFromParcel(Parcel in) {
            return new JobApplications(in);
        }

        public JobApplications[] newArray(int size) {
            return new JobApplications[size];
        }
    };
}
