/*
 * Member-side counterpart of the service characteristic model. It uses the same JSON keys, cap and
 * required-flag parsing, cap check and header text, but its JSON carries only the id, Valores and
 * ValoresID, with no total. An extra constructor builds an instance straight from a chosen list,
 * without allowed options. setupValuesUser keeps one entry per saved id even when no option
 * matches, so valueSelected can then hold nulls.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations.servicesMember;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceUserCharacteristics;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Unknown JSON keys are skipped rather than failing the parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceMemberCharacteristics implements Parcelable {


    @JsonProperty("IDCaracteristica")
    public String id;

    @JsonProperty("TipoCampo")
    public String type;

    @JsonProperty("EtiquetaCampo")
    public String name;

    @JsonProperty("Obligatorio")
    public String required;

    @JsonProperty("CantidadMaximaSeleccion")
    public String maxSelection;

    @JsonProperty("Valores")
    public List<ServiceMemberCharacteristicValue> values;

    /* internal use */
    public String valueSelectedString;
    public List<ServiceMemberCharacteristicValue> valueSelected;
    public ServiceMemberCharacteristics() {
        super();
    }

    public ServiceMemberCharacteristics(String id, String name, String type, String required, String maxSelection, List<ServiceMemberCharacteristicValue> values) {
        super();
        this.id = id;
        this.name = name;
        this.type = type;
        this.required = required;
        this.maxSelection = maxSelection;
        this.values = values;
    }

    /**
     * Sets the selection directly. required, maxSelection and values stay null, so the cap reads
     * as 0 (no limit), isRequired gives false and findValueId finds nothing.
     */
    public ServiceMemberCharacteristics(String id, String name, String type, List<ServiceMemberCharacteristicValue> value) {
        super();
        this.id = id;
        this.name = name;
        this.type = type;
        this.valueSelected = value;
    }


    public ServiceMemberCharacteristics(@NonNull Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // This is the wire order for readFromParcel. The selection fields are not written.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(required);
        dest.writeString(maxSelection);
        dest.writeTypedList(values);

    }

    private void readFromParcel(@NonNull Parcel in) {
        id = in.readString();
        name = in.readString();
        type = in.readString();
        required = in.readString();
        maxSelection = in.readString();

        // readTypedList fills the list it is given, so a new list is created first.
        values = new ArrayList<>();
        in.readTypedList(values, ServiceMemberCharacteristicValue.CREATOR);

    }

    @NonNull
    @Override
    public String toString() {
        return this.name;
    }

    /**
     * For example, "4" gives 4, while null, blank or non-numeric text gives 0, which the callers
     * treat as no limit.
     */
    public int getMaxSelection() {
        if(TextUtils.isEmpty(maxSelection)){
            return 0;
        }
        try {
            return  Integer.parseInt(maxSelection);

        }catch (Exception e){
            return 0;
        }
    }

    /**
     * Only "S" or "s" counts as required. Null or empty gives false.
     */
    public boolean isRequired() {
        if(TextUtils.isEmpty(required)){
            return false;
        }
        return required.equalsIgnoreCase("S");

    }

    /**
     * Joins the selected names with commas, for example "A" and "B" give "A,B". With no selection
     * the result is "".
     */
    public String getCharacteristicsDesc(){

        if(valueSelected == null || valueSelected.size() <= 0){
          return "";
        }
        String desc = "";
        for (ServiceMemberCharacteristicValue value : valueSelected){
            if(!TextUtils.isEmpty(desc)){
                desc = desc+",";
            }

            desc = desc+ value.name;

        }
        return desc;
    }

    /**
     * For example, id "7" with options (3, "Red") and (4, "Blue") gives
     * {"IDCaracteristica":"7","Valores":"Red,Blue","ValoresID":"3,4"}. With no selection both
     * lists are empty strings.
     */
    public String getCharacteristicJson(){
        String valuesS = "";
        String valuesIdsS = "";


        if(valueSelected != null && !valueSelected.isEmpty()){

            boolean first = true;
            for (ServiceMemberCharacteristicValue value : valueSelected){
                if(!first){
                    valuesS = valuesS+",";
                    valuesIdsS = valuesIdsS+",";
                }
                first = false;
                valuesS = valuesS+ value.name;
                valuesIdsS = valuesIdsS+ value.id;
            }
        }
        StringBuilder builder = new StringBuilder();
        builder.append("{ ")
                .append("\"")
                .append("IDCaracteristica")
                .append("\"")
                .append(":")
                .append("\"")
                .append(id)
                .append("\"");

        builder.append(",")
                .append("\"")
                .append("Valores")
                .append("\"")
                .append(":")
                .append("\"")
                .append(valuesS)
                .append("\"");
        builder.append(",")
                .append("\"")
                .append("ValoresID")
                .append("\"")
                .append(":")
                .append("\"")
                .append(valuesIdsS)
                .append("\"");
        builder.append("}");


        return builder.toString();
    }

    public boolean isValueSelected(){
        return (valueSelected != null && valueSelected.size() > 0);
    }

    /**
     * True when nothing is chosen, the cap is 0 or less, or the count is within the cap. For
     * example, cap "1" with two chosen gives false.
     */
    public boolean  maximunAllowedFields(){
        if(valueSelected == null || valueSelected.isEmpty()){
            return true;
        }
        if(getMaxSelection() <= 0){
            return true;
        }

        return valueSelected.size() <=  getMaxSelection();
    }

    /**
     * For example, name "Color", label "max" and cap "3" give "Color (max 3)". Otherwise the name
     * is returned alone.
     */
    public String getHeaderName(String labelAllowed) {
        if (getMaxSelection() <= 0) {
            return this.name;
        } else {
            return this.name + " (" + labelAllowed + " " + getMaxSelection() + ")";
        }
    }

    /**
     * Clears the shared list in place and leaves a null list as null.
     */
    public void cleanValues(){
        if(valueSelected != null){
            valueSelected.clear();
        }
        valueSelectedString = "";
    }
    /**
     * Splits valuesIds on commas, which must not be null, and adds the matching option for each
     * id, or null when none matches. For example, "3,9" with only option 3 known gives [option 3,
     * null].
     */
    public void setupValuesUser(ServiceUserCharacteristics characteristics) {
        valueSelectedString = characteristics.values;
        valueSelected = new ArrayList<>();

        String[] ids =  characteristics.valuesIds.split(",");
        for(String id : ids){
            valueSelected.add(findValueId(id));
        }
    }

    /**
     * Returns the first option whose id equals the given one exactly, or null when values is null
     * or nothing matches. Each option needs a non-null id.
     */
    private ServiceMemberCharacteristicValue findValueId(String id){
        if(values == null){
            return  null;
        }
        for(ServiceMemberCharacteristicValue value : values){
            if(value.id.equals(id)){
                return value;
            }
        }

        return null;
    }

    /**
     * Android uses this to rebuild instances and arrays through the Parcel constructor.
     */
    public static final Parcelable.Creator<ServiceMemberCharacteristics> CREATOR =
            new Parcelable.Creator<ServiceMemberCharacteristics>() {
                @NonNull
                @Override
                public ServiceMemberCharacteristics createFromParcel(@NonNull Parcel source) {
                    return new ServiceMemberCharacteristics(source);
                }

                @NonNull
                @Override
                public ServiceMemberCharacteristics[] newArray(int size) {
                    return new ServiceMemberCharacteristics[size];
                }

            };

}
