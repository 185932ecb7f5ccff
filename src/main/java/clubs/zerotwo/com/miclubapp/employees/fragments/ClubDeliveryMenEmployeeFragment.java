/*
 * Lets an employee look up delivery records by a search term, pick one from a list, review or edit
 * its company, date, hour, name and document in a form, and post it back to the server. Every
 * network call runs on one single-thread executor, so loading the configuration, searching and
 * saving never overlap and run in the order they were queued. Those background tasks write shared
 * fields such as config, deliveryMen and the selection, then hand view work to the UI thread
 * through runOnUiThread. The screen switches between a search panel with the result list and a
 * form panel, driven by showInterfazSearch.
 */
package clubs.zerotwo.com.miclubapp.employees.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.employees.adapters.holders.ClubDeliveryMenEmployeeHolder;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubBaseFragment;
import clubs.zerotwo.com.miclubapp.net.deliveryMen.DeliveryMenServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.deliverymen.DeliveryMen;
import clubs.zerotwo.com.miclubapp.wrappers.deliverymen.DeliveryMenConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.deliverymen.DeliveryMenModuleContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps the form values in String fields (sdate, shour, sname, ...) apart from the EditTexts; the
 * date and hour strings are set only by the pickers, a row selection or cleanUI, never read back
 * from their text boxes.
 */
public class ClubDeliveryMenEmployeeFragment extends ClubBaseFragment {

    private EditText setDate, setHour, nameCompany, nameDelivery, documentDelivery, searchText;
    private View searchParent, resultParent;

    private RecyclerView list;

    RecyclerFilterAdapter<DeliveryMen, ClubDeliveryMenEmployeeHolder> mAdapter;

    /**
     * One worker thread, so a search started while the configuration is still loading waits for it
     * to finish.
     */
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    private View mServiceProgressView;
    private ViewGroup parentLayout;

    DeliveryMenConfiguration config;

    List<DeliveryMen> deliveryMen;

    ClubMember member;

    /**
     * sTag is the last term typed into the search box and is reused when a save triggers a fresh
     * search.
     */
    String shour, sdate, sTag;

    /**
     * saveDeliveryMan is the action name sent in the save request.
     */
    String sname, sdocument, scompany, saveDeliveryMan = "setdomiciliario";
    DeliveryMenServiceClientRetrofit service;
    DeliveryMenModuleContext deliveryContext;

    /**
     * Column titles placed into each row's text; they start as default strings and setConfig may
     * replace them with configured labels.
     */
    String sTitleDate, sTitleDocument;

    private TextView titleDay, titleDocument;

    /**
     * Row last tapped in the list; its id is required for saving, and it stays set after a save.
     */
    DeliveryMen deliveryMenSelected;

    public static ClubDeliveryMenEmployeeFragment newInstance() {
        return new ClubDeliveryMenEmployeeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The client is built here, before onCreateView queues the first request that uses it.
        service = new DeliveryMenServiceClientRetrofit(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_club_delivery_men_employee, container, false);

        parentLayout = (ViewGroup)view.findViewById(R.id.parentLayout);
        mServiceProgressView = view.findViewById(R.id.mServiceProgressView);
        searchParent = view.findViewById(R.id.searchParent);
        resultParent = view.findViewById(R.id.resultParent);
        list = (RecyclerView)view.findViewById(R.id.list);

        nameCompany = (EditText)view.findViewById(R.id.nameCompany);
        setDate = (EditText)view.findViewById(R.id.setDate);
        setHour = (EditText)view.findViewById(R.id.setHour);
        nameDelivery = (EditText)view.findViewById(R.id.nameDelivery);
        documentDelivery = (EditText)view.findViewById(R.id.documentDelivery);

        searchText = (EditText)view.findViewById(R.id.searchText);

        titleDay = (TextView)view.findViewById(R.id.titleDay);
        titleDocument = (TextView)view.findViewById(R.id.titleDocument);

        // Hands this layout's root and progress view to fields declared in the base class.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        // A null member makes every background request below return without doing anything.
        member = mContext.getMemberInfo(null);
        deliveryContext = DeliveryMenModuleContext.getInstance();

        setupClubInfo();

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                getActivity(),
                DividerItemDecoration.VERTICAL);
        list.addItemDecoration(dividerItemDecoration);

        sTitleDate = getString(R.string.date);
        sTitleDocument = getString(R.string.document_number);

        setDate.setOnClickListener(v -> setDate());

        setHour.setOnClickListener(v -> setHour());

        view.findViewById(R.id.setDeliveryMen).setOnClickListener(v -> setDeliveryMen());

