/*
 * Loads the FAQ categories for the current member on a background thread and lists them; tapping a
 * row or the search button starts ClubCategoryQuestionsFaqActivity with a category and a filter
 * text. A row tap passes the tapped category with an empty filter, while a search passes a null
 * category with the typed text. The categories field is written by the worker thread and read by
 * the row click handler, and init, called from onCreateView, starts the fetch.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.faqs.ClubCategoryQuestionsFaqActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.net.faq.FAQServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.faqs.ClubFaqCategory;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Frequent questions (module 105): the categories, and a search over all questions. A category or
 * a search opens the questions screen.
 */
public class ClubFaqsFragment extends ClubBaseFragment {

    ViewGroup parentLayout;
    View mServiceProgressView;
    ListView listView;
    EditText filterText;
    Button searchButton;
    FAQServiceClientRetrofit service;
    /**
     * Null until the first fetch returns; the click handler checks it before indexing.
     */
    List<ClubFaqCategory> categories;
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    public static ClubFaqsFragment newInstance() {
        return new ClubFaqsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        service = new FAQServiceClientRetrofit(getActivity());
    }

    @Override
    public void onDestroy() {
        // Accepts no new tasks; a fetch already running may still finish.
        backgroundExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_club_content_list, container, false);
        parentLayout = view.findViewById(R.id.parentLayout);
        mServiceProgressView = view.findViewById(R.id.mServiceProgressView);
        listView = view.findViewById(R.id.listView);
        filterText = view.findViewById(R.id.filterText);
        searchButton = view.findViewById(R.id.searchButton);
        // The shared list layout's search row is turned on for this screen.
        view.findViewById(R.id.parentSearch).setVisibility(View.VISIBLE);
        listView.setOnItemClickListener((parent, v, position, id) -> {
            // The null and bounds checks cover taps that come before the categories are loaded or
            // when the list and the field disagree.
            if (categories != null && position < categories.size()) openQuestions(categories.get(position), "");
        });
        searchButton.setOnClickListener(v -> openQuestions(null, filterText.getText().toString()));
        init();
        return view;
    }

    @Override
    protected void init() {
        super.init();
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        getCategories();
    }

    private void openQuestions(ClubFaqCategory category, String filter) {
        Intent intent = new Intent(getActivity(), ClubCategoryQuestionsFaqActivity.class);
        intent.putExtra(ClubCategoryQuestionsFaqActivity.PARAM_CATEGORY, category);
        intent.putExtra(ClubCategoryQuestionsFaqActivity.PARAM_FILTER, filter);
        startActivity(intent);
    }

    public void getCategories() {
        backgroundExecutor.execute(() -> {
            if (getActivity() == null) return;
            showProgressDialog(true);
            try {
                // The field is replaced even with null; in that case no adapter is set and the
                // list keeps what it showed.
                categories = service.getCategoriesFaq(mContext.getMemberInfo(null).idMember);
                if (categories != null && getActivity() != null) {
                    // The adapter is set on the UI thread and built with the club color and the
                    // item_cell row layout.
                    getActivity().runOnUiThread(() -> listView.setAdapter(new ClubListAdapter(getActivity(), categories, colorClub, R.layout.item_cell)));
                }
            } catch (IOException | FAQServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (FAQServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            // Hides the progress view after success or after a handled failure alike.
            showProgressDialog(false);
        });
    }
}
