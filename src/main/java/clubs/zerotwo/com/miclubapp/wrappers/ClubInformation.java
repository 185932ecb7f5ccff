/*
 * Holds club-wide settings that Jackson builds from a server JSON object. Each public field binds
 * to the exact, case-sensitive key in its @JsonProperty, and keys the class does not declare are
 * skipped. A key missing from the payload leaves its field null, so readers must null-check.
 * Nearly every setting, including flags, counts, percentages and times, is kept as raw text with
 * no parsing or validation here, while nested objects and lists map into their own wrapper types.
 * The class implements no interfaces, so unlike the guest wrapper it cannot be written to a Parcel
 * directly.
 */
package clubs.zerotwo.com.miclubapp.wrappers;

import clubs.zerotwo.com.miclubapp.wrappers.diagnosic.ClubDiagnosic;
import clubs.zerotwo.com.miclubapp.wrappers.dynamicRegister.DynamicRegister;
import clubs.zerotwo.com.miclubapp.wrappers.gps.ClubGeoServer;
import clubs.zerotwo.com.miclubapp.wrappers.movility.ClubMovility;
import clubs.zerotwo.com.miclubapp.wrappers.panicbutton.RegionGPSPanicButton;
import clubs.zerotwo.com.miclubapp.wrappers.phone.DynamicPhone;
import clubs.zerotwo.com.miclubapp.wrappers.poll.ClubPoll;
import clubs.zerotwo.com.miclubapp.wrappers.poll.PollSiteOptionFlagRegister;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Wrapper para las informaciones del club
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubInformation {

    /**
     * The identifier is text, not a number, so comparisons against it need string equality.
     */
    @JsonProperty("IDClub")
    public String id;

    @JsonProperty("Nombre")
    public String name;

    @JsonProperty("Terminos")
    public String terms;

    /**
     * The JSON key and the field name differ. Renaming the field keeps the binding, but editing
     * the key string breaks it.
     */
    @JsonProperty("Color1")
    public String color;

    @JsonProperty("IdentificadorUsuario")
    public String cardMemberIdentification;

    /**
     * Three lists share the ClubPoll element type and differ only by source key. Each is null, not
     * empty, when its key is absent.
     */
    @JsonProperty("Encuesta")
    public List<ClubPoll> polls;

    @JsonProperty("EncuestaCalificada")
    public List<ClubPoll> scorePolls;

    @JsonProperty("Votacion")
    public List<ClubPoll> votings;

    /**
     * Flags like this one arrive as text rather than boolean. No conversion happens here, so the
     * accepted values are whatever the code reading the field checks for.
     */
    @JsonProperty("Presalida")
    public String allowPreExit;

    @JsonProperty("PermiteSMS")
    public String allowSMSWaitinglist;

    /**
     * Two module lists read from separate keys, both holding ClubAppModule elements, and each is
     * null when its key is absent.
     */
    @JsonProperty("Modulos")
    public List<ClubAppModule> appCenterModules;

    @JsonProperty("ModulosLateral")
    public List<ClubAppModule> appDrawerModules;

    @JsonProperty("TelefonosModulos")
    public List<DynamicPhone> emergencyDynamicPhoneList;

    @JsonProperty("Movilidad")
    public List<ClubMovility> movilityPoll;

    /**
     * Nested objects are deserialized into their own wrapper types. ignoreUnknown on this class
     * does not cover them, so unknown keys inside depend on those types' own annotations.
     */
    @JsonProperty("Georeferenciacion")
    public ClubGeoServer geoInfo;

    @JsonProperty("Diagnostico")
    public List<ClubDiagnosic> diagnosics;

    @JsonProperty("RegistroDinamico")
    public DynamicRegister dynamicRegisterData;

    @JsonProperty("RegistroEncuesta")
    public PollSiteOptionFlagRegister pollMandatoryData;

    @JsonProperty("Direccion")
    public String address;

    /**
     * The key starts with a lowercase letter and mixed casing, and matching is exact, so any other
     * spelling in the payload leaves the field null.
     */
    @JsonProperty("iOSBundleId")
    public String iosBundleId;

    @JsonProperty("Email")
    public String email;

    /**
     * The three format fields are stored as received, with no check that they are valid patterns.
     */
    @JsonProperty("FormatoFecha")
    public String dateFormat;

    @JsonProperty("FormatoHora")
    public String hourFormat;

    @JsonProperty("FormatoFechaHora")
    public String dateHourFormat;

    @JsonProperty("Telefono")
    public String phoneClub;

    @JsonProperty("Foto")
    public String logoClub;

    @JsonProperty("MostrarBotonBusquedaGeneral")
    public String showSearchModulesContentHome;

    @JsonProperty("LabelBotonCumpleanos")
    public String birthdayLabel;

    @JsonProperty("ImagenCumpleanos")
    public String birthdayImage;

    @JsonProperty("MostrarMensajeCumpleanos")
    public String showBirthdayMessage;

    @JsonProperty("MensajeAlertaNotificacionesInactivas")
    public String messagenotificationsActivated;

    @JsonProperty("MostrarAlertaNotificacionesInactivas")
    public String checkIfnotificationsActivated;

    /**
     * A day count kept as text. Readers must parse it and handle null or non-numeric values
     * themselves.
     */
    @JsonProperty("DiasParaMostrarAlertaNotificacionesInactivas")
    public String daysForChecknotificationsActivated;

    @JsonProperty("LabelAbrirNotificaciones")
    public String labelShowNotificationsModule;

    @JsonProperty("SolicitaAbrirNotificaciones")
    public String showNotificationsModule;

    @JsonProperty("SolicitaEditarPerfil")
    public String editProfileRequest;

    @JsonProperty("LabelBotonSplashHome")
    public String splashSchemeModuleLabel;

    @JsonProperty("ImagenSplashHome")
    public String splashSchemeModuleImage;

    @JsonProperty("MostrarSplashHome")
    public String showSplashSchemeModule;

    @JsonProperty("LinkSplashHome")
    public String linkSplashSchemeModule;

    @JsonProperty("IDModuloLinkSplashHome")
    public String idSplashSchemeModule;

    @JsonProperty("SolicitarRegistroDinamico")
    public String dynamicRegisterRequest;

    @JsonProperty("SolicitarRegistroDinamicoLabel")
    public String labelDynamicRegisterRequest;

    @JsonProperty("SolicitarRegistroEncuesta")
    public String pollMandatoryRequest;

    @JsonProperty("LabelFotoError")
    public String photoErrorMessage;

    @JsonProperty("SolicitarRegistroEncuestaLabel")
    public String labelPollMandatoryRequest;

    @JsonProperty("SolicitarRegistroAutodiagnostico")
    public String diagnosicModuleRequest;

    @JsonProperty("SolicitarRegistroAutodiagnosticoLabel")
    public String labelDiagnosicModuleRequests;

    @JsonProperty("LabelSeleccionClubHijo")
    public String labelSelectClub;

    /**
     * Kept as one string even though the key names options in the plural. No splitting or parsing
     * happens in this class.
     */
    @JsonProperty("OpcionesTipoIngreso")
    public String accessVehicleType;

    @JsonProperty("LabelPlaca")
    public String labelPlate;

    @JsonProperty("LabelDigiteClave")
    public String labelPassword;

    @JsonProperty("LabelDigiteUsuario")
    public String labelUser;

    @JsonProperty("LabelOlvidoUsuario")
    public String forgetUserMessage;

    @JsonProperty("OcultarOlvideMiUsuario")
    public String hideForgetUserAction;

    @JsonProperty("LabelMovilidad")
    public String movilityLabel;

    @JsonProperty("LabelDiagnostico")
    public String diagnosicLabel;

    @JsonProperty("ActivarCarnetImagenPersonalizada")
    public String activeCustomImageCard;

    @JsonProperty("LabelBotonCarnetImagenPersonalizada")
    public String labelCustomImageCard;

    @JsonProperty("LabelPresalida")
    public String preExitLabel;

    @JsonProperty("LabelSeguridadSocial")
    public String labelSocialSecurity;

    @JsonProperty("CheckSeguridadSocial")
    public String allowSocialSecurityCheck;

    @JsonProperty("LabelNumeroAccion")
    public String labelLoginActionNumber;

    @JsonProperty("LabelHintNumeroAccion")
    public String labelLoginActionNumberHint;

    @JsonProperty("LabelSeleccionNumeroAccion")
    public String labelSelectActionNumber;

    @JsonProperty("MostrarNumeroAccion")
    public String allowLoginActionNumber;

    @JsonProperty("ObligatorioNumeroAccion")
    public String mandatoryLoginActionNumber;

    /**
     * A percentage kept as text, with no range check here.
     */
    @JsonProperty("PorcentajeQrAndroid")
    public String qrSizePercent;

    @JsonProperty("NotificarPosicionAlLlamarTelefono")
    public String notifyPanicButtonServer;

    @JsonProperty("MostrarInicioPublico")
    public String showPublicApp;

    @JsonProperty("MostrarBotonChatAppHome")
    public String showChatAppHome;

    @JsonProperty("MostrarBotomMisReservasHome")
    public String showHomeReservationsIcon;

    @JsonProperty("MostrarBotonOjoContrasenaLogin")
    public String showEyePasswordInLogin;

    @JsonProperty("LabelUsuario")
    public String userLoginLabel;

    @JsonProperty("LabelClave")
    public String passwordLoginLabel;

    /**
     * A list of nested region objects, null when the key is absent and empty only when the payload
     * sends an empty array.
     */
    @JsonProperty("RegionesHabilitadasBotonPanico")
    public List<RegionGPSPanicButton> panicButtonRegionGPS;

    @JsonProperty("MensajeRegionBotonPanicoNoHabilitada")
    public String panicButtonRegionMessage;

    @JsonProperty("LabelCambioSegundaClave")
    public String secondPwdLabel;

    @JsonProperty("CrearSegundaClave")
    public String changeSecondPwdVoting;

    @JsonProperty("PermiteCambiarFotoNucleoFamiliarCarnet")
    public String allowChangePhotoFamilyMembersCard;

    @JsonProperty("PermiteScreenshotCarnet")
    public String allowScrenshotMemberCard;

    @JsonProperty("LabelEncuesta")
    public String pollLabel;

    @JsonProperty("LabelEncuestaCalificada")
    public String pollScoreLabel;

    @JsonProperty("SolicitarCambioFotoPerfil")
    public String editPhotoProfileRequest;

    @JsonProperty("SolicitarCambioFotoPerfilLabel")
    public String labelEditPhotoProfile;

    @JsonProperty("SolicitaEditarPefilLabel")
    public String labelEditProfile;

    @JsonProperty("MostrarMascaraFotoPerfil")
    public String showProfilePhotoMask;

    @JsonProperty("CampoObservacionContratista")
    public String allowComentContracts;

    @JsonProperty("BotonCargarDiploma")
    public String allowDiplomaMember;

    @JsonProperty("OcultarBotonParaCargarFotoDiploma")
    public String hideButtonUploadPhotoDiploma;

    @JsonProperty("DiplomaCarneLabel")
    public String diplomaLabel;

    @JsonProperty("BotonCargarPasaporte")
    public String allowPassportMember;

    @JsonProperty("OcultarBotonParaCargarFotoPasaporte")
    public String hideButtonUploadPhotoPassport;

    @JsonProperty("PasaporteCarneLabel")
    public String passportLabel;

    @JsonProperty("PermiteInstruccionesFotoPerfil")
    public String allowProfilePhotoInstructions;

    @JsonProperty("InstruccionesFotoPerfil")
    public String profilePhotoInstructions;

    @JsonProperty("PermiteRegistroUsuario")
    public String allowUserRegister;

    @JsonProperty("LabelRegistroUsuario")
    public String laberUserRegister;

    @JsonProperty("LabelBotonSaltarSplash")
    public String labelSkipButton;

    @JsonProperty("MostrarBotonSaltarSplash")
    public String showSkipButton;

    @JsonProperty("PermiteEliminarCuenta")
    public String isDeleteAccountRequired;

    @JsonProperty("MensajeListaEsperaHotel")
    public String hotelWaitinglistMsg;

    @JsonProperty("MensajeListaEsperaReservas")
    public String reservationWaitinglistMsg;

    @JsonProperty("MensajeAceptacionListaEsperaHotel")
    public String hotelWaitingListAcceptMsg;

    @JsonProperty("MensajeAceptacionListaEsperaReservas")
    public String reservationsWaitingListAcceptMsg;

    @JsonProperty("ModoRegistroUsuarioEnNavegador")
    public String registerUserMode;

    @JsonProperty("AutoRegistroAcceso")
    public String autoSetRegister;

    @JsonProperty("TipoImagenBanner")
    public String imageTypeSplash;

    /**
     * A duration kept as text, with no unit stated in this class. Readers parse it themselves.
     */
    @JsonProperty("TiempoSplash")
    public String splashTime;

    @JsonProperty("BotonCargaSalud")
    public String avalaibleSecurityCard;

    @JsonProperty("TextoHeaderFormularioActivacionCarnetSeguridad")
    public String labelHeaderTextSecurityCard;

    @JsonProperty("LabelInvitacion")
    public String labelGuests;

    @JsonProperty("ObligatorioComentarioCalificar")
    public String mandatoryCommentDirLabel;

    @JsonProperty("LabelComentarioFelicitacion")
    public String commentTextDirLabel;

    @JsonProperty("LabelCalificacion")
    public String ratingTextLabel;

    @JsonProperty("InstruccionQr")
    public String qrInstructions;

    @JsonProperty("PermitirLoginGoogle")
    public String allowLoginGoogle;

    @JsonProperty("TextoBotonLoginGoogle")
    public String labelLoginGoogle;

    @JsonProperty("TextoHeaderLoginGoogle")
    public String labelHeaderLoginGoogle;

    @JsonProperty("PermitirLoginMicrosoft")
    public String allowLoginMicrosoft;

    @JsonProperty("TextoBotonLoginMicrosoft")
    public String labelLoginMicrosoft;

    @JsonProperty("TextoHeaderLoginMicrosoft")
    public String labelHeaderLoginMicrosoft;

    @JsonProperty("OcultarBotonParaCargarFotoSalud")
    public String hideButtonUploadPhotoSecurity;

    /**
     * Both PubNub keys are read from this payload rather than defined in the app, so each is null
     * whenever its key is missing from the response.
     */
    @JsonProperty("PubNubSuscribeKey")
    public String pubnubsuscribekey;

    @JsonProperty("PubNubPublishKey")
    public String pubnubpublishKey;

    @JsonProperty("LabelAcercaDe")
    public String aboutUsLabel;

    /**
     * Another timing value kept as text, so the same parsing and null handling apply as for the
     * splash time.
     */
    @JsonProperty("TiempoPublicidadHeader")
    public String homeHeaderTime;

    @JsonProperty("Banner")
    public List<ClubSplashApp> splashes;

    @JsonProperty("OcultarLoginMiClub")
    public String hideLoginMiClub;

    @JsonProperty("UrlOlvideMiClave")
    public String urlInPassworUrlMode;

    @JsonProperty("ColorFondoCarne")
    public String cardMemberTopBg;

    @JsonProperty("LabelVerMisReservas")
    public String myReservationsLabel;

    @JsonProperty("SolicitarSplashObligatorio")
    public String isMandatorySplash;

    /**
     * Bound independently of the flag two fields above, so the payload may carry either one
     * without the other.
     */
    @JsonProperty("SplashObligatorio")
    public MandatorySplash mandatorySplashInfo;

    @JsonProperty("LabelTerminos")
    public String termnsLabel;

    @JsonProperty("ArchivoTerminos")
    public String fileTerms;

    @JsonProperty("TipoTerminos")
    public String termsType;

    /**
     * Nested legal-document settings mapped into their own wrapper type, null when the key is
     * missing.
     */
    @JsonProperty("ConfiguracionDocumentosLegales")
    public ClubChecksDocuments documentsCheckConfig;

    /**
     * The key is lowercase-initial and unrelated to the field name. The match is exact, so
     * "AndroidEsencial" in the payload would not bind.
     */
    @JsonProperty("androidEsencial")
    public String isAppUpdateRequired;

    @JsonProperty("ModoOlvideMiClave")
    public String forgetPasswordMode;

    @JsonProperty("SolicitaCambioContrasenaDocumento")
    public String isDocumentRequiredChangePassword;

    @JsonProperty("SolicitaCambioCorreo")
    public String isEmailRequiredChangePassword;

    @JsonProperty("UrlRegistroUsuario")
    public String urlUserRegister;

    /**
     * These three keys also start in lowercase. versionCode holds the value as text, so comparing
     * versions numerically requires parsing first.
     */
    @JsonProperty("versionURLAndroid")
    public String appUrl;

    @JsonProperty("androidVersion")
    public String versionCode;

    @JsonProperty("androidversionMessage")
    public String versionMessage;

    /**
     * Another day count kept as text, with the same parsing duty as the notification-alert day
     * count.
     */
    @JsonProperty("DiasParaEnviarAnaliticasPreferenciasUsuario")
    public String daysForSendAnalitycsnotificationsActivated;


    /**
     * Jackson needs this public no-argument constructor to create the object before it assigns the
     * annotated fields.
     */
    public ClubInformation() {
    }
}
