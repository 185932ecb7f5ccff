/*
 * Searches the selected news module by free text and lists the matches. onCreate wires the search
 * icon, the keyboard's search or done action and the clear icon. search runs the news request on a
 * single background thread with the module's action, id and token, then replaces results and sets
 * a new ResultsAdapter on the UI thread. Tapping a row stores results in NewModuleContext before
 * the detail screen is started with that row's index.
 */
package clubs.zerotwo.com.miclubapp.activities.news;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubNewsDetailActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.databinding.ActivityClubNewsSearchableBinding;
import clubs.zerotwo.com.miclubapp.databinding.ItemNewsSercheableCellBinding;
import clubs.zerotwo.com.miclubapp.net.news.NewsServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.news.ClubNews;
import clubs.zerotwo.com.miclubapp.wrappers.news.NewModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.news.NewsAction;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Searches the news of the current news module by text; a result opens the news detail.
 */
public class ClubNewsSearchableActivity extends ClubesActivity {

    ActivityClubNewsSearchableBinding binding;
    NewsServiceClientRetrofit service;
    NewModuleContext moduleContext;
    /**
     * Starts empty and is only reassigned on the UI thread, together with a new adapter, so the
     * adapter's count and data stay in step.
     */
    List<ClubNews> results = new ArrayList<>();
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityClubNewsSearchableBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        parentClubLayout = binding.parentLayout;
        mProgressView = binding.mServiceProgressView;
        setupClubInfo(true, null);
        service = new NewsServiceClientRetrofit(this);
        moduleContext = NewModuleContext.getInstance();
        setTitle(moduleContext.getTitle());
        binding.body.setLayoutManager(new LinearLayoutManager(this));
        // The not-found text stays hidden until a search has completed.
        binding.textNotFound.setVisibility(View.GONE);
        binding.searchIcon.setOnClickListener(v -> search(binding.filterText.getText().toString()));
        // Clearing the text leaves the current results on screen.
        binding.closeIcon.setOnClickListener(v -> binding.filterText.setText(""));
        binding.filterText.setOnEditorActionListener((v, actionId, event) -> {
            // Both the search and done keyboard actions start a search and consume the event; any
            // other action returns false, so the default handling runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                search(binding.filterText.getText().toString());
                return true;
            }
            return false;
        });
    }

    @Override
    protected void onDestroy() {
        // shutdown lets a running search finish but accepts no new ones.
        backgroundExecutor.shutdown();
        super.onDestroy();
    }

    private void search(String tag) {
        NewsAction actions = moduleContext.getNewsAction();
        // An empty query or a missing action sends no request and keeps the previous results.
        if (actions == null || TextUtils.isEmpty(tag)) return;
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                // The search text goes as the last argument; the module id and token come from the
                // shared NewModuleContext.
                List<ClubNews> news = service.getNews(actions.actionGetNews, mContext.getMemberInfo(null).idMember, "",
                        moduleContext.getIdModuleSelected(), moduleContext.getMsToken(), tag);
                // A null response becomes an empty list, so the not-found text shows instead of
                // failing on isEmpty.
                List<ClubNews> found = news != null ? news : new ArrayList<>();
                runOnUiThread(() -> {
                    results = found;
                    binding.textNotFound.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
                    binding.body.setAdapter(new ResultsAdapter());
                });
            } catch (IOException | NewsServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (NewsServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        });
    }

    private void openNews(int position) {
        // The current results are stored in the context so that the index passed below refers to
        // this same list.
        moduleContext.setNewsList(results);
        Intent intent = new Intent(this, ClubNewsDetailActivity.class);
        intent.putExtra("NEW_DETAIL_PARAM_INDEX", position);
        startActivity(intent);
    }

    class ResultsAdapter extends RecyclerView.Adapter<ResultsAdapter.Holder> {
        class Holder extends RecyclerView.ViewHolder {
            final ItemNewsSercheableCellBinding cell;

            Holder(ItemNewsSercheableCellBinding cell) {
                super(cell.getRoot());
                this.cell = cell;
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each row is built from its generated binding, inflated without attaching to the
            // parent.
            return new Holder(ItemNewsSercheableCellBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            ClubNews news = results.get(position);
            holder.cell.searchName.setText(news.title);
            // The image is only requested when the URL is not empty; options comes from the base
            // class.
            if (!TextUtils.isEmpty(news.getImage())) {
                ImageLoader.getInstance().displayImage(news.getImage(), holder.cell.iconSearch, options);
            }
            // The position is read at click time rather than captured at bind time, so it stays
            // right if rows shift.
            holder.cell.parentLayout.setOnClickListener(v -> openNews(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            // Counts whatever list results holds at the moment, which is replaced as a whole on
            // each search.
            return results.size();
        }
    }
}
