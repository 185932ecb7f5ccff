/*
 * Carries one quantity tier of a product's price. Jackson fills it from the server's keys, and it
 * is passed between Android components as a Parcelable, so the Parcel constructor and
 * writeToParcel must keep the same field order.
 */
package clubs.zerotwo.com.miclubapp.wrappers.deliveries;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A price tier: the unit price between a minimum and a maximum quantity, with its discount text.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PriceByQuantity implements Parcelable {

    /**
     * Quantities and price arrive as text and stay unparsed here.
     */
    @JsonProperty("CantidadMinima")
    public String minimumQuantity;
    @JsonProperty("CantidadMaxima")
    public String maxQuantity;
    @JsonProperty("PrecioUnitario")
    public String unitPrice;
    @JsonProperty("TextoDescuento")
    public String discountText;

    public PriceByQuantity() {
    }

    /**
     * Reads the four strings in exactly the order writeToParcel writes them; reordering either
     * side would swap the values.
     */
    protected PriceByQuantity(Parcel in) {
        minimumQuantity = in.readString();
        maxQuantity = in.readString();
        unitPrice = in.readString();
        discountText = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(minimumQuantity);
        dest.writeString(maxQuantity);
        dest.writeString(unitPrice);
        dest.writeString(discountText);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds tiers from a Parcel through the protected constructor; newArray gives typed arrays.
     */
    public static final Creator<PriceByQuantity> CREATOR = new Creator<PriceByQuantity>() {
        @Override
        public PriceByQuantity createFromParcel(Parcel in) {
            return new PriceByQuantity(in);
        }

        @Override
        public PriceByQuantity[] newArray(int size) {
            return new PriceByQuantity[size];
        }
    };
}
