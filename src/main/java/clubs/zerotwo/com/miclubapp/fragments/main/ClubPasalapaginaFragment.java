/*
 * Fetches the magazine info on a single worker thread and fills a header, a description, a cover
 * image and a button from it. init runs from onCreateView after the views are bound. It points the
 * base class's layout and progress fields at this layout, applies the club info and starts
 * getInfo. The worker stores the result in info, which the button's click listener reads to open
 * the URL. Until a load succeeds, tapping the button does nothing.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.pasalapagina.PasalapaginaInfo;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The club's digital magazine (module 115): its cover and description, and a button that opens it.
 */
public class ClubPasalapaginaFragment extends ClubBaseFragment {

    ViewGroup parentLayout;
    View mServiceProgressView;
    TextView headerText;
    TextView descriptionText;
    ImageView image;
    Button bottomButton;
    ClubServiceClientRetrofit service;
    PasalapaginaInfo info;
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    public static ClubPasalapaginaFragment newInstance() {
        return new ClubPasalapaginaFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so the client already exists when onCreateView starts the load.
        service = new ClubServiceClientRetrofit(getActivity());
    }

    @Override
    public void onDestroy() {
        // Shut down before super.onDestroy; a task already running may still finish.
        backgroundExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_club_content_info, container, false);
        parentLayout = view.findViewById(R.id.parentLayout);
        mServiceProgressView = view.findViewById(R.id.mServiceProgressView);
        headerText = view.findViewById(R.id.headerText);
        descriptionText = view.findViewById(R.id.descriptionText);
        image = view.findViewById(R.id.image);
        bottomButton = view.findViewById(R.id.bottomButton);
        // Does nothing when no info has loaded yet or its URL is empty.
        bottomButton.setOnClickListener(v -> {
            if (info != null && !TextUtils.isEmpty(info.url)) showURL(info.url);
        });
        init();
        return view;
    }

    @Override
    protected void init() {
        super.init();
        // Assigned before setupClubInfo and getInfo run, so both work on this fragment's layout
        // and progress view.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        getInfo();
    }

    public void getInfo() {
        backgroundExecutor.execute(() -> {
            if (getActivity() == null) return;
            showProgressDialog(true);
            try {
                info = service.getPasalapaginaInfo();
                // A null result changes no view and shows no message.
                if (info != null && getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        headerText.setText(info.title);
                        descriptionText.setText(info.description);
                        // The button text comes from Utils.getStringText, given the button's
                        // current text and the server's label.
                        bottomButton.setText(Utils.getStringText(bottomButton.getText().toString(), info.labelButton));
                        // The cover is loaded only when its URL is non-empty, using the base
                        // class's display options.
                        if (!TextUtils.isEmpty(info.image)) ImageLoader.getInstance().displayImage(info.image, image, options);
                    });
                }
            } catch (IOException | ClubServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ClubServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            // Runs after both success and failure; on success it may run before the UI update
            // posted above.
            showProgressDialog(false);
        });
    }
}
