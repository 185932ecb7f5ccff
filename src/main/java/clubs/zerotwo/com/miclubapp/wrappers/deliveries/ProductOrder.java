package clubs.zerotwo.com.miclubapp.wrappers.deliveries;

import clubs.zerotwo.com.miclubapp.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A line of the shopping cart: a product, its quantity, the member's comment and whom it is for.
 * As a list row it shows the product's name, the comment, the line's total and the quantity;
 * toString gives the line as the JSON object the order sends in DetallePedido.
 */
public class ProductOrder {

    public Product product;
    public int count;
    public String comment;
    public boolean hidePrice;
    public BeneficiaryOrder beneficiarySelected;
    public String formatMoneySymbol = "$";

    public ProductOrder(Product product, int count, String comment, Boolean hidePrice, BeneficiaryOrder beneficiarySelected) {
        this.product = product;
        this.count = count;
        this.comment = comment;
        this.hidePrice = hidePrice != null && hidePrice;
        this.beneficiarySelected = beneficiarySelected;
        if (product != null && product.formatMoneySymbol != null) {
            this.formatMoneySymbol = product.formatMoneySymbol;
        }
    }

    /**
     * count × (unit price for that count + the selected characteristics).
     */
    private double getTotal() {
        return count * (product.valueByQuantity(count) + product.getTotalCharacteristics(count));
    }

    public String getText1() {
        return comment;
    }

    public String getText2() {
        return product != null ? product.name : null;
    }

    public String getText3() {
        if (hidePrice || product == null) {
            return "";
        }
        return formatMoneySymbol + Utils.getPriceValue(getTotal(), product.allowDecimal);
    }

    public String getText4() {
        return String.valueOf(count);
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("IDProducto", product.id);
            json.put("Cantidad", count);
            json.put("Comentario", comment != null ? comment : "");
            json.put("Caracteristicas", new JSONArray(product.getJsonFormatCharacterists(count)));
            if (beneficiarySelected != null) {
                json.put("IDBeneficiario", beneficiarySelected.id);
                json.put("TipoBeneficiario", beneficiarySelected.type);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
