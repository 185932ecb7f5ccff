/*
 * Shows a member's club polls or votings in a list and takes them through checks before one opens:
 * an optional one-time code screen, a second password, a location check and a mandatory-poll
 * check. Network calls run one at a time on a single background executor, and each step posts its
 * view work back to the UI thread, so the flow runs config, then optional OTP config and code
 * request, then the poll list. The config objects, the loaded polls, currentPoll and blockFormPoll
 * are shared by these tasks and by the activity results. A poll opens through
 * ClubPollFormActivity, sometimes after ClubGeoCheckActivity, and both results come back to
 * onActivityResult.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubGeoCheckActivity;
import clubs.zerotwo.com.miclubapp.activities.polls.ClubPollFormActivity;
import clubs.zerotwo.com.miclubapp.activities.polls.ClubPollHistoryActivity;
import clubs.zerotwo.com.miclubapp.activities.polls.ClubVotingHistoryActivity;
import clubs.zerotwo.com.miclubapp.activities.web.ClubWebActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubPollsAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.modelviewkt.dialogs.AlertImagenTextDialogFragment;
import clubs.zerotwo.com.miclubapp.net.polls.PollsServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.ads.AdsManager;
import clubs.zerotwo.com.miclubapp.wrappers.advertising.ClubAdResponse;
import clubs.zerotwo.com.miclubapp.wrappers.poll.ClubPollConfig;
import clubs.zerotwo.com.miclubapp.wrappers.poll.ClubPollOtpConfig;
import clubs.zerotwo.com.miclubapp.wrappers.poll.ClubPollResponse;
import clubs.zerotwo.com.miclubapp.wrappers.poll.ClubVotingConfig;
import clubs.zerotwo.com.miclubapp.wrappers.poll.PollMandatoryValidation;
import clubs.zerotwo.com.miclubapp.wrappers.poll.PollsVotingModuleContext;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubPollsFragment extends ClubBaseFragment {

    /**
     * Request types passed as typePollReq; only TYPE_POLL and TYPE_VOTING change behaviour in this
     * class, and any other value makes getUIPolls load nothing.
     */
    public static final int TYPE_POLL = 0;
    public static final int TYPE_VOTING = 1;
    public static final int TYPE_DIAGNOSIC = 2;
    public static final int TYPE_SCORE_POLL = 3;
    public static final int TYPE_MOVILITY = 4;
    public static final int TYPE_BIRTHDAY = 5;
    public static final int TYPE_SPLASH_SCHEME_MODULE = 6;

    private OnFragmentInteractionListener mListener;

    // controles
    private ListView listView;
    private ViewGroup parentLayout;
    private View mServiceProgressView;

    private ViewGroup parVoting;
    private Button refreshList;
    private Button showResults;
    private Button showHistory;

    // otp
    ClubPollOtpConfig configOtp;
    private RelativeLayout parentLayoutOtp;
    private RelativeLayout parentLayoutPoll;
    private EditText editTextCode;
    private TextView textResendCode;
    private Button verifyBtn;

    // textview
    private TextView textTitleOtp;
    private TextView subtitleOtp;

    //imageview
    private ImageView adImage;
    private ProgressBar progressAdImage;
    private ImageView adHeaderImage;
    private ProgressBar progressAdHeaderImage;

    // ads
    private ViewGroup adImageParent;
    private ViewGroup adHeaderImageParent;

    /**
     * Chooses the server actions, the config to load and the buttons shown; read from the
     * arguments with TYPE_POLL as the default.
     */
    private int typePollReq;
    // data
    private String idElement; // pantalla detalle
    ClubVotingConfig configVoting;
    ClubPollConfig configPoll;
    ClubMember mMember;
    String idPoll;
    /**
     * True only when newInstance got a non-empty idElement; cleared once that poll is found in a
     * loaded list, so later loads stop opening it.
     */
    private boolean showDetail;
    ClubPollResponse currentPoll;
    /**
     * Module id sent with every config, list and OTP request; newInstance stores an empty string
     * instead of null.
     */
    private String infiniteIDModule;
    /**
     * Written only on the UI thread and read there by the item click handler and setListAdapter,
     * so the list view positions and this list stay in step.
     */
    List<ClubPollResponse> polls;

    // encuesta obligatoria
    private boolean isMandatoryFillPoll;
    private String idMandatoryPoll;
    /**
     * Set by validateMandatoryPoll from the server's answer; goToPoll sends it to the form and
     * onActivityResult uses it to choose between notifying the activity and reloading.
     */
    private boolean blockFormPoll;

    PollsServiceClientRetrofit service;
    ClubPollsAdapter mAdapter;
    /**
     * Request codes that let onActivityResult tell a finished form apart from a finished location
     * check.
     */
    private int REQUEST_FORM=999;
    private int REQUEST_GPS_CHECK=777;
    /**
     * A single worker thread, so network tasks run in the order they are submitted and never at
     * the same time.
     */
    private ExecutorService backgroundExecutor;

    public ClubPollsFragment() {
        backgroundExecutor = Executors.newSingleThreadExecutor();
    }

    AdsManager adsManagerHeader;
    AdsManager adsManagerBottom;

    /**
     * Turns a loose parameter map into fragment arguments; a null map is treated as empty.
     */
    public static ClubPollsFragment newInstance(HashMap<String, Object> params) {
        ClubPollsFragment fragment = new ClubPollsFragment();

        if(params==null){
            params=new HashMap<>();
        }

        Bundle args = new Bundle();
        boolean isValidIDElement=false;

        String idElement = (String) params.get("idElement");
        // showDetail is true only when this id is non-empty, so an empty id never triggers
        // auto-opening a poll.
        if (!TextUtils.isEmpty(idElement)) {
            args.putString("idElement", idElement);
            isValidIDElement=true;
        }

        // The value is unboxed with no null check, so the map must always contain an Integer under
        // "typePollReq" or this line throws.
        int typePollReq = (int) params.get("typePollReq");
        args.putInt("typePollReq", typePollReq);

        String IDModuloEncuestaInfinita = (String) params.get("IDModuloEncuestaInfinita");
        args.putString("IDModuloEncuestaInfinita", (TextUtils.isEmpty(IDModuloEncuestaInfinita))? "" : IDModuloEncuestaInfinita);

        args.putBoolean("showDetail", isValidIDElement);

        //Encuesta obligatoria
        try {
            // The mandatory-poll keys are optional; a value of the wrong type throws
            // ClassCastException, which the catch logs, and from then on the remaining keys are
            // skipped.
            if (params.containsKey("EncuestaObligatoria") && params.get("EncuestaObligatoria") != null) {
                boolean EncuestaObligatoria = (boolean) params.get("EncuestaObligatoria");
                args.putBoolean("EncuestaObligatoria", EncuestaObligatoria);
            }
            if (params.containsKey("IDEncuestaObligatoria") && params.get("IDEncuestaObligatoria") != null) {
                String strIDEncuestaObligatoria = (String) params.get("IDEncuestaObligatoria");
                args.putString("IDEncuestaObligatoria", strIDEncuestaObligatoria);
            }
        } catch (Exception ex){
            ex.printStackTrace();
        }

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Service and member are set here, before getUIPolls queues any task that uses them.
        service = new PollsServiceClientRetrofit(getActivity());
        mMember = mContext.getMemberInfo(null);
        if (getArguments() != null) {
            typePollReq = getArguments().getInt("typePollReq", TYPE_POLL);
            showDetail= getArguments().getBoolean("showDetail");
            if(showDetail){
                idElement=getArguments().getString("idElement");
            }
            infiniteIDModule = getArguments().getString("IDModuloEncuestaInfinita");
            // containsKey keeps the fields at false and null when the caller did not pass the
            // mandatory-poll values.
            if (getArguments().containsKey("EncuestaObligatoria"))
                isMandatoryFillPoll= getArguments().getBoolean("EncuestaObligatoria");
            if (getArguments().containsKey("IDEncuestaObligatoria"))
                idMandatoryPoll=getArguments().getString("IDEncuestaObligatoria");
        }
        // Loading starts in onCreate, so network work can run while the view is still being built.
        getUIPolls();
    }

    /**
     * Entry point for loading, also used by refresh and after a form returns: without a config it
     * fetches one first, and that chain ends in getPolls; with a config it reloads the list
     * straight away.
     */
    public void getUIPolls(){
        if(typePollReq== ClubPollsFragment.TYPE_VOTING) {
            if(configVoting==null){
                getConfigVoting();
            }
            else{
                getPolls();
            }
        }

        else if (typePollReq == ClubPollsFragment.TYPE_POLL) {
            if(configPoll==null){
                getConfigPoll();
            }
            else {
                getPolls();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_club_polls, container, false);

        listView = (ListView) view.findViewById(R.id.listView);
        parentLayout = (ViewGroup) view.findViewById(R.id.parentLayout);
        mServiceProgressView = view.findViewById(R.id.mServiceProgressView);

        parVoting = (ViewGroup) view.findViewById(R.id.parVoting);

        showResults = (Button) view.findViewById(R.id.showResults);
        refreshList = (Button) view.findViewById(R.id.refreshList);
        showHistory = (Button) view.findViewById(R.id.showHistory);

        parentLayoutPoll = (RelativeLayout) view.findViewById(R.id.parentLayoutPoll);
        parentLayoutOtp = (RelativeLayout) view.findViewById(R.id.parentLayoutOtp);

        textTitleOtp = (TextView) view.findViewById(R.id.textTitleOtp);
        subtitleOtp = (TextView) view.findViewById(R.id.subtitleOtp);
        editTextCode = (EditText) view.findViewById(R.id.editTextCode);
        textResendCode = (TextView) view.findViewById(R.id.textResendCode);
        verifyBtn = (Button) view.findViewById(R.id.verifyBtn);

        adImage = (ImageView) view.findViewById(R.id.adImage);
        progressAdImage = (ProgressBar) view.findViewById(R.id.progressAdImage);
        adHeaderImage=(ImageView)view.findViewById(R.id.adHeaderImage);
        progressAdHeaderImage=(ProgressBar)view.findViewById(R.id.progressAdHeaderImage);
        adImageParent = (ViewGroup) view.findViewById(R.id.adImageParent);
        adHeaderImageParent =(ViewGroup)view.findViewById(R.id.adHeaderImageParent);

        // Each button only forwards to the public method of the same name, so those methods can
        // also be called without a click.
        refreshList.setOnClickListener(v -> refreshList());

        showResults.setOnClickListener(v -> showResults());

        showHistory.setOnClickListener(v -> showHistory());

        verifyBtn.setOnClickListener(v -> verifyBtn());

        textResendCode.setOnClickListener(v -> textResendCode());

        init();
        return view;
    }

    @Override
    public void init() {
        super.init();
        // Hands this fragment's own root and progress views to the fields inherited from
        // ClubBaseFragment before setupClubInfo runs.
        parentClubLayout=parentLayout;
        mProgressView=mServiceProgressView;
        setupClubInfo();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes polls directly, since setListAdapter builds the adapter
                // from that same list.
                ClubPollResponse clubPollResponse = polls.get(position);
                askAuthorization(clubPollResponse);
            }
        });
    }

    /**
     * Can be called from the background executor (validateMandatoryPoll), so all its dialog work
     * is posted to the UI thread; answered polls and null are ignored.
     */
    public void askAuthorization(ClubPollResponse poll) {
        if(getActivity()==null)
            return;
        getActivity().runOnUiThread(() -> {
            if(poll==null){
                return;
            }
            if(poll.isAnswered()){
                return;
            }
            // A poll that needs a second password opens only after verifySecondPwd accepts the
            // entered text; the extra dialog button shows the club's own forgot-password label, or
            // the default string when that label is empty.
            if(poll.isSecondPwdRequired()){
                showInputDialog(
                        getString(R.string.get_second_pwd),
                        "",
                        R.string.accept,
                        new AlertInputDialogFragmentListener() {
                            @Override
                            public void doButtonPositive(
                                    String password) {
                                verifySecondPwd(password,poll);
                            }
                            @Override
                            public void doButtonIntern() {
                                String message=getString(R.string.forget_second_message);
                                if(!TextUtils.isEmpty(mContext.getLabelSecondPwdVoting())) {
                                    message = mContext.getLabelSecondPwdVoting();
                                }
                                showDialogResponse(message);
                            }
                        },
                        getString(R.string.forget_second_password));
            }
            else {
                showIntentPoll(poll);
            }
        });
    }

    /**
     * Checks the password on the executor; a true status goes on to showIntentPoll, and a false
     * status or any listed failure shows a message instead.
     */
    public void verifySecondPwd(String pwd, ClubPollResponse poll){
        this.backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                ClubServerResponse response = service.validatePwd(getActivity(), pwd, mMember.idMember);
                if(response.status){
                    showIntentPoll(poll);
                }
                else{
                    showDialogResponse(response.message);
                }
            } catch (IOException | PollsServiceClientRetrofit.TimeOutException e) {
                String message=getString(R.string.conection_error);
                showDialogResponse(message);
            } catch (PollsServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            // Runs after the success path and after each caught exception, so the progress
            // indicator is always cleared for these outcomes.
            showProgressDialog(false);
        });
    }

    /**
     * Keeps the poll in currentPoll because a geo-referenced poll opens only later, in
     * onActivityResult, after the location check returns.
     */
    private void showIntentPoll(ClubPollResponse poll){
        currentPoll = poll;
        if(currentPoll.isGeoReferenced()){
            Intent checkIntent = new Intent(getActivity(), ClubGeoCheckActivity.class);
            checkIntent.putExtra("PARAM_GEO_OBJ", currentPoll.getGeoInfo());
            startActivityForResult(checkIntent, REQUEST_GPS_CHECK);
            return;
        }
        goToPoll();
    }

    /**
     * The poll and request type go through the shared PollsVotingModuleContext instance, while the
     * intent carries only the module id and the mandatory flag.
     */
    private void goToPoll(){
        if(currentPoll==null) return;
        Intent i = new Intent(getActivity(), ClubPollFormActivity.class);
        PollsVotingModuleContext.getInstance().setCurrentPoll(currentPoll, typePollReq);
        i.putExtra("POLL_ID_MODULE", infiniteIDModule);
        i.putExtra("POLL_MANDATORY", blockFormPoll);
        // Started for a result so that onActivityResult can reload the list or report the
        // mandatory poll once the form finishes.
        startActivityForResult(i, REQUEST_FORM);
    }

    /**
     * Returns the first poll whose id matches ignoring case, for example "ab12" matches a poll
     * with id "AB12"; returns null when no list is loaded yet or nothing matches.
     */
    private ClubPollResponse findPollResponseById(String pollId){
        if(polls==null) return null;

        for(ClubPollResponse poll : polls){
            if(poll.id.equalsIgnoreCase(pollId))
                return poll;
        }
        return null;
    }

    /**
     * Loads the voting config and then hands over to setupConfig whether or not the call worked.
     */
    public void getConfigVoting(){
        backgroundExecutor.execute(() -> {
            // Skips the whole chain when the fragment has no activity or is no longer added, since
            // later steps need both.
            if(getActivity()==null || !isAdded())
                return;
            showProgressDialog(true);
            // Any failure leaves configVoting as it was, null on first load, which makes
            // setupConfig skip OTP and load the list directly.
            try {
                this.configVoting = service.getConfigVoting(getActivity(), mContext.getMemberInfo(null).idMember);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {

            } catch (PollsServiceClientRetrofit.TimeOutException e) {

            } catch (PollsServiceClientRetrofit.ServerDataException e) {

            }
            // Called even after a failure so that the list still loads.
            setupConfig();

            if(configVoting!=null)
                setupAds(configVoting.ads);

        });
    }

    /**
     * Same flow as getConfigVoting, but for polls, and it also sends infiniteIDModule.
     */
    public void getConfigPoll(){
        backgroundExecutor.execute(() -> {
            if(getActivity()==null || !isAdded())
                return;
            showProgressDialog(true);
            try {
                this.configPoll = service.getConfigPoll(getActivity(), mContext.getMemberInfo(null).idMember,infiniteIDModule);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {

            } catch (PollsServiceClientRetrofit.TimeOutException e) {

            } catch (PollsServiceClientRetrofit.ServerDataException e) {

            }
            setupConfig();
            if(configPoll!=null)
                setupAds(configPoll.ads);

        });
    }

    /**
     * Chooses the next step on the UI thread: the OTP status check when the config's
     * requestVerificationCode passes Utils.checkShowServiceField, otherwise the poll list.
     */
    public void setupConfig(){
        getActivity().runOnUiThread(() -> {

            boolean hasOTPValidation=false;
            if(typePollReq==TYPE_VOTING){
                if(configVoting!=null)
                    hasOTPValidation= Utils.checkShowServiceField(configVoting.requestVerificationCode);
            }
            else if (typePollReq == TYPE_POLL) {
                if(configPoll!=null)
                    hasOTPValidation= Utils.checkShowServiceField(configPoll.requestVerificationCode);
            }
            if(hasOTPValidation){
                getPollOtpConfig();
            }
            else{
                getPolls();
            }
        });
    }

    /**
     * Builds one AdsManager for the header slot and one for the bottom slot, each with its own
     * list, time and views, and starts both at 0; they are stopped in onDestroy.
     */
    public void setupAds(ClubAdResponse adsResponse){
        getActivity().runOnUiThread(() -> {
            if(adsResponse!=null){
                adsManagerHeader=new AdsManager(getActivity(), adHeaderImage, progressAdHeaderImage, options, adsResponse.adsListHeader, adsResponse.timeHeader, adHeaderImageParent, "top");
                adsManagerHeader.setupAds(0);

                adsManagerBottom=new AdsManager(getActivity(), adImage, progressAdImage, options, adsResponse.adsList, adsResponse.time, adImageParent, "bottom");
                adsManagerBottom.setupAds(0);
            }
        });
    }

    /**
     * Loads the member's polls or votings; the action string picks the kind, "getvotacion" for
     * TYPE_VOTING and "getencuesta" otherwise.
     */
    public void getPolls(){
        backgroundExecutor.execute(() -> {
            if(getActivity()==null || !isAdded())
                return;

            showProgressDialog(true);

            // Shows the poll layout again and hides the OTP screen, since this is also the step
            // after a code is verified.
            showOTPlayout(false);
            try {
                String action="getencuesta"; // default
                if(typePollReq== ClubPollsFragment.TYPE_VOTING)
                    action="getvotacion";
                List<ClubPollResponse> loaded = service.getPollsUser(getActivity(), mContext.getMemberInfo(null).idMember, action,infiniteIDModule);
                Activity activity = getActivity();
                // The assignment is posted before setListAdapter posts its own work, so the UI
                // thread stores the new list before the adapter is built from it.
                if(activity!=null)
                    activity.runOnUiThread(() -> polls = loaded);
                // A null result is stored as polls too, so setListAdapter then clears the list
                // view after the not-found message.
                if(loaded==null){
                    String message=getString(R.string.server_not_found);
                    showDialogResponse(message);
                    setListAdapter();
                    return;
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                String message=getString(R.string.server_not_found);
                showDialogResponse(message);
            } catch (PollsServiceClientRetrofit.TimeOutException e) {
                String message=getString(R.string.conection_error);
                showDialogResponse(message);
            } catch (PollsServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            // After a caught exception polls is not replaced, so the adapter is rebuilt from the
            // list loaded before, if any.
            setListAdapter();
        });
    }

    public void refreshList(){
       getUIPolls();
    }

    /**
     * Opens the results page only for votings whose config has a non-empty results URL; otherwise
     * the click does nothing.
     */
    public void showResults(){

        if(configVoting==null) return;
        if(TextUtils.isEmpty(configVoting.urlResults)){
            return;
        }
        Intent intent = new Intent(getActivity(), ClubWebActivity.class);
        intent.putExtra("PARAM_URL", configVoting.urlResults);
        startActivity(intent);

    }

    /**
     * Poll history gets the module id, while voting history is opened with no extras.
     */
    public void showHistory(){
        if(typePollReq==TYPE_POLL){
            Intent intent = new Intent(getActivity(), ClubPollHistoryActivity.class);
            intent.putExtra("INFINITE_ID_MODULE", infiniteIDModule);
            startActivity(intent);
        }
        if(typePollReq==TYPE_VOTING){
            startActivity(new Intent(getActivity(), ClubVotingHistoryActivity.class));
        }
    }

    /**
     * Builds the list and the button bar from the current polls and config on the UI thread, then
     * opens any poll that is waiting to be opened automatically.
     */
    public void setListAdapter(){
        if(getActivity()==null || !isAdded())
            return;
        getActivity().runOnUiThread(() -> {
            showProgressDialog(false);
            // With no list the adapter is cleared and none of the buttons or auto-open checks
            // below run.
            if(polls==null){
                listView.setAdapter(null);
                return;
            }

            parVoting.setVisibility(View.GONE);

            // config de la votacion
            if(typePollReq==TYPE_VOTING && configVoting!=null){
                parVoting.setVisibility(View.VISIBLE);
                refreshList.setVisibility(View.VISIBLE);
                showResults.setVisibility(View.VISIBLE);
                showResults.setText(configVoting.labelResults);
                refreshList.setText(configVoting.labelRefresh);
                showHistory.setText(configVoting.labelShowHistory);
                showResults.setVisibility((configVoting.isAllowShowResults()) ? View.VISIBLE : View.GONE);
                showHistory.setVisibility((configVoting.isAllowShowHistory()) ? View.VISIBLE : View.GONE);
            }

            // config encuesta
            if(typePollReq==TYPE_POLL && configPoll!=null){
                parVoting.setVisibility((configPoll.isAllowShowHistory()) ? View.VISIBLE : View.GONE);
                refreshList.setVisibility(View.GONE);
                showResults.setVisibility(View.GONE);
                showHistory.setText(configPoll.labelShowHistory);
                showHistory.setVisibility((configPoll.isAllowShowHistory()) ? View.VISIBLE : View.GONE);
            }

            mAdapter = new ClubPollsAdapter(getActivity(), colorClub, polls);
            if(listView!=null){
                listView.setAdapter(mAdapter);
            }

            // mostrar detalle
            if(showDetail){

                ClubPollResponse poll = findPollResponseById(idElement);
                if(poll!=null){
                    showDetail=false;
                    askAuthorization(poll);
                }
            }

            // A poll id kept on the shared context is opened once and then reset to empty, so the
            // next load does not open it again.
            idPoll=mContext.getCurrentIdPoll();
            if(!TextUtils.isEmpty(idPoll)) {
                ClubPollResponse poll = findPollResponseById(idPoll);
                if (poll != null) {
                    mContext.setCurrentIdPoll("");
                    askAuthorization(poll);
                }
            }

            // mostrar encuesta obligatoria
            if (typePollReq == TYPE_POLL) {
                // Only for plain polls: the mandatory poll is checked with the server before it is
                // opened.
                if (isMandatoryFillPoll && !TextUtils.isEmpty(idMandatoryPoll)) {
                    ClubPollResponse clubPollResponse = findPollResponseById(idMandatoryPoll);
                    if (clubPollResponse != null) {
                        this.validateMandatoryPoll(clubPollResponse);
                    }
                }
            }

        });
    }

    /**
     * Asks the server whether a one-time code is needed, using the voting or poll variant of the
     * action; failures leave configOtp unchanged and setupOTPConfig still runs.
     */
    public void getPollOtpConfig(){
        backgroundExecutor.execute(() -> {
            if(getActivity()==null || !isAdded())
                return;
            showProgressDialog(true);
            try {
                String action="getestadoverificacionencuestas"; // default
                if(typePollReq== ClubPollsFragment.TYPE_VOTING)
                    action="getestadoverificacionvotaciones";
                configOtp = service.getPollOtpConfig(getActivity(), mContext.getMemberInfo(null).idMember, action,infiniteIDModule);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {

            } catch (PollsServiceClientRetrofit.TimeOutException e) {

            } catch (PollsServiceClientRetrofit.ServerDataException e) {

            }
            setupOTPConfig();
        });
    }

    /**
     * Shows the OTP screen text and requests a code when configOtp's requestOtp passes the check;
     * otherwise goes straight to the list.
     */
    public void setupOTPConfig(){
        getActivity().runOnUiThread(() -> {
            boolean hasOTPValidation=false;
            if(configOtp!=null)
                hasOTPValidation= Utils.checkShowServiceField(configOtp.requestOtp);

            // The verify button takes the club colour in both branches, so it is already styled if
            // the OTP screen is shown later.
            verifyBtn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(colorClub)));

            if(hasOTPValidation){
                if(TextUtils.isEmpty(configOtp.title)){
                    textTitleOtp.setVisibility(View.GONE);
                }
                else{
                    textTitleOtp.setVisibility(View.VISIBLE);
                    textTitleOtp.setText(configOtp.title);
                }

                // The subtitle joins intro and masked data with a space, for example intro "Code
                // sent to" and masked data "***99" give "Code sent to ***99"; with no intro it
                // starts with the space.
                String subtitle="";
                if(!TextUtils.isEmpty(configOtp.intro)){
                    subtitle=configOtp.intro;
                }

                if(!TextUtils.isEmpty(configOtp.maskedData)){
                    subtitle+=" "+ configOtp.maskedData;
                }

                if(!TextUtils.isEmpty(subtitle)){
                    subtitleOtp.setVisibility(View.VISIBLE);
                    subtitleOtp.setText(subtitle);
                }
                else{
                    subtitleOtp.setVisibility(View.GONE);
                }
                requestOtpCode();
            }
            else{
                getPolls();
            }
        });
    }

    /**
     * Switches between the poll list container and the OTP container; posted to the UI thread
     * because it is called from executor tasks.
     */
    public void showOTPlayout(boolean show){
        getActivity().runOnUiThread(() -> {
            if(show){
                parentLayoutPoll.setVisibility(View.GONE);
                parentLayoutOtp.setVisibility(View.VISIBLE);
            }
            else{
                parentLayoutPoll.setVisibility(View.VISIBLE);
                parentLayoutOtp.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows the OTP screen and asks the server to send a code; also used by the resend link.
     */
    public void requestOtpCode(){
        backgroundExecutor.execute(() -> {
            if(mMember==null) return;

            showOTPlayout(true);

            showProgressDialog(true);
            try {
                String action="solicitarcodigoverificacionencuestas"; // default
                if(typePollReq== ClubPollsFragment.TYPE_VOTING)
                    action="solicitarcodigoverificacionvotaciones";

                // The member id key comes from the context, so the parameter name can change while
                // the value stays the member id.
                Map<String,String> postVars=new HashMap<>();
                postVars.put("action",action);
                postVars.put(mContext.getKeyParamWSUserId(),mContext.getMemberInfo(null).idMember);
                postVars.put("IDModulo", infiniteIDModule);
                ClubServerResponse response = service.sendPostAction(postVars);
                // A confirmation is shown only on a true status; a false status or a null response
                // with no exception shows nothing.
                if(response!=null && response.status){
                    showDialogResponse(response.message);
                }
            } catch (IOException | PollsServiceClientRetrofit.TimeOutException e) {
                String message=getString(R.string.conection_error);
                showDialogResponse(message);
            } catch (PollsServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        });
    }

    /**
     * Sends the typed code to the server and shows a success or not-valid dialog whose button
     * decides what happens next.
     */
    public void verifyOtpCode(String otpCode){
        backgroundExecutor.execute(() -> {
            if(TextUtils.isEmpty(otpCode) || mMember==null) return;

            // The button is re-enabled only from the result dialog's positive button. A view is
            // changed on the UI thread only.
            getActivity().runOnUiThread(() -> verifyBtn.setEnabled(false));

            showProgressDialog(true);
            try {
                String action="verificarcodigoverificacionencuestas"; // default
                if(typePollReq== ClubPollsFragment.TYPE_VOTING)
                    action="verificarcodigoverificacionvotaciones";

                Map<String,String> postVars=new HashMap<>();
                postVars.put("action",action);
                postVars.put(mContext.getKeyParamWSUserId(),mContext.getMemberInfo(null).idMember);
                postVars.put("IDModulo", infiniteIDModule);
                postVars.put("Codigo", otpCode);
                ClubServerResponse response = service.sendPostAction(postVars);
                // A null response falls into the else branch, without a server message.
                if(response!=null && response.status){
                    String message = Utils.getStringText(getString(R.string.verify_code_success), response.message);
                    showMessageImageOTPResult(message, getString(R.string.dialog_ok), R.drawable.ic_otp_success , true);
                }
                else {
                    String message = Utils.getStringText(getString(R.string.verify_code_not_valid), response != null ? response.message : "");
                    showMessageImageOTPResult(message, getString(R.string.accept), R.drawable.ic_otp_not_valid,false);
                }
            } catch (IOException | PollsServiceClientRetrofit.TimeOutException e) {
                String message=getString(R.string.conection_error);
                showDialogResponse(message);
            } catch (PollsServiceClientRetrofit.ServerDataException e) {
                // The server's message replaces the default only if, with all whitespace removed,
                // it is non-empty and contains no "null"; for example "  " or "null" both keep the
                // default not-valid text.
                String message = getString(R.string.verify_code_not_valid);
                String noSpaceMessage = e.getMessage().replaceAll("\\s+", "");
                if (!noSpaceMessage.isEmpty() && !noSpaceMessage.contains("null"))
                    message=e.getMessage();
                showMessageImageOTPResult(message, getString(R.string.accept), R.drawable.ic_otp_not_valid,false);
            }
            // Reached after each caught exception as well, so the progress indicator is hidden
            // after every listed outcome.
            showProgressDialog(false);
        });
    }

    /**
     * On the positive button, success hides the OTP screen and loads the list, while failure
     * clears the code field so the member can try again.
     */
    public void showMessageImageOTPResult(String message, String textButton, int iconResourceId, boolean continueAction) {

        getActivity().runOnUiThread(() -> showMessageImage(message, textButton, iconResourceId,
                new AlertImagenTextDialogFragment.AlertImageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        // The only place that re-enables the verify button after verifyOtpCode
                        // disables it.
                        verifyBtn.setEnabled(true);
                        if(continueAction){
                            showOTPlayout(false);
                            getPolls();
                        }
                        else{
                            editTextCode.setText("");
                        }
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                }, false ));
    }

    public void verifyBtn(){
        // An empty code is caught here so the member sees a message; verifyOtpCode would otherwise
        // return without any feedback.
        String code = editTextCode.getText().toString();
        if(TextUtils.isEmpty(code)){
            String message = getString(R.string.empty_field);
            showDialogResponse(message);
            return;
        }
        verifyOtpCode(code);

    }

    public void textResendCode(){
        requestOtpCode();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ad managers exist only if a config with ads was loaded, hence the null checks.
        if(adsManagerHeader!=null)
            adsManagerHeader.stopAds();
        if(adsManagerBottom!=null)
            adsManagerBottom.stopAds();
        // shutdown lets tasks already queued finish, but any execute call made after this is
        // rejected by the executor.
        if(backgroundExecutor!=null && !backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so a cancelled form or location check leaves
        // the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_FORM) {
                if (typePollReq == TYPE_POLL) {
                    // When the mandatory poll was blocking, the activity is told it was filled
                    // instead of the list being reloaded.
                    if (blockFormPoll)
                        mListener.onValidateMandatoryPollMenu(false, "", true);
                    else
                        getUIPolls();
                } else getUIPolls();
            }

            if(requestCode==REQUEST_GPS_CHECK){
                // The poll stored in currentPoll opens only when the location check returns true
                // in PARAM_RESULT.
                if(data.getBooleanExtra("PARAM_RESULT", false))
                    goToPoll();
            }
        }
    }

    /**
     * Implemented by the host activity; told whether a mandatory poll must be filled, the menu
     * label to use, and whether it comes after a finished form.
     */
    public interface OnFragmentInteractionListener {
        void onValidateMandatoryPollMenu(boolean mandatory, String menuTitle, boolean showForm);
    }

    /**
     * Verifica si hay una ENCUESTA OBLIGATORIA
     */
    public void validateMandatoryPoll(ClubPollResponse poll) {
        // Runs on the executor, so the listener below is called from the background thread while
        // askAuthorization posts its own UI work.
        backgroundExecutor.execute(() -> {
            if (getActivity() == null || !isAdded() || mMember == null) return;
            try {
                PollMandatoryValidation mPollMandatoryValidation = this.service.validateUserFillMandatoryPoll(infiniteIDModule);
                // With no listener nothing is changed and blockFormPoll keeps its previous value.
                if (mListener != null) {
                    if (mPollMandatoryValidation != null) {
                        // The same check sets the flag and decides whether to open the poll, so
                        // the form is opened exactly when it is marked as blocking.
                        this.blockFormPoll = Utils.checkShowServiceField(mPollMandatoryValidation.mustFillMandatoryPoll);
                        if (Utils.checkShowServiceField(mPollMandatoryValidation.mustFillMandatoryPoll))
                            this.askAuthorization(poll);
                        this.mListener.onValidateMandatoryPollMenu(this.blockFormPoll, mPollMandatoryValidation.labelFillMandatoryPoll, false);
                    } else {
                        // A null validation is treated as nothing to fill, which unblocks the form
                        // and tells the activity so.
                        this.blockFormPoll = false;
                        mListener.onValidateMandatoryPollMenu(false, "", false);
                    }
                }
            } catch (PollsServiceClientRetrofit.TimeOutException | IOException | PollsServiceClientRetrofit.ServerDataException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity must implement the listener; any other host makes attaching throw at once.
        if (activity instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener)activity;
        } else {
            throw new RuntimeException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

}
