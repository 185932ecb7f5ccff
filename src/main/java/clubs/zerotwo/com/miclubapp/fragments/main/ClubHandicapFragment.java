/*
 * Lets a member look up golf handicap players by name or by player code and open the matching
 * player's detail screen. onCreate starts a configuration fetch on a single background thread;
 * when it finishes, the ad banner and label texts are posted to the UI thread. The send button
 * validates the two fields and queues a search on the same thread, with the name taking priority
 * over the code. A single result opens the detail activity, while several name matches open a
 * picker whose chosen index triggers a second search by that player's code. The users list is
 * written on the worker thread and read on the UI thread and in onActivityResult.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.fedegolf.ClubFedeGolfHandicapActivity;
import clubs.zerotwo.com.miclubapp.net.fedegolf.FedegolfServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ads.AdsManager;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfUser;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubHandicapFragment extends ClubBaseFragment {
    /**
     * Tags the picker list started in showUsers so onActivityResult handles only that result.
     */
    private int REQUEST_CODE_USER = 2;
    List<ClubFedegolfUser> users;
    ClubFedegolfUser selectedUser;

    /**
     * With one thread, the configuration fetch and every search run one at a time in the order
     * they were queued; onDestroy shuts it down.
     */
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    FedegolfServiceClientRetrofit serviceRetrofit;
    ClubMember mMember;
    ClubFedegolfConfiguration configuration;
    AdsManager adsManagerBottom;

    RelativeLayout parentLayout;
    TextView labelcode, labelname, labelhelp;
    ImageView logoClub, adImage,adHeaderImage;
    ViewGroup adImageParent, adHeaderImageParent;
    ProgressBar progressAdImage,progressAdHeaderImage;
    Button sendButton;
    View mServiceProgressView;
    EditText name, code;
    /**
     * Raw field texts captured by checkFields; sCode is also overwritten with the code of the
     * player picked from the list.
     */
    String sCode, sName;

    public ClubHandicapFragment() {
    }

    public static ClubHandicapFragment newInstance() {

        ClubHandicapFragment fragment = new ClubHandicapFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_handicap, container, false);

        parentLayout = (RelativeLayout) rootView.findViewById(R.id.parentLayout);
        labelcode = (TextView) rootView.findViewById(R.id.labelcode);
        labelhelp = (TextView) rootView.findViewById(R.id.labelhelp);
        logoClub = (ImageView) rootView.findViewById(R.id.logoClub);
        sendButton = (Button) rootView.findViewById(R.id.sendButton);
        mServiceProgressView = rootView.findViewById(R.id.mServiceProgressView);
        name = (EditText) rootView.findViewById(R.id.name);
        labelname = (TextView) rootView.findViewById(R.id.labelname);
        code = (EditText) rootView.findViewById(R.id.code);

        adImage = (ImageView) rootView.findViewById(R.id.adImage);
        progressAdImage = (ProgressBar) rootView.findViewById(R.id.progressAdImage);
        adHeaderImage = (ImageView) rootView.findViewById(R.id.adHeaderImage);
        progressAdHeaderImage = (ProgressBar) rootView.findViewById(R.id.progressAdHeaderImage);
        adImageParent = (ViewGroup) rootView.findViewById(R.id.adImageParent);
        adHeaderImageParent = (ViewGroup) rootView.findViewById(R.id.adHeaderImageParent);
        sendButton.setOnClickListener((View v) -> sendButton());

        // The inherited layout, logo and progress fields are pointed at this layout's views before
        // setupClubInfo runs, so it works on them.
        this.parentClubLayout = this.parentLayout;
        this.parentClubLogo = this.logoClub;
        this.mProgressView = this.mServiceProgressView;
        setupClubInfo();

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        serviceRetrofit = new FedegolfServiceClientRetrofit(this.getActivity());
        // When no member is returned, the configuration task exits at once, so no progress, ads or
        // labels are ever set up.
        this.mMember = mContext.getMemberInfo(null);
        // onCreate runs before onCreateView, so the fetch is queued before the views are inflated.
        getUIConfig();
    }

    public void getUIConfig(){
        getFedegolfConfig();
    }

    public void getFedegolfConfig(){
        // Runs off the main thread because the Retrofit client call blocks.
        backgroundExecutor.execute(() -> {
            if (mMember == null){
                return;
            }
            showProgressDialog(true);
            // An IllegalStateException is only printed, and network, timeout and server-data
            // failures are ignored; configuration then keeps its previous value, null on first
            // load.
            try {
                configuration = serviceRetrofit.getConfigFedegolf();
                mContext.saveConfigFedegolf(configuration);
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            }catch(IOException | FedegolfServiceClientRetrofit.TimeOutException | FedegolfServiceClientRetrofit.ServerDataException e){
            }
            // Reached on success and on failure alike. With a null configuration, setupAds and
            // setupLabels leave the views unchanged.
            showProgressDialog(false);
            setupAds();
            setupLabels();
        });
    }

    public void setupAds(){
        if (getActivity() == null){
            return;
        }
        // Only an explicit "don't show" flag hides the ad area; a missing ads block leaves it as
        // laid out.
        getActivity().runOnUiThread(()->{            if (configuration != null) {
                if (configuration.ads != null) {
                    if (!configuration.ads.isShowAd()){
                        this.adImageParent.setVisibility(View.GONE);
                        return;
                    }
                    // Kept in a field so onDestroy can stop the rotation.
                    adsManagerBottom = new AdsManager(getActivity(), adImage, progressAdImage,  options, configuration.ads.adsList, configuration.ads.time,adImageParent, "bottom");
                    adsManagerBottom.setupAds(0);
                }
            }
        });
    }

    public void setupLabels(){
        if (getActivity() == null){
            return;
        }
        getActivity().runOnUiThread(()->{
            if (configuration == null) {
                return;
            }
            // Each text is built by Utils.getStringText from a string resource and the configured
            // label. The help text has an empty resource default, so it can come out empty and
            // hide its label.
            String textCode = Utils.getStringText(getString(R.string.fragment_handicap_code), configuration.labelHandicapCode);
            String textCodeText = Utils.getStringText(getString(R.string.fragment_handicap_text), configuration.labelHandicapCodeText);
            String textName = Utils.getStringText(getString(R.string.fragment_handicap_name), configuration.labelHandicapName);
            String textNameText = Utils.getStringText(getString(R.string.fragment_handicap_name_text), configuration.labelHandicapNameText);
            String textHelp = Utils.getStringText("", configuration.labelHandicapHelp);

            // An empty resulting text hides the label instead of leaving the layout's placeholder.
            if (!TextUtils.isEmpty(textCode)){
                labelcode.setText(textCode);
            }else{
                labelcode.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(textName)){
                labelname.setText(textName);
            }else{
                labelname.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(textHelp)){
                labelhelp.setText(textHelp);
            }else{
                labelhelp.setVisibility(View.GONE);
            }

            // Hints are set even when empty, unlike the labels, which are hidden.
            code.setHint(textCodeText);
            name.setHint(textNameText);
            sendButton.setText(Utils.getStringText(getString(R.string.search_button), configuration.otherHandicasSearchButton));
       });
    }

    public void sendButton(){
        // When both fields are filled, only the name is searched; checkFields guarantees at least
        // one is non-empty.
        if (checkFields()){
            if (!TextUtils.isEmpty(sName)){
                getUsers(true);
            }else if (!TextUtils.isEmpty(sCode)){
                getUsers(false);
            }
        }
    }

    public void getUsers( boolean isSearchByName){
        // Copying the values at queue time keeps later changes to sName or sCode from altering a
        // search that is still waiting for the thread.
        final String searchName = sName;
        final String searchCode = sCode;
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                if (isSearchByName){
                    users = serviceRetrofit.getHandicapUserName(searchName);
                }else{
                    users = serviceRetrofit.getHandicapUserCode(searchCode);
                }
                // A null list means the server gave no usable answer, which is different from an
                // empty list of matches.
                if (users == null) {
                    showDialogResponse(getString(R.string.server_not_found));
                    return;
                }
                // A name search with exactly one match opens that player directly. No match is
                // reported as "not found", and more matches go to the picker list. A code search
                // always opens the first entry.
                if (isSearchByName) {
                    if (users.isEmpty()) {
                        showDialogResponse(getString(R.string.server_not_found));
                    } else if (users.size() == 1) {
                        showUser();
                    } else {
                        showUsers();
                    }
                } else {
                    // A code search that returns an empty list reaches showUser, which just hides
                    // the progress and opens nothing.
                    showUser();
                }
            } catch (IOException | FedegolfServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (FedegolfServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
        });
    }

    /**
     * Hands the first user to the detail activity as an extra; it does nothing if the list is
     * null, empty or starts with a null entry.
     */
    public void showUser(){
        if (getActivity() == null){
            return;
        }
        getActivity().runOnUiThread(()->{            showProgressDialog(false);
            if (users == null || users.size() == 0 || users.get(0) == null) {
                return;
            }
            Intent intent = new Intent(getActivity(), ClubFedeGolfHandicapActivity.class);
            intent.putExtra("ARG_PAR_FEDEGOLF_USER", users.get(0));
            startActivity(intent);
        });
    }

    /**
     * Passes when either field has text. When both are empty, both fields get an error and focus
     * ends on the code field because it is requested last.
     */
    public boolean checkFields(){
        // Reset errors.
        this.name.setError(null);
        this.sName = this.name.getText().toString();
        this.code.setError(null);
        this.sCode= this.code.getText().toString();
        boolean isValid=true;
        if (TextUtils.isEmpty(this.sName) && TextUtils.isEmpty(this.sCode)) {
            this.name.setError(getString(R.string.invalid_field));
            this.name.requestFocus();
            isValid = false;
            this.code.setError(getString(R.string.invalid_field));
            this.code.requestFocus();
            isValid = false;
        }
        return isValid;
    }

    /**
     * Builds "name lastName" labels in list order, so position i in the picker maps back to
     * users.get(i) when the result arrives.
     */
    public void showUsers(){
        if (getActivity() == null){
            return;
        }
        getActivity().runOnUiThread(()->{            if (users != null){
                if (users.size() > 0) {
                    String[] strings = new String[users.size()];
                    for (int i = 0; i < users.size(); i++) {
                        strings[i] = users.get(i).name + " " + users.get(i).lastName;
                    }
                    // No picker opens for an empty list, though getUsers only calls this with two
                    // or more entries.
                    showIntentList(getActivity(), strings, null, REQUEST_CODE_USER);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        showProgressDialog(false);
        getActivity();
        // The picker returns the chosen position as a string. For example, picking the third row
        // gives "2", which selects users.get(2).
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_USER){
            if (users != null) {
                String pos = data.getStringExtra("PARAM_ID_FOR_RESULT");
                int id = Integer.parseInt(pos);
                ClubFedegolfUser selectedUser = users.get(id);
                this.selectedUser = selectedUser;
                if (this.selectedUser != null) {
                    this.sCode= this.selectedUser.codePlayer;
                    // Re-searches by the chosen player's code; sCode is set first because getUsers
                    // reads it when queuing. The detail screen then opens with the first entry of
                    // that code search, not with the picked object itself.
                    getUsers(false);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (adsManagerBottom != null){
            adsManagerBottom.stopAds();
        }
        // shutdownNow interrupts a running fetch and drops queued searches, so their UI posts are
        // skipped.
        backgroundExecutor.shutdownNow();

    }

    @Override
    public void onDetach() {
        // Adds nothing to the default detach handling.
        super.onDetach();
    }

}
