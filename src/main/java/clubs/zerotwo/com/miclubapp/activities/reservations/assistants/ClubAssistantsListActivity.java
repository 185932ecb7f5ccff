/*
 * Lets the user pick an assistant for the reservation currently being created or viewed, then
 * returns that choice to the calling screen. The list is fetched on a single background thread
 * through ReservationClientRetrofit, optionally filtered by typed text. Results are copied on the
 * UI thread into mAssistants, the same list object the adapter shows. A choice is not put in the
 * result intent. It is stored on the shared reservation object, and the result carries only
 * WAITING_LIST: a row click returns false and the adapter's cell callback returns true.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations.assistants;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAssistantsAdapter;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionListener;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.reservations.ReservationClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.assistant.ClubReservationAssistant;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationStrategy;

import com.fenritor.activities.GalleryPagerActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubAssistantsListActivity extends ClubesActivity {

    /**
     * Indica la lis de espera seleccionada al regreso
     */
    public final static String WAITING_LIST = "WAITING_LIST";
    /**
     * Boolean extra, default false, read in init before the adapter is built because the adapter
     * receives it.
     */
    public static final String ALLOW_WAITING_LIST = "ALLOW_WAITING_LIST";
    /**
     * Boolean extra, default true. True reads the reservation from the current reservation
     * strategy; false reads the current detail reservation.
     */
    public final static String FROM_CREATION = "FROM_CREATION";

    RelativeLayout parentLayout;
    View mServiceProgressView;
    ListView listView;
    TextViewSFUIDisplayThin textView;
    EditText filterText;
    ViewGroup filterTextParent;

    ClubListAdapter mAdapter;
    /**
     * Created once in setListAdapter and only cleared and refilled in place afterwards. Replacing
     * the reference would detach it from the adapter, and click positions would no longer match
     * the rows shown.
     */
    List<ClubReservationAssistant> mAssistants;

    /**
     * Holds one thread, so fetches run one at a time in the order they are submitted; it is shut
     * down in onDestroy.
     */
    private ExecutorService backgroundExecutor;
    private ReservationClientRetrofit service;

    /**
     * Stays null when no reservation is found; init then skips the fetch and the list stays empty.
     */
    ClubReservation mService;
    boolean fromCreation = true;
    boolean allowWaitingList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_list_image_result);

        parentLayout = findViewById(R.id.parentLayout);
        textView = findViewById(R.id.textView);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        listView = findViewById(R.id.listView);
        filterText = findViewById(R.id.filterText);
        filterTextParent = findViewById(R.id.filterTextParent);

        findViewById(R.id.filterButton).setOnClickListener(v -> filterButtonClick());

        // Must exist before init, because init may call getAssistants.
        backgroundExecutor = Executors.newSingleThreadExecutor();
        service = new ReservationClientRetrofit(this);

        init();
    }

    void init() {

        // Points the inherited layout and progress fields at this screen's views before
        // setupClubInfo is called.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        allowWaitingList = getIntent().getBooleanExtra(ALLOW_WAITING_LIST, false);
        fromCreation = getIntent().getBooleanExtra(FROM_CREATION, true);

        // onCreate runs on the UI thread, so the runOnUiThread body runs at once and mAssistants
        // exists before any fetch result arrives.
        setListAdapter();

        if (fromCreation) {
            ClubReservationStrategy strategy = mContext.getCurrentReservation();
            if (strategy != null) {
                mService = strategy.getService();
            }
        } else {
            mService = mContext.getCurrentDetailReservation();
        }

        if (mService != null) {

            // The search field is shown only when the reservation allows searching assistants.
            if (!mService.bAllowSearchInAssstants) {
                filterTextParent.setVisibility(View.GONE);
            } else {
                filterTextParent.setVisibility(View.VISIBLE);
            }

            // The first load sends an empty search string.
            getAssistants("");
        }

        textView.setText(getString(R.string.reservation_element_mesage));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes mAssistants, the list the adapter displays;
                // unavailable or null entries are ignored.
                if (mAssistants != null) {
                    final ClubReservationAssistant assistant = mAssistants.get(position);
                    if (assistant != null && assistant.isAvalaible()) {
                        setAssistantActivity(position, false);
                    }
                }
            }
        });
    }

    /**
     * The result intent is the launching intent, so its original extras go back with the flag. The
     * chosen assistant travels on mService instead.
     */
    private void setAssistantActivity(int position, boolean waitingList) {
        final Intent intent = getIntent();
        mService.temporalAssistanSelectedForLogic = mAssistants.get(position);
        intent.putExtra(WAITING_LIST, waitingList);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void setListAdapter() {
        runOnUiThread(() -> {
                mAssistants = new ArrayList<>();
                mAdapter = new ClubListAssistantsAdapter(ClubAssistantsListActivity.this, mAssistants, colorClub, R.layout.item_circularimage_cell, allowWaitingList);
                mAdapter.setListener(new ClubListSectionListener() {
                    @Override
                    public void onClickCell(int row) {
                        // Unlike a row click, this path does not check availability and always
                        // returns with WAITING_LIST true.
                        setAssistantActivity(row, true);
                    }

                    @Override
                    public void onClickCellParent(int row) {

                    }

                    @Override
                    public void onClickCellImageParent(int row) {
                        // A photo tap opens the gallery with that single image at index 0. Nothing
                        // happens when the photo is empty.
                        ClubReservationAssistant assistant = mAssistants.get(row);
                        if (!TextUtils.isEmpty(assistant.photo)) {
                            String[] images = {assistant.photo};
                            String[] texts = {assistant.descriptionPhoto};

                            Intent intent = new Intent(ClubAssistantsListActivity.this, GalleryPagerActivity.class);
                            intent.putExtra("IMAGES_PARAMETER", images);
                            intent.putExtra("TEXTS_PARAMETER", texts);
                            intent.putExtra("INDEX_PARAMETER", 0);
                            intent.putExtra("TITLE_PARAMETER", getString(R.string.title_detail_element));
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onClickCellButton2(int row) {

                    }
                });
                listView.setAdapter(mAdapter);
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // shutdownNow interrupts a fetch in progress and discards queued ones.
        backgroundExecutor.shutdownNow();
        super.onDestroy();
    }

    public void filterButtonClick() {
        // Hides the keyboard for the focused view before searching; with nothing focused, it only
        // searches.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // The typed text is sent as it is; an empty field sends the same empty search as the first
        // load.
        getAssistants(filterText.getText().toString());
    }

    public void getAssistants(String search) {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {

                // Prefers the member on the reservation and falls back to the member returned by
                // getMemberInfo.
                String id_member = "";
                if (mService.memberReservation != null && !TextUtils.isEmpty(mService.memberReservation.idMember)) {
                    id_member = mService.memberReservation.idMember;
                } else {
                    ClubMember mMember = mContext.getMemberInfo(null);
                    id_member = mMember.idMember;
                }
                // Optional ids that are absent are sent as empty strings rather than null.
                String idElement = mService.elementSelected != null ? mService.elementSelected.getId() : "";
                String id_reservation = mService.idReservation != null ? mService.idReservation : "";
                String id_turn_type = mService.mTurnTypeSelected != null ? mService.mTurnTypeSelected.id : "";

                List<ClubReservationAssistant> assistants = service.getAssistantsService(mService.id, mService.dateSelected,
                        mService.hourSelected.hour,
                        mService.allowWaitinglistAssistans,
                        mService.idClubAssociatedReservation,
                        id_member,
                        id_reservation,
                        idElement,
                        search,
                        id_turn_type);

                // A null list shows a server-not-found message and leaves the current rows
                // untouched. Only a non-null list replaces them.
                if (assistants == null) {
                    showDialogResponse(getString(R.string.server_not_found));
                } else {
                    showAssistants(assistants);
                }
            } catch (IOException | ReservationClientRetrofit.TimeOutException e) {
                // Network and timeout failures show a generic connection error; server data errors
                // show the server's own message.
                showDialogResponse(getString(R.string.conection_error));
            } catch (ReservationClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            // Reached after each of the handled outcomes, so the progress indicator is hidden
            // whether the fetch succeeded or failed.
            showProgressDialog(false);
        });
    }

    /**
     * Runs on the UI thread. It clears and refills mAssistants in place, and a null argument
     * simply empties it.
     */
    public void showAssistants(List<ClubReservationAssistant> assistants) {
        runOnUiThread(() -> {
            mAssistants.clear();

            if (assistants != null) {
                mAssistants.addAll(assistants);
            }

            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
