/*
 * Models one input of a server-defined form, decoded by Jackson from several JSON shapes, with
 * alternative keys for the id, label and type. The same class can therefore serve event, poll,
 * guest, contractor, access, profile and other forms. The answer is held in valueSelected, a
 * string, or in objValueSelected, an object such as a chosen image. The many per-form methods turn
 * id and answer into a one-object JSON string under the key that form uses, quoting the value with
 * JSONObject.quote. Parceling carries only part of the fields, in one fixed order shared by
 * writeToParcel and readFromParcel.
 */
package clubs.zerotwo.com.miclubapp.wrappers.events;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.utils.Utils;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.kbeanie.multipicker.api.entity.ChosenImage;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubField implements Parcelable {

    /**
     * On reading, any one of these keys fills id. Jackson applies aliases only to deserialization.
     */
    @JsonAlias({"IDCampoFormularioEvento",
            "IDPregunta",
            "IDCampoFormularioCanje",
            "IDCampoFormularioInvitado",
            "IDCampoFormularioContratista",
            "IDPreguntaAcceso",
            "IDPreguntaDotacion",
            "IDCampoEditarSocio",
            "IDCampoContacto",
            "IDCampoFormulario",
            "IDCampo",
            "IDPreguntaFormulario",
            "IDCampoSolicitarTalega",
            "IDCampoInvitadoExterno"})
    public String id;

    @JsonAlias({"EtiquetaCampo","Nombre"})
    public String name;

    /**
     * type is compared case-insensitively against ClubFieldType names. getDataPollPost,
     * getAccesForm and getParamSendPost call equalsIgnoreCase on it directly, so it must be
     * non-null there.
     */
    @JsonAlias({"TipoCampo","Tipo"})
    public String type;

    @JsonProperty("Obligatorio")
    public String required;

    @JsonProperty("Valores")
    public String values;

    /**
     * This is the current answer that every post builder sends. cleanData resets it to null, and
     * getValuesFromOptions sets it to "S" or "".
     */
    @JsonProperty("ValorActual")
    public String valueSelected;

    @JsonProperty("PermiteEditar")
    public String allowEdit;

    @JsonProperty("ParametroEnvioPost")
    public String paramSendPost;

    @JsonProperty("ValoresLista")
    public List<ClubFieldOption> valuesList;

    /**
     * An absent key leaves the int at 0. Neither this limit nor the max limit is parceled, so both
     * are 0 on a field rebuilt from a Parcel.
     */
    @JsonProperty("ValidacionCantidadMin")
    public int minLimitCharacters;

    @JsonProperty("ValidacionCantidadMax")
    public int maxLimitCharacters;

    @JsonProperty("ValoresGrupo")
    public List<ClubFieldOptionCategory> valuesGroup;

    @JsonProperty("ValoresImagenTexto")
    public List<ClubFieldOption> valuesImageList;

    @JsonProperty("CantidadSeleccionMinima")
    public String minOptionsImageList;

    @JsonProperty("CantidadSeleccionMaxima")
    public String maxOptionsImageList;

    @JsonProperty("UrlTerminos")
    public String urlTermsConditions;

    /**
     * Para guardar el objeto que se selecciona para enviar por Post
     */
    public Object objValueSelected;

    public ClubField() {
    }

    /**
     * Builds a field in code without JSON. All option lists stay null, and paramSendPost stays
     * null.
     */
    public ClubField(String id, String name, String type, String required, String values) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.required = required;
        this.values = values;

    }

    /**
     * Setting paramSendPost here makes getParamSendPost return it instead of the name derived from
     * type.
     */
    public ClubField(String id, String name, String type, String required, String values, String paramSendPost) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.required = required;
        this.values = values;
        this.paramSendPost = paramSendPost;
    }



    public ClubField(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public ClubField createFromParcel(Parcel in) {
            return new ClubField(in);
        }

        @Override
        public ClubField[] newArray(int size) {
            return new ClubField[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(name);
        out.writeString(type);
        out.writeString(required);
        out.writeString(values);
        out.writeString(valueSelected);
        out.writeString(allowEdit);
        out.writeString(paramSendPost);
        out.writeTypedList(valuesList);
        out.writeTypedList(valuesImageList);
        out.writeTypedList(valuesGroup);
        out.writeString(urlTermsConditions);
    }

    private void readFromParcel(Parcel in) {
        id = in.readString();
        name = in.readString();
        type = in.readString();
        required = in.readString();
        values = in.readString();
        valueSelected = in.readString();
        allowEdit = in.readString();
        paramSendPost = in.readString();

        // Each list is created fresh before readTypedList, so all three are non-null after
        // unparceling.
        valuesList = new ArrayList<ClubFieldOption>();
        in.readTypedList(valuesList, ClubFieldOption.CREATOR);

        valuesImageList = new ArrayList<ClubFieldOption>();
        in.readTypedList(valuesImageList, ClubFieldOption.CREATOR);

        valuesGroup = new ArrayList<ClubFieldOptionCategory>();
        in.readTypedList(valuesGroup, ClubFieldOptionCategory.CREATOR);

        urlTermsConditions = in.readString();
    }

    /**
     * A null or empty flag gives false, and only "S" in any case gives true. isAllowEdit applies
     * the same rule to allowEdit.
     */
    public boolean isRequired() {
        if (TextUtils.isEmpty(required)) {
            return false;
        } else {
            return required.equalsIgnoreCase("S");
        }
    }

    public boolean isAllowEdit() {
        if (TextUtils.isEmpty(allowEdit)) {
            return false;
        } else {
            return allowEdit.equalsIgnoreCase("S");
        }
    }

    /**
     * Same shape as getDataPost under the key IDCampoFormularioContratista. The id is placed
     * between quotes as it is, and only the value goes through JSONObject.quote.
     */
    public String getDataContractorPost() {
        String dataPost = "";

        dataPost = "{ \"IDCampoFormularioContratista\":" + "\"" + id + "\"," + "\"" + "Valor" + "\"" + ":" + JSONObject.quote(String.valueOf(valueSelected))+ "}";

        return dataPost;

    }

    public String getDataGuestPost() {
        String dataPost = "";

        dataPost = "{ \"IDCampoFormularioInvitado\":" + "\"" + id + "\"," + "\"" + "Valor" + "\"" + ":" + JSONObject.quote(String.valueOf(valueSelected))+ "}";

        return dataPost;

    }

    /**
     * Example: id "7" and valueSelected "Red" give {"IDCampoFormularioEvento":"7","Valor":"Red"}.
     * valueSelected is escaped with JSONObject.quote, and a null one is sent as the quoted text "null".
     */
    public String getDataPost() {
        String dataPost = "";

        dataPost = "{ \"IDCampoFormularioEvento\":" + "\"" + id + "\"," + "\"" + "Valor" + "\"" + ":" + JSONObject.quote(String.valueOf(valueSelected))+ "}";

        return dataPost;

    }

    /**
     * The result is chosen in three steps, and a later step replaces an earlier one. First comes
     * the default {"IDPregunta":id,"Valor":value}. If valuesList is not empty, it becomes
     * {"IDPregunta":id,"ValoresLista":[...]} built from each option's getData. Finally, for unique
     * or multiple image selection types, it becomes the result of getDataPollImageSelectionPost.
     */
    public String getDataPollPost() {
        String dataPost = "";

        dataPost = "{ \"IDPregunta\":" + "\"" + id + "\"," + "\"" + "Valor" + "\"" + ":" + JSONObject.quote(String.valueOf(valueSelected))+ "}";

        if (valuesList != null && valuesList.size() > 0 ) {
            String stringValuesList = "[";
            for (ClubFieldOption detailSurvey : valuesList) {
                if (!stringValuesList.equals("[")) {
                    stringValuesList += ",";
                }
                stringValuesList += detailSurvey.getData();
            }
            stringValuesList += "]";
            // Example: id "3" with options giving X and Y yields
            // {"IDPregunta":"3","ValoresLista":[X,Y]}, so valueSelected is not sent.
            dataPost = "{ \"IDPregunta\":" + "\"" + id + "\"," + "\"" + "ValoresLista" + "\"" + ":" + stringValuesList + "}";

        }


        // This check runs last, so an image-selection question with an empty valuesImageList ends
        // as an empty string, even when valuesList produced an array.
        if (type.equalsIgnoreCase(ClubFieldType.SELECT_UNIQUE_IMAGE.toString()) || type.equalsIgnoreCase(ClubFieldType.SELECT_MULTIPLE_IMAGE.toString())) {
            dataPost = getDataPollImageSelectionPost();
        }

        return dataPost;

    }
    /**
     * valueSelected is sent as one quoted string under ValoresImagenTexto. Without image options
     * the method returns "" rather than a JSON object.
     */
    public String getDataPollImageSelectionPost() {

        String dataPost = "";
        if (valuesImageList != null && valuesImageList.size() > 0) {
            dataPost = "{ \"IDPregunta\":" + "\"" + id + "\","+
                    ""+"\"" + "ValoresImagenTexto" + "\""+":" +
                    JSONObject.quote(String.valueOf(valueSelected))+"}";
        }


        return dataPost;

    }

    public String getDataExchangePost() {
        String dataPost = "";

        dataPost = "{ \"IDCampoFormularioCanje\":" + "\"" + id + "\"," + "\"" + "Valor" + "\"" + ":" + JSONObject.quote(String.valueOf(valueSelected))+ "}";

        return dataPost;

    }

    /**
     * When objValueSelected is set, Valor is sent as an empty string and valueSelected is ignored.
     * Otherwise it is the quoted valueSelected, where null becomes "null".
     */
    public String getProfileDataPost() {
        String dataPost = "";
        if(objValueSelected==null){
            dataPost = "{ \"IDCampoEditarSocio\":" + "\"" + id + "\"," + "\"" + "Valor" + "\"" + ":" + JSONObject.quote(String.valueOf(valueSelected))+ "}";
        }else{
            dataPost = "{ \"IDCampoEditarSocio\":" + "\"" + id + "\"," + "\"" + "Valor" + "\"" + ":" + "\"\"" + "}";
        }


        return dataPost;

    }

    /**
     * For image, masked photo, image file or signature types holding a ChosenImage in
     * objValueSelected, Valor becomes an empty string. Every other case sends the quoted
     * valueSelected under IDPreguntaAcceso.
     */
    public String getAccesForm() {
        String dataPost = "";

        dataPost = "{ \"IDPreguntaAcceso\":" + "\"" + id + "\"," + "\"" + "Valor" + "\"" + ":" + JSONObject.quote(String.valueOf(valueSelected))+ "}";
        if(type.equalsIgnoreCase(ClubFieldType.IMAGE.toString())||type.equalsIgnoreCase(ClubFieldType.IMAGE_MASK_PHOTO.toString())||type.equalsIgnoreCase(ClubFieldType.IMAGEFILE.toString())||type.equalsIgnoreCase(ClubFieldType.SIGNED_PAD.toString())){
            if(objValueSelected!=null &&objValueSelected instanceof ChosenImage){
                dataPost = "{ \"IDPreguntaAcceso\":" + "\"" + id + "\"," + "\"" + "Valor" + "\"" + ":" + "\"\"" + "}";

            }
        }


        return dataPost;

    }

    public String getWorkingToolsValues() {
        String dataPost = "";

        dataPost = "{ \"IDPreguntaDotacion\":" + "\"" + id + "\"," + "\"" + "Valor" + "\"" + ":" + JSONObject.quote(String.valueOf(valueSelected))+ "}";

        return dataPost;

    }

    /**
     * Uses the key IDCampoFormulario, not the IDCampo shared by the delivery, vaccine, carpool and
     * guest pay builders.
     */
    public String getRegisterContactValues() {
        String dataPost = "";

        dataPost = "{ \"IDCampoFormulario\":" + "\"" + id + "\"," + "\"" + "Valor" + "\"" + ":" + JSONObject.quote(String.valueOf(valueSelected))+ "}";

        return dataPost;

    }

    /**
     * getVaccineForm, getCarpoolForm and getJsonGuestPayForm build exactly this same JSON under
     * IDCampo.
     */
    public String getDeliveryForm() {
        String dataPost = "";

        dataPost = "{ \"IDCampo\":" + "\"" + id + "\"," + "\"" + "Valor" + "\"" + ":" + JSONObject.quote(String.valueOf(valueSelected))+ "}";

        return dataPost;

    }

    public String getVaccineForm() {
        String dataPost = "";

        dataPost = "{ \"IDCampo\":" + "\"" + id + "\"," + "\"" + "Valor" + "\"" + ":" + JSONObject.quote(String.valueOf(valueSelected))+ "}";

        return dataPost;

    }

    public String getSecurityVialForm() {
        String dataPost = "";

        dataPost = "{ \"IDPreguntaFormulario\":" + "\"" + id + "\"," + "\"" + "Valor" + "\"" + ":" + JSONObject.quote(String.valueOf(valueSelected))+ "}";

        return dataPost;

    }

    public String getBagsForm() {
        String dataPost = "";

        dataPost = "{ \"IDCampoSolicitarTalega\":" + "\"" + id + "\"," + "\"" + "Valor" + "\"" + ":" + JSONObject.quote(String.valueOf(valueSelected))+ "}";

        return dataPost;

    }

    public String getGuestExternalReservation() {
        String dataPost = "";

        dataPost = "{ \"IDCampoInvitadoExterno\":" + "\"" + id + "\"," + "\"" + "Valor" + "\"" + ":" + JSONObject.quote(String.valueOf(valueSelected))+ "}";

        return dataPost;

    }

    public String getCarpoolForm() {
        String dataPost = "";

        dataPost = "{ \"IDCampo\":" + "\"" + id + "\"," + "\"" + "Valor" + "\"" + ":" + JSONObject.quote(String.valueOf(valueSelected))+ "}";

        return dataPost;

    }

    public String getJsonGuestPayForm() {
        String dataPost = "";

        dataPost = "{ \"IDCampo\":" + "\"" + id + "\"," + "\"" + "Valor" + "\"" + ":" + JSONObject.quote(String.valueOf(valueSelected))+ "}";

        return dataPost;

    }


    /**
     * Only valueSelected is cleared, and objValueSelected keeps its object.
     */
    public void cleanData() {
        valueSelected = null;
    }


    /**
     * Despite the name, this writes valueSelected and returns nothing. Null entries are skipped,
     * and "S" is stored only if every other option has a non-empty idSelection. Example: options
     * with idSelection "4" and "" give "", and an empty list gives "S". A null valuesList leaves
     * valueSelected as it was.
     */
    public void getValuesFromOptions() {

        if(valuesList!=null){
            boolean isInside = true;
            for(ClubFieldOption option: valuesList){
                if(option!=null && TextUtils.isEmpty(option.idSelection)){
                    isInside=false;
                }
            }
            if(isInside){
                valueSelected="S";
            }else{
                valueSelected="";
            }

        }
    }


    /**
     * For TIME the answer is formatted with FORMAT_HOUR, and for DATE with FORMAT_DATE. Any other
     * type returns the raw answer, and a null or empty type returns "".
     */
    public String getValueFormatSelected() {

        if(!TextUtils.isEmpty(type)){
            if (type.equalsIgnoreCase(ClubFieldType.TIME.toString())) {
               return Utils.getvisualFormatDate(valueSelected, Utils.FORMAT_HOUR);
            } else if (type.equalsIgnoreCase(ClubFieldType.DATE.toString())) {
                return Utils.getvisualFormatDate(valueSelected, Utils.FORMAT_DATE);
            }else{
                return  valueSelected;
            }
        }else {
            return "";
        }

    }

    /**
     * A non-empty paramSendPost always wins. Otherwise IMAGE and IMAGE_MASK_PHOTO give "Imagen",
     * IMAGEFILE gives "ImagenArchivo", SIGNED_PAD gives "Firma", and any other type gives "".
     */
    public String getParamSendPost(){
        if(!TextUtils.isEmpty(this.paramSendPost)){
            return this.paramSendPost;
        }else {
            String param = "";
            if(type.equalsIgnoreCase(ClubFieldType.IMAGE.toString())||type.equalsIgnoreCase(ClubFieldType.IMAGE_MASK_PHOTO.toString())){
                param = "Imagen";
            }else if(type.equalsIgnoreCase(ClubFieldType.IMAGEFILE.toString())){
                param = "ImagenArchivo";
            }else if(type.equalsIgnoreCase(ClubFieldType.SIGNED_PAD.toString())){
                param = "Firma";
            }
            return param;
        }
    }

    /**
     * Applies the same rules as getParamSendPost, so a change to one mapping should be made in
     * both.
     */
    public String getParamSendPostGuestPrevious(){
        if(!TextUtils.isEmpty(this.paramSendPost)){
            return this.paramSendPost;
        }else {
            String param = "";
            if(type.equalsIgnoreCase(ClubFieldType.IMAGE.toString())||type.equalsIgnoreCase(ClubFieldType.IMAGE_MASK_PHOTO.toString())){
                param = "Imagen";
            }else if(type.equalsIgnoreCase(ClubFieldType.IMAGEFILE.toString())){
                param = "ImagenArchivo";
            }else if(type.equalsIgnoreCase(ClubFieldType.SIGNED_PAD.toString())){
                param = "Firma";
            }
            return param;
        }
    }

}
