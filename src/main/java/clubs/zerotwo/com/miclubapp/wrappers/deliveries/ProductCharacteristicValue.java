/*
 * Describes one selectable option of a product characteristic, read from JSON and parceled, with
 * its own surcharge and optional quantity tiers. getNamePriceByQuantity builds the option's label
 * with its surcharge, and valueByQuantity gives the surcharge as a number. Both pick the first
 * tier whose inclusive bounds hold the quantity. An option can carry nested sub-characteristics,
 * which ProductCharacteristics walks when it writes the order JSON.
 */
package clubs.zerotwo.com.miclubapp.wrappers.deliveries;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.utils.Utils;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ProductCharacteristicValue implements Parcelable {
    /**
     * JsonAlias lets Jackson accept the Spanish key on input as well as the field name.
     */
    @JsonAlias("IDCaracteristicaValor")
    public String id;
    @JsonAlias("Opcion")
    public String name;
    @JsonAlias("Precio")
    public String valuecost;
    @JsonAlias("OcultarPrecioEnCero")
    public String hidePrice;
    @JsonProperty("TablaPreciosPorCantidad")
    public List<PriceByQuantity> pricesByQuantity;
    /**
     * Not written to the parcel, so a copy rebuilt from a Parcel always has this false.
     */
    public boolean isSelected = false;
    @JsonProperty("Preseleccionado")
    public String isPreselected;
    @JsonProperty("SubCaracteristicas")
    public List<ProductCharacteristics> subcharacteristics;
    /**
     * Also not parceled, so it stays null after readFromParcel.
     */
    @JsonProperty("SubCaracteristicasSeleccionadas")
    public List<ProductCharacteristicValue> subcharacteristicsSelectedFromService;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match readFromParcel field by field.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(valuecost);
        dest.writeString(hidePrice);
        dest.writeTypedList(pricesByQuantity);
        dest.writeString(isPreselected);
        dest.writeTypedList(subcharacteristics);
    }

    public ProductCharacteristicValue(){}

    public ProductCharacteristicValue(Parcel in){
        readFromParcel(in);
    }

    public static final Creator<ProductCharacteristicValue> CREATOR = new Creator<ProductCharacteristicValue>() {
        @Override
        public ProductCharacteristicValue createFromParcel(Parcel in) {
            return new ProductCharacteristicValue(in);
        }

        @Override
        public ProductCharacteristicValue[] newArray(int size) {
            return new ProductCharacteristicValue[size];
        }
    };

    private void readFromParcel(Parcel in) {
        id = in.readString();
        name = in.readString();
        valuecost = in.readString();
        hidePrice = in.readString();
        // Both lists are created before readTypedList fills them, so they are non-null after
        // reading.
        pricesByQuantity = new ArrayList<>();
        in.readTypedList(pricesByQuantity, PriceByQuantity.CREATOR);
        isPreselected = in.readString();
        subcharacteristics = new ArrayList<>();
        in.readTypedList(subcharacteristics,ProductCharacteristics.CREATOR);
    }

    @Override
    public int describeContents() { return 0; }

    @SuppressWarnings("SameParameterValue")
    public String getNamePriceByQuantity(String formatMoneySymbol, boolean allowDecimal, int quantity){
        if (this.pricesByQuantity == null || this.pricesByQuantity.isEmpty()){
            return this.name + "  +" + formatMoneySymbol + Utils.getPriceValue(this.valuecost, allowDecimal);
        }
        try{
            String unitPrice = "";
            String discountText = "";
            Iterator<PriceByQuantity> priceByQuantityIterator = this.pricesByQuantity.iterator();
            while (priceByQuantityIterator.hasNext()) {
                PriceByQuantity price = priceByQuantityIterator.next();
                // Empty bounds count as 0, and the first tier in list order that holds the
                // quantity wins.
                int min = 0;
                int max = 0;
                if (!TextUtils.isEmpty(price.minimumQuantity)){
                    min = Integer.parseInt(price.minimumQuantity);
                }
                if (!TextUtils.isEmpty(price.maxQuantity)){
                    max = Integer.parseInt(price.maxQuantity);
                }
                if (quantity >= min && quantity <= max){
                    unitPrice = price.unitPrice;
                    discountText = price.discountText;
                    break;
                }
            }
            if (TextUtils.isEmpty(unitPrice)){
               return this.name + "  +" + formatMoneySymbol + Utils.getPriceValue(this.valuecost, allowDecimal);
            } else {
                return this.name + "  +" + formatMoneySymbol + Utils.getPriceValue(unitPrice, allowDecimal) + " " + discountText;
            }
        } catch (Exception e){
            return this.name + "  +" + formatMoneySymbol + Utils.getPriceValue(this.valuecost, allowDecimal);
        }
    }

    /**
     * Surcharge for quantity. A null or unparsable valuecost gives 0, with or without tiers.
     */
    public double valueByQuantity(int quantity){
        if (this.pricesByQuantity == null || this.pricesByQuantity.isEmpty()){
            try{
                return Double.parseDouble(this.valuecost);
            } catch (Exception e){
                return 0d;
            }
        }
        // Same tier lookup as getNamePriceByQuantity; it parses the chosen tier price, or the base
        // surcharge when no tier matches.
        try{
            String unitPrice = "";
            Iterator<PriceByQuantity> priceByQuantityIterator = this.pricesByQuantity.iterator();
            while (priceByQuantityIterator.hasNext()) {
                PriceByQuantity price = priceByQuantityIterator.next();
                int min = 0;
                int max = 0;
                if (!TextUtils.isEmpty(price.minimumQuantity)){
                    min = Integer.parseInt(price.minimumQuantity);
                }
                if (!TextUtils.isEmpty(price.maxQuantity)){
                    max = Integer.parseInt(price.maxQuantity);
                }
                if (quantity >= min && quantity <= max){
                    unitPrice = price.unitPrice;
                    break;
                }
            }
            if (TextUtils.isEmpty(unitPrice)){
                return Double.parseDouble(this.valuecost);
            } else {
                return Double.parseDouble(unitPrice);
            }
        } catch (Exception e){
            // A failed parse of a bound or tier price falls back to valuecost, then to 0.
            try{
                return Double.parseDouble(this.valuecost);
            } catch (Exception ignored){
                return 0d;
            }
        }
    }

}
