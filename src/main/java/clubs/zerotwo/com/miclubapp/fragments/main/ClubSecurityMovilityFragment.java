/*
 * Lists the member's vehicles and, for a tapped vehicle, loads its safety check form into the
 * field area inherited from ClubFormFragment, then posts the answers to the club server. The
 * configuration and the vehicle list are fetched in one task. The chosen car, the loaded form and
 * the inherited fields list stay set between getForm and sendForm. All requests share one
 * single-thread executor, so a send never runs alongside a form load. The history button gathers
 * the checks the server returns into one dialog.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fragments.main.forms.ClubFormFragment;
import clubs.zerotwo.com.miclubapp.net.securityMobility.SecurityMobilityServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.securitymovility.ClubSecurityCar;
import clubs.zerotwo.com.miclubapp.wrappers.securitymovility.ClubSecurityHistory;
import clubs.zerotwo.com.miclubapp.wrappers.securitymovility.ClubSecurityMovilityConfig;
import clubs.zerotwo.com.miclubapp.wrappers.securitymovility.ClubSecurityMovilityFormsResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Road safety (module 134): the member's vehicles; a vehicle opens its safety check form, which is
 * sent to the club. The history button lists the checks made.
 */
public class ClubSecurityMovilityFragment extends ClubFormFragment {

    ViewGroup parentLayout;
    View mServiceProgressView;
    ListView listView;
    TextView headerText;
    LinearLayout parentFieldsLayout;
    Button sendButton;
    Button bottomButton;
    SecurityMobilityServiceClientRetrofit service;
    ClubSecurityMovilityConfig config;
    /**
     * Replaced on each successful load and never null, because a null result becomes an empty
     * list.
     */
    List<ClubSecurityCar> cars = new ArrayList<>();
    /**
     * Set together with form by getForm, and only when a form with fields arrives; sendForm needs
     * both.
     */
    ClubSecurityCar carSelected;
    ClubSecurityMovilityFormsResponse form;
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    public static ClubSecurityMovilityFragment newInstance() {
        return new ClubSecurityMovilityFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        service = new SecurityMobilityServiceClientRetrofit(getActivity());
    }

    @Override
    public void onDestroy() {
        backgroundExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_club_content_form, container, false);
        parentLayout = view.findViewById(R.id.parentLayout);
        mServiceProgressView = view.findViewById(R.id.mServiceProgressView);
        listView = view.findViewById(R.id.listView);
        headerText = view.findViewById(R.id.headerText);
        parentFieldsLayout = view.findViewById(R.id.parentFieldsLayout);
        sendButton = view.findViewById(R.id.sendButton);
        bottomButton = view.findViewById(R.id.bottomButton);
        listView.setOnItemClickListener((parent, v, position, id) -> {
            if (position < cars.size()) getForm(cars.get(position));
        });
        sendButton.setOnClickListener(v -> sendForm());
        bottomButton.setOnClickListener(v -> getHistory());
        init();
        return view;
    }

    @Override
    protected void init() {
        super.init();
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        // parentFields and fields are ClubFormFragment members, and assigning parentFields here
        // makes the form draw into parentFieldsLayout.
        parentFields = parentFieldsLayout;
        setupClubInfo();
        getConfig();
    }

    public void getConfig() {
        backgroundExecutor.execute(() -> {
            if (getActivity() == null) return;
            showProgressDialog(true);
            try {
                // If the config request throws, the cars are never requested and the list stays
                // empty.
                config = service.getSecurityVialConfig();
                List<ClubSecurityCar> result = service.getSecurityCars();
                cars = result != null ? result : new ArrayList<>();
                showCars();
            } catch (IOException | SecurityMobilityServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (SecurityMobilityServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        });
    }

    private void showCars() {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(() -> {
            List<String> rows = new ArrayList<>();
            for (ClubSecurityCar car : cars) rows.add(car.name + (TextUtils.isEmpty(car.plate) ? "" : " - " + car.plate));
            listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
            if (config != null) {
                // The current header text and send-button text are passed as the defaults next to
                // the configured labels.
                headerText.setText(Utils.getStringText(headerText.getText().toString(), config.labelCars));
                bottomButton.setVisibility(config.isAllowShowHistory() ? View.VISIBLE : View.GONE);
                bottomButton.setText(Utils.getStringText(getString(R.string.content_history), config.labelShowHistory));
                sendButton.setText(Utils.getStringText(sendButton.getText().toString(), config.labelSend));
            }
            // The send button stays hidden until a form is loaded, including after the cars are
            // shown again.
            sendButton.setVisibility(View.GONE);
        });
    }

    public void getForm(ClubSecurityCar car) {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                // A response without fields leaves the previous form, car and fields untouched.
                ClubSecurityMovilityFormsResponse result = service.getSecurityVialForms(car.id);
                if (result != null && result.fields != null) {
                    form = result;
                    carSelected = car;
                    // A new list is built from the form's fields before the inherited repaint
                    // draws them.
                    fields = new ArrayList<>(form.fields);
                    repaintFields();
                    if (getActivity() != null) getActivity().runOnUiThread(() -> {
                        // The header switches from the cars label to the chosen car's name.
                        headerText.setText(car.name);
                        sendButton.setVisibility(View.VISIBLE);
                    });
                }
            } catch (IOException | SecurityMobilityServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (SecurityMobilityServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        });
    }

    public void sendForm() {
        // Does nothing unless a car and a form are loaded and checkFieldsForm(true) accepts the
        // fields.
        if (carSelected == null || form == null || !checkFieldsForm(true)) return;
        // The answers are read here on the calling thread, before the request is queued. Each
        // field's getDataPost text is joined with commas inside brackets. The comma goes before
        // every field but the first because the buffer holds only "[" until then, so two fields
        // give "[a,b]".
        StringBuilder answers = new StringBuilder("[");
        for (ClubField field : fields) {
            if (answers.length() > 1) answers.append(",");
            answers.append(field.getDataPost());
        }
        answers.append("]");
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                Map<String, String> params = new HashMap<>();
                params.put("action", "setseguridadvial");
                params.put("IDCarro", carSelected.id);
                params.put("carName", carSelected.name);
                params.put("IDFormulario", form.id);
                params.put("Respuestas", answers.toString());
                // The car id and name, the form id and the bracketed answers go in one post with
                // the setseguridadvial action.
                ClubServerResponse response = service.sendPostAction(params);
                if (response != null) {
                    showDialogResponse(response.message);
                    // The server message is shown either way, and only a success status clears the
                    // drawn fields and hides the send button; carSelected and form stay set.
                    if (response.status && getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            parentFieldsLayout.removeAllViews();
                            sendButton.setVisibility(View.GONE);
                        });
                    }
                }
            } catch (IOException | SecurityMobilityServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (SecurityMobilityServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        });
    }

    public void getHistory() {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                // Each check becomes one line of formatted date, car name, and ": result" when a
                // result is present. A null or empty history shows a dialog with empty text.
                List<ClubSecurityHistory> history = service.getSecurityHistory();
                StringBuilder text = new StringBuilder();
                if (history != null) {
                    for (ClubSecurityHistory item : history) {
                        if (text.length() > 0) text.append("\n");
                        text.append(Utils.getvisualFormatDate(item.date, Utils.FORMAT_DATE)).append(" ").append(item.carName)
                                .append(TextUtils.isEmpty(item.result) ? "" : ": " + item.result);
                    }
                }
                showDialogResponse(text.toString());
            } catch (IOException | SecurityMobilityServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (SecurityMobilityServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        });
    }
}
