/*
 * Shows the signed-in member's personal document categories in a grid and, for the category
 * picked, its documents in a list that opens each file. onCreate builds the service and gets the
 * shared module context, and onCreateView wires the grid and calls init, which reads the member
 * and loads the categories. Choosing a category stores it in the module context and loads its
 * documents, and with exactly one category this happens by itself. Every load runs on one
 * single-thread executor, so a category load and the document load it starts run in sequence.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.databinding.ActivityClubDocumentDetailBinding;
import clubs.zerotwo.com.miclubapp.net.personalDocuments.PersonalDocumentsServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.documents.ClubFile;
import clubs.zerotwo.com.miclubapp.wrappers.documents.ClubFileDocument;
import clubs.zerotwo.com.miclubapp.wrappers.documents.ClubPersonalFileCategory;
import clubs.zerotwo.com.miclubapp.wrappers.documents.DocumentsModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.personalDocuments.PersonalDocumentsModuleContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The member's personal documents (module 73 and the infinite ones): the categories on top, and
 * below them the documents of the category picked.
 */
public class ClubPersonalDocumentsFragment extends ClubBaseFragment {

    /**
     * Inflated in onCreateView; init and the background tasks read its views, so it is set before
     * any load starts.
     */
    ActivityClubDocumentDetailBinding binding;
    PersonalDocumentsServiceClientRetrofit service;
    PersonalDocumentsModuleContext moduleContext;
    /**
     * Null until the first category load succeeds, so the grid click checks it before indexing.
     */
    List<ClubPersonalFileCategory> categories;
    List<ClubFileDocument> documents = new ArrayList<>();
    ClubMember member;
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    /**
     * The params map is not read; the fragment always gets an empty arguments bundle.
     */
    public static ClubPersonalDocumentsFragment newInstance(HashMap<String, Object> params) {
        ClubPersonalDocumentsFragment fragment = new ClubPersonalDocumentsFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        service = new PersonalDocumentsServiceClientRetrofit(getActivity());
        // Shared module context: supplies the module id and title used in every request and
        // remembers the category picked.
        moduleContext = PersonalDocumentsModuleContext.getInstance();
    }

    @Override
    public void onDestroy() {
        backgroundExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ActivityClubDocumentDetailBinding.inflate(inflater, container, false);
        binding.listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The chosen category is stored in the module context before its documents are requested.
        binding.gridView.setOnItemClickListener((parent, view, position, id) -> {
            if (categories != null && position < categories.size()) {
                moduleContext.setCategorySelected(categories.get(position));
                getDocuments(categories.get(position));
            }
        });
        init();
        return binding.getRoot();
    }

    @Override
    protected void init() {
        super.init();
        parentClubLayout = binding.parentLayout;
        mProgressView = binding.mServiceProgressView;
        setupClubInfo();
        // Read once here; both loads use its idMember.
        member = mContext.getMemberInfo(null);
        getCategories();
    }

    public void getCategories() {
        backgroundExecutor.execute(() -> {
            if (getActivity() == null) return;
            showProgressDialog(true);
            try {
                // Categories depend on both the member and the module id taken from the shared
                // context.
                categories = service.getPersonalDocuments(getActivity(), member.idMember, moduleContext.getIdModule());
                if (categories != null && getActivity() != null) {
                    getActivity().runOnUiThread(() ->
                            binding.gridView.setAdapter(new ClubListAdapter(getActivity(), categories, colorClub, R.layout.item_cell)));
                    // With exactly one category there is nothing to choose, so it is selected and
                    // loaded at once.
                    if (categories.size() == 1) {
                        moduleContext.setCategorySelected(categories.get(0));
                        // The document load is queued behind the current task on the same thread,
                        // so it starts only after this one ends; the shutdown check avoids the
                        // RejectedExecutionException that execute throws once onDestroy has shut
                        // the executor.
                        if (!backgroundExecutor.isShutdown()) getDocuments(categories.get(0));
                    }
                }
            } catch (IOException | PersonalDocumentsServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (PersonalDocumentsServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        });
    }

    public void getDocuments(ClubPersonalFileCategory category) {
        backgroundExecutor.execute(() -> {
            if (getActivity() == null) return;
            showProgressDialog(true);
            try {
                // The action "getdocumentospersonales" is passed along with the member, the
                // category and the module id.
                List<ClubFile> files = service.getTypeDocuments(member.idMember, category.id, "getdocumentospersonales", moduleContext.getIdModule());
                // ClubDocumentsFragment.flatten turns the returned files into the document rows
                // the adapter shows.
                documents = ClubDocumentsFragment.flatten(files);
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> binding.listView.setAdapter(
                            new ClubDocumentsFragment.DocumentsAdapter(documents, colorClub, options, new ClubDocumentsFragment.OnDocumentListener() {
                                @Override
                                public void onOpen(ClubFileDocument document) {
                                    open(document);
                                }

                                @Override
                                public void onAccept(ClubFileDocument document) {
                                    open(document);
                                }
                            })));
                }
            } catch (IOException | PersonalDocumentsServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (PersonalDocumentsServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        });
    }

    private void open(ClubFileDocument document) {
        // A row without a document or a file URL does nothing when tapped.
        if (document == null || document.fileUrl == null) return;
        // When the document allows the internal viewer, the PDF screen is set up through the
        // documents context; the module id must be numeric text, since Integer.parseInt reads it.
        if (Utils.checkShowServiceField(document.allowInternalPDFView)) {
            DocumentsModuleContext.getInstance().setupDocumentsFragment(Integer.parseInt(moduleContext.getIdModule()),
                    moduleContext.getTitleModule(), DocumentsModuleContext.TypeDocumentsModule.NORMAL);
            // The link is stored in the shared documents context before the PDF activity is
            // started.
            DocumentsModuleContext.getInstance().setPdfLink(document.fileUrl);
            startActivity(new android.content.Intent(getActivity(), clubs.zerotwo.com.miclubapp.activities.ClubDocumentDetailPDFActivity.class));
        } else {
            // Otherwise the file URL goes to showURL.
            showURL(document.fileUrl);
        }
    }
}
