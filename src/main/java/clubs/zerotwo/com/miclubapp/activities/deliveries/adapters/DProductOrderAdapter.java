/*
 * Shows the products of an order being assembled, grouped under beneficiary header rows, and lets
 * the user remove a product. The list mixes BeneficiaryOrder and ProductOrder items.
 * getItemViewType picks the view type by runtime class, and onBindViewHolder casts each item and
 * passes it, with the club color, to the matching holder. Header rows are visible only when
 * requireSelectBeneficiary is true. Product rows show their texts, a block built from each
 * characteristic's selected values with prices computed for the product count, and a remove button
 * that reports the product to OnOrderClickListener.
 */
package clubs.zerotwo.com.miclubapp.activities.deliveries.adapters;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.BeneficiaryOrder;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.ProductCharacteristicValue;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.ProductCharacteristics;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.ProductOrder;

import java.util.List;

public class DProductOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Mixed list of BeneficiaryOrder headers and ProductOrder cells, stored as the reference the
     * caller passed in.
     */
    private List<Object> listGroupOrders;
    String colorClub;
    public static final int IS_HEADER = 0;
    public static final int IS_CELL = 1;
    /**
     * May be null: OrderHolder checks it before forwarding a remove tap.
     */
    OnOrderClickListener mListener;
    /**
     * Fixed at construction. When it is false, every header row is set to GONE, whatever its data.
     */
    private boolean requireSelectBeneficiary;


    public DProductOrderAdapter(List<Object> listGroupOrders, String colorClub, OnOrderClickListener mListener, boolean requireSelectBeneficiary) {
        this.listGroupOrders = listGroupOrders;
        this.colorClub = colorClub;
        this.mListener = mListener;
        this.requireSelectBeneficiary = requireSelectBeneficiary;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == IS_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_user_header, parent, false);
            return new DProductOrderAdapter.OwnerHolder(view);
        } else {
            // Product rows use item_order_user_cell, not the order-detail cell layout used by
            // DMyOrderDetailProductAdapter.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_user_cell, parent, false);
            return new DProductOrderAdapter.OrderHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Exceptions while binding are logged and the row stays as last bound. A null product
        // only leaves the options block empty.
        try {
            int type = getItemViewType(position);
            if (type == IS_HEADER) {
                BeneficiaryOrder beneficiaryOrder = (BeneficiaryOrder) listGroupOrders.get(position);
                ((DProductOrderAdapter.OwnerHolder) holder).setData(colorClub, beneficiaryOrder, position, mListener, requireSelectBeneficiary);
            } else {
                ProductOrder option = (ProductOrder) listGroupOrders.get(position);
                ((DProductOrderAdapter.OrderHolder) holder).setData(colorClub, option, position, mListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return listGroupOrders != null ? listGroupOrders.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The same classification as the detail adapter: an unknown object, or a null list, is
        // typed as a header, and the BeneficiaryOrder cast then fails inside the catch block
        // above.
        if (listGroupOrders != null) {
            Object obj = listGroupOrders.get(position);
            if (obj instanceof BeneficiaryOrder) {
                return IS_HEADER;
            } else if (obj instanceof ProductOrder) {
                return IS_CELL;
            }
        }
        return IS_HEADER;
    }

    public static class OwnerHolder extends RecyclerView.ViewHolder {

        TextView mainLabel;
        ViewGroup parentCell;

        public OwnerHolder(View itemView) {
            super(itemView);
            mainLabel = itemView.findViewById(R.id.title1);
            parentCell = itemView.findViewById(R.id.parentLayout);
        }

        public void setData(String colorClub, BeneficiaryOrder beneficiaryOrder, int position,  OnOrderClickListener listener, boolean requireSelectBeneficiary) {
            // Visibility depends only on requireSelectBeneficiary, not on the beneficiary's
            // fields.
            parentCell.setVisibility(requireSelectBeneficiary?View.VISIBLE:View.GONE);

            if (!TextUtils.isEmpty(beneficiaryOrder.name)) {
                mainLabel.setVisibility(View.VISIBLE);
                // The label is the localized delivery_owner_order text, a space, then the
                // beneficiary name.
                mainLabel.setText(itemView.getContext().getString(R.string.delivery_owner_order) + " " + beneficiaryOrder.name);
            } else {
                mainLabel.setVisibility(View.GONE);
            }

            Utils.setColor(parentCell, colorClub);
        }
    }

    public static class OrderHolder extends RecyclerView.ViewHolder {

        TextView headerLeftButtonLabel;
        Button leftButton;
        ViewGroup parentText;
        LinearLayout mainContentParent;
        TextView mainLabel;
        TextView secondaryLabel;
        TextView valueLabel;
        LinearLayout parentExtraContent;


        /**
         * View ids do not follow the field names: title4 is the label over the remove button,
         * title2 the main label, title1 the secondary label and title3 the value. Keep this
         * mapping when changing the layout.
         */
        public OrderHolder(View itemView) {
            super(itemView);
            parentText = itemView.findViewById(R.id.parentLayout);
            mainContentParent = itemView.findViewById(R.id.mainContentParent);
            headerLeftButtonLabel = itemView.findViewById(R.id.title4);
            leftButton = itemView.findViewById(R.id.button1);
            mainLabel = itemView.findViewById(R.id.title2);
            secondaryLabel = itemView.findViewById(R.id.title1);
            valueLabel = itemView.findViewById(R.id.title3);
            parentExtraContent = itemView.findViewById(R.id.parentExtraContent);
        }

        /**
         * Each text view hides when its getter returns empty: getText2 feeds the main label,
         * getText1 the secondary one, getText3 the value and getText4 the label over the button.
         */
        public void setData(String colorClub, final ProductOrder productOrder, int position, final OnOrderClickListener mListener) {
            if (!TextUtils.isEmpty(productOrder.getText4())) {
                headerLeftButtonLabel.setVisibility(View.VISIBLE);
                headerLeftButtonLabel.setText(productOrder.getText4());
            } else {
                headerLeftButtonLabel.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(productOrder.getText2())) {
                mainLabel.setVisibility(View.VISIBLE);
                mainLabel.setText(productOrder.getText2());
            }else {
                mainLabel.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(productOrder.getText1())) {
                secondaryLabel.setVisibility(View.VISIBLE);
                secondaryLabel.setText(productOrder.getText1());
            } else {
                secondaryLabel.setVisibility(View.GONE);
            }

            // Cleared before rebuilding, so a recycled row shows only the current product's
            // options.
            parentExtraContent.removeAllViews();
            View extraView = createCharacteristicView(productOrder);
            if (extraView != null) {
                parentExtraContent.addView(extraView);
            }

            if (!TextUtils.isEmpty(productOrder.getText3())) {
                valueLabel.setVisibility(View.VISIBLE);
                valueLabel.setText(productOrder.getText3());
            } else {
                valueLabel.setVisibility(View.GONE);
            }

            // Replaced on every bind, capturing the bound productOrder. With a null listener the
            // tap does nothing. The adapter itself removes nothing: the listener's owner must
            // update the list and notify the adapter.
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mListener!=null){
                        mListener.onClickRemoveButton(productOrder);
                    }
                }
            });


            Utils.setColor(parentText, colorClub);
        }

        /**
         * Builds the chosen-options block from product.characteristics, or returns null when that
         * list is null or empty, or when product is null. A characteristic is skipped entirely,
         * including its name, unless valueSelected has entries.
         */
        private View createCharacteristicView(ProductOrder productOrder) {

            if (productOrder.product != null && productOrder.product.characteristics != null && !productOrder.product.characteristics.isEmpty()) {

                LinearLayout mainLayout = new LinearLayout(itemView.getContext());
                mainLayout.setOrientation(LinearLayout.VERTICAL);

                for (ProductCharacteristics characteristic : productOrder.product.characteristics) {
                    if (characteristic.valueSelected != null && !characteristic.valueSelected.isEmpty()) {
                        if(!TextUtils.isEmpty(characteristic.name)) {
                            TextView labelText = new TextView(itemView.getContext());
                            labelText.setText(characteristic.name);
                            mainLayout.addView(labelText);
                        }

                        // One horizontal row per selected value, holding its name and, when
                        // allowed, its price.
                        for (ProductCharacteristicValue valueCharacteristic : characteristic.valueSelected) {
                            LinearLayout linearHorizontalLayout = new LinearLayout(itemView.getContext());
                            linearHorizontalLayout.setOrientation(LinearLayout.HORIZONTAL);

                            TextView textLabel = new TextView(itemView.getContext());
                            textLabel.setText(valueCharacteristic.name);
                            textLabel.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.7f));
                            textLabel.setTextColor(Color.GRAY);
                            linearHorizontalLayout.addView(textLabel);

                            // Prices can be hidden for the whole product through hidePrice, or per
                            // value when Utils.checkShowServiceField accepts that value's own
                            // hidePrice field.
                            if(!productOrder.hidePrice && !Utils.checkShowServiceField(valueCharacteristic.hidePrice)) {
                                TextView textPrice = new TextView(itemView.getContext());
                                textPrice.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.3f));
                                textPrice.setTextColor(Color.GRAY);
                                textPrice.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                                // The amount comes from valueByQuantity(productOrder.count), so
                                // the price follows the quantity. For a count of 2, the row shows
                                // formatMoneySymbol plus Utils.getPriceValue's formatting of
                                // valueByQuantity(2), using product.allowDecimal.
                                String price = productOrder.formatMoneySymbol + Utils.getPriceValue(valueCharacteristic.valueByQuantity(productOrder.count), productOrder.product.allowDecimal);
                                textPrice.setText(price);
                                linearHorizontalLayout.addView(textPrice);
                            }


                            mainLayout.addView(linearHorizontalLayout);

                            // Here subcharacteristics are ProductCharacteristics with their own
                            // selections. Only those with a non-empty valueSelected produce a row.
                            if(valueCharacteristic.subcharacteristics!=null && !valueCharacteristic.subcharacteristics.isEmpty()) {
                                for (ProductCharacteristics subcharacteristics : valueCharacteristic.subcharacteristics) {
                                    if(subcharacteristics.valueSelected!=null && !subcharacteristics.valueSelected.isEmpty()) {
                                        LinearLayout linearHorizontalSubcharacteristicLayout = new LinearLayout(itemView.getContext());
                                        linearHorizontalSubcharacteristicLayout.setOrientation(LinearLayout.HORIZONTAL);

                                        TextView textSubLabel = new TextView(itemView.getContext());
                                        // The text joins an indent, the name, a colon with no
                                        // space, and valueSelectedString. For example, "Sauce" and
                                        // "Mild" give "   - Sauce:Mild".
                                        String subcharacteristicName = "   - "+subcharacteristics.name + ":" + subcharacteristics.valueSelectedString;
                                        textSubLabel.setText(subcharacteristicName);
                                        // As the only weighted child in its row, this label still
                                        // fills the row width despite its 0.3 weight.
                                        textSubLabel.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.3f));
                                        textSubLabel.setTextColor(Color.GRAY);

                                        linearHorizontalSubcharacteristicLayout.addView(textSubLabel);
                                        mainLayout.addView(linearHorizontalSubcharacteristicLayout);
                                    }
                                }

                            }
                        }
                    }
                }

                return mainLayout;
            } else {
                return null;
            }
        }
    }

    /**
     * Implemented by the hosting screen and called only from the remove button, with the
     * ProductOrder bound to that row.
     */
    public interface OnOrderClickListener{
        void onClickRemoveButton(ProductOrder productOrder);
    }

}
