/*
 * Looks up the filters for the dates of a reservation service and returns the one the member taps.
 * onCreate reads the ids and the filter type from the intent. Type 0 shows the text box and waits
 * for the search button; any other type hides the box and loads at once. getFilters runs each
 * request on one background thread and refills the shared filters list on the UI thread, where the
 * adapter draws it. A tap ends the screen through filterSelected with RESULT_OK.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations.dates;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.databinding.ActivityReservationFilterSearchBinding;
import clubs.zerotwo.com.miclubapp.net.reservations.ReservationClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResFilterElementDate;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Finds the filter of the dates of a service: by text (PARAM_TYPE_FILTER 0, the member types and
 * searches) or from the club's list of filters (1). The filter tapped goes back in PARAM_FILTER.
 */
public class ClubReservationFilterSearchActivity extends ClubesActivity {

    ActivityReservationFilterSearchBinding binding;
    ReservationClientRetrofit service;
    ExecutorService backgroundExecutor;
    /**
     * Changed only inside runOnUiThread, so the list the RecyclerView reads is never cleared or
     * filled off the main thread.
     */
    final List<ClubResFilterElementDate> filters = new ArrayList<>();
    FiltersAdapter adapter;

    int typeFilter;
    String idService;
    String idClub;
    String idTurnType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityReservationFilterSearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        parentClubLayout = binding.parentLayout;
        mProgressView = binding.mServiceProgressView;
        setupClubInfo(true, null);

        service = new ReservationClientRetrofit(this);
        // A single thread, so searches fired by repeated taps run one after another in the order
        // asked, and the last one's result is what stays on screen.
        backgroundExecutor = Executors.newSingleThreadExecutor();

        Intent intent = getIntent();
        // A missing extra falls back to 0, the text search; every other value means the list mode.
        typeFilter = intent.getIntExtra("PARAM_TYPE_FILTER", 0);
        idService = intent.getStringExtra("PARAM_SERVICE_ID");
        idClub = intent.getStringExtra("PARAM_CLUB_ASSOCIATED_ID");
        idTurnType = intent.getStringExtra("PARAM_RESERVATION_TYPE_ID");

        adapter = new FiltersAdapter();
        binding.list.setLayoutManager(new LinearLayoutManager(this));
        binding.list.setAdapter(adapter);

        binding.filterButton.setOnClickListener(v -> getFilters(binding.filterText.getText().toString()));

        if (typeFilter == 0) {
            binding.filterTextParent.setVisibility(View.VISIBLE);
        } else {
            binding.filterTextParent.setVisibility(View.GONE);
            getFilters("");
        }
    }

    private void getFilters(String text) {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                String idMember = mContext.getMemberInfo(null).idMember;
                // Type 0 sends the typed text; any other type calls the list request, which takes
                // no text, so the empty string passed in list mode is never sent.
                ClubServerResponse<List<ClubResFilterElementDate>> response = typeFilter == 0
                        ? service.getFilterElementInDatesByTextReservation(idService, idMember, text, idClub, idTurnType)
                        : service.getFilterElementInDatesByListReservation(idService, idMember, idClub, idTurnType);
                // A null response or null data empties the list rather than keeping the previous
                // results; if the service call throws, this code is skipped and the old results
                // stay.
                List<ClubResFilterElementDate> result = response != null ? response.data : null;
                runOnUiThread(() -> {
                    filters.clear();
                    if (result != null) {
                        filters.addAll(result);
                    }
                    adapter.notifyDataSetChanged();
                });
                // A response with status false still replaces the list, and its message is shown
                // only when the server sent one.
                if (response != null && !response.status && !TextUtils.isEmpty(response.message)) {
                    showDialogResponse(response.message);
                }
            } catch (IOException | ReservationClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ReservationClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            // Reached after success and after each caught failure, so the progress view is hidden
            // on every handled path.
            showProgressDialog(false);
        });
    }

    private void filterSelected(ClubResFilterElementDate filter) {
        // The result is the launching intent with PARAM_FILTER added, so the caller also gets back
        // the extras it sent, such as PARAM_SERVICE_ID.
        Intent intent = getIntent();
        intent.putExtra("PARAM_FILTER", filter);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }
    }

    private class FiltersAdapter extends RecyclerView.Adapter<FiltersAdapter.FilterHolder> {

        class FilterHolder extends RecyclerView.ViewHolder {
            final TextView text;

            FilterHolder(View view) {
                super(view);
                text = view.findViewById(android.R.id.text1);
            }
        }

        @NonNull
        @Override
        public FilterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
            return new FilterHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull FilterHolder holder, int position) {
            ClubResFilterElementDate filter = filters.get(position);
            holder.text.setText(filter.name);
            // Set again on every bind, so a recycled row always returns the filter now at its
            // position.
            holder.itemView.setOnClickListener(v -> filterSelected(filter));
        }

        @Override
        public int getItemCount() {
            return filters.size();
        }
    }
}
