/*
 * Fetches the signed-in member's labor extra hours on a background thread, then builds a list
 * grouped by date on the UI thread. getMyExtraHours stores the result in myListExtraHours and then
 * calls setListAdapter. setListAdapter turns it into one flat list where each date header is
 * followed by that date's records. The adapter and the click listener share that flat list.
 * Tapping a record with a description opens a text detail screen. The single-thread executor runs
 * the fetch and is shut down in onDestroy.
 */
package clubs.zerotwo.com.miclubapp.activities.checkinlaboral;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.activities.web.ClubTextDetailActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubCheckingLaborExtraHoursAdapter;
import clubs.zerotwo.com.miclubapp.adapters.ClubNewerDateComparator;
import clubs.zerotwo.com.miclubapp.net.checkLabor.CheckLaborServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListElement;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.checkinglaboral.ClubCheckingLaborExtraHour;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubExtraHoursLaborActivity extends ClubesActivity {

    /**
     * Holds ClubListElement headers and ClubCheckingLaborExtraHour rows in display order, and
     * onClickCell indexes it by adapter position, so it must stay the list the adapter was built
     * from.
     */
    List mListablesFilter;
    RelativeLayout parentLayout;
    View mServiceProgressView;
    ListView listView;
    TextView noExtraHoursText;

    ClubMember mMember;
    ClubCheckingLaborExtraHoursAdapter mAdapter;

    CheckLaborServiceClientRetrofit service;
    List<ClubCheckingLaborExtraHour> myListExtraHours;

    public static final String PARAM_TITLE = "PARAM_TITLE";
    String title;

    /**
     * One worker thread, so repeated calls to getMyExtraHours run one after another, never at the
     * same time.
     */
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_extra_hours_labor);

        this.parentLayout = findViewById(R.id.parentLayout);
        this.mServiceProgressView = findViewById(R.id.mServiceProgressView);
        this.listView = findViewById(R.id.listView);
        this.noExtraHoursText = findViewById(R.id.noExtraHoursText);

        // Points the inherited parentClubLayout and mProgressView fields at this screen's views.
        this.parentClubLayout = this.parentLayout;
        this.mProgressView = this.mServiceProgressView;

        service = new CheckLaborServiceClientRetrofit(this.getApplicationContext());

        mMember =  mContext.getMemberInfo(null);

        // The same title is passed to the detail screen opened from a row.
        title = Utils.getStringText(getString(R.string.extra_hours), getIntent().getStringExtra(PARAM_TITLE));
        this.setTitle(title);

        // Without a member id no request is made and setListAdapter never runs, so the list stays
        // unset.
        if (mMember != null && !TextUtils.isEmpty(mMember.idMember)) {
            getMyExtraHours();
        }

        this.setupClubInfo(true, null);
    }

    public void getMyExtraHours() {
        this.backgroundExecutor.execute(() -> {
            // On IllegalStateException only a stack trace is printed, while I/O and timeout errors
            // show the connection error text. On ServerDataException the server's message is
            // shown. In each failure case myListExtraHours keeps its earlier value (null on first
            // load), and the list is still rebuilt afterwards.
            showProgressDialog(true);
            try {
                myListExtraHours = service.getCheckingLaborExtraHours(mMember.idMember);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException | CheckLaborServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (CheckLaborServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
            // View work is passed to the UI thread inside setListAdapter, because this runs on the
            // executor thread.
            setListAdapter();
        });
    }

    public void setListAdapter() {
        ClubExtraHoursLaborActivity.this.runOnUiThread(() -> {
            showProgressDialog(false);
            // A null result clears the list and shows the empty text. An empty list also shows the
            // text but still goes on to build an empty adapter.
            if (myListExtraHours == null) {
                listView.setAdapter(null);
                noExtraHoursText.setVisibility(View.VISIBLE);
                return;
            } else {
                noExtraHoursText.setVisibility(myListExtraHours.isEmpty() ? View.VISIBLE : View.GONE);
            }
            mListablesFilter = new ArrayList<>();
            // Group the extra hours by date, newest first
            Map<String, List<ClubCheckingLaborExtraHour>> groupedHashMap = new TreeMap<>(new ClubNewerDateComparator());

            // The TreeMap matches keys with the comparator, so records whose dates it treats as
            // equal share one group. Within a group the fetch order is kept: records dated A, B, A
            // give A -> [first, third], B -> [second].
            for (ClubCheckingLaborExtraHour extraHour : myListExtraHours) {
                if (groupedHashMap.containsKey(extraHour.date)) {
                    groupedHashMap.get(extraHour.date).add(extraHour);
                } else {
                    List<ClubCheckingLaborExtraHour> list = new ArrayList<>();
                    list.add(extraHour);
                    groupedHashMap.put(extraHour.date, list);
                }
            }

            for (String keyDate : groupedHashMap.keySet()) {
                // Uses the getvisualFormatDate result as the header text only when it differs from
                // the raw key. If the key comes back unchanged, the getStringDateFormatString
                // result is kept.
                String dateString = getStringDateFormatString(keyDate);
                String visualFormat = Utils.getvisualFormatDate(keyDate, Utils.FORMAT_DATE);
                if (!keyDate.equalsIgnoreCase(visualFormat)) {
                    dateString = visualFormat;
                }
                ClubListElement headerItem = new ClubListElement(dateString);
                // The HEADER cell type lets the adapter pick the header layout for this element
                // instead of the record layout.
                headerItem.setListCellType(ClubListableType.HEADER.getIntValue());

                mListablesFilter.add(headerItem);
                List<ClubCheckingLaborExtraHour> listOfExtraHour = groupedHashMap.get(keyDate);
                for (ClubCheckingLaborExtraHour extraHourInfo : listOfExtraHour) {
                    mListablesFilter.add(extraHourInfo);
                }
            }

            // The first layout is for header cells and the second for extra-hour rows.
            mAdapter = new ClubCheckingLaborExtraHoursAdapter(this,mListablesFilter,  ClubExtraHoursLaborActivity.this.colorClub, R.layout.item_access_section_header_cell, R.layout.item_checking_labor_extra_hours_cell);
            mAdapter.setListener(new ClubCheckingLaborExtraHoursAdapter.CLubCheckingLaborExtraHoursListener() {

                @Override
                public void onClickCell(int position) {
                    Object objectInfo = mListablesFilter.get(position);
                    // Header rows fail this check, so tapping a date header does nothing.
                    if (objectInfo instanceof ClubCheckingLaborExtraHour) {
                        ClubCheckingLaborExtraHour extraHour = (ClubCheckingLaborExtraHour) objectInfo;
                        // Records without a description are not clickable in effect, because no
                        // screen is opened.
                        if (!TextUtils.isEmpty(extraHour.description)) {
                            Intent intent = new Intent(getBaseContext(), ClubTextDetailActivity.class);
                            intent.putExtra("TEXT_PARAM", extraHour.description);
                            intent.putExtra("TITLE_PARAM", title);
                            startActivity(intent);
                        }
                    }
                }
            });
            listView.setAdapter(mAdapter);
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdownNow interrupts a fetch still in progress and drops any queued ones, and the
        // check skips shutting down an executor twice.
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdownNow();
        }
    }
}
