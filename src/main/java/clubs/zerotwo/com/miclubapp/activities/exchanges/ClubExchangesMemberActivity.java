/*
 * Loads the member's exchange requests on one background thread each time the screen resumes, so
 * returning from the detail screen reloads them. showExchanges draws the list on the UI thread. If
 * the list holds the id passed in PARAM_ID_DETAIL, it opens that request and clears the id, so
 * later reloads do not open it again.
 */
package clubs.zerotwo.com.miclubapp.activities.exchanges;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.net.exchanges.ExchangesServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.exchanges.ClubExchangeStory;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The member's exchange requests. A tap opens the request's detail; PARAM_ID_DETAIL opens the
 * request with that id once the list has loaded. The list is loaded again on return, so a
 * deleted request disappears.
 */
public class ClubExchangesMemberActivity extends ClubesActivity {

    public static final String PARAM_ID_DETAIL = "PARAM_ID_DETAIL";

    ListView listView;
    TextView noDataText;
    ExchangesServiceClientRetrofit service;
    /**
     * Null until a load succeeds. It is set on the background thread and read by showExchanges and
     * by the tap handler. A failed load keeps the earlier value.
     */
    List<ClubExchangeStory> exchanges;
    /**
     * The request to open automatically. It is cleared once used, so it opens at most once.
     */
    String idDetail;
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_exchanges_member);
        listView = findViewById(R.id.listView);
        noDataText = findViewById(R.id.noDataFoundText);
        parentClubLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        mProgressView = findViewById(R.id.mServiceProgressView);
        setupClubInfo(true, null);

        service = new ExchangesServiceClientRetrofit(this);
        idDetail = getIntent().getStringExtra(PARAM_ID_DETAIL);

        listView.setOnItemClickListener((parent, view, position, id) -> {
            // A tap before any load has succeeded does nothing.
            if (exchanges != null) goToDetail(exchanges.get(position));
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate covers both the first start and every return from
        // the detail screen.
        getExchanges();
    }

    public void getExchanges() {
        backgroundExecutor.execute(() -> {
            ClubMember member = mContext.getMemberInfo(null);
            // With no member there is no request and no spinner, and the list stays as it is.
            if (member == null) return;
            showProgressDialog(true);
            try {
                exchanges = service.getExchangesMember(member.idMember);
            } catch (IOException | ExchangesServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ExchangesServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
            showExchanges();
        });
    }

    private void showExchanges() {
        runOnUiThread(() -> {
            // Null and empty both show the no-data text. An empty list still gets a new adapter,
            // which clears the old rows, while null returns before the adapter is touched.
            boolean empty = exchanges == null || exchanges.isEmpty();
            noDataText.setVisibility(empty ? View.VISIBLE : View.GONE);
            if (exchanges == null) return;
            listView.setAdapter(new ClubListAdapter(this, exchanges, colorClub, R.layout.item_exchange_member_story));

            if (!TextUtils.isEmpty(idDetail)) {
                for (ClubExchangeStory exchange : exchanges) {
                    // Calling equals on idDetail, which is known to be non-empty here, means an
                    // exchange with a null id simply fails to match.
                    if (idDetail.equals(exchange.id)) {
                        // Cleared before opening the detail, so the reload in onResume on return
                        // does not open it again.
                        idDetail = null;
                        goToDetail(exchange);
                        break;
                    }
                }
            }
        });
    }

    private void goToDetail(ClubExchangeStory exchange) {
        Intent intent = new Intent(this, ClubExchangeDetailActivity.class);
        // The detail screen receives the whole exchange object under PARAM_EXCHANGE.
        intent.putExtra(ClubExchangeDetailActivity.PARAM_EXCHANGE, exchange);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        backgroundExecutor.shutdown();
    }
}
