/*
 * Employee mail screen: loads the mail settings once, then searches a house's mail by a typed tag
 * and lists it, opening a receive form or a delivery form on demand. onCreateView wires the views
 * and starts the settings load. Network calls run one at a time on a single background thread, and
 * paintMails moves each search result onto the UI thread into the list backing the adapter. config
 * and houseMail must both be loaded before the forms open. When a form returns RESULT_OK, the last
 * tag is searched again so the list shows the change.
 */
package clubs.zerotwo.com.miclubapp.employees.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.mail.ClubMailDeliveryFormActivity;
import clubs.zerotwo.com.miclubapp.activities.mail.ClubMailReceiveFormActivity;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubBaseFragment;
import clubs.zerotwo.com.miclubapp.net.mail.MailServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.mail.ClubMailConfig;
import clubs.zerotwo.com.miclubapp.wrappers.mail.ClubMailData;
import clubs.zerotwo.com.miclubapp.wrappers.mail.ClubMailResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The mail module for employees (59): registers mail received for the houses
 * (ClubMailReceiveFormActivity) and, after searching a house, lists its mail; an item not yet
 * delivered opens ClubMailDeliveryFormActivity to record its delivery. Both forms report RESULT_OK
 * and the search runs again.
 */
public class ClubMailEmployeeFragment extends ClubBaseFragment {

    /**
     * One request code serves both forms, so a receive and a delivery trigger the same refresh in
     * onActivityResult.
     */
    private static final int REQUEST_MAIL_CHANGE = 5900;

    private EditText searchText;
    private TextView houseName;
    private TextView notResults;
    private ListView listView;

    private MailServiceClientRetrofit service;
    private ClubMailConfig config;
    /**
     * Last search response, or null after a failed search; its name and idMember are passed to the
     * delivery form.
     */
    private ClubMailResponse houseMail;
    /**
     * Stored before the request runs, even if it later fails, so the refresh after a form repeats
     * the last searched tag.
     */
    private String lastTag;
    /**
     * Backing list of the adapter; it is only changed on the UI thread, followed by
     * notifyDataSetChanged.
     */
    private final List<ClubMailData> mails = new ArrayList<>();
    private ArrayAdapter<ClubMailData> adapter;
    /**
     * A single thread runs tasks in submission order, so the settings load finishes before any
     * search starts and searches never overlap.
     */
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    public ClubMailEmployeeFragment() {
        // Required empty public constructor
    }

    public static ClubMailEmployeeFragment newInstance() {
        return new ClubMailEmployeeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_club_mail_employee, container, false);
        parentClubLayout = v.findViewById(R.id.parentLayout);
        mProgressView = v.findViewById(R.id.mServiceProgressView);
        searchText = v.findViewById(R.id.searchText);
        Button searchButton = v.findViewById(R.id.searchButton);
        Button receiveButton = v.findViewById(R.id.receiveButton);
        houseName = v.findViewById(R.id.houseName);
        notResults = v.findViewById(R.id.notResults);
        listView = v.findViewById(R.id.listView);
        setupClubInfo();

