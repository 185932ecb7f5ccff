/*
 * Fetches the member's document types from the documents service on one background thread,
 * flattens each type's documents into a single list, and shows them in a RecyclerView whose cells
 * call back to open or accept a document. The module's action, id, title and PDF link are kept in
 * the shared DocumentsModuleContext singleton, and the PDF screen takes its link from there.
 * onCreate must run before onCreateView, because init and getDocuments use the service, the
 * context and idElement set there. After an accept the list is rebound so the button change shows,
 * and a passed idElement opens its document on the first bind that finds it.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubDocumentDetailPDFActivity;
import clubs.zerotwo.com.miclubapp.databinding.ActivityClubDocumentDetailBinding;
import clubs.zerotwo.com.miclubapp.databinding.ItemDocumentCellBinding;
import clubs.zerotwo.com.miclubapp.net.personalDocuments.PersonalDocumentsServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.documents.ClubFile;
import clubs.zerotwo.com.miclubapp.wrappers.documents.ClubFileDocument;
import clubs.zerotwo.com.miclubapp.wrappers.documents.DocumentsModuleContext;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The club's documents (modules 6, 67, 68 and the infinite ones): every file type with its
 * documents, in one list. A document opens in the PDF screen or in the browser, and one that asks
 * for it can be marked as read.
 */
public class ClubDocumentsFragment extends ClubBaseFragment {