        view.findViewById(R.id.setback).setOnClickListener(v -> setback());

        view.findViewById(R.id.filterButton).setOnClickListener(v -> filterButton());

        // Queued last, after all views and listeners exist, since its task ends by touching them
        // on the UI thread.
        getConfiguration();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown lets already queued tasks finish but makes the executor refuse new ones.
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }
    }

    public void getConfiguration() {
        backgroundExecutor.execute(() -> {
            if (member == null) {
                return;
            }

            showProgressDialog(true);
            try {

                // On an exception config keeps its previous value, which on the first load is
                // null, so no labels are applied.
                config = service.getDeliveryMenConfiguration(member.idMember);

            } catch (IOException | DeliveryMenServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));

            } catch (DeliveryMenServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);

            // setConfig posts its title update to the UI thread before setListAdapter posts its
            // rebuild, so any list built here already uses the configured titles.
            if (config != null) {
                deliveryContext.setConfiguration(config);
                setConfig();
            }

            // On the first load no search has run, deliveryMen is still null, and setListAdapter
            // leaves the list empty.
            setListAdapter();
        });
    }

    public void getDeliveries() {
        backgroundExecutor.execute(() -> {
            if (member == null) {
                return;
            }

            showProgressDialog(true);
            try {

                // A failed request leaves deliveryMen at its previous result, so the list below is
                // rebuilt from the old rows.
                deliveryMen = service.getDeliveryMenList("getDomiciliariosBuscador", member.idMember, sTag);
                // The client answers an empty search with null.
                if (deliveryMen == null) deliveryMen = new ArrayList<>();

            } catch (IOException | DeliveryMenServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));

            } catch (DeliveryMenServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);

            setListAdapter();
        });
    }

    /**
     * Rebuilds the whole adapter from deliveryMen on the UI thread, first filling each row's
     * formatText from the format string with seven values in order: company, date title, date,
     * hour, name, document title and document. Tapping a row stores it as the selection and
     * switches to the form.
     */
    public void setListAdapter() {

        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(() -> {
            // A null result leaves the current adapter and its rows in place.
            if (deliveryMen == null) {
                return;
            }

            // Titles are read at this moment, so rows formatted before setConfig ran keep the
            // default titles until the next rebuild.
            for (DeliveryMen data : deliveryMen) {
                data.formatText = String.format(getString(R.string.delivery_men_company_text),
                        data.company,
                        sTitleDate,
                        data.date,
                        data.hour,
                        data.name,
                        sTitleDocument,
                        data.document);
            }

            mAdapter = new RecyclerFilterAdapter<DeliveryMen, ClubDeliveryMenEmployeeHolder>(
                    deliveryMen,
                    R.layout.item_delivery_men,
                    ClubDeliveryMenEmployeeHolder.class) {
                @Override
                protected void populateViewHolder(ClubDeliveryMenEmployeeHolder viewHolder, DeliveryMen item, int position) {
                    viewHolder.setData(item, new ClubDeliveryMenEmployeeHolder.OnItemListener() {
                        @Override
                        public void onClickDeliveryMen(DeliveryMen deliveryItem) {
                            deliveryMenSelected = deliveryItem;

                            showInterfazSearch(false);
                        }
                    });
                }
            };

            list.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        });
    }

    /**
     * The picker reports year, month and day; getStringDateFormat turns them into the string sent
     * as the date.
     */
    public void setDate() {
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                sdate = getStringDateFormat(year, month, day);
                setDate.setText(sdate);
            }
        });
    }

    /**
     * Same pattern for the hour: the picked hour and minute become shour through
     * getStringHourFormat.
     */
    public void setHour() {

        showHourPickerDialog(new TimeDialogFragmentListener() {
            @Override
            public void onHourSelected(int hour, int minute) {
                shour = getStringHourFormat(hour, minute);
                setHour.setText(shour);
            }
        });
    }

    /**
     * Validates in a fixed order (company, name, document, date, hour) and stops at the first
     * empty one, so at most one field shows an error per tap. Only after all pass does it ask for
     * confirmation.
     */
    public void setDeliveryMen() {
        scompany  = nameCompany.getText().toString();
        if (TextUtils.isEmpty(scompany)) {
            nameCompany.setError(getString(R.string.empty_field));
            return;
        }

        sname  = nameDelivery.getText().toString();
        if (TextUtils.isEmpty(sname)) {
            nameDelivery.setError(getString(R.string.empty_field));
            return;
        }

        sdocument  = documentDelivery.getText().toString();
        if (TextUtils.isEmpty(sdocument)) {
            documentDelivery.setError(getString(R.string.empty_field));
            return;
        }

        // Date and hour are checked through sdate and shour, not the text boxes; after cleanUI
        // both are "" and count as empty until picked again.
        if (TextUtils.isEmpty(sdate)) {
            setDate.setError(getString(R.string.empty_field));
            return;
        }

        if (TextUtils.isEmpty(shour)) {
            setHour.setError(getString(R.string.empty_field));
            return;
        }

        showMessageTwoButton(getString(R.string.dialog_confirm_delivery_men), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                setDeliveryMenAction();
            }

            @Override
            public void doButtonNegative() {

            }
        });
    }

    public void setDeliveryMenAction() {
        backgroundExecutor.execute(() -> {

            // Without a tapped row there is no id to send, so the save is dropped silently, with
            // no progress or message.
            if (member == null || deliveryMenSelected == null) {
                return;
            }

            showProgressDialog(true);

            try {

                // Request body: the action name, the member id under the key the club context
                // provides, the five form values, and the selected record's id.
                Map<String, String> params = new HashMap<String, String>();

                params.put("action", saveDeliveryMan);

                params.put(mContext.getKeyParamWSUserId(), member.idMember);
                params.put("Empresa", scompany);
                params.put("Fecha", sdate);
                params.put("Hora", shour);
                params.put("NombreDomiciliario", sname);
                params.put("DocumentoDomiciliario", sdocument);
                params.put("IDDomicilio", deliveryMenSelected.id);

                ClubServerResponse clubServerResponse = service.sendPostAction(params);

                // A null response or one with an empty message shows nothing and leaves the form
                // on screen.
                if (clubServerResponse != null
                        && !TextUtils.isEmpty(clubServerResponse.message)) {

                    // Detached from the activity: leave without touching the progress view
                    if (getActivity() == null) {
                        return;
                    }

                    getActivity().runOnUiThread(() -> {
                        showMessageOneButton(clubServerResponse.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                // Order matters: showInterfazSearch refills the form from the
                                // still-set selection, so cleanUI must run after it to leave the
                                // fields empty; getDeliveries then repeats the last search so the
                                // list shows the saved data.
                                showInterfazSearch(true);
                                cleanUI();
                                getDeliveries();
                            }

                            @Override
                            public void doButtonNegative() {

                            }
                        });
                    });
                }

            } catch (IOException | DeliveryMenServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));

            } catch (DeliveryMenServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            showProgressDialog(false);
        });
    }

    /**
     * True shows the search panel and hides the form; false does the reverse. Either way, if a row
     * is selected, its values are copied into the form fields and into sdate and shour, so the
     * form opens prefilled and validation sees the row's date and hour.
     */
    public void showInterfazSearch(boolean value) {
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(() -> {
            searchParent.setVisibility(value ? View.VISIBLE : View.GONE);
            resultParent.setVisibility(value ? View.GONE : View.VISIBLE);

            if (deliveryMenSelected != null) {
                nameCompany.setText(deliveryMenSelected.company);
                setDate.setText(deliveryMenSelected.date);
                setHour.setText(deliveryMenSelected.hour);
                nameDelivery.setText(deliveryMenSelected.name);
                documentDelivery.setText(deliveryMenSelected.document);

                sdate = deliveryMenSelected.date;
                shour = deliveryMenSelected.hour;
            }
        });
    }

    public void setConfig() {
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(() -> {

            if (config != null) {
                // Each title is computed by Utils.getStringText from the default string and the
                // label in the loaded configuration; the same strings are reused when rows are
                // formatted.
                sTitleDocument = Utils.getStringText(getString(R.string.document_number), config.labelDocument);
                sTitleDate = Utils.getStringText(getString(R.string.date), config.labelDate);

                titleDay.setText(sTitleDate);
                titleDocument.setText(sTitleDocument);
            }
        });
    }

    /**
     * Clears the form and resets sdate and shour so a new date and hour must be chosen; the
     * selected row itself is kept.
     */
    public void cleanUI() {
        if (getActivity() == null) {
            return;
        }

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

    public void setback() {
        // Back to the search panel; the form keeps the selected row's values.
        showInterfazSearch(true);
    }

    public void filterButton() {
        // Clears an error left from a previous empty search before reading the new term.
        searchText.setError(null);
        sTag = searchText.getText().toString();
        if (TextUtils.isEmpty(sTag)) {
            searchText.setError(getString(R.string.empty_field));
            return;
        }

        // Any non-empty term starts a search; the term stays in sTag for later refreshes.
        getDeliveries();
    }
}
