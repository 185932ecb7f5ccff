/*
 * Drives the club home screen: it loads the club's system parameters and advertising in the
 * background, rotates a header banner (ads, news or both) and a bottom ad banner on repeating
 * timers, and paints the grid of app modules. After the ads arrive it walks a chain of check
 * methods, from a second-password change through profile, splash, registration, diagnostic,
 * birthday, poll, mobility and notification prompts. Each step either shows one prompt and stops
 * or calls the next, and onActivityResult resumes or re-runs parts of that chain. Network and
 * logout work is queued on one single-thread executor, so tasks run in submission order, and
 * banner, module and progress updates are posted back to the UI thread. When created with the
 * close-session flag it runs the logout sequence instead and restarts at the splash screen.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubSplashActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubUserChangePhotoListener;
import clubs.zerotwo.com.miclubapp.activities.changePassword.ChangePasswordActivity;
import clubs.zerotwo.com.miclubapp.activities.home.ClubLockSplashActivity;
import clubs.zerotwo.com.miclubapp.activities.polls.ClubPollQuestionActivity;
import clubs.zerotwo.com.miclubapp.activities.submodules.ClubSubModuleActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubHomeHolder;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.googlesingin.GoogleAccountManager;
import clubs.zerotwo.com.miclubapp.homedbManager.ModulesWriteDBManager;
import clubs.zerotwo.com.miclubapp.localnotifications.LocalNotificationManager;
import clubs.zerotwo.com.miclubapp.microsoft.MicrosoftAccountManager;
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.web.KTChatWebActivity;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.net.PublicClubServiceClient;
import clubs.zerotwo.com.miclubapp.notifications.BadgeNotificationManager;
import clubs.zerotwo.com.miclubapp.notifications.fcm.FCMNotificationManager;
import clubs.zerotwo.com.miclubapp.paGo.net.IAPaGoServiceClient;
import clubs.zerotwo.com.miclubapp.paGo.utils.PGManager;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubAppModule;
import clubs.zerotwo.com.miclubapp.wrappers.ClubInformation;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.advertising.ClubAdObject;
import clubs.zerotwo.com.miclubapp.wrappers.advertising.ClubAdResponse;
import clubs.zerotwo.com.miclubapp.wrappers.advertising.ClubAdv;
import clubs.zerotwo.com.miclubapp.wrappers.diagnosic.ClubDiagnosic;
import clubs.zerotwo.com.miclubapp.wrappers.general.ConfigContext;
import clubs.zerotwo.com.miclubapp.wrappers.movility.ClubMovility;
import clubs.zerotwo.com.miclubapp.wrappers.news.ClubNews;
import clubs.zerotwo.com.miclubapp.wrappers.notifications.ClubNotification;
import clubs.zerotwo.com.miclubapp.wrappers.poll.ClubPoll;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ReservationsModuleContext;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;
import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.IAuthenticationResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Registers itself in onCreate as a listener of BadgeNotificationManager and ModulesWriteDBManager
 * and unregisters in onDestroy, so badge counts and module database writes can repaint the grid.
 */
