/*
 * Holds one caddie record that Jackson fills from JSON, carries it between Android components as a
 * Parcelable, and renders it as styled text. Jackson sets the public fields by their JSON keys.
 * writeToParcel and the Parcel constructor must use the same field order. getCaddieFormatText
 * joins the name, category, price and free text into HTML and hands the result to Html.fromHtml.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations.services;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;

import androidx.annotation.NonNull;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * JSON keys that match no field are skipped, so the parse does not fail on them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceCaddie implements Parcelable {


    @JsonProperty("IDCaddie")
    public String id;

    @JsonProperty("Nombre")
    public String name;

    @JsonProperty("Categoria")
    public String category;

    @JsonProperty("IDCategoria")
    public String idCategory;

    /**
     * This field is not written to the parcel, so a copy rebuilt from a Parcel has it null.
     */
    @JsonProperty("Disponible")
    public String avalaible;

    @JsonProperty("Precio")
    public String value;

    @JsonProperty("Texto")
    public String text;


    public ServiceCaddie() {
        super();
    }

    /**
     * Reads the fields back in the exact order writeToParcel wrote them. A mismatch would shift
     * each later string into the wrong field.
     */
    public ServiceCaddie(@NonNull Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // This order is the wire format that readFromParcel expects: id, name, category,
        // idCategory, value, text.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(category);
        dest.writeString(idCategory);
        dest.writeString(value);
        dest.writeString(text);
    }

    private void readFromParcel(@NonNull Parcel in) {
        id = in.readString();
        name = in.readString();
        category = in.readString();
        idCategory= in.readString();
        value = in.readString();
        text = in.readString();

    }

    @NonNull
    @Override
    public String toString() {
        return this.name;
    }

    /**
     * Wraps each entry in br tags with a bold label. Only the name and price labels get a colon
     * appended here. The price appears in parentheses after the currency, as Utils.getPriceValue
     * returns it for value and priceExt.
     */
    public CharSequence getCaddieFormatText(Context context, boolean priceExt, String currency, String labelName) {

        StringBuilder message = new StringBuilder();
        message.append("<br>")
                .append("<b>")
                .append(Utils.getStringText(context.getString(R.string.caddie_name), labelName))
                .append(":")
                .append("</b>").append(this.name)

                .append("</br>")
                .append("<br>")
                .append("<b>")
                .append(context.getString(R.string.caddie_category))
                .append("</b>").append(this.category)

                .append("</br>")
                .append("<br>")
                .append("<b>")
                .append(context.getString(R.string.price))
                .append(":")
                .append("</b>").append("(").append(currency).append( Utils.getPriceValue(this.value, priceExt)).append(")")
                .append("</br>")
                .append("<br>")
                .append(this.text)
                .append("</br>");

        return Html.fromHtml(message.toString());
    }

    /**
     * Android uses this to rebuild single instances and arrays, and createFromParcel goes through
     * the Parcel constructor.
     */
    public static final Parcelable.Creator<ServiceCaddie> CREATOR =
            new Parcelable.Creator<ServiceCaddie>() {
                @NonNull
                @Override
                public ServiceCaddie createFromParcel(@NonNull Parcel source) {
                    return new ServiceCaddie(source);
                }

                @NonNull
                @Override
                public ServiceCaddie[] newArray(int size) {
                    return new ServiceCaddie[size];
                }

            };

}
