/*
 * Shows one submodule's acknowledgement categories as a list of banners and, on request, the
 * member's acknowledgement history in a second list. Both loads run on one single-thread executor,
 * so a history request waits until a pending category load ends. Each load fetches on that thread
 * and then posts its adapter to the UI thread. getData fetches the module config before the
 * categories, and openCategory later hands that config to the next screen through
 * AcknowledgeContext and intent extras.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.aknowledge.ClubCreateAknowledgeActivity;
import clubs.zerotwo.com.miclubapp.activities.aknowledge.ClubVotingsAknowledgeActivity;
import clubs.zerotwo.com.miclubapp.databinding.FragmentAknowledgeClubBinding;
import clubs.zerotwo.com.miclubapp.databinding.ItemAknowledgeTopCategorieCellBinding;
import clubs.zerotwo.com.miclubapp.net.acknowledge.AcknowledgeServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.AcknowledgeContext;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeCategory;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeConfig;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeHistory;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Acknowledgements (module 108): the categories as banners with their names; a category with
 * votings opens its votings, any other opens the form to acknowledge members. The history button
 * lists the acknowledgements the member sent and received.
 */
public class ClubAcknowledgeFragment extends ClubBaseFragment {

    /**
     * View binding inflated in onCreateView; the worker tasks and both adapters reach every view
     * through it.
     */
    FragmentAknowledgeClubBinding binding;
    AcknowledgeServiceClientRetrofit service;
    ClubAcknowledgeConfig config;
    /**
     * Starts empty so the adapter can count it before any load; a load that returns null keeps the
     * previous list.
     */
    List<ClubAcknowledgeCategory> categories = new ArrayList<>();
    List<ClubAcknowledgeHistory> history = new ArrayList<>();
    /**
     * Stays empty unless newInstance received a String under idSubModule; it is sent as-is to the
     * categories request.
     */
    String idSubmodule = "";
    /**
     * Navigation title passed to whichever screen openCategory starts.
     */
    String title = "";
    /**
     * One worker thread, so getData and getHistory tasks run one after another in the order they
     * were queued.
     */
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    /**
     * The param key idSubModule is stored under the argument key idSubmodule, which onCreate reads
     * back. The title accepts any non-null value through toString, so the number 5 becomes "5"; a
     * non-String idSubModule is dropped and idSubmodule stays empty.
     */
    public static ClubAcknowledgeFragment newInstance(HashMap<String, Object> params) {
        ClubAcknowledgeFragment fragment = new ClubAcknowledgeFragment();
        Bundle args = new Bundle();
        if (params != null && params.get("idSubModule") instanceof String) {
            args.putString("idSubmodule", (String) params.get("idSubModule"));
        }
        if (params != null && params.get("mTitle") != null) {
            args.putString("mTitle", params.get("mTitle").toString());
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        service = new AcknowledgeServiceClientRetrofit(getActivity());
        if (getArguments() != null && getArguments().getString("idSubmodule") != null) {
            idSubmodule = getArguments().getString("idSubmodule");
        }
        if (getArguments() != null && getArguments().getString("mTitle") != null) {
            title = getArguments().getString("mTitle");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAknowledgeClubBinding.inflate(inflater, container, false);
        binding.recyclerTopCategories.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.aknowledgeList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each tap queues a new history load, so repeated taps fetch again and replace the adapter
        // each time.
        binding.historyButton.setOnClickListener(v -> getHistory());
        init();
        return binding.getRoot();
    }

    @Override
    protected void init() {
        super.init();
        // Points the inherited layout and progress view at this binding's views before
        // setupClubInfo and the first load start.
        parentClubLayout = binding.parentLayout;
        mProgressView = binding.mServiceProgressView;
        setupClubInfo();
        getData();
    }

    public void getData() {
        // When getActivity is null the fragment is detached, and the task ends without showing
        // progress. If the config request fails, the categories request and showCategories are
        // skipped and the old list stays on screen; in every caught case the progress is hidden
        // afterwards.
        backgroundExecutor.execute(() -> {
            if (getActivity() == null) return;
            showProgressDialog(true);
            String idMember = mContext.getMemberInfo(null).idMember;
            try {
                config = service.getAcknowledge(idMember);
                List<ClubAcknowledgeCategory> result = service.getAcknowledgeCategories(idMember, idSubmodule);
                if (result != null) categories = result;
                showCategories();
            } catch (IOException | AcknowledgeServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (AcknowledgeServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        });
    }

    public void getHistory() {
        // Follows the same pattern as getData, but a null history becomes an empty list, so the
        // adapter always gets a non-null list and may show zero rows.
        backgroundExecutor.execute(() -> {
            if (getActivity() == null) return;
            showProgressDialog(true);
            try {
                List<ClubAcknowledgeHistory> result = service.getAcknowledgeHistory(mContext.getMemberInfo(null).idMember);
                history = result != null ? result : new ArrayList<>();
                // The activity is checked again because the fragment may have been detached during
                // the request; the adapter is built on the UI thread around the current history
                // list.
                if (getActivity() != null) getActivity().runOnUiThread(() -> binding.aknowledgeList.setAdapter(new HistoryAdapter(history)));
            } catch (IOException | AcknowledgeServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (AcknowledgeServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        });
    }

    private void showCategories() {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(() -> {
            // With no config the history button keeps its layout text; otherwise
            // Utils.getStringText receives that text and config.labelHistory.
            if (config != null) {
                binding.historyButton.setText(Utils.getStringText(binding.historyButton.getText().toString(), config.labelHistory));
            }
            // A new adapter is built each time, but it reads the categories field at bind time, so
            // it shows whatever list the last successful load left.
            binding.recyclerTopCategories.setAdapter(new CategoriesAdapter());
        });
    }

    /**
     * The category and config go into the AcknowledgeContext singleton before the next screen
     * starts, and config also travels as an extra. A category with at least one voting opens the
     * votings screen. A null or empty votings list opens the create form, titled with the category
     * name.
     */
    void openCategory(ClubAcknowledgeCategory category) {
        AcknowledgeContext.getInstance().setmCategory(category);
        AcknowledgeContext.getInstance().setmConfig(config);
        Intent intent;
        if (category.votings != null && !category.votings.isEmpty()) {
            intent = new Intent(getActivity(), ClubVotingsAknowledgeActivity.class);
            intent.putExtra(ClubVotingsAknowledgeActivity.CONFIG_DETAIL_PARAM, config);
            intent.putExtra(ClubCreateAknowledgeActivity.TITLE_NAV_AKNOWLEDGE, title);
        } else {
            intent = new Intent(getActivity(), ClubCreateAknowledgeActivity.class);
            intent.putExtra(ClubCreateAknowledgeActivity.CONFIG_DETAIL_PARAM, config);
            intent.putExtra(ClubCreateAknowledgeActivity.TITLE_CREATE_AKNOWLEDGE, category.name);
            intent.putExtra(ClubCreateAknowledgeActivity.TITLE_NAV_AKNOWLEDGE, title);
        }
        startActivity(intent);
    }

    /**
     * The category banners with their names (item_aknowledge_top_categorie_cell).
     */
    class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.Holder> {
        /**
         * Keeps the whole cell binding for the image, spinner and clickable layout, plus the name
         * TextView looked up by R.id.name on the cell's root.
         */
        class Holder extends RecyclerView.ViewHolder {
            final ItemAknowledgeTopCategorieCellBinding cell;
            final TextView name;

            Holder(ItemAknowledgeTopCategorieCellBinding cell) {
                super(cell.getRoot());
                this.cell = cell;
                name = cell.getRoot().findViewById(R.id.name);
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(ItemAknowledgeTopCategorieCellBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // The adapter is an inner class, so it reads the fragment's categories and options and
            // calls openCategory on a tap. An empty or null banner URL hides the spinner and loads
            // no image; otherwise the spinner is given to ClubSimpleImageLoadingListener for the
            // load.
            ClubAcknowledgeCategory category = categories.get(position);
            holder.name.setText(category.name);
            if (!TextUtils.isEmpty(category.imageBanner)) {
                ImageLoader.getInstance().displayImage(category.imageBanner, holder.cell.recImage1, options, new ClubSimpleImageLoadingListener(holder.cell.recProgress1));
            } else {
                holder.cell.recProgress1.setVisibility(View.GONE);
            }
            holder.cell.parentLayout.setOnClickListener(v -> openCategory(category));
        }

        @Override
        public int getItemCount() {
            // Read from the fragment field each time, so the count follows the list assigned by
            // the latest load.
            return categories.size();
        }
    }

    /**
     * The member's acknowledgement history, two lines a row.
     */
    static class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.Holder> {
        /**
         * Rows come from the list passed in at construction, not from the fragment's history
         * field.
         */
        private final List<ClubAcknowledgeHistory> items;

        HistoryAdapter(List<ClubAcknowledgeHistory> items) {
            this.items = items;
        }

        static class Holder extends RecyclerView.ViewHolder {
            final TextView text1;
            final TextView text2;

            Holder(View view) {
                super(view);
                text1 = view.findViewById(android.R.id.text1);
                text2 = view.findViewById(android.R.id.text2);
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            ClubAcknowledgeHistory item = items.get(position);
            // For example, category Teamwork and member name M give the first line "Teamwork - M".
            holder.text1.setText(item.category + " - " + item.memberName);
            // The date comes first, with the reasons on a line below it only when reasons are
            // non-empty.
            holder.text2.setText(item.date + (TextUtils.isEmpty(item.reasons) ? "" : "\n" + item.reasons));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
