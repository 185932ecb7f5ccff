/*
 * Holds one job offer as it arrives in JSON, passes it between Android components as a Parcel, and
 * shows a few of its fields in the generic list UI through ClubListable. Jackson fills the public
 * fields from the annotated keys and skips any unknown keys. The Parcel constructor rebuilds the
 * same fields by calling readFromParcel, which must read them in exactly the order writeToParcel
 * writes them. Most fields are flag or label strings for applying either for yourself or for a
 * third party, and they are kept as raw text. Within this class only allowPubish is interpreted,
 * by isAllowPubish, and getText3 uses that result to decide whether the company name is shown.
 */
package clubs.zerotwo.com.miclubapp.wrappers.jobvacancies;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class JobVacancy implements Parcelable, ClubListable {

    @JsonProperty(value = "IDOferta")
    public String id;

    @JsonProperty(value = "Industria")
    public String industry;

    @JsonProperty(value = "IDEstadoOferta")
    public String idStatus;

    @JsonProperty(value = "EstadoOferta")
    public String status;

    @JsonProperty(value = "TipoContrato")
    public String contractType;

    @JsonProperty(value = "NombreEmpresa")
    public String name;

    /**
     * Publication flag kept as raw text. isAllowPubish treats only "S", in either case, as yes, so
     * null, an empty string or "N" all keep the company name out of getText3.
     */
    @JsonProperty(value = "PublicarEmpresa")
    public String allowPubish;

    @JsonProperty(value = "Cargo")
    public String position;

    @JsonProperty(value = "Ciudad")
    public String city;

    @JsonProperty(value = "NombreEncargado")
    public String positionName;

    @JsonProperty(value = "CorreoContacto")
    public String email;

    @JsonProperty(value = "DescripcionCargo")
    public String description;

    @JsonProperty(value = "ComentarioAdicional")
    public String comment;

    @JsonProperty(value = "FechaInicio")
    public String initDate;

    @JsonProperty(value = "FechaFin")
    public String endDate;

    @JsonProperty(value = "IDTipoOferta")
    public String idState;

    /**
     * Nested application records. Jackson builds this list from the JSON array, and the parcel
     * methods move it with writeTypedList and readTypedList through JobApplications.CREATOR, so
     * that element type has to stay Parcelable.
     */
    @JsonProperty(value = "Aplicaciones")
    public List<JobApplications> applications;

    /**
     * The fields from here to LabelNewDocument form two parallel sets, one for applying for
     * yourself and one for a third party: show/allow flags, mandatory flags, and label, header and
     * footer texts. Every one is a string exactly as received and none is interpreted in this
     * class.
     */
    @JsonProperty(value = "PermiteAplicarParaMi")
    public String allowApplyForMe;

    @JsonProperty(value = "PermiteAplicarParaTercero")
    public String allowApplyForOther;

    @JsonProperty(value = "MostrarTelefonoAplicarParaMi")
    public String allowPhoneApplyForMe;

    @JsonProperty(value = "MostrarEmailAplicarParaMi")
    public String allowEmailApplyForMe;

    @JsonProperty(value = "MostrarNombreAplicarTercero")
    public String allowNameApplyForOther;

    @JsonProperty(value = "MostrarTelefonoAplicarTercero")
    public String allowPhoneApplyForOther;

    @JsonProperty(value = "MostrarEmailAplicarTercero")
    public String allowEmailApplyForOther;

    @JsonProperty(value = "MostrarHojaVidaAplicarParaMi")
    public String allowCVApplyForMe;

    @JsonProperty(value = "MostrarHojaVidaAplicarTercero")
    public String allowCVApplyForOther;

    @JsonProperty(value = "MostrarCargoActualParaMi")
    public String allowWorkPositionApplyForMe;

    @JsonProperty(value = "MostrarCargoActualTercero")
    public String allowWorkPositionApplyForOther;

    @JsonProperty(value = "MostrarRazonPostulacionParaMi")
    public String allowReasonApplyForMe;

    @JsonProperty(value = "MostrarRazonPostulacionTercero")
    public String allowReasonApplyForOther;

    @JsonProperty(value = "ObilgatorioTelefonoParaMi")
    public String mandatoryPhoneForMe;

    @JsonProperty(value = "ObligatorioTelefonoTercero")
    public String mandatoryPhoneForOther;

    @JsonProperty(value = "ObligatorioEmailParaMi")
    public String mandatoryEmailForMe;

    @JsonProperty(value = "ObligatorioEmailTercero")
    public String mandatoryEmailForOther;

    @JsonProperty(value = "ObligatorioHojaVidaParaMi")
    public String mandatoryCVForMe;

    @JsonProperty(value = "ObligatorioHojaVidaTercero")
    public String mandatoryCVForOther;

    @JsonProperty(value = "ObligatorioCargoActualParaMi")
    public String mandatoryWorkPositionForMe;

    @JsonProperty(value = "ObligatorioCargoActualTercero")
    public String mandatoryWorkPositionForOther;

    @JsonProperty(value = "ObligatorioRazonPostulacionParaMi")
    public String mandatoryReasonForMe;

    @JsonProperty(value = "ObligatorioRazonPostulacionTercero")
    public String mandatoryReasonForOther;

    @JsonProperty(value = "ObligatorioNombreTercero")
    public String mandatoryNameForOther;

    @JsonProperty(value = "ObligatorioDocumentoNuevoParaMi")
    public String mandatoryNewDocument;

    @JsonProperty(value = "ObligatorioDocumentoNuevoParaTercero")
    public String mandatoryNewDocumentForOther;

    @JsonProperty(value = "LabelAplicarParaMi")
    public String labelApplyForMe;

    @JsonProperty(value = "HeaderAplicarParaMiTexto")
    public String headerApplyForMe;

    @JsonProperty(value = "FooterAplicarParaMiTexto")
    public String footerApplyForMe;

    @JsonProperty(value = "LabelRazonPostulacionParaMi")
    public String labelReasonHeaderApplyForMe;

    @JsonProperty(value = "LabelAplicarParaTercero")
    public String labelApplyForOther;

    @JsonProperty(value = "HeaderAplicarParaTerceroTexto")
    public String headerApplyForOther;

    @JsonProperty(value = "FooterAplicarParaTerceroTexto")
    public String footerApplyForOther;

    @JsonProperty(value = "LabelRazonPostulacionParaTercero")
    public String labelReasonHeaderApplyForOther;

    @JsonProperty(value = "PermiteDocumentoNuevo")
    public String allowNewDocument;

    @JsonProperty(value = "LabelDocumentoNuevo")
    public String LabelNewDocument;

    /**
     * HTML form of the description. getText2 returns the plain description field, not this one.
     */
    @JsonProperty(value = "DescripcionHTML")
    public String descriptionHtml;

    /**
     * Jackson needs this no-arg constructor: it creates the instance empty and then sets the
     * annotated fields. Java does not generate a default constructor here because the Parcel
     * constructor exists.
     */
    public JobVacancy() {
    }

    /**
     * Rebuilds an instance from data written by writeToParcel; CREATOR calls this constructor.
     */
    public JobVacancy(Parcel in) {
        readFromParcel(in);
    }

    /**
     * A raw Creator, so createFromParcel returns Object and newArray returns Object[]. At runtime
     * the array is still a JobVacancy[], so a caller can cast it.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel in) {
            return new JobVacancy(in);
        }

        @Override
        public Object[] newArray(int size) {
            return new JobVacancy[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in a fixed sequence, with the applications list placed between idState
     * and allowApplyForMe. readFromParcel matches values by position, not by name. Any field you
     * add, remove or reorder must change at the same spot in both methods, or every later value
     * lands in the wrong member. In the third-party block, allowEmailApplyForOther comes before
     * allowApplyForOther, and the read side mirrors that order. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(industry);
        dest.writeString(idStatus);
        dest.writeString(status);
        dest.writeString(contractType);
        dest.writeString(name);
        dest.writeString(allowPubish);
        dest.writeString(position);
        dest.writeString(city);
        dest.writeString(positionName);
        dest.writeString(email);
        dest.writeString(description);
        dest.writeString(comment);
        dest.writeString(initDate);
        dest.writeString(endDate);
        dest.writeString(idState);
        dest.writeTypedList(applications);
        dest.writeString(allowApplyForMe);
        dest.writeString(allowPhoneApplyForMe);
        dest.writeString(allowEmailApplyForMe);
        dest.writeString(allowCVApplyForMe);
        dest.writeString(allowWorkPositionApplyForMe);
        dest.writeString(allowReasonApplyForMe);
        dest.writeString(mandatoryPhoneForMe);
        dest.writeString(mandatoryEmailForMe);
        dest.writeString(mandatoryCVForMe);
        dest.writeString(mandatoryWorkPositionForMe);
        dest.writeString(mandatoryReasonForMe);
        dest.writeString(mandatoryNewDocument);
        dest.writeString(labelApplyForMe);
        dest.writeString(headerApplyForMe);
        dest.writeString(footerApplyForMe);
        dest.writeString(labelReasonHeaderApplyForMe);
        dest.writeString(allowEmailApplyForOther);
        dest.writeString(allowApplyForOther);
        dest.writeString(allowNameApplyForOther);
        dest.writeString(allowPhoneApplyForOther);
        dest.writeString(allowCVApplyForOther);
        dest.writeString(allowWorkPositionApplyForOther);
        dest.writeString(allowReasonApplyForOther);
        dest.writeString(mandatoryNameForOther);
        dest.writeString(mandatoryPhoneForOther);
        dest.writeString(mandatoryEmailForOther);
        dest.writeString(mandatoryCVForOther);
        dest.writeString(mandatoryWorkPositionForOther);
        dest.writeString(mandatoryReasonForOther);
        dest.writeString(mandatoryNewDocumentForOther);
        dest.writeString(labelApplyForOther);
        dest.writeString(headerApplyForOther);
        dest.writeString(footerApplyForOther);
        dest.writeString(labelReasonHeaderApplyForOther);
        dest.writeString(allowNewDocument);
        dest.writeString(LabelNewDocument);
        dest.writeString(descriptionHtml);
    }

    /**
     * Mirror of writeToParcel, reading one value per field in the same sequence.
     */
    private void readFromParcel(Parcel in) {
        id = in.readString();
        industry = in.readString();
        idStatus = in.readString();
        status = in.readString();
        contractType = in.readString();
        name = in.readString();
        allowPubish = in.readString();
        position = in.readString();
        city = in.readString();
        positionName = in.readString();
        email = in.readString();
        description = in.readString();
        comment = in.readString();
        initDate = in.readString();
        endDate = in.readString();
        idState = in.readString();
        // Creates a fresh list before filling it, so applications is always non-null after this
        // method returns, whatever was written.
        applications = new ArrayList<>();
        in.readTypedList(applications, JobApplications.CREATOR);
        allowApplyForMe = in.readString();
        allowPhoneApplyForMe = in.readString();
        allowEmailApplyForMe = in.readString();
        allowCVApplyForMe = in.readString();
        allowWorkPositionApplyForMe = in.readString();
        allowReasonApplyForMe = in.readString();
        mandatoryPhoneForMe = in.readString();
        mandatoryEmailForMe = in.readString();
        mandatoryCVForMe = in.readString();
        mandatoryWorkPositionForMe = in.readString();
        mandatoryReasonForMe = in.readString();
        mandatoryNewDocument = in.readString();
        labelApplyForMe = in.readString();
        headerApplyForMe = in.readString();
        footerApplyForMe = in.readString();
        labelReasonHeaderApplyForMe = in.readString();
        allowEmailApplyForOther = in.readString();
        allowApplyForOther = in.readString();
        allowNameApplyForOther = in.readString();
        allowPhoneApplyForOther = in.readString();
        allowCVApplyForOther = in.readString();
        allowWorkPositionApplyForOther = in.readString();
        allowReasonApplyForOther = in.readString();
        mandatoryNameForOther = in.readString();
        mandatoryPhoneForOther = in.readString();
        mandatoryEmailForOther = in.readString();
        mandatoryCVForOther = in.readString();
        mandatoryWorkPositionForOther = in.readString();
        mandatoryReasonForOther = in.readString();
        mandatoryNewDocumentForOther = in.readString();
        labelApplyForOther = in.readString();
        headerApplyForOther = in.readString();
        footerApplyForOther = in.readString();
        labelReasonHeaderApplyForOther = in.readString();
        allowNewDocument = in.readString();
        LabelNewDocument = in.readString();
        descriptionHtml = in.readString();
    }

    /**
     * ClubListable text slots for the list cell: text1 is the position, text2 the plain
     * description, text3 the company line and text4 the city.
     */
    @Override
    public String getText1() {
        return this.position;
    }

    @Override
    public String getText2() {
        return this.description;
    }

    /**
     * Worked case: allowPubish "s" with name "X" returns "Empresa:X". allowPubish "N" or null
     * returns an empty string, not null.
     */
    @Override
    public String getText3() {
        if (isAllowPubish()) {
            return "Empresa:" + this.name;
        } else {
            return "";
        }
    }

    /**
     * TextUtils.isEmpty handles null and "" first, so equalsIgnoreCase is only ever called on a
     * non-null value.
     */
    public boolean isAllowPubish() {
        if (TextUtils.isEmpty(this.allowPubish))
            return false;

        return this.allowPubish.equalsIgnoreCase("S");
    }

    @Override
    public String getText4() {
        return this.city;
    }

    /**
     * The remaining ClubListable getters return fixed defaults: no image, no second button, no
     * reserved or available text, no tag and cell type 0.
     */
    @Override
    public String getImage() {
        return null;
    }

    /**
     * Ignored, because text3 is always derived from allowPubish and name.
     */
    @Override
    public void setText3(String text) {

    }

    @Override
    public boolean isButton2Available() {
        return false;
    }

    @Override
    public void setButton2Text(String text) {

    }

    @Override
    public String getReservedText() {
        return null;
    }

    @Override
    public String getAvalaibleText() {
        return null;
    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public boolean isListableAvailable() {
        return false;
    }

    @Override
    public String getTag() {
        return null;
    }

    /**
     * This setter and setListCellType do nothing, so isListableAvailable stays false and
     * getListCellType stays 0 whatever a caller passes.
     */
    @Override
    public void setListableAvailable(boolean available) {

    }

    @Override
    public int getListCellType() {
        return 0;
    }

    @Override
    public void setListCellType(int cellType) {

    }
}
