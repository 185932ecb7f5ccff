/*
 * Asks the service for the member's history on one background thread and ignores its return value.
 * The rows are then read from the context, which the client fills, even when the download failed
 * with a caught error. In that case the last stored rows are shown. Each row shows the date, the
 * hour and, when present, the description. A tap shows the contacts text and the register text in
 * a dialog.
 */
package clubs.zerotwo.com.miclubapp.activities.contactRegister;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.net.contactRegister.ContactRegisterServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.contactRegister.ClubHistoryContactRegister;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The contact registers the member made. The server's list is stored by the client in the local
 * database and shown from there; a register shows its full text.
 */
public class ClubHistoryContactRegisterActivity extends ClubesActivity {

    ViewGroup parentLayout;
    View mServiceProgressView;
    ListView listView;
    ContactRegisterServiceClientRetrofit service;
    /**
     * What the list shows. It is replaced on each load and read by position in the tap handler.
     */
    List<ClubHistoryContactRegister> history = new ArrayList<>();
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_club_content_list);
        parentLayout = findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        listView = findViewById(R.id.listView);
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        setTitle(getString(R.string.content_history));
        service = new ContactRegisterServiceClientRetrofit(this);
        listView.setOnItemClickListener((parent, v, position, id) -> {
            // Ignores any position outside the loaded history.
            if (position < history.size()) {
                ClubHistoryContactRegister item = history.get(position);
                // An empty contacts text adds no blank first line, and a null text shows as
                // nothing. For example, contacts "X" and text "Y" give "X\nY", while no contacts
                // and text "Y" give just "Y".
                showDialogResponse((TextUtils.isEmpty(item.textContacts) ? "" : item.textContacts + "\n") + (item.text != null ? item.text : ""));
            }
        });
        getHistory();
    }

    public void getHistory() {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                // The return value is not used. The list is read from the context below.
                service.getContactsRegisterHistory(mContext.getMemberInfo(null).idMember);
            } catch (IOException | ContactRegisterServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ContactRegisterServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            // Sits after the try, so it runs after a success and also after a caught connection,
            // timeout or server-data error.
            List<ClubHistoryContactRegister> stored = mContext.getRegisterContactsHistory();
            history = stored != null ? stored : new ArrayList<>();
            List<String> rows = new ArrayList<>();
            for (ClubHistoryContactRegister item : history) {
                // A null hour shows as empty, and the description goes on a second line only when
                // present. For example, hour "10:00" with no description gives one line: the
                // formatted date, a space, then "10:00".
                rows.add(Utils.getvisualFormatDate(item.date, Utils.FORMAT_DATE) + " " + (item.hour != null ? item.hour : "")
                        + (TextUtils.isEmpty(item.description) ? "" : "\n" + item.description));
            }
            runOnUiThread(() -> listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows)));
            showProgressDialog(false);
        });
    }

    @Override
    protected void onDestroy() {
        backgroundExecutor.shutdown();
        super.onDestroy();
    }
}
