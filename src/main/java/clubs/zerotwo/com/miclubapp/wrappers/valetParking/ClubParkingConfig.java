/*
 * Holds valet-parking settings that Jackson reads from JSON: message and button texts, permission
 * flags kept as strings, and lists of vehicle and payment types. It also implements Parcelable so
 * it can pass through an Android Parcel. writeToParcel writes fields in a fixed order, and
 * readFromParcel must read them back in that same order, since a Parcel carries no field names.
 * The Parcel constructor and CREATOR use readFromParcel to rebuild an object from the stream.
 */
package clubs.zerotwo.com.miclubapp.wrappers.valetParking;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubParkingConfig implements Parcelable {
    @JsonProperty("MensajeCancelacion")
    public String cancelMessage;
    @JsonProperty("MensajeSolicitar")
    public String requestMessage;
    @JsonProperty("MensajeSolicitarTercero")
    public String requestOtherMessage;
    @JsonProperty("BotonSolicitar")
    public String requestButton;
    @JsonProperty("BotonSolicitarTercero")
    public String requestButtonOther;
    @JsonProperty("BotonCancelacion")
    public String cancelButton;
    @JsonProperty("LabelRecibirSocio")
    public String labelReceiveMember;
    @JsonProperty("BotonBuscarSocio")
    public String findMemberButton;
    @JsonProperty("BotonRecibirSocio")
    public String receiveButtonMember;
    @JsonProperty("LabelRecibirTercero")
    public String labelReciveOther;
    @JsonProperty("BotonRecibirTercero")
    public String receiveButtonOther;
    @JsonProperty("TiposVehiculo")
    public List<ValetParkingVehicleType> vehicleTypeList;
    @JsonProperty("PermiteSolicitarTipoVehiculo")
    public String allowRequestVehicleType;
    @JsonProperty("ObligatorioRegistrarTipoVehiculo")
    public String mandatoryRequestVehicleType;
    @JsonProperty("PermiteBuscarVehiculosSocio")
    public String allowSearchVehiclesMember;
    @JsonProperty("BotonBuscarVehiculoSocio")
    public String buttonSearchVehiclesMember;
    @JsonProperty("TiposDePago")
    public List<ValetParkingPaymentType> paymentTypeList;
    @JsonProperty("LabelTextoPlaca")
    public String labelTextPlate;

    /**
     * Jackson uses this no-argument constructor to create the object before it sets the annotated
     * fields.
     */
    public ClubParkingConfig(){

    }

    public ClubParkingConfig(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents () {
        return 0;
    }

    @Override
    public void writeToParcel (Parcel dest, int flags) {
        dest.writeString(this.cancelMessage);
        dest.writeString(this.requestMessage);
        dest.writeString(this.requestOtherMessage);
        dest.writeString(this.requestButton);
        dest.writeString(this.requestButtonOther);
        dest.writeString(this.cancelButton);
        dest.writeString(this.labelReceiveMember);
        dest.writeString(this.findMemberButton);
        dest.writeString(this.receiveButtonMember);
        dest.writeString(this.labelReciveOther);
        dest.writeString(this.receiveButtonOther);
        dest.writeString(this.allowRequestVehicleType);
        dest.writeString(this.mandatoryRequestVehicleType);
        dest.writeTypedList(vehicleTypeList);
        dest.writeTypedList(paymentTypeList);
    }

    /**
     * Reads in exactly the order writeToParcel writes. Adding or moving a field on one side only
     * shifts every later value into the wrong field. Both lists are created before they are
     * filled, so they are never null afterwards, and their elements are rebuilt by the CREATOR of
     * ValetParkingVehicleType and ValetParkingPaymentType.
     */
    private void readFromParcel(Parcel in){
        this.cancelMessage = in.readString();
        this.requestMessage = in.readString();
        this.requestOtherMessage = in.readString();
        this.requestButton = in.readString();
        this.requestButtonOther = in.readString();
        this.cancelButton = in.readString();
        this.labelReceiveMember = in.readString();
        this.findMemberButton = in.readString();
        this.receiveButtonMember = in.readString();
        this.labelReciveOther = in.readString();
        this.receiveButtonOther = in.readString();
        this.allowRequestVehicleType = in.readString();
        this.mandatoryRequestVehicleType = in.readString();
        this.vehicleTypeList = new ArrayList<>();
        in.readTypedList(vehicleTypeList, ValetParkingVehicleType.CREATOR);
        this.paymentTypeList = new ArrayList<>();
        in.readTypedList(paymentTypeList, ValetParkingPaymentType.CREATOR);
    }

    /**
     * Android uses this Creator to rebuild instances from a Parcel. newArray returns an array of
     * the requested size filled with nulls.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        public ClubParkingConfig createFromParcel(Parcel in) {
            return new ClubParkingConfig(in);
        }

        public ClubParkingConfig[] newArray(int size) {
            return new ClubParkingConfig[size];
        }
    };
}
