/*
 * Shows the shopping cart of ticket packages held in the shared ReservationTicketsModuleContext,
 * lets the member remove entries while a running total is kept up to date, and sends every package
 * to the server in one request. onCreate binds the views and loads the member, config and service
 * client, then calls init before setInfo so the base class has its layout and progress view before
 * the adapter is built. Deleting an entry writes the list back to the module context. A confirmed
 * purchase is posted on a single background thread, and success ends the screen with RESULT_OK.
 */
package clubs.zerotwo.com.miclubapp.activities.ticketsreservations;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubTicketShoppingCartAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.tickets.TicketsServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservationtickets.ClubPackageTicket;
import clubs.zerotwo.com.miclubapp.wrappers.reservationtickets.ClubTicketsReservationsConfig;
import clubs.zerotwo.com.miclubapp.wrappers.reservationtickets.ReservationTicketsModuleContext;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubServiceTicketShoppingCartActivity extends ClubesActivity {

    /**
     * Value of the "action" parameter sent by setTicketsPackages.
     */
    String actionSetByPackages = "setpaquetestaloneras";
    /**
     * Single-thread executor, so purchase requests run one at a time in the order they were
     * submitted; it is shut down in onDestroy.
     */
    ExecutorService backgroundExecutor;
    ClubMember mMember;
    ReservationTicketsModuleContext moduleContext;
    ClubTicketsReservationsConfig config;
    TicketsServiceClientRetrofit service;

    RecyclerView recyclerPackages;
    LinearLayout totalParent;
    TextView value;
    TextView totalTitle;
    ClubTicketShoppingCartAdapter adapterCart;
    List<ClubPackageTicket> packageTicketList;
    /**
     * Prefix of the total text: "$" until setInfo replaces it using config.currencySymbol.
     */
    String formatSymbol = "$";

    RelativeLayout parentLayout;
    View mServiceProgressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_shopping_cart);

        recyclerPackages = findViewById(R.id.recyclerPackages);
        totalParent = findViewById(R.id.totalParent);
        value = findViewById(R.id.value);
        totalTitle = findViewById(R.id.totalTitle);
        parentLayout = findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        findViewById(R.id.bConfirm).setOnClickListener(v -> bConfirm());
        findViewById(R.id.bCancel).setOnClickListener(v -> bCancel());


        // The member may be null; bConfirm then returns without sending anything.
        mMember = mContext.getMemberInfo(null);
        moduleContext = ReservationTicketsModuleContext.getInstance();
        config = moduleContext.getConfig();

        service =
                new TicketsServiceClientRetrofit(this);

        backgroundExecutor = Executors.newSingleThreadExecutor();

        init();
        setInfo();
    }


    void init() {
        // The base class uses these fields, so they are set before setupClubInfo runs.
        parentClubLayout = parentLayout;

        mProgressView = mServiceProgressView;

        setupClubInfo(true, null);
    }

    public void setInfo() {
        // When called from onCreate this is already the UI thread, so the block runs at once and
        // the adapter exists before onCreate returns.
        runOnUiThread(() -> {

            formatSymbol = Utils.getStringText("$", config.currencySymbol);

            packageTicketList = ReservationTicketsModuleContext.getInstance().getPackageTicketList();

            // The adapter shares the same list instance, so removing an item here also removes it
            // from the rows being shown.
            adapterCart = new ClubTicketShoppingCartAdapter(colorClub, packageTicketList, new ClubTicketShoppingCartAdapter.OnCTShoppingCartListener() {
                @Override
                public void onClickDeleteIcon(ClubPackageTicket item) {
                    packageTicketList.remove(item);
                    adapterCart.notifyDataSetChanged();
                    updateTotal();

                    // Writes the shortened list back so that other screens reading the module
                    // context see the deletion.
                    ReservationTicketsModuleContext.getInstance().setPackageTicketList(packageTicketList);
                }
            });

            recyclerPackages.setAdapter(adapterCart);
            adapterCart.notifyDataSetChanged();

            updateTotal();
        });
    }


    /**
     * Adds up getTotalValueNum of every cart item and prefixes the currency symbol; e.g. items of
     * 10.5 and 4.5 give "$" followed by Utils.getPriceValue(15.0, ...), with decimals decided by
     * config.showDecimal.
     */
    private void updateTotal() {
        double valueTotal = 0;
        for (ClubPackageTicket item : packageTicketList) {
            valueTotal += item.getTotalValueNum();
        }

        String total = formatSymbol + Utils.getPriceValue(valueTotal, Utils.checkShowServiceField(config.showDecimal));
        value.setText(total);

        totalTitle.setTextColor(Color.parseColor(colorClub));
    }

    public void bConfirm() {
        // No member or an empty cart means nothing to buy, and no message is shown.
        if (mMember == null || packageTicketList == null || packageTicketList.isEmpty())
            return;

        showMessageTwoButton(getString(R.string.confirm_send_buy), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                // Only the positive button sends; cancel just closes the dialog.
                setTicketsPackages();
            }

            @Override
            public void doButtonNegative() {

            }
        });
    }

    public void bCancel() {
        finish();
    }

    public void setTicketsPackages() {
        backgroundExecutor.execute(() -> {

            showProgressDialog(true);

            try {
                HashMap<String, String> parameters = new HashMap<String, String>();
                parameters.put("action", actionSetByPackages);
                parameters.put(mContext.getKeyParamWSUserId(), mMember.idMember);
                // Every cart package is sent as a single JSON array string.
                parameters.put("DetallePaquetes", convertToParamsPackagesSelected());
                parameters.put("IDModulo", moduleContext.getIdModule());
                final ClubServerResponse clubResponse = service.sendPostAction(parameters);


                // A null response or a false status shows no message; the progress view is hidden
                // and the cart stays open.
                if (clubResponse != null && clubResponse.status) {
                    showMessageOneButtonNotCancellable(clubResponse.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            // Hands the launching intent back with RESULT_OK so the caller knows
                            // the purchase went through.
                            Intent intent = getIntent();
                            setResult(RESULT_OK, intent);
                            finish();
                        }

                        @Override
                        public void doButtonNegative() {

                        }
                    });
                }
            } catch (IOException | TicketsServiceClientRetrofit.TimeOutException e) {
                // Network failures and timeouts both show the generic connection error text.
                showDialogResponse(getString(R.string.conection_error));
            } catch (TicketsServiceClientRetrofit.ServerDataException e) {
                // Server data errors show the exception's own message.
                showDialogResponse(e.getMessage());
            }

            // Reached after success and after any of the caught failures, so the progress view is
            // hidden in those cases.
            showProgressDialog(false);
        });
    }


    /**
     * Concatenates each item's getJsonForm between brackets; a comma goes before every item after
     * the first, detected by str no longer being just "[". Two items A and B give "[A,B]", and a
     * null or empty list gives "[]".
     */
    private String convertToParamsPackagesSelected() {
        if (packageTicketList == null) return "[]";

        String str = "[";
        for (ClubPackageTicket item : packageTicketList) {
            if (!str.equals("["))
                str += ",";

            str += item.getJsonForm();
        }
        str += "]";

        return str;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Queued requests may still finish, but no new ones are accepted.
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown())
            backgroundExecutor.shutdown();
    }

}
