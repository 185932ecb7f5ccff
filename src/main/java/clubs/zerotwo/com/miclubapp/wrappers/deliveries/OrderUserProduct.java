/*
 * Maps one ordered product from JSON, adds three local display settings, and moves between screens
 * as a Parcelable. getText3 turns the raw value into a price string, using allowDecimal and
 * formatMoneySymbol, unless hidePrice blanks it. writeToParcel and the Parcel constructor must
 * keep the same order. The optional beneficiary is written as a 1 or 0 presence flag, followed by
 * its three strings only when it is present.
 */
package clubs.zerotwo.com.miclubapp.wrappers.deliveries;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.utils.Utils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A product of a placed order: name, quantity, value, the member's comment, the chosen
 * characteristics, whom it is for and its preparation status (ordered, in_preparation, ready,
 * delivered). As a row it shows the value (getText3) and the quantity (getText4).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderUserProduct implements Parcelable {

    @JsonProperty("IDProducto")
    public String productID;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Cantidad")
    public String quantity;
    @JsonProperty("Valor")
    public String value;
    @JsonProperty("Comentario")
    public String comment;
    @JsonProperty("Caracteristicas")
    public String characteristics;
    @JsonProperty("CaracteristicasSeleccionadas")
    public List<ProductCharacteristics> characteristicsSelected;
    @JsonProperty("Estado")
    public String status;
    @JsonProperty("BeneficiarioPedido")
    public DelBeneficiary beneficiaryOwnerOrder;

    /**
     * Local settings that are not in the JSON. By default, prices are shown, have no decimals and
     * use "$" as the symbol, and all three settings are parceled so a rebuilt copy keeps them.
     */
    public boolean allowDecimal;
    public boolean hidePrice = false;
    public String formatMoneySymbol = "$";

    public OrderUserProduct() {
    }

    public String getText3() {
        // A hidden price gives an empty string, not null, so the view still gets text.
        if (hidePrice) {
            return "";
        }
        // The symbol goes first with no space, followed by whatever Utils.getPriceValue makes of
        // the raw value under allowDecimal.
        return formatMoneySymbol + Utils.getPriceValue(value, allowDecimal);
    }

    public String getText4() {
        return quantity;
    }

    protected OrderUserProduct(Parcel in) {
        productID = in.readString();
        name = in.readString();
        quantity = in.readString();
        value = in.readString();
        comment = in.readString();
        characteristics = in.readString();
        // Starts as an empty list because readTypedList fills a list the caller supplies rather
        // than returning one.
        characteristicsSelected = new ArrayList<>();
        in.readTypedList(characteristicsSelected, ProductCharacteristics.CREATOR);
        status = in.readString();
        // This flag, written by writeToParcel, tells whether the three beneficiary strings follow.
        // Reading them unconditionally would shift every later field whenever no beneficiary was
        // written.
        if (in.readInt() == 1) {
            // Rebuilt field by field because DelBeneficiary is not Parcelable.
            beneficiaryOwnerOrder = new DelBeneficiary();
            beneficiaryOwnerOrder.id = in.readString();
            beneficiaryOwnerOrder.name = in.readString();
            beneficiaryOwnerOrder.type = in.readString();
        }
        // Booleans travel as ints, with 1 for true and anything else for false.
        allowDecimal = in.readInt() == 1;
        hidePrice = in.readInt() == 1;
        formatMoneySymbol = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productID);
        dest.writeString(name);
        dest.writeString(quantity);
        dest.writeString(value);
        dest.writeString(comment);
        dest.writeString(characteristics);
        dest.writeTypedList(characteristicsSelected);
        dest.writeString(status);
        // Presence flag: 0 means no beneficiary, and nothing more is written for it.
        dest.writeInt(beneficiaryOwnerOrder != null ? 1 : 0);
        if (beneficiaryOwnerOrder != null) {
            dest.writeString(beneficiaryOwnerOrder.id);
            dest.writeString(beneficiaryOwnerOrder.name);
            dest.writeString(beneficiaryOwnerOrder.type);
        }
        // Written after the optional beneficiary block, matching the read order in the Parcel
        // constructor.
        dest.writeInt(allowDecimal ? 1 : 0);
        dest.writeInt(hidePrice ? 1 : 0);
        dest.writeString(formatMoneySymbol);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OrderUserProduct> CREATOR = new Creator<OrderUserProduct>() {
        @Override
        public OrderUserProduct createFromParcel(Parcel in) {
            return new OrderUserProduct(in);
        }

        @Override
        public OrderUserProduct[] newArray(int size) {
            return new OrderUserProduct[size];
        }
    };
}
