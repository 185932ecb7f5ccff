/*
 * Holds one delivery module's shopping cart and session state: a list of product orders built by
 * addProduct and removeProduct, the chosen restaurant, a scanned QR value and a countdown timer.
 * initPurchase must run before products can be added, because the add and remove paths do nothing
 * while the list is null. calculateTotal sums the cart, and getDeliveryCharge compares that sum
 * with the config's minimum to decide whether a delivery fee applies. When the timer started by
 * startTimer runs out, it sends the user back to the main navigation screen with a timeout dialog
 * for this module.
 */
package clubs.zerotwo.com.miclubapp.wrappers.deliveries;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;

import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class DeliveryManager {
    /**
     * Delivery settings for the module. getDeliveryCharge reads this field directly, while
     * initPurchase clears its data only when it is present.
     */
    public DelConfig config;
    private List<ProductOrder> currentPurchase;
    private CountDownTimer mTimer;
    /**
     * countTick is the timer's tick interval in milliseconds. currentTime is the remaining time
     * last reported by the timer, or 0 once it finishes.
     */
    private long countTick = 1000, currentTime;
    private String idRestaurant = "";
    private int idModule;
    private String qrScanned;

    public DeliveryManager(int idModule) {
        this.idModule = idModule;
    }


    public String getIdRestaurant() {
        return idRestaurant;
    }

    public void setIdRestaurant(String idRestaurant) {
        this.idRestaurant = idRestaurant;
    }

    /**
     * Sums the count of every order line, so two lines with counts 2 and 3 give 5 items. A cart
     * that was never initialised gives 0.
     */
    public int getCountPurchase()
    {
        if(this.currentPurchase == null)
            return 0;
        else {
            int count = 0;
            for(int i = 0; i < this.currentPurchase.size(); i++)
                count += this.currentPurchase.get(i).count;
            return count;
        }
    }

    public void addProduct(int count, Product product, String comment, Boolean asGift, DelBeneficiary beneficiary)
    {
        // Nothing is added until initPurchase has created the list.
        if (this.currentPurchase == null)
            return;
        BeneficiaryOrder beneficiaryOrder = null;
        // Only the beneficiary's id, name and type are copied into the order. With no beneficiary,
        // the order keeps null.
        if (beneficiary != null)
            beneficiaryOrder = new BeneficiaryOrder(beneficiary.id, beneficiary.name, beneficiary.type);

        ProductOrder productOrder = new ProductOrder(product, count, comment, asGift, beneficiaryOrder);
        this.currentPurchase.add(productOrder);
    }

    public void removeProduct(Product product)
    {
        if(this.currentPurchase == null)
            return;
        // Removes only the first line whose product equals the given one, using Product's equals.
        // Any later lines for the same product stay.
        for (int i = 0; i < this.currentPurchase.size(); i++) {
            if (this.currentPurchase.get(i).product.equals(product)) {
                this.currentPurchase.remove(i);
                break;
            }
        }
    }

    public void initPurchase()
    {
        // Clearing first also empties any list previously returned by getCurrentPurchase, so a
        // screen still holding that reference sees an empty cart.
        if (this.currentPurchase != null)
            this.currentPurchase.clear();

        this.currentPurchase = new ArrayList<>();
        if (this.config != null)
            this.config.cleanData();
    }

    public List<ProductOrder> getCurrentPurchase() {
        return currentPurchase;
    }

    public double calculateTotal() {
        if (this.currentPurchase == null)
            return 0;

        double total = 0;
        for (int i = 0; i < this.currentPurchase.size(); i++) {
            ProductOrder item = this.currentPurchase.get(i);
            try {
                // Each line adds count times (the unit price for that count plus the
                // characteristics total). For example, count 2, unit 10 and extras 3 add 26. A
                // line whose lookup throws is left out of the total.
                double value = item.product.valueByQuantity(item.count);
                double charValue = item.product.getTotalCharacteristics(item.count);
                total += item.count * (value + charValue);
            } catch (Exception e) {

            }
        }
        return total;
    }

    public void startTimer(final Activity launchTimerActivity, long milisecondsTimer)
    {
        mTimer = new CountDownTimer(milisecondsTimer, countTick) {
            @Override
            public void onTick(long l) {
                // l is the number of milliseconds remaining, stored so getCurrentTime can report
                // it.
                currentTime = l;
            }

            @Override
            public void onFinish() {
                currentTime = 0;

                if(launchTimerActivity != null) {
                    Intent intent = new Intent(launchTimerActivity, ClubMainNavigationActivity.class);
                    // Clears the activities above the main navigation screen, and the launching
                    // activity is then finished as well.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.DIALOG_DELIVERY_TIMEOUT);
                    // The module id tells the main screen which delivery module timed out.
                    intent.putExtra(ClubMainNavigationActivity.PARAM_MODULE_DELIVERY, idModule);
                    launchTimerActivity.startActivity(intent);
                    launchTimerActivity.finish();
                }
            }
        }.start();
    }

    public void stopTimer()
    {
        if (mTimer != null)
            mTimer.cancel();
    }

    public double getDeliveryCharge() {

        // When the charge is switched off in config, no fee applies whatever the total is.
        if(!Utils.checkShowServiceField(this.config.isDeliveryCharge))
            return 0;

        double total = this.calculateTotal();
        double cost = 0;
        try {
            double valueMin = Double.parseDouble(this.config.deliveryValueMin);
            // The fee applies only below the minimum. With a minimum of 50000 and a total of
            // 30000, deliveryValue is charged; with a total of 60000 the fee is 0. An unparseable
            // minimum or fee leaves the cost at 0.
            if (total < valueMin) {
                cost = Double.parseDouble(this.config.deliveryValue);
            }
        } catch (Exception e) {

        }

        return cost;
    }

    synchronized public long getCurrentTime() {
        return currentTime;
    }

    public String getQRDelivery() {
        return qrScanned;
    }

    public void setQRDelivery(String qrScanned) {
        this.qrScanned = qrScanned;
    }
}
