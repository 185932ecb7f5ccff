/*
 * Loads the acknowledge groups on one background thread and shows their names in the list. The
 * first load uses an empty tag. The search button loads again with whatever the filter box holds.
 * The groups field and the list's adapter are replaced together on the UI thread, so a row's
 * position matches the group returned for it. Connection, timeout and server-data errors show a
 * dialog and leave the earlier list in place.
 */
package clubs.zerotwo.com.miclubapp.activities.aknowledge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.net.acknowledge.AcknowledgeServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeGroup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Picks one of the groups the member acknowledged before; the group goes back in
 * PARAM_GROUP_SELECTED.
 */
public class ClubSelectPreviousGroupAknowledgeActivity extends ClubesActivity {

    ViewGroup parentLayout;
    View mServiceProgressView;
    ListView listView;
    EditText filterText;
    AcknowledgeServiceClientRetrofit service;
    /**
     * Replaced as a whole after each load. The tap handler reads it by row position, so it must
     * keep the same order as the adapter's names.
     */
    List<ClubAcknowledgeGroup> groups = new ArrayList<>();
    /**
     * A single thread runs searches one after another in the order they were asked for, so the
     * last search asked for is the last one applied.
     */
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_club_content_list);
        parentLayout = findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        listView = findViewById(R.id.listView);
        filterText = findViewById(R.id.filterText);
        Button searchButton = findViewById(R.id.searchButton);
        findViewById(R.id.parentSearch).setVisibility(View.VISIBLE);
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        service = new AcknowledgeServiceClientRetrofit(this);
        searchButton.setOnClickListener(v -> getGroups(filterText.getText().toString()));
        listView.setOnItemClickListener((parent, v, position, id) -> {
            // Ignores any position outside the loaded groups.
            if (position < groups.size()) {
                Intent data = new Intent();
                data.putExtra("PARAM_GROUP_SELECTED", groups.get(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        // The initial load sends an empty tag, before the user has typed any filter.
        getGroups("");
    }

    public void getGroups(String tag) {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                List<ClubAcknowledgeGroup> result = service.getAcknowledgeGroups(tag);
                // A null result counts as no groups, so the list is emptied rather than left with
                // the old rows.
                List<ClubAcknowledgeGroup> loaded = result != null ? result : new ArrayList<>();
                List<String> names = new ArrayList<>();
                for (ClubAcknowledgeGroup group : loaded) names.add(group.name);
                runOnUiThread(() -> {
                    // Set here on the UI thread, in the same step as the adapter, so the tap
                    // handler pairs each row with the group that produced it.
                    groups = loaded;
                    listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
                });
            } catch (IOException | AcknowledgeServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (AcknowledgeServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            // Also runs after either catch, so the spinner is hidden after a connection, timeout
            // or server-data error.
            showProgressDialog(false);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdownNow drops any queued search and interrupts the one running when the screen is
        // destroyed.
        backgroundExecutor.shutdownNow();
    }
}
