/*
 * Models one exchange request the member made, mapped by Jackson from the server's keys. It is
 * listed through ClubListable: getText1 gives the title or the club name, getText2 the date range,
 * and getText3 the number. It is handed to the detail screen as a Parcelable. The parcel holds the
 * eleven strings in declaration order, followed by the typed list of beneficiaries.
 */
package clubs.zerotwo.com.miclubapp.wrappers.exchanges;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.wrappers.ClubGuestMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * An exchange the member requested: the club, the dates, its number, the members it covers and
 * whether it may be deleted or its approval detail seen. Shown as a row of the member's exchanges
 * and passed to their detail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubExchangeStory implements Parcelable, ClubListable {

    @JsonProperty("IDCanjeSolicitud")
    public String id;
    @JsonProperty("NombreClub")
    public String clubName;
    @JsonProperty("FechaInicio")
    public String startDate;
    @JsonProperty("FechaFin")
    public String endDate;
    @JsonProperty("Numero")
    public String number;
    @JsonProperty("TituloCanje")
    public String titleExchangeClub;
    @JsonProperty("SubtituloCanje")
    public String subtitleExchangeClub;
    /**
     * These flags are kept as the server's raw strings; nothing in this class converts them to
     * booleans.
     */
    @JsonProperty("PermiteEliminar")
    public String allowDelete;
    @JsonProperty("PermiteVerDetalleAprobacion")
    public String allowSeeApprovalDetail;
    @JsonProperty("LabelVerDetalleAprobacion")
    public String labelSeeApprovalDetail;
    @JsonProperty("DetalleAprobacionHtml")
    public String detailApprovalHtml;
    /**
     * The members the exchange covers. They are parceled through ClubGuestMember.CREATOR, so that
     * class must stay Parcelable.
     */
    @JsonProperty("Beneficiarios")
    public List<ClubGuestMember> mBeneficiaries;

    public ClubExchangeStory() {
    }

    /**
     * This reads fields in exactly the order writeToParcel writes them. A new field has to go in
     * at the same position in both methods, or every value after it shifts.
     */
    protected ClubExchangeStory(Parcel in) {
        id = in.readString();
        clubName = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        number = in.readString();
        titleExchangeClub = in.readString();
        subtitleExchangeClub = in.readString();
        allowDelete = in.readString();
        allowSeeApprovalDetail = in.readString();
        labelSeeApprovalDetail = in.readString();
        detailApprovalHtml = in.readString();
        // readTypedList fills this new list in place, so mBeneficiaries is a list instance after
        // unparceling.
        mBeneficiaries = new ArrayList<>();
        in.readTypedList(mBeneficiaries, ClubGuestMember.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(clubName);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeString(number);
        dest.writeString(titleExchangeClub);
        dest.writeString(subtitleExchangeClub);
        dest.writeString(allowDelete);
        dest.writeString(allowSeeApprovalDetail);
        dest.writeString(labelSeeApprovalDetail);
        dest.writeString(detailApprovalHtml);
        dest.writeTypedList(mBeneficiaries);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name when it rebuilds the object from a parcel, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<ClubExchangeStory> CREATOR = new Creator<ClubExchangeStory>() {
        @Override
        public ClubExchangeStory createFromParcel(Parcel in) {
            return new ClubExchangeStory(in);
        }

        @Override
        public ClubExchangeStory[] newArray(int size) {
            return new ClubExchangeStory[size];
        }
    };

    @Override
    public int getListCellType() {
        // Returns ClubListableType.CELL's int value, where the other listables in these packages
        // return 0.
        return ClubListableType.CELL.getIntValue();
    }

    @Override
    public void setListCellType(int listCellType) {
    }

    @Override
    public String getText1() {
        // Falls back to the club name only when the title is null; an empty title is still
        // returned as is.
        return titleExchangeClub != null ? titleExchangeClub : clubName;
    }

    @Override
    public String getText2() {
        // Joins the two dates with a spaced dash; for example, start X and end Y give the text X -
        // Y.
        return startDate + " - " + endDate;
    }

    @Override
    public String getText3() {
        return number;
    }

    @Override
    public void setText3(String text3) {
    }

    @Override
    public String getText4() {
        return null;
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public String getImage() {
        return null;
    }

    @Override
    public boolean isListableAvailable() {
        // Every story counts as available, and the setters for availability, text3 and button 2
        // ignore their arguments.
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
