/*
 * Holds the access-area settings a server sends as JSON, mapped by Jackson through each field's
 * @JsonProperty key, for three flows: individual guests, the family group and contractors. Most
 * switches and labels stay as raw strings, and nested objects such as ClubGeoServer,
 * ClubAdResponse and the second individual configuration are mapped from nested JSON. The object
 * also implements Parcelable so it can travel between Android components, but writeToParcel and
 * readFromParcel carry only a fixed subset of fields in one shared order. Every other field is
 * null in a copy rebuilt from a parcel. findDocumentTypeName resolves a document type id against
 * the deserialized documentTypes list.
 */
package clubs.zerotwo.com.miclubapp.wrappers.access;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.wrappers.advertising.ClubAdResponse;
import clubs.zerotwo.com.miclubapp.wrappers.gps.ClubGeoServer;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Class ClubAccessParameters
 * area de acceso
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAccessParameters implements Parcelable {

    //<editor-fold desc="Individual">
    @JsonProperty("IconoIndividual")
    public String individualIcon;

    /**
     * Availability switch for the individual guest flow, kept as the raw string from the JSON key;
     * unlike most switches in this section, it is written to the parcel.
     */
    @JsonProperty("Invitado")
    public String avalaibleIndividual;

    @JsonProperty("NombreIndividual")
    public String individualName;

    /**
     * guestType and guestAccess are plain string lists that survive parceling; after reading from
     * a parcel both are non-null, since fresh lists are created before filling.
     */
    @JsonProperty("TipoInvitado")
    public List<String> guestType;

    @JsonProperty("TipoAutorizacion")
    public List<String> guestAccess;

    /**
     * Lookup table for findDocumentTypeName; it is parcelled as a typed list, so ClubDocumentType
     * must supply the CREATOR used when reading back.
     */
    @JsonProperty("TipoDocumento")
    public List<ClubDocumentType> documentTypes;

    @JsonProperty("TextoMenorEdad")
    public String childText;

    @JsonProperty("ObligaRegistroDoumentoMenorDeEdad")
    public String mandatoryDocumentForChild;

    /**
     * Geofence settings for guests; parcelled with writeParcelable, which also records the
     * concrete class so it can be rebuilt with ClubGeoServer's class loader.
     */
    @JsonProperty("GeoreferenciacionInvitado")
    public ClubGeoServer geoGuest;

    @JsonProperty("PagoInvitacionIndividual")
    public String allowPayGuest;

    @JsonProperty("PermiteCargarExcelInvitado")
    public String allowLoadMultipleGuests;

    @JsonProperty("PermiteBuscarInvitados")
    public String allowSearchGuest;

    @JsonProperty("IntroBuscarInvitados")
    public String introSearchGuest;

    @JsonProperty("LabelBotonBuscarInvitados")
    public String labelButtonSearchGuest;

    @JsonProperty("TextoBotonCargarExcelInvitado")
    public String labelLoadMultipleGuests;

    @JsonProperty("LabelBotonEjemploFormato")
    public String labelLoadMultipleGuestsSample;

    @JsonProperty("UrlEjemploFormato")
    public String urlLoadMultipleSampleGuest;

    @JsonProperty("InvitadoIndividual2")
    public String avalaibleIndividual2;

    /**
     * Second individual-guest configuration, mapped from its own nested JSON object; it is not
     * parcelled, so a copy rebuilt from a parcel has it null.
     */
    @JsonProperty("ConfiguracionInvitadoIndividual2")
    public ClubAccessParametersIndividual2 accessParamsGuestIndividual2;

    @JsonProperty("ConfiguracionCarroComprasInvitadoIndividual")
    public ClubShoppingCarConfig shoppingCarConfig;

    /**
     * Payment types for individual invitations; like the shopping cart settings above, they are
     * not written to the parcel.
     */
    @JsonProperty("TipoPagoIndividual")
    public List<PayType> payTypes;

    @JsonProperty("PermiteBotonDetalleConsumosInvitado")
    public String allowButtonGuestCharges;

    @JsonProperty("LabelBotonDetalleConsumosInvitado")
    public String labelButtonGuestCharges;

    @JsonProperty("PermiteInvitacionIndividualRangoFechas")
    public String allowSelectDaysGuests;

    @JsonProperty("LabelSeleccionDiasSemana")
    public String labelSelectDays;

    @JsonProperty("LabelInvitacion")
    public String labelInvitation_2;

    @JsonProperty("OcultarTipoInvitadoInvitado")
    public String hideTypeGuest;

    @JsonProperty("OcultarTipoDocumentoInvitado")
    public String hideDocumentTypeGuest;

    @JsonProperty("OcultarFechaInicioInvitado")
    public String hideStartDateGuest;

    @JsonProperty("LabelFechaInicioInvitado")
    public String labelStartDateGuest;

    @JsonProperty("OcultarFechaFinInvitado")
    public String hideEndDateGuest;

    @JsonProperty("LabelFechaFinInvitado")
    public String labelEndDateGuest;

    @JsonProperty("ObligatorioPlacaInvitado")
    public String mandatoryPlateGuest;

    @JsonProperty("OcultarPlacaInvitado")
    public String hidePlateGuest;

    @JsonProperty("ObligatorioEmailInvitado")
    public String mandatoryEmailGuest;

    @JsonProperty("OcultarEmailInvitado")
    public String hideEmailGuest;

    @JsonProperty("OcultarBotonMisInvitadosInvitado")
    public String hideButtonMyGuestsGuest;
    //</editor-fold>

    //<editor-fold desc="Grupo Familiar">
    @JsonProperty("IconoFamiliar")
    public String familyGroupIcon;

    /**
     * The three family group fields are the first values written to and read from the parcel.
     */
    @JsonProperty("GrupoFamiliar")
    public String avalaibleFamilyGroup;

    @JsonProperty("NombreFamiliar")
    public String familyGroupName;
    //</editor-fold>

    //<editor-fold desc="Contratistas">
    @JsonProperty("NombreContratista")
    public String contractorName;

    @JsonProperty("IconoContratista")
    public String contractorIcon;

    @JsonProperty("GeoreferenciacionContratista")
    public ClubGeoServer geoContractor;

    @JsonProperty("SolicitarEmailContratistaPrevio")
    public String allowEmailContractorPrevious;

    @JsonProperty("ObligatorioEmailContratistaPrevio")
    public String requiredEmailContractorPrevious;

    @JsonProperty("PermiteInvitacionContratistaRangoFechas")
    public String allowSelectDaysContractors;

    @JsonProperty("PermiteBuscarContratistas")
    public String allowSearchContractors;

    @JsonProperty("IntroBuscarContratistas")
    public String introSearchContractors;

    @JsonProperty("LabelBotonBuscarContratistas")
    public String labelButtonSearchContractors;

    @JsonProperty("PermiteCargarExcelContratista")
    public String allowLoadMultipleContractors;

    @JsonProperty("TextoBotonCargarExcelContratista")
    public String labelLoadMultipleContractors;

    @JsonProperty("UrlEjemploFormatoContratista")
    public String urlLoadMultipleSampleContractor;

    @JsonProperty("OcultarBotonMisContratistas")
    public String hideButtonMyContractors;

    @JsonProperty("OcultarOpcionInicialContratistas")
    public String hideMenuAccessContractors;

    @JsonProperty("MostrarHoraInicioFinContratista")
    public String showHoursFields;

    @JsonProperty("ObligatorioEmailContratista")
    public String mandatoryEmailContractor;

    @JsonProperty("ObligatorioPlacaContratista")
    public String mandatoryPlateContractor;

    @JsonProperty("OcultarPlacaContratistas")
    public String hidePlateContractor;

    @JsonProperty("LabelDiasSeleccionados")
    public String labelDaysSelecteds;

    /**
     * Contractor advertising block, mapped from nested JSON and not carried through the parcel.
     */
    @JsonProperty("PublicidadInfoContratista")
    public ClubAdResponse adsContractor;
    //</editor-fold>

    //<editor-fold desc="Multiples">
    @JsonProperty("PublicidadInfoIndividual")
    public ClubAdResponse adsGroupGuest;
    //</editor-fold>

    //<editor-fold desc="Terminos Contratistas">
    @JsonProperty("MostrarTerminosContratista")
    public String showContractorTerms;

    @JsonProperty("TerminosHtmlContratista")
    public String contractorTerms;

    @JsonProperty("LabelTerminosContratista")
    public String labelContractorTerms;
    //</editor-fold>

    //<editor-fold desc="Seccion ver parametros Invitado Grupal">
    @JsonProperty("OcultarBotonInvitadosAnterioresInvitado")
    public String hidePreviousGuestsButtonV2;

    @JsonProperty("LabelBotonInvitadosAnterioresInvitado")
    public String labelPreviousGuestsV2;

    @JsonProperty("OcultarBotonInvitadosAnterioresContratista")
    public String hidePreviousContractorsButton;

    @JsonProperty("LabelBotonInvitadosAnterioresContratista")
    public String labelPreviousContractors;

    //</editor-fold>


    //<editor-fold desc="Ocultar numero documento">
    @JsonProperty("OcultarNumeroDocumentoInvitado")
    public String hideDocumentNumberGuest;

    @JsonProperty("OcultarNumeroDocumentoContratistas")
    public String hideDocumentNumberContractor;
    //</editor-fold>

    public ClubAccessParameters() {
    }


    /**
     * Used by CREATOR; fills the fields by reading the parcel in the order writeToParcel wrote
     * them.
     */
    public ClubAccessParameters(Parcel in) {
        readFromParcel(in);
    }






    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Writes a fixed subset of fields. readFromParcel reads them back by position, so adding,
     * removing or reordering a write here without the matching read shifts every later value into
     * the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(familyGroupIcon);
        dest.writeString(avalaibleFamilyGroup);
        dest.writeString(familyGroupName);
        dest.writeString(individualIcon);
        dest.writeString(avalaibleIndividual);
        dest.writeString(individualName);
        dest.writeStringList(guestType);
        dest.writeStringList(guestAccess);
        // Each document type is flattened through its own writeToParcel, and the list is read back
        // with ClubDocumentType.CREATOR.
        dest.writeTypedList(documentTypes);
        dest.writeString(childText);
        // flags is passed through to the nested parcelables; geoContractor precedes geoGuest, the
        // same order as the reads.
        dest.writeParcelable(geoContractor, flags);
        dest.writeParcelable(geoGuest, flags);
        dest.writeString(contractorName);
        dest.writeString(contractorIcon);
        dest.writeString(showContractorTerms);
        dest.writeString(contractorTerms);
        dest.writeString(labelContractorTerms);

        // The previous-guest button settings and the hide-document-number switches are appended at
        // the end of the stream, matching the end of readFromParcel.
        dest.writeString(hidePreviousGuestsButtonV2);
        dest.writeString(labelPreviousGuestsV2);
        dest.writeString(hidePreviousContractorsButton);
        dest.writeString(labelPreviousContractors);

        dest.writeString(hideDocumentNumberGuest);
        dest.writeString(hideDocumentNumberContractor);
    }




    /**
     * Mirror of writeToParcel; each read must stay at the same position as its write, because the
     * parcel keeps no field names.
     */
    private void readFromParcel(Parcel in) {
        familyGroupIcon = in.readString();
        avalaibleFamilyGroup = in.readString();
        familyGroupName = in.readString();
        individualIcon = in.readString();
        avalaibleIndividual = in.readString();
        individualName = in.readString();
        // A new list is assigned before filling, replacing anything already there, so guestType is
        // never null after this line.
        in.readStringList(guestType = new ArrayList<>());
        in.readStringList(guestAccess = new ArrayList<>());
        in.readTypedList(documentTypes = new ArrayList<>(), ClubDocumentType.CREATOR);
        childText = in.readString();
        // The class loader of ClubGeoServer lets the parcel instantiate the recorded class; a null
        // written earlier reads back as null.
        geoContractor = in.readParcelable(ClubGeoServer.class.getClassLoader());
        geoGuest = in.readParcelable(ClubGeoServer.class.getClassLoader());
        contractorName = in.readString();
        contractorIcon = in.readString();
        showContractorTerms = in.readString();
        contractorTerms = in.readString();
        labelContractorTerms = in.readString();

        hidePreviousGuestsButtonV2 = in.readString();
        labelPreviousGuestsV2 = in.readString();
        hidePreviousContractorsButton = in.readString();
        labelPreviousContractors = in.readString();

        hideDocumentNumberGuest = in.readString();
        hideDocumentNumberContractor = in.readString();
    }



    /**
     * Scans documentTypes front to back and returns the name of the first entry whose id equals
     * the argument, so with duplicate ids the earliest wins. For entries with ids 1 and 2, asking
     * for 2 returns the second name, and asking for 3 returns an empty string.
     */
    public String findDocumentTypeName(int id) {
        if (documentTypes != null && !documentTypes.isEmpty()) {
            for (ClubDocumentType documentType : documentTypes) {
                if (documentType.id == id)
                    return documentType.name;
            }
        }
        // Also reached when documentTypes is null or empty, so callers get an empty string rather
        // than null in every not-found case.
        return "";
    }

    /**
     * Raw Creator used by the Android framework to rebuild instances and arrays from a parcel; it
     * delegates to the Parcel constructor.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public ClubAccessParameters createFromParcel(Parcel in) {
            return new ClubAccessParameters(in);
        }

        @Override
        public ClubAccessParameters[] newArray(int size) {
            return new ClubAccessParameters[size];
        }
    };

}