        adapter = new ArrayAdapter<ClubMailData>(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1, mails) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView fills text1 from toString(); both texts are then overwritten.
                // text2 carries getText2 and the reserved text on a second line.
                View row = super.getView(position, convertView, parent);
                ClubMailData mail = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(mail.getText1());
                ((TextView) row.findViewById(android.R.id.text2)).setText(mail.getText2() + "\n" + mail.getReservedText());
                return row;
            }
        };
        listView.setAdapter(adapter);
        // The adapter wraps this same list, so the clicked position indexes it directly.
        listView.setOnItemClickListener((parent, view, position, id) -> deliverMail(mails.get(position)));

        searchButton.setOnClickListener(view -> {
            String tag = searchText.getText().toString();
            // An empty tag only marks the field with an error; no request is sent and lastTag
            // keeps its old value.
            if (TextUtils.isEmpty(tag)) {
                searchText.setError(getString(R.string.empty_field));
                return;
            }
            searchMails(tag);
        });
        receiveButton.setOnClickListener(view -> receiveMail());

        // Must exist before getConfig, whose background task calls it.
        service = new MailServiceClientRetrofit(getActivity());
        getConfig();
        return v;
    }

    private void getConfig() {
        backgroundExecutor.execute(() -> {
            // Skips the work once the fragment is detached, since getString and the dialogs need
            // an activity.
            if (getActivity() == null) {
                return;
            }
            showProgressDialog(true);
            try {
                // On any failure config stays null, which keeps receiveMail and deliverMail from
                // doing anything.
                config = service.getMailConfig();
            } catch (IOException | MailServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (MailServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
            if (getActivity() != null && config != null && !TextUtils.isEmpty(config.searchLabel)) {
                // Views may only be changed on the UI thread. The hint is replaced only for a
                // non-empty searchLabel, otherwise the layout's hint stays.
                getActivity().runOnUiThread(() -> searchText.setHint(config.searchLabel));
            }
        });
    }

    private void searchMails(String tag) {
        lastTag = tag;
        backgroundExecutor.execute(() -> {
            if (getActivity() == null) {
                return;
            }
            showProgressDialog(true);
            // Stays null on a failed request, so paintMails clears the list and hides the house
            // name.
            ClubMailResponse result = null;
            try {
                result = service.getMails(tag);
            } catch (IOException | MailServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (MailServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
            paintMails(result);
        });
    }

    /**
     * Shows the response. A null result hides both the house name and the no-results text and
     * leaves the list empty. A result with no mails shows the name and the no-results text.
     */
    private void paintMails(ClubMailResponse result) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            houseMail = result;
            mails.clear();
            if (result != null && result.mails != null) {
                for (ClubMailData mail : result.mails) {
                    // dateData joins the two dates with " - " when a delivery date exists:
                    // receiving "A" and delivery "B" give "A - B", and an empty delivery gives
                    // just "A".
                    mail.dateData = TextUtils.isEmpty(mail.dateDelivery) ? mail.dateReceiving : mail.dateReceiving + " - " + mail.dateDelivery;
                    mails.add(mail);
                }
            }
            houseName.setText(result != null ? result.name : "");
            houseName.setVisibility(result != null ? View.VISIBLE : View.GONE);
            notResults.setVisibility(result != null && mails.isEmpty() ? View.VISIBLE : View.GONE);
            adapter.notifyDataSetChanged();
        });
    }

    private void receiveMail() {
        // No form opens until the settings load has succeeded.
        if (config == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), ClubMailReceiveFormActivity.class);
        intent.putExtra(ClubMailReceiveFormActivity.PARAM_EXTRA_MAIL_CONFIG, config);
        startActivityForResult(intent, REQUEST_MAIL_CHANGE);
    }

    private void deliverMail(ClubMailData mail) {
        // Delivered mail (status 1) is only listed.
        if (config == null || houseMail == null || !mail.isListableAvailable()) {
            return;
        }
        Intent intent = new Intent(getActivity(), ClubMailDeliveryFormActivity.class);
        intent.putExtra(ClubMailDeliveryFormActivity.PARAM_MAIL, mail);
        intent.putExtra(ClubMailDeliveryFormActivity.PARAM_MAIL_CONFIG, config);
        // Name and idMember come from the search response, not from the mail item.
        intent.putExtra(ClubMailDeliveryFormActivity.PARAM_HOUSE_NAME, houseMail.name);
        intent.putExtra(ClubMailDeliveryFormActivity.PARAM_ID_MEMBER, houseMail.idMember);
        startActivityForResult(intent, REQUEST_MAIL_CHANGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled forms, and forms opened before any search, leave the list as it is.
        if (requestCode == REQUEST_MAIL_CHANGE && resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(lastTag)) {
            searchMails(lastTag);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!backgroundExecutor.isShutdown()) {
            // Tasks already queued still run, and their getActivity checks handle the detached
            // fragment; new tasks are not accepted.
            backgroundExecutor.shutdown();
        }
    }
}
