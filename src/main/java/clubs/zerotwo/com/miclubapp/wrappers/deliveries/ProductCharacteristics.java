/*
 * Models one characteristic of a product, with a label, a type, a required flag and a cap on how
 * many options may be chosen. Its options come from JSON in values, and the current choice is held
 * in valueSelected. valueSelected drives the surcharge total, the order JSON and the comma-joined
 * summary. Each selected option may have its own sub-characteristics, whose selections are nested
 * into the JSON under the parent option's id. Every field, including the selection, is parceled in
 * one fixed order.
 */
package clubs.zerotwo.com.miclubapp.wrappers.deliveries;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ProductCharacteristics implements Parcelable {
    @JsonProperty("IDCaracteristica")
    public String id;
    @JsonProperty("EtiquetaCampo")
    public String name;
    @JsonProperty("TipoCampo")
    public String type;
    @JsonProperty("Obligatorio")
    public String required;
    @JsonProperty("CantidadMaximaSeleccion")
    public String maxSelection;
    @JsonProperty("Valores")
    public List<ProductCharacteristicValue> values;
    @JsonProperty("ValoresSeleccionados")
    public List<ProductCharacteristicValue> valuesSelectedFromService;
    /**
     * This field and valueSelected have no JSON key and are not set anywhere in this class, but
     * both are still parceled.
     */
    public String valueSelectedString;
    public List<ProductCharacteristicValue> valueSelected;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match readFromParcel exactly.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(required);
        dest.writeString(maxSelection);
        dest.writeTypedList(values);
        dest.writeTypedList(valuesSelectedFromService);
        dest.writeString(valueSelectedString);
        dest.writeTypedList(valueSelected);
    }

    public ProductCharacteristics(){}

    /**
     * Leaves both selection lists and valueSelectedString null.
     */
    public ProductCharacteristics(String id, String name, String type, String required, String maxSelection, List<ProductCharacteristicValue> values){
        this.id = id;
        this.name = name;
        this.type = type;
        this.required = required;
        this.maxSelection = maxSelection;
        this.values = values;
    }

    public ProductCharacteristics(Parcel in){
        readFromParcel(in);
    }

    public static final Creator<ProductCharacteristics> CREATOR = new Creator<ProductCharacteristics>() {
        @Override
        public ProductCharacteristics createFromParcel(Parcel in) {
            return new ProductCharacteristics(in);
        }
        @Override
        public ProductCharacteristics[] newArray(int size) {
            return new ProductCharacteristics[size];
        }
    };

    private void readFromParcel(Parcel in) {
        id = in.readString();
        name = in.readString();
        type = in.readString();
        required = in.readString();
        maxSelection = in.readString();
        // Each list is created before readTypedList fills it, so all three are non-null after
        // reading.
        values = new ArrayList<>();
        in.readTypedList(values, ProductCharacteristicValue.CREATOR);
        valuesSelectedFromService = new ArrayList<>();
        in.readTypedList(valuesSelectedFromService, ProductCharacteristicValue.CREATOR);
        valueSelectedString = in.readString();
        valueSelected = new ArrayList<>();
        in.readTypedList(valueSelected, ProductCharacteristicValue.CREATOR);
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public String toString() {
        return this.name;
    }

    /**
     * Null, empty or non-integer text gives 0, which maximunAllowedFields and getHeaderName treat
     * as no limit.
     */
    public int getMaxSelection(){
        if(TextUtils.isEmpty(maxSelection)){
            return 0;
        }
        try{
            return Integer.parseInt(maxSelection);
        } catch (Exception e){
            return 0;
        }
    }

    public boolean isRequired() {
        if(TextUtils.isEmpty(required)){
            return false;
        }
        return required.equalsIgnoreCase("S");
    }

    /**
     * Sums only the top-level selected options at the given quantity; surcharges of options chosen
     * in sub-characteristics are not added. A null element throws inside the loop, and the catch
     * skips it.
     */
    public  double getTotalCharacteristicsSelected(int quantity){
        double total = 0;
        if (valueSelected != null && !valueSelected.isEmpty()){
            Iterator<ProductCharacteristicValue> iterator = valueSelected.iterator();
            while (iterator.hasNext()) {
                ProductCharacteristicValue cv = iterator.next();
                try{
                    total += cv.valueByQuantity(quantity);
                } catch (Exception e) {
                    continue;
                }
            }
        }
        return total;
    }

    /**
     * Example: the selected options (id 3, "Large") and (id 5, "Red") with no sub-characteristics
     * give "Valores":"Large,Red", "ValoresID":"3,5", an empty SubCaracteristicasSeleccionadas
     * array, and Total as the summed surcharge in Java's double text, such as "0.0".
     */
    @SuppressWarnings("WeakerAccess")
    public String getCharacteristicJson(int quantity) {
        String valores = "";
        String valoresId = "";
        String subCaracteristicas = "";
        if (valueSelected != null && !valueSelected.isEmpty()){
            Iterator<ProductCharacteristicValue> valueSelectedIterator = valueSelected.iterator();
            while (valueSelectedIterator.hasNext()) {
                ProductCharacteristicValue cv = valueSelectedIterator.next();
                // Names and ids are joined in step, and the comma check looks at the names built
                // so far.
                if (!TextUtils.isEmpty(valores)){
                    valores += ",";
                    valoresId += ",";
                }
                valores += cv.name;
                valoresId += cv.id;
                // Options without sub-characteristics add only their name and id.
                if (cv.subcharacteristics == null || cv.subcharacteristics.isEmpty()){
                    continue;
                }
                Iterator<ProductCharacteristics> subcharacterists = cv.subcharacteristics.iterator();
                while (subcharacterists.hasNext()) {
                    ProductCharacteristics subc = subcharacterists.next();
                    // A sub-characteristic with nothing selected produces no object.
                    if (subc.valueSelected == null || subc.valueSelected.isEmpty()){
                        continue;
                    }
                    String valuesSubcharacteristis = "";
                    String valuesIdsSubcharacteristis = "";
                    Iterator<ProductCharacteristicValue> valueSelectedSubcharacteristicsIterator = subc.valueSelected.iterator();
                    while (valueSelectedSubcharacteristicsIterator.hasNext()) {
                        ProductCharacteristicValue subcvalue = valueSelectedSubcharacteristicsIterator.next();
                        if (!TextUtils.isEmpty(valuesSubcharacteristis)){
                            valuesSubcharacteristis += ",";
                            valuesIdsSubcharacteristis += ",";
                        }
                        valuesSubcharacteristis += subcvalue.name;
                        valuesIdsSubcharacteristis += subcvalue.id;
                    }
                    // Each sub-characteristic object records the parent option's id. Names pass
                    // through JSONObject.quote, which adds the quotes and escapes; ids are
                    // inserted as they are.
                    String subcjson = "{ \"IDCaracteristicaValorPadre\":\"" + cv.id + "\",\"IDCaracteristica\":\"" + subc.id + "\",\"Valores\":" + JSONObject.quote(valuesSubcharacteristis) + ",\"ValoresID\":\"" + valuesIdsSubcharacteristis + "\"}";
                    if(!subCaracteristicas.isEmpty()) {
                        subCaracteristicas += ",";
                    }
                    subCaracteristicas += subcjson;
                }
            }
        }
        // Total comes from valueSelected at the caller's quantity, converted with Java's default
        // double-to-string form.
        return "{ \"IDCaracteristica\":\"" + id + "\",\"Valores\":" + JSONObject.quote(valores) + ",\"ValoresID\":\"" + valoresId + "\",\"SubCaracteristicasSeleccionadas\":[" + subCaracteristicas +"],\"Total\":\""+getTotalCharacteristicsSelected(quantity)+"\"}";
    }

    /**
     * Comma-joined names of the selected options, or an empty string when none are selected.
     */
    public String getCharacteristic() {
        String caracteristicas = "";
        if (valueSelected != null && valueSelected.size() > 0){
            Iterator<ProductCharacteristicValue> characteristicsIterator = valueSelected.iterator();
            while (characteristicsIterator.hasNext()) {
                ProductCharacteristicValue cv = characteristicsIterator.next();
                if(!TextUtils.isEmpty(caracteristicas)){
                    caracteristicas += ",";
                }
                caracteristicas += cv.name;
            }
        }
        return caracteristicas;
    }

    /**
     * True when nothing is selected, when there is no limit, or when the count is within the
     * limit; with a limit of 2 and three selected it returns false.
     */
    public boolean maximunAllowedFields() {
        if (valueSelected == null || valueSelected.size() == 0){
            return true;
        }
        if (getMaxSelection() <= 0){
            return true;
        }
        return valueSelected.size() <= getMaxSelection();
    }

    /**
     * Appends the limit to the label when one is set; the name "Toppings", messageMax "Max" and a
     * limit of 2 give "Toppings (Max 2)".
     */
    public String getHeaderName(String messageMax) {
        if (getMaxSelection() <= 0){
            return this.name;
        }
        return this.name + " (" + messageMax + " " + getMaxSelection() + ")";
    }
}
