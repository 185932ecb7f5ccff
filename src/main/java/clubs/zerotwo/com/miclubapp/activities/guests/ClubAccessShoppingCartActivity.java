/*
 * Shows the guest shopping cart held by the shared ClubShoppingCarGuestV2Context singleton, lets
 * the user delete guests while a running total updates, and submits the cart to the server.
 * onCreate binds the views, takes the singleton, builds the Retrofit client and a single-thread
 * executor, then init and setInfo fill the screen. Confirming runs setGuestsForPay on the
 * executor, which posts the guests as JSON plus their files as multipart parts. Depending on the
 * response it either shows a dialog that clears the cart and closes, or configures PayManager and
 * opens the navigation activity for payment.
 */
package clubs.zerotwo.com.miclubapp.activities.guests;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubAccessGuestv2ShoppingCartAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.net.access.AccessServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessContext;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessShoppingCarGuest;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessShoppingCarGuestFile;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubShoppingCarGuestV2Context;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPostParams;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MultipartBody;

public class ClubAccessShoppingCartActivity extends ClubesActivity {

    View mServiceProgressView;
    ClubShoppingCarGuestV2Context shoppingCarGuestV2Contex;
    RecyclerView recyclerPackages;
    AccessServiceClientRetrofit service;
    /**
     * Single worker, so submissions run one after another off the UI thread; it is shut down in
     * onDestroy.
     */
    public ExecutorService backgroundExecutor;
    public ClubAccessContext mAccessContext;
    TextView totalTitle, value;
    RelativeLayout parentLayout;
    ClubMember mMember;
    ClubAccessGuestv2ShoppingCartAdapter adapterCart;
    List<ClubAccessShoppingCarGuest> guestShoppingList;
    /**
     * Starts as "$" and is replaced in setInfo before any total is shown.
     */
    String formatSymbol = "$";


    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guestv2_shopping_cart);
        recyclerPackages = (RecyclerView) findViewById(R.id.recyclerPackages);
        value = (TextView) findViewById(R.id.value);
        totalTitle = (TextView) findViewById(R.id.totalTitle);

        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);

        findViewById(R.id.bConfirm).setOnClickListener(view -> bConfirm());
        findViewById(R.id.bCancel).setOnClickListener(view -> bCancel());

        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        // Read once here; bConfirm refuses to submit while it is null.
        mMember = mContext.getMemberInfo(null);
        shoppingCarGuestV2Contex = ClubShoppingCarGuestV2Context.getInstance();
        service = new AccessServiceClientRetrofit(this);
        backgroundExecutor = Executors.newSingleThreadExecutor();
        // init runs first so mAccessContext and the inherited layout and progress fields are set
        // before setInfo builds the list.
        init();
        setInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (backgroundExecutor != null) {
            // shutdown stops new tasks from being accepted but does not interrupt a submission
            // already running.
            backgroundExecutor.shutdown();
        }
    }


    void init() {
        // When application is null, mAccessContext stays null, and the payment branch in
        // setGuestsForPay then always takes the plain-dialog path.
        if (application != null) {
            mAccessContext = application.getAccessContext();
        }
        // Hands this screen's root layout and progress view to the inherited fields used by the
        // base activity.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

    }


    public void setInfo() {
        // Runs the adapter and total setup on the main thread, since it touches views.
        runOnUiThread(() -> {

            // Uses the context's currency symbol, with "$" passed to the helper as the fallback.
            formatSymbol = Utils.getStringText("$", shoppingCarGuestV2Contex.currencySymbol);
            // This is the singleton's own list, not a copy, so deleting a guest here also removes
            // it from the shared cart.
            guestShoppingList = shoppingCarGuestV2Contex.shoppingCarGuests;
            //Recycler
            adapterCart = new ClubAccessGuestv2ShoppingCartAdapter(this, colorClub, guestShoppingList, shoppingCarGuestV2Contex.labelInitDate, shoppingCarGuestV2Contex.labelEndDate, new ClubAccessGuestv2ShoppingCartAdapter.OnCTShoppingCartListener() {
                @Override
                public void onClickDeleteIcon(ClubAccessShoppingCarGuest guest) {
                    String message = getString(R.string.confirm_delete_guest_shopping_cart);
                    showMessageTwoButton(message, R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            // Only runs after the user confirms; the list and total are then
                            // redrawn from the same list.
                            guestShoppingList.remove(guest);
                            updateListAndTotal();
                        }

                        @Override
                        public void doButtonNegative() {
                        }
                    });

                }
            });
            // The total is computed before the adapter is attached, so the label is correct on
            // first display.
            updateListAndTotal();
            recyclerPackages.setAdapter(adapterCart);
        });
    }

    private void updateListAndTotal(){
        if (adapterCart != null){
            adapterCart.notifyDataSetChanged();
        }
        updateTotal();

    }
    /**
     * Sums each guest's server value; for guests worth 10.5 and 20 the label becomes the symbol
     * followed by the formatted 30.5, and an empty cart shows a total of 0.
     */
    private void updateTotal() {
        double total = 0;
        for (ClubAccessShoppingCarGuest guest : guestShoppingList) {
            total += guest.valueDoubleServer;
        }
        String sTotal = formatSymbol + Utils.getPriceValue(total, shoppingCarGuestV2Contex.showDecimal);
        value.setText(sTotal);
        // colorClub must be a color string that Color.parseColor accepts, otherwise it throws
        // IllegalArgumentException.
        totalTitle.setTextColor(Color.parseColor(colorClub));
    }

    public void bConfirm() {
        // With no member or an empty cart the button does nothing and shows no message.
        if (mMember != null && guestShoppingList != null && !guestShoppingList.isEmpty()) {

            String message = getString(R.string.confirm_send_buy);
            showMessageTwoButton(message, R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                @Override
                public void doButtonPositive() {
                    setGuestsForPay();
                }

                @Override
                public void doButtonNegative() {
                }
            });
        }
    }

    public void bCancel() {
        finish();
    }


    public void setGuestsForPay() {
        // The whole request, including building the files, runs on the executor thread; the
        // progress view is hidden at the end of the task.
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                List<MultipartBody.Part> params = new ArrayList<>();
                HashMap<String,String> paramsPost = new HashMap<>();
                // Employees send their own id as IDUsuarioWeb and the member chosen in the access
                // context as IDSocio; everyone else sends their own id as IDSocio.
                if (mContext.getUserType().equalsIgnoreCase("Empleado")) {
                    paramsPost.put("IDUsuarioWeb", mContext.getMemberInfo(null).idMember);
                    paramsPost.put("IDSocio", mAccessContext.idMember);
                } else {
                    paramsPost.put("IDSocio", mContext.getMemberInfo(null).idMember);
                }

                if (mContext.getMemberInfo(null) != null) {
                    paramsPost.put("IDConsulta", mContext.getMemberInfo(null).idMember);
                }
                paramsPost.put("action", "setinvitadosv2carritocompras");
                // The guest list is sent as one JSON array string built by convertToJsonSend.
                paramsPost.put("Invitados", convertToJsonSend());
                if (shoppingCarGuestV2Contex != null) {
                    paramsPost.put("ModoInvitacion", shoppingCarGuestV2Contex.guestModeServerNav);
                    paramsPost.put("Origen", shoppingCarGuestV2Contex.guestModeModuleNav);
                }
                // Every file from each guest's custom and previous fields becomes a multipart part
                // named by its paramPostName; an entry holding both a File and a non-empty path
                // adds two parts.
                for (ClubAccessShoppingCarGuest guest : guestShoppingList) {
                    if (guest.filescustomFieldsParamValue != null && !guest.filescustomFieldsParamValue.isEmpty()) {
                        for (ClubAccessShoppingCarGuestFile file : guest.filescustomFieldsParamValue) {
                            if (file.file != null)
                                params.add(RetrofitUtils.createMultipartParam(file.file, file.paramPostName));
                            if (file.filePath != null && !file.filePath.isEmpty())
                                params.add(RetrofitUtils.createMultipartParam(file.filePath, file.paramPostName));
                        }
                    }
                    if (guest.filespreviousFieldsParamValue != null && !guest.filespreviousFieldsParamValue.isEmpty()) {
                        for (ClubAccessShoppingCarGuestFile file : guest.filespreviousFieldsParamValue) {
                            if (file.file != null)
                                params.add(RetrofitUtils.createMultipartParam(file.file, file.paramPostName));
                            if (file.filePath != null && !file.filePath.isEmpty())
                                params.add(RetrofitUtils.createMultipartParam(file.filePath, file.paramPostName));
                        }
                    }
                }

                // Blocking network call; it may return null or throw the exceptions caught below.
                ClubServerResponse response = service.setGuestPay(paramsPost, params);

                // A null response or a false status shows nothing; only the progress view is
                // hidden.
                if (response != null) {
                    if (response.status) {


                        String message = Utils.getStringText(getString(R.string.guest_added), response.message);
                        PayResponse payResponse = (PayResponse) response.data;
                        // Payment is skipped when there is no pay data, no access parameters,
                        // guest payment is not enabled, or the total is not positive; for example
                        // a valueTotal of 0 goes to the plain confirmation dialog.
                        if (payResponse == null || mAccessContext == null || mAccessContext.mAccessParameters == null || !Utils.checkShowServiceField(mAccessContext.mAccessParameters.allowPayGuest) || payResponse.valueTotal <= 0) {

                            showMessageOneButtonNotCancellable(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                                @Override
                                public void doButtonPositive() {
                                    // The shared cart is cleared only once the user taps OK, then
                                    // the screen closes.
                                    shoppingCarGuestV2Contex.cleanGuest();
                                    finish();
                                }

                                @Override
                                public void doButtonNegative() {
                                }
                            });

                        } else {
                            // Reached only with a positive total and guest payment enabled.
                            startGuestPayActivity(payResponse, response.message);
                        }
                    }
                }

            } catch (IOException | AccessServiceClientRetrofit.TimeOutException e) {
                // Network failures and timeouts show a generic connection message, while server
                // data errors show the server's own message.
                String message = getString(R.string.conection_error);
                showDialogResponse(message);
            } catch (AccessServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            // Reached after success and after either caught error, so the progress view is hidden
            // in those cases.
            showProgressDialog(false);
        });

    }

    private void startGuestPayActivity(PayResponse payResponse, String messageConfirm) {
        // If any of these is missing, nothing happens and this screen stays open with no message.
        if (payResponse != null && mAccessContext != null && mAccessContext.mAccessParameters != null && mAccessContext.mAccessParameters.payTypes != null) {
            // Joins the two server pay texts on separate lines into the message shown by the
            // payment flow.
            String message = payResponse.payMessage + "\n" + payResponse.payMessageExtra;
            // Keeps the server's confirmation text on the shared access context.
            mAccessContext.setMessageConfirm(messageConfirm);

            HashMap<String, String> params = new HashMap<>();
            // Parameters for the follow-up call that records the chosen payment type against the
            // cart id returned by the first request.
            params.put("action", "settipopagocarritoinvitadov2");
            params.put("IDInvitacionesCarroCompras", payResponse.id);

            // The user-id key name comes from the context, so its value is always the current
            // member's id.
            params.put(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
            if (shoppingCarGuestV2Contex != null) {
                params.put("ModoInvitacion", shoppingCarGuestV2Contex.guestModeServerNav);
                params.put("Origen", shoppingCarGuestV2Contex.guestModeModuleNav);
            }
            params.put("IDTaloneraDisponible",payResponse.idTicketAvalaible);
            HashMap<String, Object> moduleParams = new HashMap<>();
            moduleParams.put("IDModulo", 25);

            // Stays null when the response carries no extra post parameters, rather than becoming
            // an empty map.
            HashMap<String, String> paramPost = null;
            if (payResponse.paramPost != null) {
                paramPost = new HashMap<>();
                for (PayPostParams param : payResponse.paramPost) {
                    paramPost.put(param.key, param.value);
                }
            }

            // PayManager must be configured before the navigation activity starts, because the
            // intent below only carries the launch target; the total is passed as a string, so
            // 30.5 becomes "30.5".
            PayManager.getInstance().initPay(mAccessContext.mAccessParameters.payTypes, message, payResponse.valueTotal + "", payResponse.valueTotalDescription,
                    params, paramPost, ClubMainNavigationActivity.MY_GUEST_V2_SHOPPING_CART_LAUNCH_ACTIVITY, payResponse.iapago,  moduleParams,
                    Utils.checkShowServiceField(payResponse.allowPercentPaySystem), Utils.getStringText(getString(R.string.pay_button), payResponse.labelPayTotal),
                    Utils.getStringText(getString(R.string.pay_percent_button), payResponse.labelPercentPay), payResponse.percentsSystem, Utils.checkShowServiceField(payResponse.allowPayLater), payResponse.labelPayLater, Utils.checkShowServiceField(payResponse.allowBonusSystem), payResponse.labelPayBonus,
                    payResponse.bonusSystem, payResponse.wompiConfig, !Utils.checkShowServiceField(payResponse.dontShowConfirmPayType), Utils.checkShowServiceField(payResponse.skipConfirmScreen),
                    payResponse.iconHeaderPayWompiType, payResponse.textHeaderPayWompiType, payResponse.introTextPayType, payResponse.valueToPayLabel, payResponse.payCodeParams, Utils.checkShowServiceField(payResponse.allowRecurrentPayment),
                    Utils.checkShowServiceField(payResponse.allowsElectronicBilling), payResponse.labelElectronicBilling, payResponse.payAuthChargeAccountParams, payResponse.webViewV2Params);

            Intent startPayActivity = new Intent(this, ClubMainNavigationActivity.class);
            // CLEAR_TOP removes activities above an existing navigation activity, and this screen
            // is then finished so the cart is not left on the back stack.
            startPayActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startPayActivity.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.PAY_LAUNCH_ACTIVITY);
            startActivity(startPayActivity);
            finish();
        }

    }

    /**
     * Builds the JSON array by hand, adding a comma before every guest except the first, detected
     * by the builder still holding only "["; guests A and B give "[A,B]", and a null or empty list
     * gives "[]".
     */
    private String convertToJsonSend() {
        if (guestShoppingList != null) {
            StringBuilder guestsJson = new StringBuilder("[");
            for (ClubAccessShoppingCarGuest guest : guestShoppingList) {
                if (!guestsJson.toString().equals("[")) {
                    guestsJson.append(",");
                }
                guestsJson.append(guest.getJsonForm());
            }
            guestsJson.append("]");
            return guestsJson.toString();
        }
        return "[]";
    }
}
