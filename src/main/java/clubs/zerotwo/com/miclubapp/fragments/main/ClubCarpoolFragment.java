/*
 * Shows the member's carpool publications and carpool requests in two tabs. Each tab is a
 * sectioned list grouped by trip date, and buttons lead to trips to or from the club and to route
 * creation. Network calls run on a single-thread background executor, and every view change is
 * posted back to the main thread with runOnUiThread. The executor writes the fetched lists into
 * fields, and the UI thread flattens them into header-plus-item lists that the adapters hold by
 * reference. The CarpoolModuleContext singleton carries the title, direction and selected item to
 * the activities this fragment opens, and their results switch the tab and reload. A 20-second
 * timer, restarted on every load, reveals a refresh button when it runs out.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.notifications.PubNubNotificationManager;
import clubs.zerotwo.com.miclubapp.activities.carpool.CarpoolCreateEditActivity;
import clubs.zerotwo.com.miclubapp.activities.carpool.CarpoolMyPublicationDetailActivity;
import clubs.zerotwo.com.miclubapp.activities.carpool.CarpoolMyRequestDetailActivity;
import clubs.zerotwo.com.miclubapp.activities.carpool.CarpoolTravelAvalaiblesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.CarpoolMyPublicationsCellHolder;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.CarpoolMyRequestCellHolder;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeader;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeaderHolder;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RecyclerSectionExpandibleAdapter;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable;
import clubs.zerotwo.com.miclubapp.modelviewkt.carpool.activities.CarpoolMarkAttendanceActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.chat.activities.ChatActivity;
import clubs.zerotwo.com.miclubapp.net.carpool.CarpoolServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolConfig;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolMyRequest;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolPoint;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolResponse;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubCarpoolFragment extends ClubBaseFragment {


    /**
     * Request codes for startActivityForResult, checked in onActivityResult. EDIT_TRAVEL is used
     * when a publication is reused, and SHOW_CREATE_MY_PUBLICATIONS when a new route is created.
     */
    private static final int EDIT_TRAVEL = 7771;
    private static final int SHOW_MY_PUBLICATIONS = 7772;
    private static final int SHOW_TRAVELS_AVALAIBLES = 7773;
    private static final int SHOW_CREATE_MY_PUBLICATIONS = 7774;
    /**
     * Tab indexes stored in tabSelected. onTabSelected and the load only distinguish this value
     * from everything else.
     */
    public static final int TAB_MY_PUBLICATIONS = 0;

    /**
     * Built in onCreate. Its blocking calls are made only inside tasks submitted to
     * backgroundExecutor, never directly on the main thread.
     */
    CarpoolServiceClientRetrofit service;

    ClubMember mMember;
    CarpoolConfig config;

    DisplayImageOptions options;
    /**
     * With one worker thread, the config load, list loads and route deletion run one at a time in
     * submission order, so a load queued after getConfig sees the config it fetched. onDestroy
     * shuts it down.
     */
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    /**
     * Trip date to items of that date, rebuilt on every refresh. LinkedHashMap keeps dates in the
     * order they first appear in the server list, and that order becomes the section order.
     */
    Map<String, List<CarpoolResponse>> mListMyPublicationsFilter;
    Map<String, List<CarpoolMyRequest>> mListMyRequestsFilter;
    CarpoolModuleContext moduleContext;
    /**
     * Filled from the arguments built by newInstance. setLogicNotification consumes them once,
     * after the first completed load.
     */
    private boolean hasModuleDataNotification;
    private String notificationmoduleaction;
    private String idElement;
    public static final int TAB_MY_REQUESTS = 1;
    public static final String TAB_SELETED = "TAB_SELETED";

    /** BINDING VIEWS  **/

    List<CarpoolResponse> myPublications;
    /**
     * Assigned on the executor thread by getCarpoolRequestAndPublications. If a fetch throws, the
     * previous value stays. Requests are fetched first, so a failure there also leaves
     * publications unchanged.
     */
    List<CarpoolMyRequest> myRequests;

    /**
     * Flat lists of GenericHeader rows, each followed by its items. The adapters receive these
     * same list objects, so clearing and refilling them and then calling notifyDataSetChanged
     * updates the screen without a new adapter.
     */
    List<Sectionable> listMyPublications;
    List<Sectionable> listMyRequests;
    RelativeLayout parentLayout;
    View mServiceProgressView;
    ImageView image3;
    ImageView image4;
    RecyclerView mypublicationsList;
    RecyclerView myRequestList;
    ProgressBar progress3;
    ProgressBar progress4;
    TextView title2;
    TextView title3;
    TextView title4;
    ViewGroup parentRefresh;
    ViewGroup parentMyPublications;
    ViewGroup parentMyRequests;

    LinearLayout bTab1;
    TextView tTab1;
    LinearLayout bTab2;
    TextView tTab2;
    /** TABSELECTED **/
    int tabSelected = TAB_MY_PUBLICATIONS;

    /** ADAPTERS **/

    RecyclerSectionExpandibleAdapter<CarpoolMyPublicationsCellHolder, GenericHeaderHolder, Sectionable> adapterMyPublications;
    /**
     * Created on the UI thread by setMyPublicationsAdapter and setMyRequestsAdapter in init. Each
     * notify method falls back to creating its adapter if it is still null.
     */
    RecyclerSectionExpandibleAdapter<CarpoolMyRequestCellHolder, GenericHeaderHolder, Sectionable> adapterMyRequests;


    /** TIMER REFRESH **/

    CountDownTimer timerRefresh;

    /**
     * Turns notification data into fragment arguments. hasModuleDataNotification is false when its
     * key is missing or null. The action and id are stored only when present, and onCreate then
     * defaults them to an empty string. Present values must be a Boolean and Strings respectively,
     * or the cast throws. A null map leaves the bundle empty.
     */
    public static ClubCarpoolFragment newInstance(HashMap<String, Object> typeNotificactionAndDates) {
        ClubCarpoolFragment fragment = new ClubCarpoolFragment();
        Bundle args = new Bundle();
        if(typeNotificactionAndDates!=null){
            if(typeNotificactionAndDates.containsKey("moddata_containmoduledata") && typeNotificactionAndDates.get("moddata_containmoduledata")!=null){
                boolean containData = (Boolean) typeNotificactionAndDates.get("moddata_containmoduledata");
                args.putBoolean("hasModuleDataNotification", containData);
            }else{
                args.putBoolean("hasModuleDataNotification", false);
            }
            if(typeNotificactionAndDates.containsKey("moddata_action") && typeNotificactionAndDates.get("moddata_action")!=null){
                String action = (String) typeNotificactionAndDates.get("moddata_action");
                args.putString("notificationmoduleaction",action);
            }
            if(typeNotificactionAndDates.containsKey("moddata_iddetalle") && typeNotificactionAndDates.get("moddata_iddetalle")!=null){
                String idElement = (String) typeNotificactionAndDates.get("moddata_iddetalle");
                args.putString("idElement",idElement);
            }
        }

        fragment.setArguments(args);
        return fragment;
    }

    public ClubCarpoolFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Defaults keep notificationmoduleaction and idElement non-null, so setLogicNotification
        // can call equals on them without a check.
        if (getArguments() != null) {
            hasModuleDataNotification = getArguments().getBoolean("hasModuleDataNotification");
            notificationmoduleaction = getArguments().getString("notificationmoduleaction","");
            idElement = getArguments().getString("idElement","");
        }
        service = new CarpoolServiceClientRetrofit(getActivity());
        mMember = mContext.getMemberInfo(null);
        moduleContext = CarpoolModuleContext.getInstance();

        // Display options for the two direction icons in putImageAndTextInView. They show a
        // loading thumbnail while fetching and an empty thumbnail for an empty URI or a failure.
        // Images are cached in memory and on disk and decoded as RGB_565.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.thumbail_loading)
                .showImageForEmptyUri(R.drawable.thumbail_empty)
                .showImageOnFail(R.drawable.thumbail_empty)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_club_carpool, container, false);
        parentLayout = view.findViewById(R.id.parentLayout);
        mServiceProgressView = view.findViewById(R.id.mServiceProgressView);

        title2 = view.findViewById(R.id.title2);
        image3 = view.findViewById(R.id.image3);
        progress3 = view.findViewById(R.id.progress3);
        title3 = view.findViewById(R.id.title3);
        image4 = view.findViewById(R.id.image4);
        progress4 = view.findViewById(R.id.progress4);
        title4 = view.findViewById(R.id.title4);

        parentRefresh = view.findViewById(R.id.parentRefresh);
        parentMyPublications = view.findViewById(R.id.parentMyPublications);
        parentMyRequests = view.findViewById(R.id.parentMyRequests);

        mypublicationsList = view.findViewById(R.id.mypublicationsList);
        myRequestList = view.findViewById(R.id.myRequestList);

        bTab1 = view.findViewById(R.id.bTab1);
        tTab1 = view.findViewById(R.id.tTab1);
        bTab2 = view.findViewById(R.id.bTab2);
        tTab2 = view.findViewById(R.id.tTab2);

        bTab1.setOnClickListener(v -> bTab1());
        bTab2.setOnClickListener(v -> bTab2());


        // The refresh container is itself the button. A tap queues another load, and the load
        // hides the container again through reStartTimer.
        view.findViewById(R.id.parentRefresh).setOnClickListener(v -> getCarpoolRequestAndPublications());
        view.findViewById(R.id.toClub).setOnClickListener(v -> toClub());
        view.findViewById(R.id.fromClub).setOnClickListener(v -> fromClub());
        view.findViewById(R.id.create).setOnClickListener(v -> create());

        // Must run after the views are bound, because init reads parentLayout, the list views and
        // the tab views.
        init();
        return view;
    }


    /**
     * Order matters. The base layout and progress view are set before setupClubInfo. The flat
     * lists exist before the adapters that capture them. getUIConfig then queues the config fetch,
     * which ends by calling onTabSelected to start the first list load.
     */
    @Override
    protected void init() {
        super.init();

        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        listMyPublications = new ArrayList<>();
        listMyRequests = new ArrayList<>();
        getUIConfig();
        setMyPublicationsAdapter();
        setMyRequestsAdapter();
        initTimer();
    }


    /**
     * Counts down 20000 ms in 1000 ms ticks with no tick work. Only onFinish matters: it shows the
     * refresh button 20 seconds after the last restart.
     */
    private void initTimer(){
        timerRefresh = new CountDownTimer(20000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                parentRefresh.setVisibility(View.VISIBLE);
            }
        };
    }

    /**
     * Called from the executor thread, so the view and timer work is posted to the UI thread.
     * Cancel then start resets the full 20-second countdown and hides the refresh button until it
     * finishes again.
     */
    public void reStartTimer(){
        if (getActivity() != null) {
            getActivity().runOnUiThread(() ->{
                if(timerRefresh!=null && parentRefresh!=null){
                    timerRefresh.cancel();
                    parentRefresh.setVisibility(View.GONE);
                    timerRefresh.start();
                }
            });
        }
    }

    private void stopTimer(){
        if(timerRefresh!=null){
            timerRefresh.cancel();
        }
    }

    /**
     * Cancels the countdown so onFinish does not run after the views are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopTimer();
    }

    /**
     * Loads both lists on the executor. It restarts the refresh timer, shows progress, fetches
     * requests then publications, subscribes chat channels, handles a pending notification and
     * rebuilds the visible tab's list. The rebuild hides the progress. It does nothing if the
     * member or module context is missing, or once onDestroy has shut down the executor.
     */
    public void getCarpoolRequestAndPublications() {
        if (backgroundExecutor.isShutdown()) {
            return;
        }
        backgroundExecutor.execute(() -> {
            if(moduleContext !=null && mMember!=null){
                reStartTimer();
                showProgressDialog(true);
                try {
                    myRequests = service.getCarpoolMyRequests();
                    myPublications = service.getCarpoolMyPublications();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    showDialogResponse(getString(R.string.conection_error));
                } catch (CarpoolServiceClientRetrofit.TimeOutException e) {
                    showDialogResponse(getString(R.string.conection_error));
                } catch (CarpoolServiceClientRetrofit.ServerDataException e) {
                    showDialogResponse(e.getMessage());
                }
                // These run even after a failed fetch, using whatever lists the fields still hold.
                suscribeNotificationsPubNub();
                setLogicNotification();

                // Any value other than TAB_MY_PUBLICATIONS rebuilds the requests tab.
                if(tabSelected==TAB_MY_PUBLICATIONS){
                    setMyPublicationsNotifyAdapter();
                }else {
                    setMyRequestsNotifyAdapter();
                }

            }

        });
    }


    /**
     * A chat channel is collected only when it is non-empty and chat is allowed. For requests, the
     * travel must also exist. The channels are handed to PubNubNotificationManager, whose chat pushes
     * are shown only for followed channels.
     */
    private void suscribeNotificationsPubNub(){
        // Duplicate channel names are not removed here, and the same channels are added again on
        // every refresh.
        List<String> channels = new ArrayList<>();
        if (myRequests != null){
            for(CarpoolMyRequest req : myRequests){
                if(req.travel!=null &&
                        !TextUtils.isEmpty(req.travel.channelChat) &&
                        Utils.checkShowServiceField(req.travel.allowChat)){
                    channels.add(req.travel.channelChat);
                }
            }
        }

        if (myPublications != null){
            for(CarpoolResponse publication : myPublications){
                if(!TextUtils.isEmpty(publication.channelChat) && Utils.checkShowServiceField(publication.allowChat)){
                    channels.add(publication.channelChat);
                }
            }
        }

        for (String channel : channels) {
            PubNubNotificationManager.getInstance().addChannel(channel);
        }
    }


    /**
     * Builds the publications adapter on the UI thread over listMyPublications. Headers use
     * item_carpool_header_cell and items use item_carpool_my_publication_cell. populateViewHolder
     * checks the holder type and casts the model to match.
     */
    public void setMyPublicationsAdapter() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {

                adapterMyPublications = new RecyclerSectionExpandibleAdapter<CarpoolMyPublicationsCellHolder, GenericHeaderHolder, Sectionable>
                        (listMyPublications, R.layout.item_carpool_header_cell, R.layout.item_carpool_my_publication_cell,
                                CarpoolMyPublicationsCellHolder.class, GenericHeaderHolder.class) {

                    @Override
                    protected void populateViewHolder(RecyclerView.ViewHolder viewHolder, Sectionable model, int position) {
                        if (viewHolder instanceof CarpoolMyPublicationsCellHolder) {
                            CarpoolMyPublicationsCellHolder holder = (CarpoolMyPublicationsCellHolder) viewHolder;
                            // Each cell action is routed to a fragment method: attendance, chat,
                            // reuse, detail or delete. config may still be null here if its fetch
                            // failed or has not finished.
                            holder.setData(colorClub, (CarpoolResponse) model, config, options, new CarpoolMyPublicationsCellHolder.OnItemListener() {
                                @Override
                                public void onMarkAttendanceSelected(CarpoolResponse model) {
                                    startIntentMarkAttendance(model);
                                }

                                @Override
                                public void onChatSelected(CarpoolResponse model) {
                                    startIntentChatMyPublication(model);
                                }

                                @Override
                                public void onItemReUsedSelected(CarpoolResponse model) {
                                    startReUsetDetail(model);
                                }

                                @Override
                                public void onItemSelected(CarpoolResponse model) {
                                    startIntentMyPublicationDetail(model);
                                }

                                @Override
                                public void onItemDeleteSelected(CarpoolResponse model) {
                                    deleteRouteAndRefresh(model);
                                }

                            });


                        }
                        if (viewHolder instanceof GenericHeaderHolder) {
                            GenericHeaderHolder holder = (GenericHeaderHolder) viewHolder;
                            // Header taps are ignored.
                            holder.setData(colorClub, (GenericHeader) model, new RecyclerSectionExpandibleAdapter.OnItemListener<GenericHeader>() {
                                @Override
                                public void onItemSelected(GenericHeader model) {

                                }
                            });
                        }

                    }


                };

                mypublicationsList.setAdapter(adapterMyPublications);

            });
        }
    }

    /**
     * Same construction as the publications adapter, over listMyRequests with request cells, which
     * only offer chat and detail.
     */
    public void setMyRequestsAdapter() {


        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {

                adapterMyRequests = new RecyclerSectionExpandibleAdapter<CarpoolMyRequestCellHolder,
                        GenericHeaderHolder, Sectionable>
                        (listMyRequests, R.layout.item_carpool_header_cell, R.layout.item_carpool_my_request_cell,
                                CarpoolMyRequestCellHolder.class, GenericHeaderHolder.class) {

                    @Override
                    protected void populateViewHolder(RecyclerView.ViewHolder viewHolder, Sectionable model, int position) {
                        if (viewHolder instanceof CarpoolMyRequestCellHolder) {
                            CarpoolMyRequestCellHolder holder = (CarpoolMyRequestCellHolder) viewHolder;

                            holder.setData(colorClub, (CarpoolMyRequest) model, new CarpoolMyRequestCellHolder.OnItemListener() {
                                @Override
                                public void onChatSelected(CarpoolMyRequest model) {
                                    startIntentMyRequestForChat(model);
                                }

                                @Override
                                public void onItemSelected(CarpoolMyRequest model) {
                                    startIntentMyRequestDetail(model);
                                }


                            });

                        }
                        if (viewHolder instanceof GenericHeaderHolder) {
                            GenericHeaderHolder holder = (GenericHeaderHolder) viewHolder;
                            holder.setData(colorClub, (GenericHeader) model, new RecyclerSectionExpandibleAdapter.OnItemListener<GenericHeader>() {
                                @Override
                                public void onItemSelected(GenericHeader model) {

                                }
                            });
                        }

                    }


                };


                myRequestList.setAdapter(adapterMyRequests);

            });
        }

    }

    /**
     * Reuse goes through the create/edit screen. The chosen publication is stored as the carpool
     * to edit, and the title is built from the reuse label when config is loaded, otherwise the
     * title is left untouched. It starts with EDIT_TRAVEL, and an OK result returns to the
     * publications tab.
     */
    private void startReUsetDetail(CarpoolResponse carpoolResponse) {
        if(carpoolResponse!=null){
            if (config != null) {
                moduleContext.setTitle(Utils.getStringText(getString(R.string.carpool_use_again), config.labelReuse));
            }
            moduleContext.setCarpoolToEdit(carpoolResponse);
            Intent intent = new Intent(getContext(), CarpoolCreateEditActivity.class);
            startActivityForResult(intent, EDIT_TRAVEL);
        }
    }

    /**
     * The request is handed over through the module context rather than the intent. No result is
     * awaited, but onResume still reloads on return.
     */
    private void startIntentMyRequestDetail(CarpoolMyRequest carpoolRequest) {
        if (carpoolRequest != null) {
            moduleContext.setMyRequestSelected(carpoolRequest);
            Intent intent = new Intent(getContext(), CarpoolMyRequestDetailActivity.class);
            startActivity(intent);
        }

    }

    /**
     * The detail screen reads the publication from the module context. On return, any result code
     * switches to the publications tab and reloads.
     */
    private void startIntentMyPublicationDetail(CarpoolResponse carpoolResponse) {
        if (carpoolResponse != null) {
            moduleContext.setMyPublicationSelected(carpoolResponse);
            Intent intent = new Intent(getContext(), CarpoolMyPublicationDetailActivity.class);
            startActivityForResult(intent, SHOW_MY_PUBLICATIONS);
        }
    }

    /**
     * Chat name example: origin "North" and destination "Club" give "<origin label>:North <destiny
     * label>:Club". With no origin point, the name starts with the space before the destination
     * part. The module ids are added only when the module context exists.
     */
    private void startIntentChatMyPublication(CarpoolResponse carpoolResponse) {
        if(carpoolResponse!=null){
            Intent intent = new Intent(getContext(), ChatActivity.class);
            intent.putExtra("CHAT_CHANNEL", carpoolResponse.channelChat);
            String name = "";
            if(carpoolResponse.originPoint!=null){
                name = getString(R.string.carpool_origin) + ":" + carpoolResponse.originPoint.name;
            }
            if(carpoolResponse.destinyPoint!=null){
                name +=  " " + getString(R.string.carpool_destiny) + ":" + carpoolResponse.destinyPoint.name;
            }
            intent.putExtra("CHAT_NAME", name);
            if(moduleContext!=null){
                intent.putExtra("CHAT_FROM_MODULE_ID", moduleContext.getIdModule());
                intent.putExtra("CHAT_FROM_SUBMODULE_ID", moduleContext.getIdSubmodule());
            }
            intent.putExtra("CHAT_FROM_DETAIL_ID", carpoolResponse.id);
            startActivity(intent);
        }
    }

    /**
     * Sends the trip id, place names and visualDate as extras. A missing point simply omits that
     * extra.
     */
    private void startIntentMarkAttendance(CarpoolResponse carpoolResponse) {
        if (carpoolResponse != null) {
            Intent intent = new Intent(getContext(), CarpoolMarkAttendanceActivity.class);
            intent.putExtra("ID_TRIP", carpoolResponse.id);
            if (carpoolResponse.originPoint != null) {
                intent.putExtra("ORIGIN_PLACE", carpoolResponse.originPoint.name);
            }
            if (carpoolResponse.destinyPoint != null) {
                intent.putExtra("DESTINY_PLACE", carpoolResponse.destinyPoint.name);
            }
            intent.putExtra("DATE_TRIP", carpoolResponse.visualDate);
            startActivity(intent);
        }
    }

    /**
     * Same chat launch as for publications, but channel, name and detail id all come from the
     * request's travel, so a request without a travel opens nothing.
     */
    private void startIntentMyRequestForChat(CarpoolMyRequest carpoolRequest) {
        if (carpoolRequest != null && carpoolRequest.travel!=null) {
            Intent intent = new Intent(getContext(), ChatActivity.class);
            intent.putExtra("CHAT_CHANNEL", carpoolRequest.travel.channelChat);
            String name = "";
            if(carpoolRequest.travel.originPoint!=null){
               name = getString(R.string.carpool_origin) + ":" +carpoolRequest.travel.originPoint.name;
            }
            if(carpoolRequest.travel.destinyPoint!=null){
                name +=  " " + getString(R.string.carpool_destiny) + ":" + carpoolRequest.travel.destinyPoint.name;
            }
            intent.putExtra("CHAT_NAME", name);
            if(moduleContext!=null){
                intent.putExtra("CHAT_FROM_MODULE_ID", moduleContext.getIdModule());
                intent.putExtra("CHAT_FROM_SUBMODULE_ID", moduleContext.getIdSubmodule());
            }
            intent.putExtra("CHAT_FROM_DETAIL_ID", carpoolRequest.travel.id);
            startActivity(intent);
        }
    }

    /**
     * Builds the confirmation text on the UI thread. With a configured delete label, it is
     * formatted into are_you_sure_to, otherwise the generic sure_delete text is used. Only the
     * positive button proceeds, through setDeleteRoute.
     */
    public void deleteRouteAndRefresh(CarpoolResponse model){
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                String are_you_sure;
                String sure_delete = getString(R.string.sure_delete);
                if (config != null && !TextUtils.isEmpty(config.labelDeleteRoute)) {
                    are_you_sure = String.format(getString(R.string.are_you_sure_to), config.labelDeleteRoute);
                } else {
                    are_you_sure = sure_delete;
                }

                showMessageTwoButton(are_you_sure, R.string.delete, R.string.cancel_button, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        setDeleteRoute(model);
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });
            });
        }
    }


    /**
     * Posts the delete on the executor with the member id, under the key name given by mContext,
     * and the trip id under IDViaje. When the response status is true, the server message is shown
     * in a dialog that cannot be cancelled. Its OK button calls onTabSelected, which reloads the
     * lists.
     */
    public void setDeleteRoute(CarpoolResponse deleteRoute) {
        backgroundExecutor.execute(()-> {
            if (getActivity() != null) {
                if(mMember!=null && deleteRoute!=null){
                    showProgressDialog(true);
                    Map<String, String> data = new HashMap<>();
                    data.put("action","seteliminarrutapublicadacarpool");
                    data.put(mContext.getKeyParamWSUserId(), mMember.idMember);
                    data.put("IDViaje", deleteRoute.id);
                    try {
                        ClubServerResponse res = service.sendPostAction(data);
                        if (res.status) {
                            showMessageOneButtonNotCancellable(res.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                                @Override
                                public void doButtonPositive() {
                                    onTabSelected();
                                }

                                @Override
                                public void doButtonNegative() {

                                }
                            });
                        }
                    } catch (IOException ex) {
                        showDialogResponse(getString(R.string.conection_error));
                    }  catch (CarpoolServiceClientRetrofit.TimeOutException e) {
                        showDialogResponse(getString(R.string.conection_error));
                    } catch (CarpoolServiceClientRetrofit.ServerDataException e1) {
                        showDialogResponse(e1.getMessage());
                    }

                }
            }
        });
    }

    /**
     * Rebuilds listMyRequests on the UI thread. Requests whose travel or travel date is missing
     * are skipped. Example: requests r1 on d1, r2 on d2 and r3 on d1 group to {d1:[r1,r3],
     * d2:[r2]}. The list then becomes [header d1, r1, r3, header d2, r2].
     */
    public void setMyRequestsNotifyAdapter() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                showProgressDialog(false);
                listMyRequests.clear();
                this.mListMyRequestsFilter = new LinkedHashMap<>();
                if (myRequests != null) {
                    for (CarpoolMyRequest carpoolMyRequest: myRequests) {

                        if(carpoolMyRequest!=null && carpoolMyRequest.travel!=null && !TextUtils.isEmpty(carpoolMyRequest.travel.date)){
                            if(this.mListMyRequestsFilter.containsKey(carpoolMyRequest.travel.date)){
                                List<CarpoolMyRequest> listCarpool = this.mListMyRequestsFilter.get(carpoolMyRequest.travel.date);
                                listCarpool.add(carpoolMyRequest);
                            }else{
                                List<CarpoolMyRequest> listCarpool = new ArrayList<>();
                                listCarpool.add(carpoolMyRequest);
                                this.mListMyRequestsFilter.put(carpoolMyRequest.travel.date,listCarpool);
                            }
                        }
                    }
                }




                // Never null at this point, since it was just assigned. With no requests the map
                // is empty and the list stays cleared.
                if(this.mListMyRequestsFilter!=null){

                    int keys = this.mListMyRequestsFilter.keySet().size();
                    if(keys>0){
                        for(String date : this.mListMyRequestsFilter.keySet()){
                            List<CarpoolMyRequest> lis = this.mListMyRequestsFilter.get(date);
                            if(lis!=null && lis.size()>0){
                                GenericHeader header = null;
                                // Every grouped request passed the non-null travel check, so a
                                // header is always built. Its text is the first request's
                                // visualDate, or the raw date key when visualDate is empty.
                                if(lis.get(0)!=null && lis.get(0).travel!=null){
                                    if(!TextUtils.isEmpty(lis.get(0).travel.visualDate)){
                                        header = new GenericHeader("",lis.get(0).travel.visualDate,true);
                                    }else{
                                        header = new GenericHeader("",lis.get(0).travel.date,true);
                                    }
                                }

                                listMyRequests.add(header);
                                listMyRequests.addAll(lis);

                            }
                        }
                    }
                }

                // Normally the adapter already exists from init. This covers a rebuild that runs
                // before it has been created.
                if(adapterMyRequests==null){
                    setMyRequestsAdapter();
                }else{
                    adapterMyRequests.notifyDataSetChanged();
                }

            });
        }

    }

    /**
     * Same grouping as for requests, keyed by the publication's own date. A publication without a
     * date is left out of the list entirely.
     */
    public void setMyPublicationsNotifyAdapter() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {

                showProgressDialog(false);
                listMyPublications.clear();
                this.mListMyPublicationsFilter = new LinkedHashMap<>();
                if (myPublications != null) {
                    for (CarpoolResponse carpoolDetail: myPublications) {
                        if(carpoolDetail!=null && !TextUtils.isEmpty(carpoolDetail.date)){
                            if(this.mListMyPublicationsFilter.containsKey(carpoolDetail.date)){
                                List<CarpoolResponse> listCarpool = this.mListMyPublicationsFilter.get(carpoolDetail.date);
                                listCarpool.add(carpoolDetail);
                            }else{
                                List<CarpoolResponse> listCarpool = new ArrayList<>();
                                listCarpool.add(carpoolDetail);
                                this.mListMyPublicationsFilter.put(carpoolDetail.date,listCarpool);
                            }
                        }
                    }
                }




                if(this.mListMyPublicationsFilter!=null){

                    int keys = this.mListMyPublicationsFilter.keySet().size();
                    if(keys>0){
                        for(String date : this.mListMyPublicationsFilter.keySet()){
                            List<CarpoolResponse> lis = this.mListMyPublicationsFilter.get(date);
                            if(lis!=null && lis.size()>0){
                                GenericHeader header ;
                                // The header uses the first publication's visualDate, or else the
                                // date key. lis is non-empty here, so get(0) exists.
                                if(!TextUtils.isEmpty(lis.get(0).visualDate)){
                                    header = new GenericHeader("",lis.get(0).visualDate,true);
                                }else{
                                    header = new GenericHeader("",lis.get(0).date,true);
                                }

                                listMyPublications.add(header);
                                listMyPublications.addAll(lis);

                            }
                        }
                    }
                }

                if(adapterMyPublications==null){
                    setMyPublicationsAdapter();
                }else{
                    adapterMyPublications.notifyDataSetChanged();
                }

            });
        }

    }


    /**
     * Posts to the UI thread only to submit getConfig, so the actual fetch still runs on the
     * executor.
     */
    public void getUIConfig() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> getConfig());
        }
    }

    /**
     * If the fetch fails, config keeps its previous value, null on first load, and an error dialog
     * is shown. setConfig is then posted, and onTabSelected starts the list load either way. The
     * early return when the activity or member is missing skips that first load.
     */
    public void getConfig() {
        backgroundExecutor.execute(() -> {
            if (getActivity() == null || mMember == null) {
                return;
            }
            showProgressDialog(true);
            try {
                config = service.getCarpoolConfig();
            } catch (IOException ex) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (CarpoolServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            } catch (CarpoolServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            }
            showProgressDialog(false);
            if (getActivity() != null) getActivity().runOnUiThread(this::setConfig);
            onTabSelected();
        });
    }

    /**
     * Publishes config to the module context so opened activities can read it. Each label is
     * resolved by passing a built-in string and the config value to Utils.getStringText. Nothing
     * changes when config is null.
     */
    public void setConfig() {
        if (config != null) {
            CarpoolModuleContext.getInstance().setConfig(config);
            String create = getString(R.string.create_route_carpool);
            create = Utils.getStringText(create, config.labelCreate);
            title2.setText(create);


            putImageAndTextInView(config.labelToClub, getString(R.string.to_club_carpool),
                    config.iconToClub, image3, progress3, title3);
            putImageAndTextInView(config.labelFromClub, getString(R.string.from_club_carpool),
                    config.iconFromClub, image4, progress4, title4);

            tTab1.setText(Utils.getStringText(getString(R.string.carpool_show_my_travels), config.labelMyPublications));
            tTab2.setText(Utils.getStringText(getString(R.string.carpool_show_my_requests), config.labelMyRequests));

        }
    }


    /**
     * Runs after every load, but the flag is cleared first, so a notification is handled at most
     * once, and only for the verchat action. Request travels are searched before publications, and
     * the first id match opens its chat. With no match, the notification is dropped.
     */
    private void setLogicNotification(){
        if(hasModuleDataNotification){
            hasModuleDataNotification = false;
            if(notificationmoduleaction.equals("verchat")){
                if (myRequests != null){
                    for(CarpoolMyRequest request : myRequests){
                        if(request.travel!=null && !TextUtils.isEmpty(request.travel.id)){
                            if(idElement.equals(request.travel.id)){
                                startIntentMyRequestForChat(request);
                                return;
                            }
                        }
                    }
                }
                if (myPublications != null){
                    for(CarpoolResponse publication : myPublications){
                        if(!TextUtils.isEmpty(publication.id)){
                            if(idElement.equals(publication.id)){
                                startIntentChatMyPublication(publication);
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads the icon with progress handled by the listener when a URL is given. Otherwise it shows
     * the empty thumbnail and hides the progress directly. The title comes from the default label
     * combined with the config text.
     */
    private void putImageAndTextInView(String text, String labelDefault, String url, ImageView image, ProgressBar progress, TextView title) {

        if (!TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().displayImage(url, image, options, new ClubSimpleImageLoadingListener(progress));
        } else {
            image.setImageResource(R.drawable.thumbail_empty);
            progress.setVisibility(View.GONE);
        }
        String textToSet = Utils.getStringText(labelDefault, text);
        title.setText(textToSet);
    }


    /**
     * Stores the direction value as it stands, plus a title. The title is the config label when
     * config is loaded, otherwise the default string. The trip list opens with
     * SHOW_TRAVELS_AVALAIBLES, and an OK result moves to the requests tab.
     */
    public void toClub() {
        CarpoolModuleContext.getInstance().setDirectionSelected("HaciaClub");
        String title = getString(R.string.to_club_carpool);
        if (config != null) {
            title = config.labelToClub;
        }
        CarpoolModuleContext.getInstance().setTitle(title);
        Intent intent = new Intent(getActivity(), CarpoolTravelAvalaiblesActivity.class);
        startActivityForResult(intent, SHOW_TRAVELS_AVALAIBLES);
    }

    public void fromClub() {
        CarpoolModuleContext.getInstance().setDirectionSelected("DesdeClub");
        String title = getString(R.string.from_club_carpool);
        if (config != null) {
            title = config.labelFromClub;
        }
        CarpoolModuleContext.getInstance().setTitle(title);
        Intent intent = new Intent(getActivity(), CarpoolTravelAvalaiblesActivity.class);
        startActivityForResult(intent, SHOW_TRAVELS_AVALAIBLES);
    }

    /**
     * Clears any carpool left by startReUsetDetail before opening the create/edit screen. An OK
     * result returns to the publications tab.
     */
    public void create() {
        String title = getString(R.string.create_route_carpool);
        if (config != null) {
            title = config.labelCreate;
        }
        CarpoolModuleContext.getInstance().setTitle(title);
        CarpoolModuleContext.getInstance().setCarpoolToEdit(null);
        Intent intent = new Intent(getActivity(), CarpoolCreateEditActivity.class);
        startActivityForResult(intent, SHOW_CREATE_MY_PUBLICATIONS);
    }

    public void parentRefresh() {
        getCarpoolRequestAndPublications();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown lets already queued tasks finish but accepts no new ones.
        // getCarpoolRequestAndPublications checks isShutdown for this reason.
        backgroundExecutor.shutdown();
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }


    /**
     * Sets the tab before onTabSelected, which recolors the tabs and reloads.
     */
    public void bTab1() {
        tabSelected = TAB_MY_PUBLICATIONS;
        onTabSelected();
    }

    public void bTab2() {
        tabSelected = TAB_MY_REQUESTS;
        onTabSelected();
    }

    /**
     * Does nothing unless colorClub is set. The selected tab gets the club color and the other a
     * fixed color, and only the selected container is shown. Then a full load is queued, and it
     * rebuilds only the selected tab's list.
     */
    public void onTabSelected() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (!TextUtils.isEmpty(colorClub)) {
                    if (tabSelected == TAB_MY_PUBLICATIONS) {
                        bTab1.setBackgroundColor(Color.parseColor(colorClub));
                        bTab2.setBackgroundColor(Color.parseColor("#97979c"));
                    }
                    if (tabSelected == TAB_MY_REQUESTS) {
                        bTab2.setBackgroundColor(Color.parseColor(colorClub));
                        bTab1.setBackgroundColor(Color.parseColor("#97979c"));
                    }
                    parentMyPublications.setVisibility(tabSelected == TAB_MY_PUBLICATIONS ? View.VISIBLE : View.GONE);
                    parentMyRequests.setVisibility(tabSelected == TAB_MY_REQUESTS ? View.VISIBLE : View.GONE);
                    getCarpoolRequestAndPublications();
                }
            });
        }
    }

    /**
     * Maps returning screens to a tab. A publication detail always reloads publications, whatever
     * the result. Trip search reloads requests only on RESULT_OK, and create and reuse reload
     * publications only on RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (requestCode == EDIT_TRAVEL && resultCode == Activity.RESULT_OK) {
            tabSelected = TAB_MY_PUBLICATIONS;
            onTabSelected();
        }

        if (requestCode == SHOW_MY_PUBLICATIONS) {
            tabSelected = TAB_MY_PUBLICATIONS;
            onTabSelected();
        }

        if (requestCode == SHOW_TRAVELS_AVALAIBLES && resultCode == Activity.RESULT_OK) {
            tabSelected = TAB_MY_REQUESTS;
            onTabSelected();
        }

        if (requestCode == SHOW_CREATE_MY_PUBLICATIONS && resultCode == Activity.RESULT_OK) {
            tabSelected = TAB_MY_PUBLICATIONS;
            onTabSelected();
        }

    }

    /**
     * Reloads on every resume, including after returning from the activities above. When
     * onActivityResult also triggers a load, the executor runs the two one after the other.
     */
    @Override
    public void onResume() {
        super.onResume();
        getCarpoolRequestAndPublications();
    }
}
