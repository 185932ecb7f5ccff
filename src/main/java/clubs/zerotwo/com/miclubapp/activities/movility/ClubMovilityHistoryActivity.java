/*
 * Shows the member's mobility history for the selected module as a plain text list. getHistory
 * fetches the entries on a background thread and turns each one into a multi-line string. It then
 * sets an ArrayAdapter on the UI thread; failures show a dialog instead.
 */
package clubs.zerotwo.com.miclubapp.activities.movility;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.net.mobility.MobilityServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.movility.MovilityHistory;
import clubs.zerotwo.com.miclubapp.wrappers.movility.MovilityModuleContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The mobility polls the member answered, with their answers.
 */
public class ClubMovilityHistoryActivity extends ClubesActivity {

    ViewGroup parentLayout;
    View mServiceProgressView;
    ListView listView;
    MobilityServiceClientRetrofit service;
    /**
     * Single background thread for the history request; onDestroy stops it.
     */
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
        service = new MobilityServiceClientRetrofit(this);
        getHistory();
    }

    public void getHistory() {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                // The module id comes from the module chosen in MovilityModuleContext; the first
                // two arguments are sent as empty strings.
                List<MovilityHistory> history = service.getMovilityHistory("", "", MovilityModuleContext.getInstance().getIdModuleSelected());
                List<String> rows = new ArrayList<>();
                // A null history leaves rows empty, so the list shows nothing rather than failing.
                if (history != null) {
                    for (MovilityHistory item : history) {
                        // Each row is the name, the date formatted with Utils.FORMAT_DATE, and the
                        // answers when present. For example, an item with null answers gives two
                        // lines: name, then the formatted date.
                        rows.add(item.name + "\n" + Utils.getvisualFormatDate(item.date, Utils.FORMAT_DATE) + (item.answers == null ? "" : "\n" + item.answers));
                    }
                }
                // A new adapter replaces the previous one each time getHistory completes.
                runOnUiThread(() -> listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows)));
            } catch (IOException | MobilityServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (MobilityServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        });
    }

    @Override
    protected void onDestroy() {
        // The executor is stopped before the base teardown, interrupting a request that is still
        // running.
        backgroundExecutor.shutdownNow();
        super.onDestroy();
    }
}
