/*
 * Carries one authorisation for a student to leave school: who may pick them up, the student, and
 * the date range and days it covers. Jackson fills it from the server. Android's Parcelable
 * methods move it between screens. getJsonFormat builds the authorised-person body the server
 * receives.
 */
package clubs.zerotwo.com.miclubapp.wrappers.permissions;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;

/**
 * An authorisation for a student to leave school: the days and dates it covers
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SchoolAuth implements Parcelable {
    public String id;
    public String idStudent;
    public String studentName;
    public String name;
    public String document;
    public String photo;
    public String initDate;
    public String endDate;
    /**
     * Day entries as the server sends them; the value may be null when the payload has none.
     */
    public List<String> days;

    public SchoolAuth() {
    }

    public SchoolAuth(String name, String document) {
        this.name = name;
        this.document = document;
    }

    /**
     * The authorised person as the server takes it.
     */
    public String getJsonFormat() {
        // Only name and document are sent. A null in either becomes an empty string, e.g. name "A"
        // and document null give {"Nombre":"A","Documento":""}.
        return "{\"Nombre\":\"" + (name != null ? name : "") + "\",\"Documento\":\"" + (document != null ? document : "") + "\"}";
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one order without the
     * other shifts every value into the wrong field.
     */
    protected SchoolAuth(Parcel in) {
        id = in.readString();
        idStudent = in.readString();
        studentName = in.readString();
        name = in.readString();
        document = in.readString();
        photo = in.readString();
        initDate = in.readString();
        endDate = in.readString();
        // A list written as null by writeStringList comes back null here, not empty.
        days = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(idStudent);
        dest.writeString(studentName);
        dest.writeString(name);
        dest.writeString(document);
        dest.writeString(photo);
        dest.writeString(initDate);
        dest.writeString(endDate);
        dest.writeStringList(days);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android requires this static CREATOR to rebuild SchoolAuth objects and arrays from a Parcel.
     */
    public static final Creator<SchoolAuth> CREATOR = new Creator<SchoolAuth>() {
        @Override
        public SchoolAuth createFromParcel(Parcel in) {
            return new SchoolAuth(in);
        }

        @Override
        public SchoolAuth[] newArray(int size) {
            return new SchoolAuth[size];
        }
    };
}
