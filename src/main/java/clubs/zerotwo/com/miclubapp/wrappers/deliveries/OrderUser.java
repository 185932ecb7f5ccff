/*
 * Represents one of the user's delivery orders as read from server JSON by Jackson, with unknown
 * keys ignored, and lets it travel between Android components as a Parcelable. It also feeds a
 * generic list cell through ClubListable. The status is the first text, the formatted total the
 * second and both comment fields the fourth, while most other cell methods return fixed values or
 * ignore their input.
 */
package clubs.zerotwo.com.miclubapp.wrappers.deliveries;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderUser implements ClubListable, Parcelable {
    @JsonProperty("IDDomicilio")
    public String id;
    @JsonProperty("Estado")
    public String status;
    @JsonProperty("Numero")
    public String number;
    @JsonProperty("Total")
    public String total;
    @JsonProperty("HoraEntrega")
    public String deliveryDate;
    @JsonProperty("ComentariosSocio")
    public String userComments;
    @JsonProperty("ComentariosClub")
    public String clubComments;
    @JsonProperty("Productos")
    public List<OrderUserProduct> products;
    @JsonProperty("Fecha")
    public String purchaseDate;
    @JsonProperty("PermiteRegistrarComentarios")
    public String allowRegisterComments;
    @JsonProperty("PermiteCambiarRestauranteAsignado")
    public String allowChangeRestaurant;
    @JsonProperty("LabelBotonCambiarRestauranteAsignado")
    public String labelChangeRestaurant;
    @JsonProperty("RestauranteAsignado")
    public DeliveryRestaurant restaurant;
    /**
     * These three fields are not in the JSON. They are display settings set by the caller, and
     * they are written into the parcel.
     */
    public boolean allowDecimal;
    public boolean hidePrice = false;
    public String formatMoneySymbol = "$";

    /**
     * Parcelable factory that rebuilds an order through the Parcel constructor.
     */
    public static final Creator CREATOR = new Creator() {
        public OrderUser createFromParcel(Parcel in) {
            return new OrderUser(in);
        }

        public OrderUser[] newArray(int size) {
            return new OrderUser[size];
        }
    };

    public OrderUser() {}

    public OrderUser(Parcel in) {
        this.readFromParcel(in);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match readFromParcel exactly. allowRegisterComments,
     * allowChangeRestaurant, labelChangeRestaurant and restaurant are not written, so they are
     * null in a copy read back from a parcel.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.status);
        dest.writeString(this.number);
        dest.writeString(this.total);
        dest.writeString(this.deliveryDate);
        dest.writeString(this.userComments);
        dest.writeString(this.clubComments);
        dest.writeString(this.purchaseDate);
        dest.writeTypedList(this.products);
        dest.writeInt(this.allowDecimal ? 1 : 0);
        dest.writeInt(this.hidePrice ? 1 : 0);
        dest.writeString(this.formatMoneySymbol);
    }

    private void readFromParcel(Parcel in)
    {
        this.id = in.readString();
        this.status = in.readString();
        this.number = in.readString();
        this.total = in.readString();
        this.deliveryDate = in.readString();
        this.userComments = in.readString();
        this.clubComments = in.readString();
        this.purchaseDate = in.readString();
        // readTypedList fills the list it is given, so the list has to exist first. An order
        // written with no products comes back with an empty list.
        this.products = new ArrayList<OrderUserProduct>();
        in.readTypedList(this.products, OrderUserProduct.CREATOR);
        // Booleans travel as the ints 1 and 0.
        this.allowDecimal = in.readInt() == 1;
        this.hidePrice = in.readInt() == 1;
        this.formatMoneySymbol = in.readString();
    }

    public String getAvalaibleText() {
        return null;
    }

    public int getListCellType() {
        return 0;
    }

    public String getReservedText() {
        return null;
    }

    public String getText1() {
        return this.status;
    }

    public String getText2() {
        // When hidePrice is set, the cell shows no total at all.
        if (this.hidePrice)
            return "";

        // Joins the localised label, a space, the money symbol and the price formatted with or
        // without decimals, for example the label followed by "$" and the formatted total.
        return Utils.getResourceStringContext(R.string.total, "Total") + " " + this.formatMoneySymbol + Utils.getPriceValue(this.total, this.allowDecimal);
    }

    public String getText3() {
        return null;
    }

    public String getText4() {
        String user = Utils.getResourceStringContext(R.string.user_comments, "User comments:");
        String club = Utils.getResourceStringContext(R.string.club_comments, "Club comments:");
        // User comments go on the first line and club comments on the second, each after its
        // localised label.
        return user + this.userComments + "\n" + club + this.clubComments;
    }

    public String getTextButton2Text() {
        return null;
    }

    public String getImage() {
        return null;
    }

    /**
     * The second button is always reported as available, while the listable itself is always
     * reported as unavailable.
     */
    public boolean isButton2Available() {
        return true;
    }

    public boolean isListableAvailable() {
        return false;
    }

    /**
     * These ClubListable setters ignore their value, and the matching getters keep returning their
     * fixed results.
     */
    public void setButton2Text(String value) {

    }

    public void setListCellType(int value) {

    }

    public void setListableAvailable(boolean value) {

    }

    public void setText3(String value) {

    }

    @Override
    public String toString() {
        return this.status;
    }


    public String getTag() {
        // The tag is the localised order label, with the order number on the next line.
        return Utils.getResourceStringContext(R.string.order, "Order ") + "\n" + this.number;
    }
}
