/*
 * Requests the member's history on one background thread, then switches to the UI thread. There it
 * builds each entry's display text and refills the list the adapter holds. The date and document
 * labels are passed to Utils.getStringText along with the configured labels, or null when the
 * module has no configuration. A failed or empty load leaves the list empty and shows the
 * no-results text.
 */
package clubs.zerotwo.com.miclubapp.activities.deliverymen;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubListableHolder;
import clubs.zerotwo.com.miclubapp.net.deliveryMen.DeliveryMenServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.deliverymen.DeliveryMen;
import clubs.zerotwo.com.miclubapp.wrappers.deliverymen.DeliveryMenConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.deliverymen.DeliveryMenModuleContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The delivery men the member announced before, newest first as the server sends them.
 */
public class ClubDeliveryMenHistoryActivity extends ClubesActivity {

    /**
     * The action name passed to the client to ask for the history.
     */
    private final String serverActionGetHistory = "getDomiciliariosHistorico";

    private RecyclerView list;
    private TextView notResults;
    private ClubMember member;
    private DeliveryMenServiceClientRetrofit service;
    /**
     * The adapter is given this same list object, so it is cleared and refilled in place rather
     * than replaced, and notifyDataSetChanged must follow each change.
     */
    private final List<DeliveryMen> deliveryMen = new ArrayList<>();
    private RecyclerFilterAdapter<DeliveryMen, ClubListableHolder> mAdapter;
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_delivery_men_history);

        ViewGroup parentLayout = findViewById(R.id.parentLayout);
        View mServiceProgressView = findViewById(R.id.mServiceProgressView);
        list = findViewById(R.id.list);
        notResults = findViewById(R.id.notResults);
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        // Each row gets the club colour and its entry. formatText is set on every entry during the
        // load, before the adapter is notified.
        mAdapter = new RecyclerFilterAdapter<DeliveryMen, ClubListableHolder>(deliveryMen, R.layout.item_delivery_men, ClubListableHolder.class) {
            @Override
            protected void populateViewHolder(ClubListableHolder viewHolder, DeliveryMen model, int position) {
                viewHolder.setData(colorClub, model, null);
            }
        };
        list.setAdapter(mAdapter);

        service = new DeliveryMenServiceClientRetrofit(this);
        // Read once here. A null member makes getHistory return without a request or a spinner.
        member = mContext.getMemberInfo(null);
        getHistory();
    }

    private void getHistory() {
        backgroundExecutor.execute(() -> {
            if (member == null) {
                return;
            }
            showProgressDialog(true);
            List<DeliveryMen> result = null;
            try {
                // result stays null when an error is caught, and the UI step treats that as no
                // entries.
                result = service.getDeliveryMenList(serverActionGetHistory, member.idMember, "");
            } catch (IOException | DeliveryMenServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (DeliveryMenServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
            // A copy that is never reassigned, so the UI lambda can capture it.
            List<DeliveryMen> loaded = result;
            runOnUiThread(() -> {
                DeliveryMenConfiguration config = DeliveryMenModuleContext.getInstance().getConfiguration();
                // With no configuration, null is passed as the label for both the date and the
                // document titles.
                String titleDate = Utils.getStringText(getString(R.string.date), config != null ? config.labelDate : null);
                String titleDocument = Utils.getStringText(getString(R.string.document_number), config != null ? config.labelDocument : null);
                // Cleared before the null check, so a failed load empties the list instead of
                // keeping the earlier entries.
                deliveryMen.clear();
                if (loaded != null) {
                    for (DeliveryMen item : loaded) {
                        // The format string receives seven values in this order: company, date
                        // label, date, hour, name, document label, document.
                        item.formatText = String.format(getString(R.string.delivery_men_company_text),
                                item.company, titleDate, item.date, item.hour, item.name, titleDocument, item.document);
                        deliveryMen.add(item);
                    }
                }
                mAdapter.notifyDataSetChanged();
                // Decided after the refill, so a null result and an empty one both show the
                // no-results text.
                notResults.setVisibility(deliveryMen.isEmpty() ? View.VISIBLE : View.GONE);
            });
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Shuts the executor down only if it is still running.
        if (!backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }
    }
}
