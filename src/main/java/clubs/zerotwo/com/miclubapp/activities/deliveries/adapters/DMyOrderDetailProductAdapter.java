/*
 * Displays the detail of a placed order as a RecyclerView list that mixes beneficiary header rows
 * with product rows, choosing the row kind from each item's runtime class. getItemViewType
 * classifies the item, onCreateViewHolder inflates the matching layout, and onBindViewHolder casts
 * the item and hands it, with the shared club color, to the holder's setData. Product rows fill
 * their text fields and a status progress bar, then add a generated block of selected
 * characteristics, values and subcharacteristic values with optional prices. Header rows show the
 * owner's name and are hidden when the beneficiary has no id.
 */
package clubs.zerotwo.com.miclubapp.activities.deliveries.adapters;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DelBeneficiary;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.OrderUserProduct;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.ProductCharacteristicValue;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.ProductCharacteristics;

import java.util.List;

public class DMyOrderDetailProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Mixed list: DelBeneficiary items become header rows and OrderUserProduct items become
     * product rows. The caller's list reference is stored as given, so changes made to it later
     * show up once the adapter is notified.
     */
    private List<Object> listGroupOrders;
    /**
     * Passed unchanged to every holder's setData, which hands it to Utils.setColor for the row's
     * parent layout.
     */
    String colorClub;
    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder and
     * onBindViewHolder: 0 for a header row, 1 for a product row.
     */
    public static final int IS_HEADER = 0;
    public static final int IS_CELL = 1;

    public DMyOrderDetailProductAdapter(List<Object> listGroupOrders, String colorClub) {
        this.listGroupOrders = listGroupOrders;
        this.colorClub = colorClub;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any view type other than IS_HEADER inflates the product cell layout.
        if (viewType == IS_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_user_header, parent, false);
            return new OwnerHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_detail_cell, parent, false);
            return new ClubDeliveryProductHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A failed cast or an exception inside setData is printed and swallowed rather than
        // crashing the list. The row then keeps whatever the holder showed before.
        try {
            // The type is derived again from the item at this position, so the cast below matches
            // the holder that onCreateViewHolder built for that type.
            int type = getItemViewType(position);
            if (type == IS_HEADER) {
                DelBeneficiary delBeneficiary = (DelBeneficiary) listGroupOrders.get(position);
                ((OwnerHolder) holder).setData(colorClub, delBeneficiary);
            } else {
                OrderUserProduct option = (OrderUserProduct) listGroupOrders.get(position);
                ((ClubDeliveryProductHolder) holder).setData(colorClub, option);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of an exception.
        return listGroupOrders != null ? listGroupOrders.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Classification is by runtime class: DelBeneficiary gives a header and OrderUserProduct
        // gives a cell. Any other object, or a null list, falls through to IS_HEADER, and the
        // DelBeneficiary cast in onBindViewHolder then throws into its catch block.
        if (listGroupOrders != null) {
            Object obj = listGroupOrders.get(position);
            if (obj instanceof DelBeneficiary) {
                return IS_HEADER;
            } else if (obj instanceof OrderUserProduct) {
                return IS_CELL;
            }
        }
        return IS_HEADER;
    }

    /**
     * Holder for one ordered product. Its views are looked up once in the constructor and reused
     * each time the holder is rebound to another item.
     */
    public static class ClubDeliveryProductHolder extends RecyclerView.ViewHolder {

        ViewGroup parentLayout;
        ViewGroup parentStatus;
        TextView title1;
        TextView title2;
        TextView title3;
        TextView title4;
        TextView tag;
        TextView status;
        ProgressBar progressBar;
        LinearLayout parentExtraContent;

        public ClubDeliveryProductHolder(View itemView) {
            super(itemView);
            parentLayout = itemView.findViewById(R.id.parentLayout);
            parentStatus = itemView.findViewById(R.id.parentStatus);
            title1 = itemView.findViewById(R.id.title1);
            title2 = itemView.findViewById(R.id.title2);
            title3 = itemView.findViewById(R.id.title3);
            title4 = itemView.findViewById(R.id.title4);
            tag = itemView.findViewById(R.id.tag);
            status = itemView.findViewById(R.id.status);
            progressBar = itemView.findViewById(R.id.progressBar);
            parentExtraContent = itemView.findViewById(R.id.parentExtraContent);
        }

        /**
         * Each optional text view is explicitly shown or hidden on every bind, because a recycled
         * holder still carries the visibility left by the previous item. For example, a product
         * with an empty comment and the name "Pizza" hides title1 and shows title2 with "Pizza".
         */
        public void setData(String colorClub, OrderUserProduct orderUserProductOption) {

            Utils.setColor(parentLayout, colorClub);

            if (!TextUtils.isEmpty(orderUserProductOption.comment)) {
                title1.setVisibility(View.VISIBLE);
                title1.setText(orderUserProductOption.comment);
            } else {
                title1.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(orderUserProductOption.name)) {
                title2.setVisibility(View.VISIBLE);
                title2.setText(orderUserProductOption.name);
            } else {
                title2.setVisibility(View.GONE);
            }

            // Visibility follows getText3(), and the text is written only when that value is
            // non-empty.
            title3.setVisibility(!TextUtils.isEmpty(orderUserProductOption.getText3()) ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(orderUserProductOption.getText3())) {
                title3.setText(orderUserProductOption.getText3());
            }

            if (!TextUtils.isEmpty(orderUserProductOption.getText4())) {
                title4.setVisibility(View.VISIBLE);
                title4.setText(orderUserProductOption.getText4());
            } else {
                title4.setVisibility(View.GONE);
            }

            // The single characteristics string goes into the tag view. The
            // characteristicsSelected list is rendered separately by createCharacteristicView
            // below.
            if (!TextUtils.isEmpty(orderUserProductOption.characteristics)) {
                tag.setVisibility(View.VISIBLE);
                tag.setText(orderUserProductOption.characteristics);
            } else {
                tag.setVisibility(View.GONE);
            }


            // The status bar is shown for any non-empty status. Only the four values below update
            // the progress, tint and text, and they match ignoring case. Any other value shows
            // an empty bar with the default tint and no text.
            parentStatus.setVisibility(TextUtils.isEmpty(orderUserProductOption.status) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(orderUserProductOption.status)) {
                // The reset comes before the four checks so that a recycled row never keeps the
                // previous product's progress, tint or label when the new status matches none of
                // them.
                progressBar.setProgress(0);
                progressBar.setProgressTintList(null);
                status.setText("");
                // Each recognised stage sets a fixed progress value, its own tint parsed by
                // Color.parseColor and a localized label: 20, 45, 75 and 100 for ordered,
                // in_preparation, ready and delivered. For example, "In_Preparation" matches only
                // the second check and yields 45. A status can match at most one check, because
                // the four strings differ.
                if (orderUserProductOption.status.equalsIgnoreCase("ordered")) {
                    progressBar.setProgress(20);
                    int progressColor ;
                    progressColor=Color.parseColor("#FFFF6600");
                    progressBar.setProgressTintList(ColorStateList.valueOf(progressColor));
                    status.setText(itemView.getContext().getString(R.string.delivery_ordered));
                }

                if (orderUserProductOption.status.equalsIgnoreCase("in_preparation")) {
                    progressBar.setProgress(45);
                    int progressColor;
                    progressColor = Color.parseColor("#FF0000");
                    progressBar.setProgressTintList(ColorStateList.valueOf(progressColor));
                    status.setText(itemView.getContext().getString(R.string.delivery_in_preparation));
                }

                if (orderUserProductOption.status.equalsIgnoreCase("ready")) {
                    progressBar.setProgress(75);
                    int progressColor;
                    progressColor=Color.parseColor("#FF11FF00");
                    progressBar.setProgressTintList(ColorStateList.valueOf(progressColor));
                    status.setText(itemView.getContext().getString(R.string.delivery_ready));
                }

                if (orderUserProductOption.status.equalsIgnoreCase("delivered")) {
                    progressBar.setProgress(100);
                    int progressColor;
                    progressColor=Color.parseColor("#0EB4FF");
                    progressBar.setProgressTintList(ColorStateList.valueOf(progressColor));
                    status.setText(itemView.getContext().getString(R.string.delivery_delivered));
                }


            }

            // Old option views are removed first. Without this step, a reused holder would stack
            // the previous product's option rows above the new ones.
            parentExtraContent.removeAllViews();
            View characteristicView = createCharacteristicView(orderUserProductOption);
            if (characteristicView != null) {
                parentExtraContent.addView(characteristicView);
            }
        }

        /**
         * Builds a vertical LinearLayout from characteristicsSelected, or returns null when that
         * list is null or empty, in which case setData adds nothing. Each characteristic
         * contributes an optional name heading, then one horizontal row per entry in
         * valuesSelectedFromService, each followed by its subcharacteristic rows.
         */
        private View createCharacteristicView(OrderUserProduct orderUserProductOption) {

            if (orderUserProductOption.characteristicsSelected != null && !orderUserProductOption.characteristicsSelected.isEmpty()) {

                LinearLayout mainLayout = new LinearLayout(itemView.getContext());
                mainLayout.setOrientation(LinearLayout.VERTICAL);

                for (ProductCharacteristics characteristic : orderUserProductOption.characteristicsSelected) {
                    // A characteristic with an empty name still contributes its value rows, just
                    // without a heading.
                    if (!TextUtils.isEmpty(characteristic.name)) {
                        TextView labelText = new TextView(itemView.getContext());
                        LinearLayout.LayoutParams layoutParamsText = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // LayoutParams margins are in pixels, so each heading gets a 10-pixel gap
                        // above it.
                        layoutParamsText.setMargins(0, 10, 0, 0);
                        labelText.setLayoutParams(layoutParamsText);
                        labelText.setText(characteristic.name);
                        mainLayout.addView(labelText);
                    }

                    if (characteristic.valuesSelectedFromService != null && !characteristic.valuesSelectedFromService.isEmpty()) {
                        for (ProductCharacteristicValue valueCharacteristic : characteristic.valuesSelectedFromService) {
                            LinearLayout linearHorizontalLayout = new LinearLayout(itemView.getContext());
                            linearHorizontalLayout.setOrientation(LinearLayout.HORIZONTAL);

                            TextView textLabel = new TextView(itemView.getContext());
                            textLabel.setText(valueCharacteristic.name);
                            // Width 0 with weight 0.7 splits the row 70/30 with the 0.3 price
                            // view. When no price is added, this label is the only weighted child
                            // and takes the whole width.
                            textLabel.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.7f));
                            textLabel.setTextColor(Color.GRAY);
                            linearHorizontalLayout.addView(textLabel);

                            // A price is shown only when the line does not hide prices and the
                            // value has a non-empty valuecost. The text is formatMoneySymbol
                            // followed by whatever Utils.getPriceValue returns for valuecost with
                            // allowDecimal; for a symbol "$", that is "$" plus the formatted
                            // amount.
                            if (!orderUserProductOption.hidePrice && !TextUtils.isEmpty(valueCharacteristic.valuecost)) {
                                TextView textPrice = new TextView(itemView.getContext());
                                textPrice.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.3f));
                                textPrice.setTextColor(Color.GRAY);
                                textPrice.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                                String price = orderUserProductOption.formatMoneySymbol + Utils.getPriceValue(valueCharacteristic.valuecost, orderUserProductOption.allowDecimal);
                                textPrice.setText(price);
                                linearHorizontalLayout.addView(textPrice);
                            }
                            mainLayout.addView(linearHorizontalLayout);

                            if (valueCharacteristic.subcharacteristicsSelectedFromService != null && !valueCharacteristic.subcharacteristicsSelectedFromService.isEmpty()) {

                                // Each selected subcharacteristic value becomes its own indented
                                // row with no price. For example, the name "Cheese" is displayed
                                // as "   - Cheese".
                                for ( ProductCharacteristicValue subcharacteristicsValue : valueCharacteristic.subcharacteristicsSelectedFromService) {

                                    LinearLayout linearHorizontalSubcharacteristicLayout = new LinearLayout(itemView.getContext());
                                    linearHorizontalSubcharacteristicLayout.setOrientation(LinearLayout.HORIZONTAL);

                                    TextView textSubLabel = new TextView(itemView.getContext());
                                    String subcharacteristicName = "   - " + subcharacteristicsValue.name ;
                                    textSubLabel.setText(subcharacteristicName);
                                    // Weight 0.3 is the only weight in this row, so the label
                                    // still receives the full row width.
                                    textSubLabel.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.3f));
                                    textSubLabel.setTextColor(Color.GRAY);

                                    linearHorizontalSubcharacteristicLayout.addView(textSubLabel);
                                    mainLayout.addView(linearHorizontalSubcharacteristicLayout);

                                }

                            }
                        }
                    }
                }

                return mainLayout;
            }

            return null;
        }


    }

    /**
     * Header row naming the beneficiary who owns the product rows that follow it in the list.
     */
    public static class OwnerHolder extends RecyclerView.ViewHolder {

        TextView mainLabel;
        ViewGroup parentCell;

        public OwnerHolder(View itemView) {
            super(itemView);
            mainLabel = itemView.findViewById(R.id.title1);
            parentCell = itemView.findViewById(R.id.parentLayout);
        }

        public void setData(String colorClub, final DelBeneficiary del_beneficiary) {
            // The whole header cell is hidden when the beneficiary's id is null or empty, so that
            // group's products appear with no heading. The name check below still runs on the
            // hidden cell.
            if(del_beneficiary.id!=null && !del_beneficiary.id.isEmpty()){
                parentCell.setVisibility(View.VISIBLE);
            }else{
                parentCell.setVisibility(View.GONE);
            }


            if (!TextUtils.isEmpty(del_beneficiary.name)) {

                mainLabel.setVisibility(View.VISIBLE);
                // The label is the localized delivery_owner_order text, a space, then the name.
                // For example, the name "Guest" gives that prefix followed by " Guest".
                mainLabel.setText(itemView.getContext().getString(R.string.delivery_owner_order) + " " + del_beneficiary.name);
            } else {
                mainLabel.setVisibility(View.GONE);
            }

            Utils.setColor(parentCell, colorClub);
        }
    }

}