    ActivityClubDocumentDetailBinding binding;
    PersonalDocumentsServiceClientRetrofit service;
    DocumentsModuleContext moduleContext;
    /**
     * Replaced as a whole on each fetch by flatten's result; the adapter gets this same list, so a
     * change to one of its documents shows on the next rebind.
     */
    List<ClubFileDocument> documents = new ArrayList<>();
    /**
     * Id of a document to open on arrival; cleared once it is opened, so later rebinds, such as
     * the one after an accept, do not open it again.
     */
    String idElement;
    /**
     * A single worker thread, so a fetch and an accept never overlap and run in the order they
     * were queued.
     */
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    public static ClubDocumentsFragment newInstance(HashMap<String, Object> params) {
        ClubDocumentsFragment fragment = new ClubDocumentsFragment();
        Bundle args = new Bundle();
        // Only a String value is kept; a null map or a value of another type leaves the bundle
        // empty, so idElement stays null.
        if (params != null && params.get("idElement") instanceof String) {
            args.putString("idElement", (String) params.get("idElement"));
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        service = new PersonalDocumentsServiceClientRetrofit(getActivity());
        moduleContext = DocumentsModuleContext.getInstance();
        if (getArguments() != null) {
            idElement = getArguments().getString("idElement");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ActivityClubDocumentDetailBinding.inflate(inflater, container, false);
        binding.listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.gridView.setVisibility(View.GONE);
        init();
        return binding.getRoot();
    }

    @Override
    protected void init() {
        super.init();
        parentClubLayout = binding.parentLayout;
        mProgressView = binding.mServiceProgressView;
        setupClubInfo();
        getDocuments();
    }

    public void getDocuments() {
        backgroundExecutor.execute(() -> {
            // Checked on the worker thread because the fragment may have lost its activity while
            // the task waited; the task then ends without touching the progress view.
            if (getActivity() == null) return;
            showProgressDialog(true);
            try {
                ClubMember member = mContext.getMemberInfo(null);
                // The second argument is passed as an empty string; the action and module id come
                // from the shared module context, so the same fragment serves each documents
                // module.
                List<ClubFile> files = service.getTypeDocuments(member.idMember, "", moduleContext.getActionGetDocuments(), moduleContext.getIdModule());
                documents = flatten(files);
                showDocuments();
            } catch (IOException | PersonalDocumentsServiceClientRetrofit.TimeOutException e) {
                // Network failures and timeouts share the generic connection message; a data error
                // shows the server's own message.
                showDialogResponse(getString(R.string.conection_error));
            } catch (PersonalDocumentsServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            // Reached after success or after either handled failure, so the progress view is
            // hidden in each of those cases.
            showProgressDialog(false);
        });
    }

    /**
     * Keeps the types' order and each type's document order. Example: type A with documents a1, a2
     * and type B with null documents give [a1, a2]; a document with an empty service name takes
     * its type's name, here A, which the cell shows as its second label. A null list gives an
     * empty list, never null.
     */
    static List<ClubFileDocument> flatten(List<ClubFile> files) {
        List<ClubFileDocument> result = new ArrayList<>();
        if (files == null) return result;
        for (ClubFile file : files) {
            if (file.documents == null) continue;
            for (ClubFileDocument document : file.documents) {
                if (TextUtils.isEmpty(document.serviceName)) document.serviceName = file.name;
                result.add(document);
            }
        }
        return result;
    }

    private void showDocuments() {
        // Called from the worker thread, so the RecyclerView is touched only inside runOnUiThread.
        if (getActivity() == null) return;
        getActivity().runOnUiThread(() -> {
            // A new adapter is built on every call over the current list, so a rebind after an
            // accept redraws every cell.
            binding.listView.setAdapter(new DocumentsAdapter(documents, colorClub, options, new OnDocumentListener() {
                @Override
                public void onOpen(ClubFileDocument document) {
                    openDocument(document);
                }

                @Override
                public void onAccept(ClubFileDocument document) {
                    acceptDocument(document);
                }
            }));
            // Matched on idDocument; if no document matches, idElement stays set and is tried
            // again on the next rebind.
            if (!TextUtils.isEmpty(idElement)) {
                for (ClubFileDocument document : documents) {
                    if (idElement.equals(document.idDocument)) {
                        idElement = null;
                        openDocument(document);
                        break;
                    }
                }
            }
        });
    }

    /**
     * A PDF the server allows inside the app opens in the PDF screen, anything else in the browser.
     */
    void openDocument(ClubFileDocument document) {
        // A document without a file URL does nothing, not even the analytics event.
        if (document == null || TextUtils.isEmpty(document.fileUrl)) return;
        setAnalyticsViewItem(document.idDocument, document.title, moduleContext.getTitle(), "documents", "select_content");
        // The link goes through the module context rather than the intent, so
        // ClubDocumentDetailPDFActivity gets no extras here.
        if (Utils.checkShowServiceField(document.allowInternalPDFView)) {
            moduleContext.setPdfLink(document.fileUrl);
            startActivity(new Intent(getActivity(), ClubDocumentDetailPDFActivity.class));
        } else {
            showURL(document.fileUrl);
        }
    }

    /**
     * Tells the server the member read and accepts the document.
     */
    void acceptDocument(ClubFileDocument document) {
        // Queued behind any fetch on the same single thread, so it never runs while a fetch is in
        // progress.
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                Map<String, String> params = new HashMap<>();
                params.put("action", "setaceptardocumento");
                params.put("IDDocumento", document.idDocument);
                params.put("IDModulo", moduleContext.getIdModule());
                ClubServerResponse response = service.sendPostAction(params);
                if (response != null) {
                    // The flag changes only on a reported success, so the rebind at the end hides
                    // this document's button; on failure the button stays while the server's
                    // message is still shown.
                    if (response.status) document.showAcceptDocumentButton = "N";
                    showDialogResponse(response.message);
                }
            } catch (IOException | PersonalDocumentsServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (PersonalDocumentsServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
            // Rebinds even after an error or a null response, so the cells always match the
            // documents' current flags.
            showDocuments();
        });
    }

    /**
     * Lets the static adapter reach the fragment's open and accept actions without holding the
     * fragment itself.
     */
    interface OnDocumentListener {
        void onOpen(ClubFileDocument document);

        void onAccept(ClubFileDocument document);
    }

    /**
     * Document cells (item_document_cell): title, type, date and description, with the accept
     * button when the document asks for it.
     */
    static class DocumentsAdapter extends RecyclerView.Adapter<DocumentsAdapter.Holder> {
        /**
         * The list passed in, not a copy; a later fetch replaces the fragment's field, while this
         * adapter keeps the list it was built with.
         */
        private final List<ClubFileDocument> items;
        private final String colorClub;
        private final DisplayImageOptions options;
        private final OnDocumentListener listener;

        DocumentsAdapter(List<ClubFileDocument> items, String colorClub, DisplayImageOptions options, OnDocumentListener listener) {
            this.items = items;
            this.colorClub = colorClub;
            this.options = options;
            this.listener = listener;
        }

        static class Holder extends RecyclerView.ViewHolder {
            final ItemDocumentCellBinding binding;

            Holder(ItemDocumentCellBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(ItemDocumentCellBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            ClubFileDocument document = items.get(position);
            ItemDocumentCellBinding b = holder.binding;
            b.mainLabel.setText(document.title);
            b.secondaryLabel.setText(document.serviceName);
            b.thirdLabel.setText(Utils.getvisualFormatDate(document.date, Utils.FORMAT_DATE));
            b.fourthLabel.setText(document.description);
            Utils.setColor(b.linearLayout3, colorClub);
            // With an icon URL, ClubSimpleImageLoadingListener is handed the cell's spinner;
            // without one no image is requested and the spinner is hidden.
            if (!TextUtils.isEmpty(document.iconService)) {
                ImageLoader.getInstance().displayImage(document.iconService, b.image, options, new ClubSimpleImageLoadingListener(b.progress));
            } else {
                b.progress.setVisibility(View.GONE);
            }
            boolean accept = Utils.checkShowServiceField(document.showAcceptDocumentButton);
            b.mainButton.setVisibility(accept ? View.VISIBLE : View.GONE);
            // The button keeps its layout text unless the document supplies its own label.
            if (!TextUtils.isEmpty(document.labelAcceptedDocument)) b.mainButton.setText(document.labelAcceptedDocument);
            // Listeners are set on every bind, so a recycled holder always acts on the document
            // now at its position.
            b.mainButton.setOnClickListener(v -> listener.onAccept(document));
            b.parentLayout.setOnClickListener(v -> listener.onOpen(document));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
