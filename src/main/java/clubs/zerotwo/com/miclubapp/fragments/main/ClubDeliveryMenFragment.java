/*
 * Lets a member register an expected delivery person (company, date, hour, name, document) and
 * shows the member's pending deliveries below the form. Every network call runs on one
 * single-thread executor, so tasks finish in the order they were queued. Results come back through
 * shared fields: config, deliveryMen, the picked sdate/shour and the two column titles. UI work is
 * posted to the activity's UI thread. On start, the configuration loads first and updates the
 * titles. The pending list loads after it, and a successful submission clears the form and reloads
 * that list.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.deliverymen.ClubDeliveryMenHistoryActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubListableHolder;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.deliveryMen.DeliveryMenServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.deliverymen.DeliveryMen;
import clubs.zerotwo.com.miclubapp.wrappers.deliverymen.DeliveryMenConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.deliverymen.DeliveryMenModuleContext;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubDeliveryMenFragment extends ClubBaseFragment {

    private View mServiceProgressView;
    private ViewGroup parentLayout;
    ClubMember member;
    /**
     * Sent as the "action" parameter of the save request in setDeliveryMenAction.
     */
    String saveDeliveryMan = "setdomiciliario";

    private RecyclerView list;
    private EditText nameCompany, setDate, setHour;
    private EditText nameDelivery, documentDelivery;
    private TextView titleDay, titleDocument;

    List<DeliveryMen> deliveryMen;
    RecyclerFilterAdapter<DeliveryMen, ClubListableHolder> mAdapter;

    DeliveryMenServiceClientRetrofit service;
    /**
     * A single worker thread keeps requests in order, so the pending-list load queued from
     * getConfiguration runs only after the configuration task has finished. onDestroy shuts it
     * down.
     */
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    String sdate, shour, scompany, sname, sdocument;
    String sTitleDate, sTitleDocument;
    DeliveryMenModuleContext deliveryContext;
    DeliveryMenConfiguration config;

    public static ClubDeliveryMenFragment newInstance() {
        return new ClubDeliveryMenFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        service = new DeliveryMenServiceClientRetrofit(getActivity());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_club_delivery_men, container, false);

        parentLayout = root.findViewById(R.id.parentLayout);
        mServiceProgressView =  root.findViewById(R.id.mServiceProgressView);
        this.list =  root.findViewById(R.id.list);
        nameCompany =  root.findViewById(R.id.nameCompany);
        setDate =  root.findViewById(R.id.setDate);
        setHour =  root.findViewById(R.id.setHour);
        nameDelivery =  root.findViewById(R.id.nameDelivery);
        documentDelivery =  root.findViewById(R.id.documentDelivery);
        titleDay =  root.findViewById(R.id.titleDay);
        titleDocument =  root.findViewById(R.id.titleDocument);

        // These hand this layout's root and progress view to the ClubBaseFragment fields. They are
        // set before setupClubInfo and the first background task run.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        // May be null. Each background task checks member first and returns before showing
        // progress, so no request is made without a member.
        member = mContext.getMemberInfo(null);

        deliveryContext = DeliveryMenModuleContext.getInstance();

        setupClubInfo();

        DividerItemDecoration itemDecor = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        list.addItemDecoration(itemDecor);

        // Default column titles used when building list rows. setConfig replaces them if the
        // server sends configuration labels.
        sTitleDate = getString(R.string.date);
        sTitleDocument = getString(R.string.document_number);

        setDate.setOnClickListener(v -> setDate());
        setHour.setOnClickListener(v -> setHour());

        root.findViewById(R.id.setDeliveryMen).setOnClickListener(v -> setDeliveryMen());
        root.findViewById(R.id.showMyDeliveryMen).setOnClickListener(v -> showMyDeliveryMen());

        // Starts the load chain: configuration first, then, from inside that task, the pending
        // list.
        getConfiguration();

        return root;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.backgroundExecutor != null && !this.backgroundExecutor.isShutdown()) {
            this.backgroundExecutor.shutdown();
        }
    }

    public void getUIMyDeliveries() {
        if (getActivity() == null) return;
        // The posted reload is skipped once onDestroy has shut the executor down.
        getActivity().runOnUiThread(() -> { if (!backgroundExecutor.isShutdown()) getMyDeliveries(); });
    }

    /**
     * Fetches the module configuration in the background. It stores the result in the shared
     * module context and applies its labels. Then, whether or not the call failed, it queues the
     * pending-list load. The setListAdapter call here finds deliveryMen still null on the first
     * load and does nothing.
     */
    public void getConfiguration() {
        backgroundExecutor.execute(() -> {
            if (member == null) return;

            showProgressDialog(true);
            try {
                // If the call throws, config keeps its previous value, which is null on the first
                // load, so setConfig is skipped.
                config = service.getDeliveryMenConfiguration(member.idMember);
            } catch (IOException | DeliveryMenServiceClientRetrofit.TimeOutException e) {
                // A connection error is shown only while the fragment is still attached, because
                // getString needs an attached context.
                if (isAdded()) showDialogResponse(getString(R.string.conection_error));
            } catch (DeliveryMenServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            showProgressDialog(false);

            if (config != null) {
                deliveryContext.setConfiguration(config);
                setConfig();
            }
            getUIMyDeliveries();
            setListAdapter();
        });
    }

    /**
     * Loads the member's pending deliveries and redraws the list. Any failure is silently ignored,
     * so deliveryMen keeps its last value and the old rows stay on screen.
     */
    public void getMyDeliveries() {
        backgroundExecutor.execute(() -> {
            if (member == null) return;

            showProgressDialog(true);
            try {
                deliveryMen = service.getDeliveryMenList("getDomiciliariosPendientes", member.idMember, "");
            } catch (IOException | DeliveryMenServiceClientRetrofit.TimeOutException | DeliveryMenServiceClientRetrofit.ServerDataException e) {
            }

            showProgressDialog(false);
            setListAdapter();
        });
    }

    /**
     * Rebuilds the list on the UI thread from deliveryMen. A null or empty list returns early, so
     * the previous adapter and rows are left unchanged. Otherwise each item's formatText is
     * rebuilt with the current titles, and a new adapter replaces the old one.
     */
    public void setListAdapter() {
        if (getActivity() == null) return;

        getActivity().runOnUiThread(() -> {
            if (deliveryMen == null || deliveryMen.size() == 0) return;

            for(DeliveryMen deliveryMen : deliveryMen) {
                // Format arguments in order: company, date title, date, hour, name, document
                // title, document. The titles come from sTitleDate/sTitleDocument, so rows follow
                // any labels set by setConfig.
                deliveryMen.formatText = String.format(getString(R.string.delivery_men_company_text),
                        deliveryMen.company, sTitleDate, deliveryMen.date, deliveryMen.hour, deliveryMen.name, sTitleDocument, deliveryMen.document);
            }

            mAdapter = new RecyclerFilterAdapter<DeliveryMen, ClubListableHolder>(deliveryMen, R.layout.item_delivery_men, ClubListableHolder.class) {
                @Override
                protected void populateViewHolder(ClubListableHolder viewHolder, DeliveryMen model, int position) {
                    // Tapping a row does nothing; the listener is empty.
                    viewHolder.setData(colorClub, model, new ClubListableHolder.OnItemListener() {
                        @Override
                        public void onItemSelected(ClubListable item) {

                        }
                    });
                }
            };

            list.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Opens the base-class picker. The chosen date is stored in sdate, and setDeliveryMen
     * validates sdate, not the text field.
     */
    public void setDate(){
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                sdate = getStringDateFormat(year, month, day);
                setDate.setText(sdate);
            }
        });
    }

    /**
     * Same as setDate for the hour. The formatted value goes to shour and is mirrored into the
     * field.
     */
    public void setHour(){
        showHourPickerDialog(new TimeDialogFragmentListener() {
            @Override
            public void onHourSelected(int hourOfDay, int minute) {
                shour = getStringHourFormat(hourOfDay, minute);
                setHour.setText(shour);
            }
        });
    }

    /**
     * Checks the inputs in order: company, then date, then hour. The first empty one gets an error
     * and stops the submit. Name and document are read without checks and may be empty. Date and
     * hour count only if chosen through the pickers, since sdate/shour are set there. Sending
     * happens only after the user confirms.
     */
    public void setDeliveryMen(){
        scompany = nameCompany.getText().toString();

        if (TextUtils.isEmpty(scompany)) {
            nameCompany.setError(getString(R.string.empty_field));
            return;
        }

        if (TextUtils.isEmpty(sdate)) {
            setDate.setError(getString(R.string.empty_field));
            return;
        }

        if (TextUtils.isEmpty(shour)) {
            setHour.setError(getString(R.string.empty_field));
            return;
        }

        sname = nameDelivery.getText().toString();
        sdocument = documentDelivery.getText().toString();

        showMessageTwoButton(getString(R.string.dialog_confirm_delivery_men),
                R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        setDeliveryMenAction();
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });
    }

    /**
     * Posts the new delivery in the background. A response with a non-empty message shows it in a
     * dialog. Pressing OK clears the form and reloads the pending list. With a null response or an
     * empty message, no dialog appears and the form keeps its values.
     */
    public void setDeliveryMenAction() {
        backgroundExecutor.execute(() -> {
            if (member == null) return;
            showProgressDialog(true);
            try {
                Map<String, String> params = new HashMap<>();
                params.put("action", saveDeliveryMan);
                // The member-id key name is supplied by mContext rather than fixed here.
                params.put(mContext.getKeyParamWSUserId(), member.idMember);
                params.put("Empresa", scompany);
                params.put("Fecha", sdate);
                params.put("Hora", shour);
                params.put("NombreDomiciliario", sname);
                params.put("DocumentoDomiciliario", sdocument);
                // The value stays null. HashMap accepts null values, so the key is still present
                // in the map passed to sendPostAction.
                params.put("IDDomicilio", null);

                ClubServerResponse response = service.sendPostAction(params);
                if (response != null && !TextUtils.isEmpty(response.message)) {

                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(() -> showMessageOneButton(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            cleanUI();
                            getUIMyDeliveries();
                        }

                        @Override
                        public void doButtonNegative(){ }
                    }));
                }
            } catch (IOException | DeliveryMenServiceClientRetrofit.TimeOutException e) {
                if (isAdded()) showDialogResponse(getString(R.string.conection_error));
            } catch (DeliveryMenServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        });
    }

    /**
     * Resets sdate and shour along with the fields, so the next submission needs a new date and
     * hour from the pickers.
     */
    public void cleanUI() {
        if (getActivity() == null) return;

        getActivity().runOnUiThread(() -> {
            sdate = "";
            shour = "";

            nameDelivery.setText("");
            documentDelivery.setText("");
            nameCompany.setText("");
            setDate.setText("");
            setHour.setText("");
        });
    }

    /**
     * Runs on the UI thread after a successful configuration load. It builds each title from a
     * default string and the server label via Utils.getStringText. The result is stored in the
     * shared title fields, so rows built later by setListAdapter use the same titles as the
     * headers.
     */
    public void setConfig() {
        if (getActivity() == null) return;

        getActivity().runOnUiThread(() -> {
            if (config != null) {
                sTitleDocument = Utils.getStringText(getString(R.string.document_number), config.labelDocument);
                sTitleDate = Utils.getStringText(getString(R.string.date), config.labelDate);
                titleDay.setText(sTitleDate);
                titleDocument.setText(sTitleDocument);
            }
        });
    }

    /**
     * Opens the separate history screen; this fragment's own list shows only pending deliveries.
     */
    public void showMyDeliveryMen(){
        Intent myHistory = new Intent(getActivity(), ClubDeliveryMenHistoryActivity.class);
        startActivity(myHistory);
    }
}