public class ClubHomeFragment extends ClubBaseFragment implements BadgeNotificationManager.OnNotificationInteractionListener,
    ModulesWriteDBManager.OnModulesWriteDBListener, MicrosoftAccountManager.MicrosoftLoginListener {

    /**
     * Host activity callbacks, set in onAttach only when the activity implements the interface and
     * cleared in onDetach; every navigation call checks it for null, so after detach those calls
     * do nothing.
     */
    private OnFragmentInteractionListener mListener;
    private ClubUserChangePhotoListener mChangePhotoProfileListener;
    /**
     * Values of adsResponse.typeHomeHeader that configHeaderAds compares against to decide which
     * header lists fill advObjects.
     */
    public static final String ADS_HEADER_TYPE = "Publicidad";
    public static final String NEWS_HEADER_TYPE = "Noticias";
    public static final String ADS_MIXED_TYPE = "Mixta";
    /**
     * Request codes passed to startActivityForResult by the prompt chain; onActivityResult
     * branches on them, so each must stay distinct.
     */
    private static final int CHECK_POLL_INTENT = 777;
    private static final int CHECK_DIAGNOSIC_INTENT = 778;
    private static final int CHECK_MOVILITY_INTENT = 780;
    private static final int CHECK_SCORE_POLL_INTENT = 779;
    private static final int CHECK_BIRTDAY_INTENT = 781;
    private static final int CHECK_SPLASH_SCHEME_INTENT = 782;
    private static final int CHECK_MANDATORY_SPLASH = 783;

    ViewGroup parentLayout;
    View mServiceProgressView;
    ImageView adImage;
    ProgressBar progressAdImage;
    ViewGroup adImageParent;
    ViewGroup adHeaderImageParent;
    ImageView adHeaderImage;
    ProgressBar progressAdHeaderImage;
    ViewGroup adHeaderNewsParent;
    ImageView adImageHeaderNews;
    ProgressBar progressAdImageHeaderNews;
    TextView titleDateNews;
    TextView titleNews;
    TextView introNews;
    TextView tagNews;
    RecyclerView newsList;
    /**
     * Timers that drive the bottom and header banner rotation; each is cancelled before it is
     * replaced, and both are cancelled in onDetach, which ends the rotation loops.
     */
    CountDownTimer currentcountDownTimer;
    CountDownTimer currentcountHeaderTimer;
    TextView mTextProgressView;
    CardView cardFloatingButton;

    ImageView imageFloatingButton;

    /**
     * Caches the system parameters between passes; getSystemParametersHome reads from it when they
     * are marked as read, and onActivityResult clears that mark after a successful prompt so the
     * next load fetches them again.
     */
    ConfigContext configContext;
    ClubInformation clubInformation;
    ClubMovility infoMovility;
    RecyclerFilterAdapter<ClubAppModule, ClubHomeHolder> mAdapter;
    /**
     * Single worker thread for network and logout work; a task submitted from inside another task
     * (as getSystemParametersHome does through getAds) runs only after the current task ends.
     */
    ExecutorService backgroundExecutor;
    /**
     * Modules shown in the grid; the adapter's click handler and setNotificationsCount both read
     * this list.
     */
    List<ClubAppModule> sections;

    /**
     * Last ads response received; a failed fetch leaves the previous value in place, which is null
     * before the first success.
     */
    ClubAdResponse adsResponse;
    ClubAdv advCurrent;
    /**
     * Header item currently on screen, chosen by setupHeaderAds; its type tells the two header
     * click handlers which container and which cast apply.
     */
    ClubAdObject advHeaderCurrent;

    /**
     * Header rotation list, rebuilt by configHeaderAds on the UI thread from the news and/or ads
     * of the current adsResponse.
     */
    ArrayList<ClubAdObject> advObjects;

    ClubMember mMember;

    ClubServiceClientRetrofit privateservice;
    PublicClubServiceClient service;
    IAPaGoServiceClient IAservice;

    MicrosoftAccountManager msManager;

    /**
     * Prompt-chain state kept so onActivityResult can act on the item that was shown: poll ids are
     * written back to mContext, and typePollVoting with idModulePoll pick the screen that opens.
     */
    ClubPoll infoPollVoting;
    ClubPoll infoScorePollVoting;
    String idModulePoll;
    ClubDiagnosic infoDiagnosic;

    int typePollVoting;

    /**
     * Read from the arguments in onCreate; true makes checkParametersSystem run the logout
     * sequence instead of loading the home screen.
     */
    boolean bCloseSession;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment ClubHomeFragment.
     */
    public static ClubHomeFragment newInstance(boolean bCloseSession) {
        // The flag goes into the arguments Bundle rather than a field, so it is restored when the
        // system recreates the fragment.
        ClubHomeFragment fragment = new ClubHomeFragment();

        Bundle args = new Bundle();

        args.putBoolean("bCloseSession", bCloseSession);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Three clients: the public one for system parameters and session close, the Retrofit one
        // for ads, notifications and the FCM token, and the IAPaGo one for the PaGo logout.
        service = new PublicClubServiceClient(getActivity());
        IAservice = new IAPaGoServiceClient(getActivity());
        privateservice = new ClubServiceClientRetrofit(getActivity());

        // Created here, before onCreateView queues any loading work on it.
        backgroundExecutor = Executors.newSingleThreadExecutor();

        if (getArguments() != null) {
            bCloseSession = getArguments().getBoolean("bCloseSession");
        }

        // Shared image options for every banner image: placeholders while loading and on empty or
        // failed URLs, memory and disk caching, and RGB_565, which uses half the bitmap memory of
        // ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.thumbail_loading)
                .showImageForEmptyUri(R.drawable.thumbail_photo_empty)
                .showImageOnFail(R.drawable.thumbail_photo_empty)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // Member and config are read once here; checkParametersSystem needs a non-empty idMember
        // before any loading starts, and setupInfo rereads the member later.
        mMember = mContext.getMemberInfo(null);
        configContext = mContext.getContextConfig();
        msManager = new MicrosoftAccountManager(getActivity(), this);

        // Obtenemos la lista de las notificaiones del servidor para colocar el Badge
        BadgeNotificationManager.getInstance().addListener(this);

        // Token upload and local notification setup start as soon as the fragment is created,
        // independent of the home loading chain.
        checkFireBaseToken();
        LocalNotificationManager.getInstance().doBackgroundTask(getActivity());
        LocalNotificationManager.getInstance().getLocalNotifications(getActivity(), true);

        // Lets onFinishedWriteDBModules repaint the grid when a module database write ends;
        // removed again in onDestroy.
        ModulesWriteDBManager.getInstance().addListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_club_home_new, container, false);

        // Every view is bound before init() and checkParametersSystem(), which both use them.
        parentLayout = (ViewGroup) view.findViewById(R.id.parentLayout);
        mServiceProgressView = view.findViewById(R.id.mServiceProgressView);
        adImageParent = (ViewGroup) view.findViewById(R.id.adImageParent);
        adHeaderImageParent = (ViewGroup) view.findViewById(R.id.adHeaderImageParent);
        adImage = (ImageView) view.findViewById(R.id.adImage);
        progressAdImage = (ProgressBar) view.findViewById(R.id.progressAdImage);
        adHeaderImage = (ImageView) view.findViewById(R.id.adHeaderImage);
        progressAdHeaderImage = (ProgressBar) view.findViewById(R.id.progressAdHeaderImage);

        adHeaderNewsParent = (ViewGroup) view.findViewById(R.id.adHeaderNewsParent);
        adImageHeaderNews = (ImageView) view.findViewById(R.id.adImageHeaderNews);
        progressAdImageHeaderNews = (ProgressBar) view.findViewById(R.id.progressAdImageHeaderNews);
        titleDateNews = (TextView) view.findViewById(R.id.titleDateNews);
        titleNews = (TextView) view.findViewById(R.id.titleNews);
        introNews = (TextView) view.findViewById(R.id.introNews);
        tagNews = (TextView) view.findViewById(R.id.tagNews);
        newsList = (RecyclerView) view.findViewById(R.id.newsList);

        mTextProgressView = (TextView) view.findViewById(R.id.mTextProgressView);

        cardFloatingButton = (CardView) view.findViewById(R.id.cardFloatingButton);
        imageFloatingButton = (ImageView) view.findViewById(R.id.imageFloatingButton);

        // Each banner container and the floating button forwards its click to a method below that
        // acts on the item currently shown.
        adImageParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adImageParent();
            }
        });

        adHeaderImageParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adHeaderImageParent();
            }
        });

        adHeaderNewsParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adHeaderNewsParent();
            }
        });

        cardFloatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatingActionButtonClicked();
            }
        });

        // init() configures the grid before checkParametersSystem() starts loading, so the list
        // has its layout manager before paintModules fills it.
        init();
        checkParametersSystem();

        return view;
    }

    @Override
    protected void init() {
        super.init();

        // Points the base class fields at this layout's root and progress view before
        // setupClubInfo runs.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setupClubInfo();
        setupHeightImage();

        // Two-column vertical grid of module cells, with nested scrolling turned off.
        GridLayoutManager llm = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        newsList.setNestedScrollingEnabled(false);
        newsList.setLayoutManager(llm);
        newsList.setHasFixedSize(true);

        setupFloatingActionButton();
    }

    /**
     * Shows the chat button only when mContext reports the chat bot enabled; otherwise, or with no
     * context at all, the button stays GONE.
     */
    public void setupFloatingActionButton() {
        int visibility = View.GONE;

        if (mContext != null) {
            boolean showService = mContext.getShowChatBotHome();

            imageFloatingButton.setImageDrawable(getActivity().getDrawable(R.drawable.ic_chat_black));

            // The icon is tinted with the club colour; Color.parseColor throws
            // IllegalArgumentException on a string it cannot parse, which is logged and leaves the
            // icon untinted.
            if (!TextUtils.isEmpty(colorClub)) {
                try {
                    imageFloatingButton.setColorFilter(Color.parseColor(colorClub));
                } catch (Exception e) {
                    Log.d("CLUB_TAG", e.toString());
                }
            }
            visibility = showService ? View.VISIBLE : View.GONE;

            cardFloatingButton.setVisibility(visibility);

        } else {
            cardFloatingButton.setVisibility(visibility);
        }
    }

    /**
     * Callable from any thread: the visibility change is posted to the UI thread, and nothing
     * happens once the fragment has no activity.
     */
    public void showTextProgressView(final boolean bShow) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        mTextProgressView.setVisibility(bShow ? View.VISIBLE : View.GONE);
                    } catch (Exception e) {
                        Log.e("Error", e.toString());
                    }
                }
            });
        }
    }

    /**
     * Entry point of loading, run on the UI thread. With no member or an empty idMember nothing
     * loads at all; otherwise the close-session flag chooses between the logout sequence and the
     * normal home load.
     */
    public void checkParametersSystem() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ( (mMember != null) && (!TextUtils.isEmpty(mMember.idMember)) ) {
                        if (bCloseSession) {
                            callCloseSession();
                        } else {
                            getSystemParametersHome();
                        }
                    }
                }
            });
        }
    }

    /**
     * Asks FCM for a token only when mContext holds none; the request completes asynchronously,
     * and a failed task is logged with nothing sent.
     */
    private void checkFireBaseToken() {
        if (TextUtils.isEmpty(mContext.getFireBaseToken())) {
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(Task<String> task) {
                            if (!task.isSuccessful()) {
                                Log.w("CLUB_TAG", "Fetching FCM registration token failed", task.getException());
                                return;
                            }

                            // Get new FCM registration token
                            String token = task.getResult();

                            sendServerFireBaseToken(token);
                        }
                    });
        }
    }

    /**
     * The upload is queued on the executor rather than run inside the completion listener, which
     * Task invokes on the main thread.
     */
    public void sendServerFireBaseToken(final String mToken) {
        backgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                FCMNotificationManager.getInstance().setToken(mContext, getActivity(), mToken, privateservice);
            }
        });
    }

    /**
     * Queues a badge refresh: resolves the member id from the application's ClubContext, using an
     * empty id when there is no member, and loads notifications with the Retrofit client. The
     * count comes back through onFinishedLoadNotifications, and network errors are only printed.
     */
    public void readNotifications() {
        if (getActivity() == null) {
            return;
        }
        backgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ClubApplication application = ((ClubApplication) getActivity().getApplication());
                if (application == null) {
                    return;
                }
                ClubContext contextInformation = application.getContext();

                try {
                    String idMember = "";

                    if (contextInformation != null) {
                        ClubMember clubMember = contextInformation.getMemberInfo(null);

                        idMember = clubMember != null ? clubMember.idMember : "";
                    }

                    BadgeNotificationManager.getInstance().loadNotifications(privateservice, idMember, false);

                } catch (ClubServiceClientRetrofit.TimeOutException | ClubServiceClientRetrofit.ServerDataException | IOException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Uses the cached parameters when configContext marks them as read; otherwise shows both
     * progress indicators, fetches from the public service and stores the result. On a caught
     * failure clubInformation keeps its previous value, and the later chain steps that need it
     * return early while it is null.
     */
    public void getSystemParametersHome() {
        backgroundExecutor.execute(new Runnable() {

            @Override
            public void run() {

                if ((configContext != null) && configContext.isInformationReaded()) {
                    clubInformation = configContext.getInformation();
                } else {
                    showProgressDialog(true);
                    showTextProgressView(true);
                    try {
                        clubInformation = service.getSystemParameters();

                        configContext.setInformationReaded(clubInformation);

                    } catch (IllegalStateException | IOException | PublicClubServiceClient.TimeOutException | PublicClubServiceClient.ServerDataException e) {
                        e.printStackTrace();
                    }
                }
                // The text progress is hidden even on the cached path, where it was never shown;
                // getAds() follows whether the fetch succeeded or failed with one of the caught
                // exceptions.
                showTextProgressView(false);
                getAds();
            }
        });
    }

    /**
     * Logout sequence on the executor. The external sign-outs (server session, Microsoft, Google,
     * FCM token and installation, local alarms) each sit in their own try or run unconditionally,
     * so one failure does not stop the rest; local config is wiped before the PaGo logout and the
     * move to the splash screen.
     */
    public void callCloseSession() {
        backgroundExecutor.execute(new Runnable() {

            @Override
            public void run() {
                showProgressDialog(true);
                try {
                    // The server session is closed only when a member was loaded; IO, timeout and
                    // server errors are dropped so the local logout still proceeds.
                    if (mMember != null) {
                        service.closeSession();
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException | PublicClubServiceClient.TimeOutException | PublicClubServiceClient.ServerDataException e) {
                }
                showProgressDialog(false);
                try {
                    if (msManager != null) {
                        msManager.logout();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    GoogleAccountManager.clearGoogleCredentials(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Both calls return Tasks that are not awaited, so the sequence goes on at once.
                FirebaseMessaging.getInstance().deleteToken();
                FirebaseInstallations.getInstance().delete();
                Log.d("CLUB_TAG", "Remove Token deleteInstanceId");

                LocalNotificationManager.getInstance().removeAllAlarmsAndNotifications(getActivity());
                LocalNotificationManager.getInstance().stopBackgroundTask(getActivity());

                if (configContext != null) {
                    configContext.cleanAllInfo();
                }
                // logoutServerPaGo queues another task, so it runs after this one has finished.
                logoutServerPaGo();
            }
        });
    }

    /**
     * Returns early only when there is neither an activity nor an added fragment. Inside the task,
     * a non-empty value from getPG_X_EM triggers the server logout, whose failure shows
     * pg_server_error without stopping the rest; removeDataLocal follows whether or not that call
     * succeeded.
     */
    public void logoutServerPaGo() {
        if ( (getActivity() == null) && (!isAdded()) ) {
            return;
        }
        backgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                PGManager pgManager = PGManager.getInstance();
                String paGoXEmail = pgManager.getPG_X_EM(getActivity());

                if (!TextUtils.isEmpty(paGoXEmail)) {
                    showProgressDialog(true);
                    try {
                        IAservice.logout(paGoXEmail);
                    } catch (IAPaGoServiceClient.IAPagoDataException | IAPaGoServiceClient.IAPagoTimeOutException | IOException e) {
                        e.printStackTrace();
                        showDialogResponse(getString(R.string.pg_server_error));
                    }
                    showProgressDialog(false);
                    // Cleared with null after the server call, whatever its outcome.
                    pgManager.setPG_X_S_T_K(getActivity(), null);
                }
                removeDataLocal();
            }
        });
    }

    /**
     * Logs the user out of mContext, then starts ClubSplashActivity with PARAM_SHOW_LOGIN true in
     * a new task with CLEAR_TOP and finishes the current activity. Exceptions are swallowed, so
     * when startActivity throws on a detached fragment the logout ends without any navigation.
     */
    private void removeDataLocal() {
        try {
            mContext.logoutUser();

            Intent intent = new Intent(getActivity(), ClubSplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("PARAM_SHOW_LOGIN", true);
            startActivity(intent);

            getActivity().finish();
        } catch (Exception e) {

        }
    }

    /**
     * Fetches the member's ads, relying on mMember, which checkParametersSystem checked before
     * loading began. It then fans out: the header is configured on the UI thread, bottom ads and
     * module info post their own UI work, notifications are queued behind this task, and the
     * prompt chain starts directly on this worker thread.
     */
    public void getAds() {
        backgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                showProgressDialog(true);
                try {
                    adsResponse = privateservice.getAdsClub(mMember.idMember);
                } catch (IllegalStateException | ClubServiceClientRetrofit.TimeOutException | ClubServiceClientRetrofit.ServerDataException | IOException e) {
                    e.printStackTrace();
                }
                Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The header list is built on the UI thread, where the header timer reads it.
                            configHeaderAds();
                        }
                    });
                }
                setupBottomAds();
                setupInfo();
                readNotifications();
                // Head of the prompt chain; each step either shows one prompt and stops or calls
                // the next one.
                checkSecondPwdIsNeed();
            }
        });
    }

    /**
     * Rebuilds advObjects from adsResponse according to typeHomeHeader: news only, ads only, or
     * both merged and sorted by ClubAdObject's natural order. It then restarts the header
     * rotation, and it does nothing at all while no ads response has been received.
     */
    private void configHeaderAds() {
        if (adsResponse == null) {
            return;
        }
        advObjects = new ArrayList<>();
        String typeHomeHeader = adsResponse.typeHomeHeader;
        if (NEWS_HEADER_TYPE.equals(typeHomeHeader)) {
            fillNewsHeader();
        } else if (ADS_HEADER_TYPE.equals(typeHomeHeader)) {
            fillAdsHeader();
        } else if (ADS_MIXED_TYPE.equals(typeHomeHeader)) {
            fillAdsHeader();
            fillNewsHeader();
            if (advObjects != null) {
                Collections.sort(advObjects);
            }
        } else { // Solo publicidad por default
            fillAdsHeader();
        }
        setupHeaderAds();
    }

    /**
     * Appends each non-null news item converted with ToAdObject; relies on configHeaderAds having
     * created advObjects and checked adsResponse for null.
     */
    private void fillNewsHeader() {
        if (adsResponse.newsHomeResponse!= null) {
            for (ClubNews newsItem : adsResponse.newsHomeResponse) {
                if (newsItem != null) {
                    advObjects.add(newsItem.ToAdObject());
                }
            }
        }
    }

    /**
     * Same as fillNewsHeader for the header ads list, so in the mixed case ads come first until
     * the sort reorders them.
     */
    private void fillAdsHeader() {
        if (adsResponse.adsListHeader != null) {
            for (ClubAdv adItem : adsResponse.adsListHeader) {
                if (adItem != null) {
                    advObjects.add(adItem.ToAdObject());
                }
            }
        }
    }

    /**
     * One rotation step of the header banner, re-entered from its own timer's onFinish, so it
     * repeats until the list is empty or onDetach cancels the timer. Both containers are hidden
     * first, and the one matching the chosen item's type is shown again by showAdNormal or
     * showAdNews; with no items both stay hidden and no timer restarts.
     */
    public void setupHeaderAds() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (adHeaderImageParent != null) {
                        adHeaderImageParent.setVisibility(View.GONE);
                    }
                    if (adHeaderNewsParent != null) {
                        adHeaderNewsParent.setVisibility(View.GONE);
                    }
                    if (getActivity() == null) {
                        return;
                    }
                    if ( (advObjects == null) || (advObjects.size() == 0) ) {
                        return;
                    }
                    // The period comes from mContext.getTimeHeader() in seconds: "10" gives 10000
                    // ms, "0" becomes 5 s, and text that does not parse keeps the 30 s default.
                    int timerMiliseconds = 30 * 1000;
                    try {
                        int time = Integer.parseInt(mContext.getTimeHeader());
                        time = (time == 0) ? 5 : time;
                        timerMiliseconds = time * 1000;
                    } catch (Exception e) {

                    }
                    // The pending timer is cancelled first, so a call from configHeaderAds does
                    // not leave two timers advancing the header at once.
                    if (currentcountHeaderTimer != null) {
                        currentcountHeaderTimer.cancel();
                        currentcountHeaderTimer = null;
                    }
                    currentcountHeaderTimer = new CountDownTimer(timerMiliseconds, 1000) {
                        public void onTick(long millisUntilFinished) {
                            // not used
                        }

                        public void onFinish() {
                            setupHeaderAds();
                        }
                    }.start();

                    // Advances from the id stored last time: with ids [a, b, c] and stored "b" the
                    // next item is c, while stored "c" moves past the end and wraps to a. An empty
                    // or unknown id, or a null item, falls back to the first item.
                    String currentId = mContext.getCurrentIdAdHeader();
                    advHeaderCurrent = null;

                    if (!TextUtils.isEmpty(currentId)) {
                        int indexCurrent = -1;

                        for (int i = 0; i < advObjects.size(); i++) {
                            if (advObjects.get(i).id.equals(currentId)) {
                                indexCurrent = i;
                                break;
                            }
                        }

                        if (indexCurrent != -1) {
                            indexCurrent ++;
                            if (indexCurrent >= advObjects.size()) {
                                advHeaderCurrent = advObjects.get(0);
                            } else {
                                advHeaderCurrent = advObjects.get(indexCurrent);
                            }
                        } else {
                            advHeaderCurrent = advObjects.get(0);
                        }
                        if (advHeaderCurrent == null) {
                            advHeaderCurrent = advObjects.get(0);
                        }
                    } else {
                        advHeaderCurrent = advObjects.get(0);
                    }

                    if (advHeaderCurrent != null) {
                        // Storing the id lets the next tick continue from this item instead of
                        // restarting at the first.
                        mContext.writeCurrentIdAdHeader(advHeaderCurrent.id);

                        // 1: publicidad, 2: noticia
                        if (advHeaderCurrent.type == 1) {
                            showAdNormal();
                        } else if (advHeaderCurrent.type == 2) {
                            showAdNews();
                        } else {
                            showAdNormal();
                        }
                    }
                }
            });
        }
    }

    /**
     * Shows the header ad container and loads the ad photo, handing the progress bar to the
     * loading listener or hiding it when there is no photo. The cast expects a ClubAdv; any
     * exception, a failed cast included, is only logged and leaves the header hidden.
     */
    private void showAdNormal() {
        try {
            if (advHeaderCurrent != null) {
                if (advHeaderCurrent.adObject != null) {
                    ClubAdv currentAdHeader = (ClubAdv) advHeaderCurrent.adObject;
                    adHeaderImageParent.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(currentAdHeader.photo)) {
                        ImageLoader.getInstance().displayImage(currentAdHeader.photo, adHeaderImage, options, new ClubSimpleImageLoadingListener(progressAdHeaderImage));
                    } else {
                        progressAdHeaderImage.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            Log.d("CLUB_TAG", e.toString());
        }
    }

    /**
     * Fills the news header from a ClubNews item. typeImage "Ajustada" fits the whole image
     * (CENTER_INSIDE), "Expandida" fills and crops (CENTER_CROP), and any other value keeps the
     * current scale type; picture3 is preferred over picture1.
     */
    private void showAdNews() {
        try {
            if (advHeaderCurrent != null) {
                if (advHeaderCurrent.adObject != null) {
                    ClubNews currentNews = (ClubNews) advHeaderCurrent.adObject;
                    adHeaderNewsParent.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(adsResponse.typeImage)) {
                        if (adsResponse.typeImage.equalsIgnoreCase("Ajustada")) {
                            adImageHeaderNews.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        }
                        if (adsResponse.typeImage.equalsIgnoreCase("Expandida")) {
                            adImageHeaderNews.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                    }

                    String imageUrl = !TextUtils.isEmpty(currentNews.picture3) ? currentNews.picture3 : currentNews.picture1;

                    if (!TextUtils.isEmpty(imageUrl)) {
                        ImageLoader.getInstance().displayImage(imageUrl, adImageHeaderNews, options, new ClubSimpleImageLoadingListener(progressAdImageHeaderNews));
                    } else {
                        progressAdImageHeaderNews.setVisibility(View.GONE);
                    }

                    // Each text is set to "" when missing because every rotation step reuses the
                    // same views, and the previous news item's text would otherwise stay.
                    if (!TextUtils.isEmpty(currentNews.date)) {
                        titleDateNews.setText(Utils.getvisualFormatDate(currentNews.date, Utils.FORMAT_DATE));
                    } else {
                        titleDateNews.setText("");
                    }
                    if (!TextUtils.isEmpty(currentNews.title)) {
                        titleNews.setText(currentNews.title);
                    } else {
                        titleNews.setText("");
                    }

                    if (!TextUtils.isEmpty(currentNews.introduction)) {
                        introNews.setText(currentNews.introduction);
                    } else {
                        introNews.setText("");
                    }

                    if (!TextUtils.isEmpty(currentNews.nameSection)) {
                        tagNews.setText(currentNews.nameSection);
                    } else {
                        tagNews.setText("");
                    }
                }
            }
        } catch (Exception e) {
            Log.d("CLUB_TAG", e.toString());
        }
    }

    /**
     * First step of the prompt chain. When changeSecondPwdVoting is "S" in any case, it clears the
     * context config and opens ChangePasswordActivity for the second password only, which ends the
     * chain; a null clubInformation or any other value moves on to checkEditProfileUser.
     */
    private void checkSecondPwdIsNeed() {
        if (clubInformation != null) {
            boolean changePasswordSecond = !TextUtils.isEmpty(clubInformation.changeSecondPwdVoting) &&
                    clubInformation.changeSecondPwdVoting.equalsIgnoreCase("S");

            if (changePasswordSecond) {
                mContext.cleanContextConfig();
                Intent intent = new Intent(getActivity(), ChangePasswordActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("PARAM_CHANGE_FIRST_PWD", false);
                intent.putExtra("PARAM_CHANGE_SECOND_PWD", true);
                startActivity(intent);
                return;
            }
        }
        checkEditProfileUser();
    }

    /**
     * Diagnostic prompt: when the mContext flag allows it and a diagnostic exists, opens
     * ClubPollQuestionActivity with the first one's image and label, then turns the flag off;
     * otherwise continues with checkPollScore. On RESULT_OK, onActivityResult opens module 99 and
     * the chain does not continue.
     */
    private void checkDiagnosic()  {
        if (clubInformation == null) {
            return;
        }
        if (!mContext.shouldShowDiagnosicDialog()) {
            checkPollScore();
            return;
        }
        if ( (clubInformation.diagnosics != null) && (clubInformation.diagnosics.size() > 0) ) {
            infoDiagnosic = clubInformation.diagnosics.get(0);
        }
        if (infoDiagnosic == null) {
            checkPollScore();
            return;
        }
        Intent intent = new Intent(getActivity(), ClubPollQuestionActivity.class);
        intent.putExtra("PARAM_TYPE", ClubPollsFragment.TYPE_DIAGNOSIC);
        intent.putExtra("PARAM_IMAGE", infoDiagnosic.image);
        intent.putExtra("PARAM_TEXT_BUTTON", clubInformation.diagnosicLabel);
        startActivityForResult(intent, CHECK_DIAGNOSIC_INTENT);

        mContext.setShowDiagnosicDialog(false);
    }

    /**
     * Birthday step: shows the birthday screen without the home menu when both the mContext flag
     * and showBirthdayMessage allow it, otherwise goes straight to checkDiagnosic. After the
     * screen closes, onActivityResult continues with checkDiagnosic whatever the result code.
     */
    private void checkBirthdayMessage() {
        if (getActivity() == null) {
            return;
        }
        if (clubInformation == null) {
            return;
        }
        if (!mContext.shouldShowBirthdayDialog()) {
            checkDiagnosic();
            return;
        }
        if (!Utils.checkShowServiceField(clubInformation.showBirthdayMessage)) {
            checkDiagnosic();
            return;
        }

        Intent intent = new Intent(getActivity(), ClubPollQuestionActivity.class);
        intent.putExtra("PARAM_IMAGE", clubInformation.birthdayImage);
        intent.putExtra("PARAM_TYPE", ClubPollsFragment.TYPE_BIRTHDAY);
        intent.putExtra("PARAM_TEXT_BUTTON", clubInformation.birthdayLabel);
        intent.putExtra("PARAM_SHOW_HOME_MENU", false);
        startActivityForResult(intent, CHECK_BIRTDAY_INTENT);

        mContext.setShowBirthdayDialog(false);
    }

    /**
     * Score poll step using the first score poll; on RESULT_OK, onActivityResult stores that
     * poll's id and opens module 101, and the chain does not continue from there.
     */
    private void checkPollScore() {
        if (getActivity() == null) {
            return;
        }
        if (clubInformation == null) {
            return;
        }
        if (!mContext.shouldShowScorePollDialog()) {
            checkMovility();
            return;
        }
        if ( (clubInformation.scorePolls != null) && (clubInformation.scorePolls.size() > 0) ) {
            infoScorePollVoting = clubInformation.scorePolls.get(0);
        }
        if (infoScorePollVoting == null) {
            checkMovility();
            return;
        }
        Intent intent = new Intent(getActivity(), ClubPollQuestionActivity.class);
        intent.putExtra("PARAM_IMAGE", infoScorePollVoting.pollImage);
        intent.putExtra("PARAM_TYPE", ClubPollsFragment.TYPE_SCORE_POLL);
        intent.putExtra("PARAM_TEXT_BUTTON", clubInformation.pollScoreLabel);
        startActivityForResult(intent, CHECK_SCORE_POLL_INTENT);

        mContext.setShowScorePollDialog(false);
    }

    /**
     * Movility step using the first entry of movilityPoll; on RESULT_OK, onActivityResult opens
     * module 104, and when the flag is off or no entry exists the chain moves to polls and
     * votings.
     */
    private void checkMovility() {
        if (getActivity() == null) {
            return;
        }
        if (clubInformation == null) {
            return;
        }
        if (!mContext.shouldShowMovilityDialog()) {
            checkPollsAndVotings();
            return;
        }
        if ( (clubInformation.movilityPoll != null) && (clubInformation.movilityPoll.size() > 0) ) {
            infoMovility = clubInformation.movilityPoll.get(0);
        }
        if (infoMovility == null) {
            checkPollsAndVotings();
            return;
        }
        Intent intent = new Intent(getActivity(), ClubPollQuestionActivity.class);
        intent.putExtra("PARAM_IMAGE", infoMovility.image);
        intent.putExtra("PARAM_TYPE", ClubPollsFragment.TYPE_MOVILITY);
        intent.putExtra("PARAM_TEXT_BUTTON", clubInformation.movilityLabel);
        startActivityForResult(intent, CHECK_MOVILITY_INTENT);

        mContext.setShowMovilityDialog(false);
    }

    /**
     * Takes the first poll if there is one, remembering its idModule, and looks at votings only
     * when no poll was picked; typePollVoting records which kind was chosen for onActivityResult.
     */
    private void checkPollsAndVotings() {
        if (clubInformation == null) {
            return;
        }
        if (!mContext.shouldShowPollDialog()) {
            checkGoNotifications();
            return;
        }

        // 0: encuesta, 1: votacion
        if ( (clubInformation.polls !=  null) && (clubInformation.polls.size() > 0) ) {
            infoPollVoting = clubInformation.polls.get(0);
            typePollVoting = ClubPollsFragment.TYPE_POLL;
            idModulePoll = infoPollVoting.idModule;
        }

        if (infoPollVoting == null) {
            if ( (clubInformation.votings !=  null) && (clubInformation.votings.size() > 0) ) {
                infoPollVoting = clubInformation.votings.get(0);
                typePollVoting = ClubPollsFragment.TYPE_VOTING;
            }
        }

        if (infoPollVoting == null) {
            checkGoNotifications();
            return;
        }

        Intent intent = new Intent(getActivity(), ClubPollQuestionActivity.class);
        intent.putExtra("PARAM_TYPE", typePollVoting);
        intent.putExtra("PARAM_IMAGE", infoPollVoting.pollImage);
        intent.putExtra("PARAM_TEXT_BUTTON", clubInformation.pollLabel);
        startActivityForResult(intent, CHECK_POLL_INTENT);

        mContext.setShowPollDialog(false);
    }

    /**
     * Last step of the chain: when both the flag and showNotificationsModule allow it, shows a
     * one-button dialog with the club's label or the default text, and OK opens module 44 through
     * the listener.
     */
    private void checkGoNotifications() {
        if (getActivity() == null) {
            return;
        }
        if (clubInformation == null) {
            return;
        }
        if (!mContext.shouldShowNotificationsDialog()) {
            return;
        }
        if (!Utils.checkShowServiceField(clubInformation.showNotificationsModule)) {
            return;
        }

        if (isAdded()) {
            String messageNotification = getString(R.string.show_notifications_message);

            showMessageOneButtonNotCancellable(
                    !TextUtils.isEmpty(clubInformation.labelShowNotificationsModule) ?  clubInformation.labelShowNotificationsModule : messageNotification,
                    R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            if (mListener != null) {
                                mListener.onHomeFragmentItemSelected(44);
                            }
                        }

                        @Override
                        public void doButtonNegative() {
                        }
                    }
            );
        }
        mContext.setShowNotificationsDialog(false);
    }

    /**
     * Profile step: a pending edit-profile request shows its dialog and ends the chain; otherwise
     * the photo check follows.
     */
    private void checkEditProfileUser() {
        boolean requestEditProfile = mContext.isEditProfileRequest();

        if (requestEditProfile) {
            goToEditProfile();
            return;
        } else {
            checkEditProfilePhotoUser();
        }
    }

    /**
     * Photo step: a pending photo request shows its dialog and ends the chain; otherwise
     * checkMandatorySplash follows.
     */
    private void checkEditProfilePhotoUser() {
        if (getActivity() == null) {
            return;
        }
        boolean requestEditPhotoProfileModule = mContext.shouldShowEditPhotoProfileUser();
        if (requestEditPhotoProfileModule) {
            goToEditPhotoProfileModule();
            return;
        } else {
            checkMandatorySplash();
        }
    }

    /**
     * While mContext reports a mandatory splash, ClubLockSplashActivity is opened, and
     * onActivityResult calls this method again on return, so the lock screen repeats until
     * isMandatorySplash returns false; then the chain moves on to checkMandatoryFillPoll.
     */
    private void checkMandatorySplash() {
        if (mContext.isMandatorySplash()) {
            Intent intent = new Intent(getActivity(), ClubLockSplashActivity.class);
            startActivityForResult(intent, CHECK_MANDATORY_SPLASH);
            return;
        } else {
            checkMandatoryFillPoll();
        }
    }

    /**
     * Mandatory poll step: a pending request shows its dialog and ends the chain; otherwise the
     * splash scheme step follows.
     */
    private void checkMandatoryFillPoll() {
        if (mContext.isMandatoryPollModuleRequest()) {
            goToFillMandatoryPoll();
            return;
        } else {
            checkSplashHomeSchemeModule();
        }
    }

    /**
     * Splash scheme step: opens the splash screen with the module's image, label, link and id,
     * with the home menu shown, and onActivityResult then resumes at checkDynamicRegisterModule.
     * When the flag or showSplashSchemeModule says no, it goes there directly.
     */
    private void checkSplashHomeSchemeModule() {
        if (getActivity() == null) {
            return;
        }
        if (clubInformation == null) {
            return;
        }
        if (!mContext.shouldShowSlashSchemeModule()) {
            checkDynamicRegisterModule();
            return;
        }
        if (!Utils.checkShowServiceField(clubInformation.showSplashSchemeModule)) {
            checkDynamicRegisterModule();
            return;
        }

        Intent intent = new Intent(getActivity(), ClubPollQuestionActivity.class);
        intent.putExtra("PARAM_IMAGE", clubInformation.splashSchemeModuleImage);
        intent.putExtra("PARAM_TYPE", ClubPollsFragment.TYPE_SPLASH_SCHEME_MODULE);
        intent.putExtra("PARAM_TEXT_BUTTON", clubInformation.splashSchemeModuleLabel);
        intent.putExtra("PARAM_LINK", clubInformation.linkSplashSchemeModule);
        intent.putExtra("PARAM_ID_MODULE", clubInformation.idSplashSchemeModule);
        intent.putExtra("PARAM_SHOW_HOME_MENU", true);
        startActivityForResult(intent, CHECK_SPLASH_SCHEME_INTENT);

        mContext.setSplashSchemeDialog(false);
    }

    /**
     * Dynamic register step: a pending request ends the chain with its dialog; otherwise
     * checkDiagnosicModule follows.
     */
    private void checkDynamicRegisterModule() {
        boolean requestDynamicRegister = mContext.isDynamicRegisterModuleRequest();
        if (requestDynamicRegister) {
            goToDynamicRegisterModule();
            return;
        } else {
            checkDiagnosicModule();
        }
    }

    /**
     * Diagnostic module step: a pending request ends the chain with its dialog; otherwise the
     * chain moves on to the birthday screen.
     */
    private void checkDiagnosicModule() {
        boolean requestDiagnosicModule = mContext.isDiagnosicModuleRequest();

        if (requestDiagnosicModule) {
            goToDiagnosicModule();
            return;
        } else {
            checkBirthdayMessage();
        }
    }

    /**
     * Shows a one-button, non-cancellable dialog whose text merges the configured label into a
     * string resource through Utils.getStringText, and OK hands navigation to the host. The
     * isAdded check matters because getString throws IllegalStateException on a fragment that is
     * not attached.
     */
    private void goToEditPhotoProfileModule() {
        if (isAdded()) {
            String messageNotification = getString(R.string.fill_change_photo_profile_user);
            messageNotification = Utils.getStringText(messageNotification, mContext.getLabelEditPhotoProfile());

            showMessageOneButtonNotCancellable(messageNotification, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            if (mListener != null) {
                                mListener.onEditPhotoProfileFragmentSelected();
                            }
                        }

                        @Override
                        public void doButtonNegative() {
                        }
                    }
            );
        }
    }

    /**
     * Same dialog pattern for the mandatory poll request; OK asks the host for the mandatory poll
     * screen.
     */
    private void goToFillMandatoryPoll() {
        if (isAdded()) {
            String messageNotification = getString(R.string.fill_dynamic_register_message);
            messageNotification = Utils.getStringText(messageNotification, mContext.getLabelMandatoryPollModuleRequest());

            showMessageOneButtonNotCancellable(messageNotification, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            if (mListener != null) {
                                mListener.onPollMandatoryValidationFragmentSelected();
                            }
                        }

                        @Override
                        public void doButtonNegative() {
                        }
                    }
            );
        }
    }

    /**
     * Same dialog pattern for the dynamic register request; OK asks the host for the dynamic
     * register screen.
     */
    private void goToDynamicRegisterModule() {
        if (isAdded()) {
            String messageNotification = getString(R.string.fill_dynamic_register_message);
            messageNotification = Utils.getStringText(messageNotification, mContext.getLabelDynamicRegister());

            showMessageOneButtonNotCancellable(messageNotification, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            if (mListener != null) {
                                mListener.onDynamicRegisterValidationFragmentSelected();
                            }
                        }
                        @Override
                        public void doButtonNegative() {
                        }
                    }
            );
        }
    }

    /**
     * Same dialog pattern for the diagnostic module request; OK asks the host for the diagnostic
     * screen.
     */
    private void goToDiagnosicModule() {
        if (isAdded()) {
            String messageNotification = getString(R.string.fill_diagnosic_message);
            messageNotification = Utils.getStringText(messageNotification, mContext.getLabelDiagnosicProfile());

                    showMessageOneButtonNotCancellable(messageNotification, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            if (mListener != null) {
                                mListener.onDiagnosicValidationFragmentSelected();
                            }
                        }

                        @Override
                        public void doButtonNegative() {
                        }
                    }
            );
        }
    }

    /**
     * Uses the configured edit-profile label as the whole message when present, otherwise the
     * edit_profile_message resource.
     */
    private void goToEditProfile() {
        if (isAdded()) {
            String messageNotification = getString(R.string.edit_profile_message);

            showMessageOneButtonNotCancellable(
                    !TextUtils.isEmpty(mContext.getLabelEditProfile()) ?  mContext.getLabelEditProfile() : messageNotification,
                    R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            if (mListener != null) {
                                mListener.onEditProfileFragmentSelected();
                            }
                        }

                        @Override
                        public void doButtonNegative() {
                        }
                    }
            );
        }
    }

    /**
     * Handles the screens opened by the prompt chain. Any RESULT_OK first clears the cached
     * parameters so the next load fetches them again, then opens the module tied to that prompt;
     * the birthday, splash scheme and mandatory splash codes resume the chain whatever the result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity activity = getActivity();

        if (resultCode == Activity.RESULT_OK) {

            if (configContext != null) {
                configContext.cleanInformationReaded();
            }

            // A voting opens module 70; a poll with a module id opens that poll page through the
            // listener, and a poll without one opens module 58.
            if (requestCode == CHECK_POLL_INTENT) {
                if ( (infoPollVoting != null) && (mContext != null) ) {
                    mContext.setCurrentIdPoll(infoPollVoting.id);
                }
                if (typePollVoting == ClubPollsFragment.TYPE_VOTING) {
                    openFragment(70);
                } else if (!TextUtils.isEmpty(idModulePoll)) {
                    if (mListener != null) {
                        mListener.openPollFragment(null, idModulePoll);
                    }
                } else if (TextUtils.isEmpty(idModulePoll)) {
                    openFragment(58);
                }
            }

            if (requestCode == CHECK_DIAGNOSIC_INTENT) {
                openFragment(99);
            }

            if (requestCode == CHECK_MOVILITY_INTENT) {
                openFragment(104);
            }

            if (requestCode == CHECK_SCORE_POLL_INTENT) {
                if ( (infoScorePollVoting != null) && (mContext != null) ) {
                    mContext.setCurrentIdScorePoll(infoScorePollVoting.id);
                }
                openFragment(101);
            }
        }

        if (requestCode == CHECK_BIRTDAY_INTENT) {
            checkDiagnosic();
        }
        if (requestCode == CHECK_SPLASH_SCHEME_INTENT) {
            checkDynamicRegisterModule();
        }
        if (requestCode == CHECK_MANDATORY_SPLASH) {
            checkMandatorySplash();
        }
    }

    /**
     * Sizes the header ad image to the screen width with a fixed ratio: on a 1080 px wide display
     * the height is (int)(1080 * 0.4087) = 441 px, and FIT_XY stretches the picture to exactly
     * that box. Any failure, such as a missing activity, is only logged.
     */
    private void setupHeightImage() {
        try {
            if ( (adHeaderImageParent != null) && (adHeaderImage != null) ) {
                DisplayMetrics displaymetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                int mWidth = displaymetrics.widthPixels;

                adHeaderImage.getLayoutParams().width = mWidth;
                adHeaderImage.getLayoutParams().height = (int) (mWidth * 0.4087);
                adHeaderImage.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        } catch (Exception e) {
            Log.d("CLUB", e.toString());
        }
    }

    /**
     * Bottom banner rotation step, re-entered from its own timer. It hides the banner and returns
     * without starting a timer when there is no response, isShowAd() is false or the list is
     * empty; otherwise it shows the ad after the stored id and loads its photo.
     */
    public void setupBottomAds() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (adsResponse == null) {
                        adImageParent.setVisibility(View.GONE);
                        return;
                    }
                    if (!adsResponse.isShowAd()) {
                        adImageParent.setVisibility(View.GONE);
                        return;
                    }
                    if ( (adsResponse.adsList == null) || (adsResponse.adsList.size() == 0) ) {
                        adImageParent.setVisibility(View.GONE);
                        return;
                    }
                    adImageParent.setVisibility(View.VISIBLE);

                    // Bottom banner period in milliseconds, taken from adsResponse.time in
                    // seconds, so "20" gives 20000 ms. An unparsable, null or non-positive value
                    // keeps the 30 s default.
                    int timerMiliseconds = 30 * 1000;
                    try {
                        int time = Integer.parseInt(adsResponse.time);
                        if (time > 0) {
                            timerMiliseconds = time * 1000;
                        }
                    } catch (Exception e) {

                    }
                    if (currentcountDownTimer != null) {
                        currentcountDownTimer.cancel();
                        currentcountDownTimer = null;
                    }
                    currentcountDownTimer = new CountDownTimer(timerMiliseconds, 1000) {
                        public void onTick(long millisUntilFinished) {
                            // not used
                        }

                        public void onFinish() {
                            setupBottomAds();
                        }
                    }.start();

                    // Rotation by stored id: with ads [x, y] and stored "y", index 1 moves to 2,
                    // which is past the end, so x is shown; an empty or unknown id starts at the
                    // first ad.
                    String currentId = mContext.getCurrentIdAd();
                    advCurrent = null;

                    if (!TextUtils.isEmpty(currentId)) {
                        int indexCurrent = -1;

                        for (int i = 0; i < adsResponse.adsList.size(); i++) {
                            if (adsResponse.adsList.get(i).id.equals(currentId)) {
                                indexCurrent = i;
                                break;
                            }
                        }

                        if (indexCurrent != -1) {
                            indexCurrent ++;
                            if (indexCurrent >= adsResponse.adsList.size()) {
                                advCurrent = adsResponse.adsList.get(0);
                            } else {
                                advCurrent = adsResponse.adsList.get(indexCurrent);
                            }
                        } else {
                            advCurrent = adsResponse.adsList.get(0);
                        }
                        if (advCurrent == null) {
                            advCurrent = adsResponse.adsList.get(0);
                        }
                    } else {
                        advCurrent = adsResponse.adsList.get(0);
                    }

                    if (advCurrent != null) {
                        mContext.writeCurrentIdAd(advCurrent.id);

                        if (!TextUtils.isEmpty(advCurrent.photo)) {
                            ImageLoader.getInstance().displayImage(advCurrent.photo, adImage, options, new ClubSimpleImageLoadingListener(progressAdImage));
                        } else {
                            progressAdImage.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    /**
     * Final UI step of a load: tells the host to refresh its modules, hides the progress dialog,
     * rereads the member, refreshes the club header through setupClubInfo and repaints the grid.
     */
    public void setupInfo() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onRefreshModulesApp();
                    }
                    showProgressDialog(false);
                    mMember = mContext.getMemberInfo(null);
                    setupClubInfo();
                    paintModules();
                }
            });
        }
    }

    /**
     * Builds a new adapter over mContext.getAppCenterModules() on each call; a null or empty list
     * leaves the previous adapter on screen. Posting costs nothing extra when already on the UI
     * thread, since runOnUiThread then runs the code at once.
     */
    public void paintModules() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ( (mContext == null) || (newsList == null) ) {
                        return;
                    }
                    sections = mContext.getAppCenterModules();

                    if ( (sections != null) &&  (sections.size() != 0) ) {
                        mAdapter = new RecyclerFilterAdapter<ClubAppModule, ClubHomeHolder>(sections, R.layout.item_recycler_app_module_cell, ClubHomeHolder.class) {
                            @Override
                            protected void populateViewHolder(ClubHomeHolder imageRecyclerViewHolder, final ClubAppModule model, final int position) {
                                imageRecyclerViewHolder.setData(colorClub, model, new ClubHomeHolder.OnItemListener() {
                                    @Override
                                    public void onHomeItemSelected(ClubAppModule moduleSelected) {
                                        // A module with allowSubModules "S" in any case records
                                        // analytics and the selected module, then opens
                                        // ClubSubModuleActivity; any other module is opened by its
                                        // id, which must parse as an integer or Integer.parseInt
                                        // throws NumberFormatException.
                                        if ( (!TextUtils.isEmpty(moduleSelected.allowSubModules)) && (moduleSelected.allowSubModules.equalsIgnoreCase("S")) ) {
                                            Utils.sendModuleAnalytics(moduleSelected.name);

                                            ReservationsModuleContext.getInstance().setIdModuleSubmoduleSelected(moduleSelected.id);

                                            Intent intent = new Intent(getActivity(), ClubSubModuleActivity.class);
                                            intent.putExtra("PARAM_ID_MODULE", moduleSelected.id);
                                            startActivity(intent);
                                        } else {
                                            openFragment(Integer.parseInt(sections.get(position).id));
                                        }
                                    }
                                });
                            }
                        };

                        newsList.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Bottom banner click: records the ad name under "bottom" and opens the URL of the ad now on
     * screen; nothing happens before the first ad is chosen.
     */
    public void adImageParent() {
        if (advCurrent != null) {
            Utils.setBannerAnalytics(advCurrent.name, "bottom");
            showURL(advCurrent.url);
        }
    }

    /**
     * Header ad click; the type check matches the one that routes type 1 items to showAdNormal, so
     * only ads reach the ClubAdv cast, and any exception is logged.
     */
    public void adHeaderImageParent() {
        try {
            if ( (advHeaderCurrent != null) && (advHeaderCurrent.type == 1)) {
                ClubAdv currentAd = (ClubAdv) advHeaderCurrent.adObject;
                Utils.setBannerAnalytics(currentAd.name, "top");
                showURL(currentAd.url);
            }
        } catch (Exception e) {
            Log.d("CLUB_TAG", e.toString());
        }
    }

    /**
     * Header news click: opens the news item through the notification path, built from its module,
     * section and news ids; items without a moduleId are ignored.
     */
    public void adHeaderNewsParent() {
        try {
            if ( (advHeaderCurrent != null) && (advHeaderCurrent.type == 2)) {
                ClubNews currentNews = (ClubNews) advHeaderCurrent.adObject;

                if ( (currentNews != null) && (!TextUtils.isEmpty(currentNews.moduleId)) ) {
                    Utils.setBannerAnalytics(currentNews.title, "top");
                    ClubNotification notification = new ClubNotification(currentNews.moduleId, currentNews.idSection, currentNews.idNews);
                    Utils.startIntentNotificationFromApp(getActivity(), notification);
                }
            }
        } catch (Exception e) {
            Log.d("CLUB_TAG", e.toString());
        }
    }

    /**
     * All module navigation goes through the host listener; after onDetach it is null and the call
     * is dropped.
     */
    private void openFragment(int idModule) {
        if (mListener == null) {
            return;
        }

        mListener.onHomeFragmentItemSelected(idModule);
    }

    /**
     * The chat button opens KTChatWebActivity with no extras.
     */
    public void floatingActionButtonClicked() {
        Intent openChat = new Intent(getActivity(), KTChatWebActivity.class);
        startActivity(openChat);
    }

    /**
     * The listener is set only when the activity implements OnFragmentInteractionListener, and
     * such an activity must also implement ClubUserChangePhotoListener, or the second cast throws
     * ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) activity;
            mChangePhotoProfileListener = (ClubUserChangePhotoListener) activity;
        }
    }

    /**
     * Cancelling both timers stops the rotation loops, whose onFinish would otherwise call
     * setupBottomAds and setupHeaderAds again.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        if (currentcountDownTimer != null) {
            currentcountDownTimer.cancel();
            currentcountDownTimer = null;
        }
        if (currentcountHeaderTimer != null) {
            currentcountHeaderTimer.cancel();
            currentcountHeaderTimer = null;
        }
    }

    /**
     * Unregisters from the two managers joined in onCreate, so registration matches the fragment's
     * lifetime rather than its view's.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BadgeNotificationManager.getInstance().removeListener(this);
        ModulesWriteDBManager.getInstance().removeListener(this);
    }

    /**
     * Called when BadgeNotificationManager finishes loading notifications, for instance after
     * readNotifications; the unread count is passed on to the module cells.
     */
    @Override
    public void onFinishedLoadNotifications(int notRead) {
        setNotificationsCount(notRead);
    }

    @Override
    public void onFinishedNotificationReads(String idNotificationRead) {
        // Nothing to do
    }

    /**
     * Writes the same unread count into every module and redraws the grid; nothing is redrawn
     * until paintModules has created an adapter.
     */
    public void setNotificationsCount(final int notRead) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdapter != null) {
                    if ( (sections != null) &&  (sections.size() != 0) ) {
                        for (ClubAppModule clubAppModule : sections) {
                            clubAppModule.countNotReaded = notRead;
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Module database writes have finished, so the grid is rebuilt from the updated modules.
     */
    @Override
    public void onFinishedWriteDBModules() {
        Log.d("CLUBES_SITEOPTION", "home fragment FINISH LISTENER CALL");

        paintModules();
    }

    @Override
    public void MSOnLoadAccount(IAccount iAccount) {

    }

    @Override
    public void MSOnAuthenticateSuccess(IAccount iAccount, IAuthenticationResult iAuthenticationResult) {

    }

    @Override
    public void MSSilentAuthenticationSuccess(IAuthenticationResult iAuthenticationResult) {

    }

    /**
     * Of the Microsoft callbacks only sign-out and errors get a reaction here: a toast on sign-out
     * and a log entry on error.
     */
    @Override
    public void MSOnSingOut() {
        showToastMesagge(getString(R.string.microsoft_logout_success));

    }

    @Override
    public void MSOnDisplayGraphResult(JSONObject jsonObject) {

    }

    @Override
    public void MSOnDisplayError(Exception e) {
        Log.d("LOGIN", e.toString());
    }


    /**
     * Callbacks the host activity must provide; the module ids given to onHomeFragmentItemSelected
     * come either from module data or from fixed numbers in this class.
     */
    public interface OnFragmentInteractionListener {
        void onHomeFragmentItemSelected(int idSectionSelected);
        void onEditProfileFragmentSelected();
        void onPollMandatoryValidationFragmentSelected();
        void openPollFragment(HashMap<String, Object> params, String idPageModule);
        void onRefreshModulesApp();
        void onEditPhotoProfileFragmentSelected();
        void onDiagnosicValidationFragmentSelected();
        void onDynamicRegisterValidationFragmentSelected();
    }
}
