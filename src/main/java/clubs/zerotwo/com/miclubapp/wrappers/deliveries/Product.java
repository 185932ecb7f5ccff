/*
 * Holds one orderable product as Jackson reads it from Spanish-keyed JSON, passes it between
 * Android components as a Parcelable, and fills list cells through the ClubListable getters.
 * Yes/no settings arrive as strings, where "S" in either case means yes. Prices are strings too.
 * The display and numeric price methods pick the first quantity tier whose minimum and maximum
 * enclose the requested quantity, and fall back to the base price when none does. The
 * characteristics list holds the chosen options: getTotalCharacteristics sums their surcharges,
 * and getJsonFormatCharacterists joins each characteristic's JSON object into one array string for
 * the same quantity.
 */
package clubs.zerotwo.com.miclubapp.wrappers.deliveries;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.Photo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Unknown JSON keys are skipped, so extra fields from the service do not make parsing fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Product implements Parcelable, ClubListable {
    @JsonProperty("IDProducto")
    public String id;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Descripcion")
    public String description;
    /**
     * Base unit price kept as text; the price methods parse or format it and use it whenever no
     * tier applies.
     */
    @JsonProperty("Precio")
    public String value;
    @JsonProperty("Caracteristicas")
    public List<ProductCharacteristics> characteristics;
    @JsonProperty("PermiteComentarios")
    public String allowComments;
    /**
     * Has no Spanish JSON key; it only steers Utils.getPriceValue and is parceled as the int 1 or
     * 0.
     */
    public boolean allowDecimal;
    @JsonProperty("OcultarMostrarCantidad")
    public String hideQuantityControls;
    @JsonProperty("Fotos")
    public List<Photo> photos;
    /**
     * Has no Spanish JSON key; when true, getText3 and getPriceByQuantity return an empty string
     * instead of a price.
     */
    public boolean hidePrice = false;
    /**
     * Prefix placed before every formatted price; defaults to "$".
     */
    public String formatMoneySymbol = "$";
    /**
     * Optional quantity tiers; each entry's minimumQuantity and maxQuantity are inclusive integer
     * bounds held as text.
     */
    @JsonProperty("TablaPreciosPorCantidad")
    public List<PriceByQuantity> pricesByQuantity;
    @JsonProperty("LabelDocumento")
    public String documentLabel;
    @JsonProperty("UrlDocumento")
    public String documentUrl;
    @JsonProperty("IncrementoCantidad")
    public String increaseQuantity;
    @JsonProperty("CantidadInicial")
    public String initialQuantity;
    @JsonProperty("LabelSeleccionCantidad")
    public String labelSelectQuantity;
    @JsonProperty("PermitirCantidadPorCajaDeTexto")
    public String allowQuantityByTextBox;
    @JsonProperty("CantidadMaxima")
    public String maxQuantity;
    @JsonProperty("PermiteValidarExistencias")
    public String allowValidateStock;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel is read back by position, so the field order here must match readFromParcel
        // exactly; a new field has to go in the same place in both methods.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(value);
        dest.writeString(allowComments);
        // Booleans go in as 1 or 0 and come back true only for 1.
        dest.writeInt(allowDecimal ? 1 : 0);
        dest.writeTypedList(characteristics);
        dest.writeString(hideQuantityControls);
        dest.writeTypedList(photos);
        dest.writeInt(hidePrice ? 1 : 0);
        dest.writeString(formatMoneySymbol);
        dest.writeTypedList(pricesByQuantity);
        dest.writeString(documentLabel);
        dest.writeString(documentUrl);
        dest.writeString(increaseQuantity);
        dest.writeString(initialQuantity);
        dest.writeString(labelSelectQuantity);
        dest.writeString(allowQuantityByTextBox);
        dest.writeString(maxQuantity);
        dest.writeString(allowValidateStock);
    }

    /**
     * Jackson needs this no-argument constructor to create an instance before it fills the fields.
     */
    public Product(){}

    public Product(Parcel in){
        readFromParcel(in);
    }

    /**
     * Android uses this to rebuild Products from a Parcel, including inside arrays and typed
     * lists.
     */
    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) { return new Product(in); }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    private void readFromParcel(Parcel in) {
        id = in.readString();
        name = in.readString();
        description = in.readString();
        value = in.readString();
        allowComments = in.readString();
        allowDecimal = in.readInt() == 1;
        // readTypedList fills a list it is given rather than returning one, so each list is
        // created first; all three list fields are non-null after reading.
        characteristics = new ArrayList<>();
        in.readTypedList(characteristics,ProductCharacteristics.CREATOR);
        hideQuantityControls = in.readString();
        photos = new ArrayList<>();
        in.readTypedList(photos, Photo.CREATOR);
        hidePrice = in.readInt() == 1;
        formatMoneySymbol = in.readString();
        pricesByQuantity = new ArrayList<>();
        in.readTypedList(pricesByQuantity, PriceByQuantity.CREATOR);
        documentLabel = in.readString();
        documentUrl = in.readString();
        increaseQuantity = in.readString();
        initialQuantity = in.readString();
        labelSelectQuantity = in.readString();
        allowQuantityByTextBox = in.readString();
        maxQuantity = in.readString();
        allowValidateStock = in.readString();
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public String getText4() {
        return null;
    }

    @Override
    public String getImage() {
        // Only the first photo is considered; a null list, an empty list, a null first entry or an
        // empty URL gives null.
        if(photos != null && photos.size() > 0 && photos.get(0) != null && !TextUtils.isEmpty(photos.get(0).photo)){
            return photos.get(0).photo;
        }
        return null;
    }

    @Override
    public String toString() {
        return this.name;
    }

    @Override
    public String getText1() {
        return this.name;
    }

    @Override
    public String getText2() {
        return this.description;
    }

    @Override
    public String getText3() {
        // Uses the base price only and ignores quantity tiers; for a value of "1500" the result is
        // formatMoneySymbol followed by Utils.getPriceValue of "1500".
        if(this.hidePrice){
            return "";
        }
        return this.formatMoneySymbol + Utils.getPriceValue(value, allowDecimal);
    }

    @Override
    public void setText3(String text3) {}

    @Override
    public String getTag() {
        // A null list gives no tag; otherwise the count is shown with Spanish singular or plural:
        // 0 gives "0 Fotos", 1 gives "1 Foto", 3 gives "3 Fotos".
        if (photos == null) {
            return null;
        } else if (photos.size() == 0){
            return "0 Fotos";
        }
        else if (photos.size() == 1){
            return photos.size() + " Foto";
        }
        return photos.size() + " Fotos";
    }

    @Override
    public boolean isButton2Available() {
        return true;
    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public void setButton2Text(String button2Text) {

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
    public int getListCellType() {
        return ClubListableType.CELL.getIntValue();
    }

    @Override
    public void setListCellType(int listCellType) {

    }

    @Override
    public boolean isListableAvailable() {
        return false;
    }

    @Override
    public void setListableAvailable(boolean listableAvailable) {

    }

    /**
     * Null or empty counts as no; only "S" in either case turns comments on.
     */
    public boolean isAllowComments() {
        if(TextUtils.isEmpty(allowComments)){
            return false;
        }
        return allowComments.equalsIgnoreCase("S");
    }

    /**
     * Same "S" rule as isAllowComments; the method shares its name with the field it reads, which
     * Java allows.
     */
    public boolean hideQuantityControls() {
        if(TextUtils.isEmpty(hideQuantityControls)){
            return false;
        }
        return hideQuantityControls.equalsIgnoreCase("S");
    }

    /**
     * Adds up, over every characteristic, the surcharges of its selected values at the given
     * quantity; with no characteristics the total is 0.
     */
    public double getTotalCharacteristics(int quantity){
        double total = 0;
        if (characteristics != null && !characteristics.isEmpty()){
            Iterator<ProductCharacteristics> characteristicsIterator = characteristics.iterator();
            while (characteristicsIterator.hasNext()) {
                ProductCharacteristics pc = characteristicsIterator.next();
                total += pc.getTotalCharacteristicsSelected(quantity);
            }
        }
        return total;
    }

    @SuppressWarnings("WeakerAccess")
    public String getJsonFormatCharacterists(int quantity){
        // A comma goes before every object except the first, which is detected by the text still
        // being just "["; two characteristics give "[{...},{...}]".
        String json = "[";
        // A null or empty list returns "[]", so callers always get a JSON array.
        if(characteristics == null || characteristics.size() == 0){
            return "[]";
        }
        Iterator<ProductCharacteristics> characteristicsIterator  = characteristics.iterator();
        while (characteristicsIterator.hasNext()) {
            ProductCharacteristics pc = characteristicsIterator.next();
            if(!json.equals("[")){
                json += ",";
            }
            json += pc.getCharacteristicJson(quantity);
        }
        json += "]";
        return json;
    }

    /**
     * Joins each characteristic's selected names with commas, so "Large" and "Red,Blue" give
     * "Large,Red,Blue"; a null or empty list gives an empty string.
     */
    public String getselectedCharacteristics(){
        String valores = "";
        if(characteristics == null || characteristics.size() == 0){
            return "";
        }
        for (int i = 0; i < characteristics.size(); i++){
            // The separator depends on whether any text has been built yet, so a leading
            // characteristic with no selection adds neither text nor a comma.
            if(!valores.equals("")){
                valores = valores + ",";
            }
            valores = valores + characteristics.get(i).getCharacteristic();
        }
        return valores;
    }

    /**
     * Example: tiers 1–5 at "100" and 6–10 at "90" with discountText "10%". Quantity 7 fails the
     * first tier and matches the second, returning the symbol, the formatted "90", a space and
     * "10%". Quantity 12 matches neither tier and falls back to the base value.
     */
    @SuppressWarnings({"SameReturnValue", "SameParameterValue"})
    public String getPriceByQuantity(int quantity){
        if(hidePrice){
            return "";
        }
        if (this.pricesByQuantity == null || this.pricesByQuantity.isEmpty()){
            return this.formatMoneySymbol + Utils.getPriceValue(value, allowDecimal);
        }
        try{
            String unitPrice = "";
            String discountText = "";
            Iterator<PriceByQuantity> priceByQuantityIterator = this.pricesByQuantity.iterator();
            while (priceByQuantityIterator.hasNext()) {
                PriceByQuantity price = priceByQuantityIterator.next();
                // An empty bound counts as 0, so a tier with no maximum matches only quantities of
                // 0 or less.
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
                    // Tiers are checked in list order and the first match wins, so when tiers
                    // overlap the earlier one decides.
                    break;
                }
            }
            if (TextUtils.isEmpty(unitPrice)){
                return this.formatMoneySymbol + Utils.getPriceValue(this.value, allowDecimal);
            } else {
                return this.formatMoneySymbol + Utils.getPriceValue(unitPrice, allowDecimal) + " " + discountText;
            }
        } catch (Exception e){
            return this.formatMoneySymbol + Utils.getPriceValue(this.value, allowDecimal);
        }
    }

    /**
     * Numeric counterpart of getPriceByQuantity with the same tier choice. It ignores hidePrice
     * and never returns null, giving 0 when neither the chosen price nor the base value parses.
     */
    @SuppressWarnings("SameParameterValue")
    public Double valueByQuantity(int quantity){
        // Without tiers the base value is parsed directly; null or non-numeric text yields 0.
        if (this.pricesByQuantity == null || this.pricesByQuantity.isEmpty()){
            try{
                return Double.parseDouble(this.value);
            } catch (Exception e){
                return 0d;
            }
        }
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
                return Double.parseDouble(this.value);
            } else {
                return Double.parseDouble(unitPrice);
            }
        } catch (Exception e){
            // Reached when a bound or the tier price fails to parse; it retries the base value,
            // then settles for 0.
            try{
                return Double.parseDouble(this.value);
            } catch (Exception ignored){
                return 0d;
            }
        }
    }


}
