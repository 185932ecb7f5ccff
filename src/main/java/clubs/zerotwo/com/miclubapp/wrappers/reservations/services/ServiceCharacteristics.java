/*
 * Models one configurable option of a reservation service. Jackson fills its definition: id, field
 * type, label, required flag, selection cap and the list of allowed values, while valueSelected
 * and valueSelectedString hold what the user chose. Helpers parse the string-typed cap and
 * required flag, check the selection against the cap, sum the selected values' costs and write the
 * choice as a hand-built JSON object, with or without a guest reservation id. setupValuesUser
 * restores a saved choice by matching ids against values, so values must be loaded first. Only the
 * definition travels through a Parcel, not the selection.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations.services;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Unknown JSON keys are skipped rather than failing the parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceCharacteristics implements Parcelable {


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

    /**
     * These are the allowed options, and findValueId searches this list when setupValuesUser
     * restores a saved selection.
     */
    @JsonProperty("Valores")
    public List<ServiceCharacteristicValue> values;

    /* internal use */
    public String valueSelectedString;
    /**
     * Chosen options in the order they were added, read by the total, description, JSON and cap
     * checks. Null and empty both mean nothing is chosen.
     */
    public List<ServiceCharacteristicValue> valueSelected;
    public ServiceCharacteristics() {
        super();
    }

    /**
     * Both selection fields are left null here.
     */
    public ServiceCharacteristics(String id, String name, String type, String required, String maxSelection, List<ServiceCharacteristicValue> values) {
        super();
        this.id = id;
        this.name = name;
        this.type = type;
        this.required = required;
        this.maxSelection = maxSelection;
        this.values = values;
    }

    public ServiceCharacteristics(@NonNull Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // This is the wire order for readFromParcel. valueSelected and valueSelectedString are not
        // written, so a rebuilt object starts with no selection.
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
        in.readTypedList(values, ServiceCharacteristicValue.CREATOR);

    }

    @NonNull
    @Override
    public String toString() {
        return this.name;
    }

    /**
     * Empty, null or non-numeric text gives 0, which the callers treat as no limit. For example,
     * "3" gives 3 and "abc" gives 0. A negative such as "-1" passes through and also counts as no
     * limit.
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
     * Only "S", in either case, counts as required. Null, empty or any other text gives false.
     */
    public boolean isRequired() {
        if(TextUtils.isEmpty(required)){
            return false;
        }
        return required.equalsIgnoreCase("S");
    }

    /**
     * Adds up each selected value's valuecost as a double and skips a cost that is null or not a
     * number. For example, costs "1500", "abc" and "500.5" give 2000.5. With no selection the
     * result is 0.0.
     */
    public double getTotalCharacteristicsSelected(){
        double total= 0;
        if(valueSelected != null && valueSelected.size() != 0){
            for (ServiceCharacteristicValue value : valueSelected){

                try {
                    double amount = Double.parseDouble(value.valuecost);
                    total += amount;
                }catch (Exception ignored){}
            }
        }
        return total;
    }

    public String getCharacteristicsDesc(){

        // Null entries add no name. For example, [A, null, B] gives "A,,B" and [null, A] gives "A".
        if(valueSelected == null || valueSelected.size() <= 0){
          return "";
        }
        String desc = "";
        for (ServiceCharacteristicValue value : valueSelected){
            if(!TextUtils.isEmpty(desc)){
                desc = desc+",";
            }

            desc = desc+ (value == null?"":value.name);

        }
        return desc;
    }

    /**
     * Builds {"IDCaracteristica","Valores","ValoresID","Total"} with each value quoted as a
     * string. For example, id "7" with options (id 3, "Red", cost "2") and (id 4, "Blue", cost
     * "3.5") gives Valores "Red,Blue", ValoresID "3,4" and Total "5.5". With no selection, Valores
     * and ValoresID are empty and Total is "0.0".
     */
    public String getCharacteristicJson(){
        String valuesS = "";
        String valuesIdsS = "";


        if(valueSelected != null && valueSelected.size() > 0){

            boolean first = true;
            for (ServiceCharacteristicValue value : valueSelected){
                // Every value but the first gets a separator in both valuesS and valuesIdsS.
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
        builder.append(",")
                .append("\"")
                .append("Total")
                .append("\"")
                .append(":")
                .append("\"")
                .append(getTotalCharacteristicsSelected())
                .append("\"");

         builder.append("}");


        return builder.toString();
    }
    /**
     * Same shape as the no-argument overload, with IDReservaGeneralInvitado placed after the id.
     * Here a comma is added only once valuesS is non-empty, not by position in the loop.
     */
    public String getCharacteristicJson(String idFriendsCharacteristics){
        String valuesS = "";
        String valuesIdsS = "";


        if(valueSelected != null && valueSelected.size() > 0){

            for (ServiceCharacteristicValue value : valueSelected){
                if(!TextUtils.isEmpty(valuesS)){
                    valuesS = valuesS+",";
                    valuesIdsS = valuesIdsS+",";
                }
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
                .append("IDReservaGeneralInvitado")
                .append("\"")
                .append(":")
                .append("\"")
                .append(idFriendsCharacteristics)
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
        builder.append(",")
                .append("\"")
                .append("Total")
                .append("\"")
                .append(":")
                .append("\"")
                .append(getTotalCharacteristicsSelected())
                .append("\"");

        builder.append("}");
        return builder.toString();
    }

    /**
     * True once at least one option is chosen.
     */
    public boolean isValueSelected(){
        return (valueSelected != null && valueSelected.size() > 0);
    }

    /**
     * True when nothing is chosen, the cap is 0 or less, or the count is within the cap. For
     * example, cap "2" with three chosen gives false, while cap "" with three chosen gives true.
     */
    public boolean  maximunAllowedFields(){
        if(valueSelected == null || valueSelected.size() == 0){
            return true;
        }
        if(getMaxSelection() <= 0){
            return true;
        }

        return valueSelected.size() <=  getMaxSelection();
    }

    /**
     * For example, name "Size", label "max" and cap "2" give "Size (max 2)". A cap of 0 or an
     * unreadable cap returns the name alone.
     */
    public String getHeaderName(String labelAllowed) {
        if (getMaxSelection() <= 0) {
            return this.name;
        } else {
            return this.name + " (" + labelAllowed + " " + getMaxSelection() + ")";
        }
    }

    /**
     * Clears the list in place, so any other holder of the same list also sees it empty. A null
     * list stays null.
     */
    public void cleanValues(){
        if(valueSelected != null){
            valueSelected.clear();
        }
        valueSelectedString = "";
    }
    /**
     * Rebuilds the selection from saved ids, and characteristics.valuesIds must not be null. An id
     * that matches no option is skipped. split drops trailing empty pieces, so "3,4," gives two.
     */
    public void setupValuesUser(ServiceUserCharacteristics characteristics) {
        valueSelectedString = characteristics.values;
        valueSelected = new ArrayList<>();

        String[] ids =  characteristics.valuesIds.split(",");
        for(String id : ids){
            ServiceCharacteristicValue value = findValueId(id);
            if(value != null){
                valueSelected.add(value);
            }
        }
    }

    /**
     * Returns the first option whose id equals the given text exactly, case-sensitively. Returns
     * null when values is null or no option matches. Each option needs a non-null id for the
     * comparison.
     */
    private ServiceCharacteristicValue findValueId(String id){
        if(values == null){
            return  null;
        }
        for(ServiceCharacteristicValue value : values){
            if(value.id.equals(id)){
                return value;
            }
        }

        return null;
    }

    /**
     * Android uses this to rebuild instances and arrays through the Parcel constructor.
     */
    public static final Parcelable.Creator<ServiceCharacteristics> CREATOR =
            new Parcelable.Creator<ServiceCharacteristics>() {
                @NonNull
                @Override
                public ServiceCharacteristics createFromParcel(@NonNull Parcel source) {
                    return new ServiceCharacteristics(source);
                }

                @NonNull
                @Override
                public ServiceCharacteristics[] newArray(int size) {
                    return new ServiceCharacteristics[size];
                }

            };

}
