/*
 * Shows the payment methods held by PayManager, returns the member's pick to the caller, and lets
 * saved Wompi sources be renamed or deleted. onCreate binds views, the service and a single-thread
 * executor. init then fills the intro text and header and calls separatelistTypePaysAndSavedPays,
 * which splits the pay types into non-Wompi and Wompi RecyclerViews. Each PayType carries posList,
 * its index in PayManager's list: selection returns it, and edit and delete look up the original
 * by it. Edit and delete post on the worker thread, then update PayManager and rebuild both lists
 * once the member acknowledges the server's message.
 */
package clubs.zerotwo.com.miclubapp.activities.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.holders.PayTypesHolder;
import clubs.zerotwo.com.miclubapp.net.pays.PaysServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayType;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayWompiExtraParams;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayWompiImages;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayWompiText;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubPayTypesActivity extends ClubesActivity {


    /**
     * Result extra key; its value is the chosen PayType's posList as a decimal string.
     */
    public static final String PARAM_ID_FOR_RESULT = "PARAM_ID_FOR_RESULT";
    PaysServiceClientRetrofit service;
    RelativeLayout parentLayout;
    PayManager mPayManager;
    View mServiceProgressView;
    RecyclerView list;
    ClubMember mMember;
    List<PayType> payTypeList;
    /**
     * A single worker thread, so edit and delete requests reach the server one at a time in the
     * order submitted. It is created in onCreate and shut down in onDestroy.
     */
    private ExecutorService backgroundExecutor;
    // UI REFERENCES
    TextView title;
    TextView introText;

    ViewGroup headerPay;
    ImageView iconPay;
    TextView titleHeader;
    TextView subtitleHeader;

    RecyclerView wompiListPayments;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_pay_types);
        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        // Parte del recycler
        list = (RecyclerView) findViewById(R.id.list);
        title = (TextView) findViewById(R.id.title);
        introText = (TextView) findViewById(R.id.introText);
        wompiListPayments = (RecyclerView) findViewById(R.id.wompiListPayments);


        headerPay = (ViewGroup) findViewById(R.id.headerPay);
        iconPay = (ImageView) findViewById(R.id.iconPay);
        titleHeader = (TextView) findViewById(R.id.titleHeader);
        subtitleHeader = (TextView) findViewById(R.id.subtitleHeader);

        // config
        mMember = mContext.getMemberInfo(null);
        mPayManager = PayManager.getInstance();
        service = new PaysServiceClientRetrofit(this);
        backgroundExecutor = Executors.newSingleThreadExecutor();

        init();
    }


    /**
     * Must run after onCreate has bound the views and mPayManager. It points the inherited layout
     * fields at this screen's views before setupClubInfo runs.
     */
    public void init() {

        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        setupIntroText();
        setupHeader();

        separatelistTypePaysAndSavedPays();

    }

    private void setupIntroText() {

        // Both a null and an empty introText fall back to the default choose-method string.
        if (TextUtils.isEmpty(mPayManager.introText)) {
            introText.setText(getString(R.string.choose_pay_method));
        } else {
            introText.setText(mPayManager.introText);
        }
    }

    private void setupHeader() {
        // The header is hidden only when the icon and the text are both empty; either one is
        // enough to show it.
        if (TextUtils.isEmpty(mPayManager.iconHeader) && TextUtils.isEmpty(mPayManager.textHeader)) {
            headerPay.setVisibility(View.GONE);
        } else {
            headerPay.setVisibility(View.VISIBLE);

            // Any exception while filling the header is swallowed, leaving the header visible with
            // whatever was set before the failing step.
            try {
                titleHeader.setText(mPayManager.textHeader);
                subtitleHeader.setText(mPayManager.getDescriptionValue());
                Picasso.with(this).load(mPayManager.iconHeader).into(iconPay);
            } catch (Exception ex) {

            }
        }
    }

    public void separatelistTypePaysAndSavedPays() {
        // Posted to the UI thread because it rebuilds adapters and toggles visibility, which lets
        // it be called from any thread.
        runOnUiThread(() -> {
            payTypeList = mPayManager.getPayTypes();
            // With no pay types nothing is touched, so both lists keep their current adapters.
            if (payTypeList == null) {

            } else {
                ArrayList<PayType> listPaysNoWompi = new ArrayList<>();
                ArrayList<PayType> listPaysWompi = new ArrayList<>();
                for (int i = 0; i < payTypeList.size(); i++) {
                    PayType payType = payTypeList.get(i);
                    // posList is rewritten on every rebuild, so it matches the current PayManager
                    // order. For example, with [Cash, Card(Wompi), Transfer], Card gets posList 1
                    // although it is row 0 of the Wompi list.
                    payType.posList = i;
                    if (!payType.isFontPayWompi) {
                        // NO Son WOMPI
                        listPaysNoWompi.add(payType);
                    } else {
                        listPaysWompi.add(payType);
                    }

                }

                // Almaceno los no wompi
                setupPayTypes(listPaysNoWompi, list);
                // Almaceno los wompi
                setupPayTypes(listPaysWompi, wompiListPayments);


                // The title over the Wompi list shows only when at least one Wompi type exists.
                if (listPaysWompi.size() > 0) {
                    title.setVisibility(View.VISIBLE);
                } else {
                    title.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Builds a fresh adapter over listPay for the given RecyclerView. Each row's callbacks capture
     * that row's model, so edit, delete and select act on its posList.
     */
    private void setupPayTypes(ArrayList<PayType> listPay, RecyclerView pListPayment) {

        PayWompiImages images = null;
        PayWompiText texts = null;

        // Without a Wompi config, every holder receives null images and texts.
        if (mPayManager.getWompiConfig() != null) {
            images = mPayManager.getWompiConfig().images;
            texts = mPayManager.getWompiConfig().labels;
        }

        // Final copies so the anonymous adapter can capture them.
        final PayWompiImages finalWompiImages = images;
        final PayWompiText finalWompiTexts = texts;
        RecyclerFilterAdapter<PayType, PayTypesHolder> adapter = new RecyclerFilterAdapter<PayType, PayTypesHolder>(listPay, R.layout.item_pay_type_cell, PayTypesHolder.class) {
            @Override
            protected void populateViewHolder(PayTypesHolder payTypesHolder, PayType model, int position) {
                payTypesHolder.setData(ClubPayTypesActivity.this,
                        finalWompiImages,
                        finalWompiTexts,
                        colorClub,
                        model,
                        new PayTypesHolder.OnItemListener() {

                            @Override
                            public void onEditPayType(ClubListable pData) {

                                // OBTENGO EL payType ORIGINAL DE LA POSICION EN LA LISTA
                                PayType pSelected = mPayManager.getPayTypes().get(model.posList);
                                editWompiPaySaved(pSelected);
                            }

                            @Override
                            public void ondDeletePayType(ClubListable pData) {
                                // The lookup by posList relies on PayManager's list being
                                // unchanged since the last rebuild. Each edit or delete keeps this
                                // true by calling separatelistTypePaysAndSavedPays right after
                                // changing the list.
                                PayType pSelected = mPayManager.getPayTypes().get(model.posList);

                                deleteWompiPaySaved(pSelected);
                            }

                            @Override
                            public void onItemSelected(ClubListable pData) {
                                // The launching intent is reused as the result. For example,
                                // picking the type at index 2 returns "2" under
                                // PARAM_ID_FOR_RESULT with RESULT_OK.
                                Intent returnIntent = getIntent();
                                returnIntent.putExtra(PARAM_ID_FOR_RESULT, model.posList + "");
                                setResult(Activity.RESULT_OK, returnIntent);
                                finish();
                            }
                        });
            }
        };

        pListPayment.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    @Override
    protected void onDestroy() {
        // Shutting down lets an in-flight request finish but rejects later submissions.
        backgroundExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    // Wompi delete Pay Saved
    private void deleteWompiPaySaved(PayType pSelected) {
        // The pay type's name fills the format placeholder of the confirmation text. Only the
        // positive button sends the delete; cancel does nothing.
        showMessageTwoButtonNotCancellable(String.format(getString(R.string.wompi_delete_pay_saved), pSelected.name), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                deleteWompiPaySavedServer(pSelected);
            }

            @Override
            public void doButtonNegative() {

            }
        });
    }

    private void editWompiPaySaved(PayType pSelected) {
        // The prompt is the edit label followed by the current name, with an empty starting input.
        // An empty answer shows an invalid-field message and sends nothing.
        showInputDialog(getString(R.string.wompi_edit_payment_type_name) + pSelected.name, "", R.string.dialog_ok,
                new AlertInputDialogFragmentListener() {
                    @Override
                    public void doButtonPositive(String pText) {
                        if (TextUtils.isEmpty(pText)) {
                            showMessageOneButton(getString(R.string.invalid_field), R.string.dialog_ok, null);
                        } else {
                            editWompiPaySavedServer(pSelected, pText);
                        }
                    }

                    @Override
                    public void doButtonIntern() {

                    }
                }, null);
    }

    public void editWompiPaySavedServer(PayType pSelected, String pNewName) {
        backgroundExecutor.execute(() -> {

                    showProgressDialog(true);

                    HashMap<String, String> values = new HashMap<String, String>();

                    // Request body: the action name, the member id under the key mContext
                    // supplies, the Wompi source id and the new name.
                    values.put("action", "actualizarfuentepagowompi");
                    values.put(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
                    values.put("IDFuentePagoWompi", pSelected.idFontPay);
                    values.put("NombrePago", pNewName);


                    try {
                        ClubServerResponse response = service.sendPostAction(values);
                        // A success message appears only when the response exists and status is
                        // true. A null response or a false status ends with just the progress view
                        // hidden.
                        if (response != null) {
                            if (response.status) {
                                showMessageOneButtonNotCancellable(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                                    @Override
                                    public void doButtonPositive() {
                                        // PayManager changes only when the member taps OK on the
                                        // success message, and the lists are rebuilt from it right
                                        // after.
                                        mPayManager.editPaySaved(pSelected, pNewName);
                                        separatelistTypePaysAndSavedPays();
                                    }

                                    @Override
                                    public void doButtonNegative() {

                                    }
                                });
                            }
                        }

                    } catch (IOException | PaysServiceClientRetrofit.TimeOutException e) {
                        // Network and timeout failures show a generic connection message; a
                        // ServerDataException shows its own message.
                        showDialogResponse(getString(R.string.conection_error));
                    } catch (PaysServiceClientRetrofit.ServerDataException e) {
                        showDialogResponse(e.getMessage());
                    }

                    // Reached after success and after each caught failure, so the progress view is
                    // hidden in those cases.
                    showProgressDialog(false);

                }
        );

    }

    public void deleteWompiPaySavedServer(PayType pSelected) {
        backgroundExecutor.execute(() -> {
                    showProgressDialog(true);

                    HashMap<String, String> values = new HashMap<>();

                    values.put("action", "seteliminarfuentepagowompi");
                    values.put(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
                    values.put("IDFuentePagoWompi", pSelected.idFontPay);

                    // AGREGAR LOS PARAMETROS EXTRAS
                    if (mPayManager.getWompiConfig() != null && mPayManager.getWompiConfig().extraParams != null) {
                        // Extras are put after the fixed keys, so a same-named extra overwrites
                        // one of them. For example, an extra with key "action" would replace the
                        // delete action name.
                        for (PayWompiExtraParams param : mPayManager.getWompiConfig().extraParams) {
                            values.put(param.key, param.value);
                        }
                    }


                    try {
                        ClubServerResponse response = service.sendPostAction(values);
                        if (response != null) {
                            if (response.status) {
                                showMessageOneButtonNotCancellable(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                                    @Override
                                    public void doButtonPositive() {
                                        // The saved source leaves PayManager only after OK on the
                                        // server's message, and then both lists are rebuilt.
                                        mPayManager.deletePaySaved(pSelected);
                                        separatelistTypePaysAndSavedPays();
                                    }

                                    @Override
                                    public void doButtonNegative() {

                                    }
                                });
                            }
                        }

                    } catch (IOException | PaysServiceClientRetrofit.TimeOutException e) {
                        showDialogResponse(getString(R.string.conection_error));
                    } catch (PaysServiceClientRetrofit.ServerDataException e) {
                        showDialogResponse(e.getMessage());
                    }
                    // Hidden after success and after each caught failure, as in the edit flow.
                    showProgressDialog(false);
                }
        );


    }


}
