/*
 * Holds shared state for the news module in a lazily created singleton: the loaded news lists, the
 * fetched config, the selected module id and type, and display flags derived from that config.
 * setupNewsFragment clears the flags, records the module and takes a new request number under the
 * lock. It then fetches the config for the current member on a single background thread. Only if
 * no newer setup call has started does it store the config, derive the flags through
 * setupConfigModule and post a fragment swap to the UI thread. getNewsAction maps the module to
 * the set of service action names used for the calls.
 */
package clubs.zerotwo.com.miclubapp.wrappers.news;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubNewsFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubNewsSectionsFragment;
import clubs.zerotwo.com.miclubapp.net.news.NewsServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.publicsection.news.ClubPublicNews;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NewModuleContext {
    /**
     * Created on the first getInstance call; the protected constructor means other code normally
     * reaches this state through getInstance.
     */
    private static NewModuleContext instance = null;
    private List<ClubNews> newsList;
    private List<ClubPublicNews> publicListNews;
    private ClubNewsConfig newsConfig;
    private int idModuleSelected;
    private HashMap<Integer, NewsAction> newsActions;
    private String title;
    private TypeNewsAIDModule typeModule;
    /**
     * Display flags and icon paths: reset by cleanDataConfig at the start of each setup and filled
     * by setupConfigModule once a config arrives.
     */
    public boolean showLike = false;
    public boolean showComments = false;
    public boolean showIconComments = false;
    public String pathLike = "";
    public String pathUnlike = "";
    public String pathComments = "";
    public String typeImage = "";
    public String nameSection = "";
    private String msToken = "";

    /**
     * One worker thread, so config fetches run one at a time in the order they were submitted.
     */
    private ExecutorService backgroundExecutor =
            Executors.newSingleThreadExecutor();
    /**
     * Incremented under the lock by each setupNewsFragment call; a background task applies its
     * result only if its captured number still matches. Example: calls A and B take 1 and 2, so
     * when A's fetch returns the count is 2 and A's config is dropped. Volatile so the worker
     * thread sees increments made on the calling thread.
     */
    private volatile int requestCount = 0;
    /**
     * Key of the shared action entry used by every INFINITE module, whatever that module's own id
     * is.
     */
    public static Integer NEWS_MODULE_INFINITE_ID = -71;

    public enum TypeNewsAIDModule {
        NORMAL(0), INFINITE(1);

        private int value;

        TypeNewsAIDModule(int value) {
            this.value = value;
        }

        /**
         * Overload taking a raw int code; calls that pass an enum constant, such as
         * typeModule.equals(TypeNewsAIDModule.INFINITE), resolve to Object.equals and compare
         * identity instead.
         */
        public boolean equals(int cValue) {
            return value == cValue;
        }

        public int getIntValue() {
            return value;
        }
    }

    public interface NewsShowDialogInterface {
        void showDialog(boolean show);
    }

    public interface NewsSetFragmentInterface {
        void isShowHome(boolean isShow);
    }

    protected NewModuleContext() {}

    public List<ClubNews> getNewsList() {
        return newsList;
    }

    /**
     * Each item's comments are cleaned as the list is stored; a null list is stored without
     * iterating.
     */
    public void setNewsList(List<ClubNews> newsList) {
        this.newsList = newsList;

        if (newsList != null) {
            for (ClubNews news : newsList) {
                news.cleanComments();
            }
        }
    }

    public ClubNewsConfig getNewsConfig() { return newsConfig; }

    public void setNewsConfig(ClubNewsConfig newsConfig) { this.newsConfig = newsConfig; }


    /**
     * The action table is filled once, when the instance is first created.
     */
    public static NewModuleContext getInstance() {
        if (instance == null) {
            instance = new NewModuleContext();
            instance.setNewsActions();
        }
        return instance;
    }

    /**
     * Maps module ids 3, 66 and 81 to their own action names and NEWS_MODULE_INFINITE_ID to the
     * infinite ones; a second call clears and rebuilds the map.
     */
    private void setNewsActions(){
        if( newsActions == null ) { newsActions = new HashMap<Integer, NewsAction>(); }
        else { newsActions.clear(); }
        newsActions.put(3, new NewsAction(
                "getconfiguracionnoticias",
                "getseccion",
                "getnoticias",
                "setlikenoticias",
                "setcomentarnoticias",
                "getcomentariosnoticias"
        ));
        newsActions.put(66, new NewsAction(
                "getconfiguracionnoticias",
                "getseccionnoticia2",
                "getnoticias2",
                "setlikenoticias2",
                "setcomentarnoticias2",
                "getcomentariosnoticias2"
        ));
        newsActions.put(81, new NewsAction(
                "getconfiguracionnoticias",
                "getseccionnoticia3",
                "getnoticias3",
                "setlikenoticias3",
                "setcomentarnoticias3",
                "getcomentariosnoticias3"
        ));
        newsActions.put(NEWS_MODULE_INFINITE_ID, new NewsAction(
                "getconfiguracionnoticiasinfinitas",
                "getseccionnoticiasinfinitas",
                "getnoticiasinfinitas",
                "setlikenoticiasinfinitas",
                "setcomentarnoticiasinfinitas",
                "getcomentariosnoticiasinfinitas"
        ));
    }

    /**
     * Requires a non-null typeModule, since getIdModuleSelected dereferences it. The context's
     * application context must be a ClubApplication. The fragment swap happens only when the
     * context is an Activity.
     */
    public void setupNewsFragment(HashMap<String, Object> params, int idModuleSelected, String title, TypeNewsAIDModule typeModule,
                                  Context context, NewsShowDialogInterface showDialogListener,
                                  NewsSetFragmentInterface setFragmentListener, FragmentManager fragmentManager, boolean isHeader) {
        final int request;
        final String idModuleParam;
        // Resetting the flags, storing the module and taking the request number happen together,
        // so the worker compares against a consistent count. idModuleParam is captured here so the
        // fetch uses this call's module.
        synchronized (this) {
            cleanDataConfig();
            this.title = title;
            this.typeModule = typeModule;
            this.idModuleSelected=idModuleSelected;
            request = ++requestCount;
            idModuleParam = getIdModuleSelected();
        }
        // A NORMAL module whose id has no entry, for example 5, gets null here, so nothing is
        // fetched and the flags stay cleared.
        NewsAction newsAction = getNewsAction();
        if (newsAction!=null) {
            // A null params map is replaced by an empty one, so the fragments always receive a
            // map.
            final HashMap<String,Object> paramsFinal = params!=null?params:new HashMap<String, Object>();
            final ClubContext clubContext = ((ClubApplication) context.getApplicationContext()).getContext();
            try {
                backgroundExecutor.execute(() -> {
                    if (showDialogListener != null) {
                        showDialogListener.showDialog(true);
                    }
                    NewsServiceClientRetrofit newsServiceClient = new NewsServiceClientRetrofit(context);
                    ClubMember clubMember = clubContext.getMemberInfo(null);
                    // The fetch is skipped when a newer call has already started or no member id
                    // is available; the dialog is still hidden below.
                    if (request == requestCount && clubMember!=null && !TextUtils.isEmpty(clubMember.idMember)) {
                        try {
                            ClubNewsConfig config = newsServiceClient.getConfigNews(clubMember.idMember, newsAction.actionGetConfig, idModuleParam);
                            synchronized (NewModuleContext.this) {
                                // Checked again because another setup call may have started while
                                // the network request was running.
                                if (request == requestCount) {
                                    newsConfig = config;
                                    setupConfigModule();
                                    setFragmentNews(paramsFinal, fragmentManager, setFragmentListener, isHeader, context);
                                }
                            }
                        } catch (IOException | NewsServiceClientRetrofit.TimeOutException | NewsServiceClientRetrofit.ServerDataException e) {
                            // On failure newsConfig keeps its earlier value while the flags stay
                            // as cleared at the start of the call.
                            e.printStackTrace();
                        }
                    }
                    if (showDialogListener != null) {
                        showDialogListener.showDialog(false);
                    }
                });
            } finally {
                if (showDialogListener != null) {
                    showDialogListener.showDialog(false);
                }
            }
        }
    }

    /**
     * Runs on the worker thread while the lock is held and posts the transaction to the UI thread.
     * isHeader or a typeSection of "SeccionHeader" selects ClubNewsFragment; otherwise
     * ClubNewsSectionsFragment is used. setupConfigModule forces "SeccionHeader" for NORMAL
     * modules, so only INFINITE configs can reach the sections fragment. Nothing happens if
     * newsConfig is null.
     */
    private void setFragmentNews(HashMap<String, Object> paramsFinal, FragmentManager fragmentManager, NewsSetFragmentInterface setFragmentListener, boolean isHeader, Context context) {
        if (newsConfig != null) {
            try {
                Activity activity = ((Activity)context);
                if(activity != null) {
                    activity.runOnUiThread(()->{
                                if (isHeader) {
                                    fragmentManager.beginTransaction()
                                            .replace(R.id.container, ClubNewsFragment.newInstance(paramsFinal))
                                            .commit();
                                } else {
                                    if (newsConfig.getTypeSection().equals("SeccionHeader")) {
                                        fragmentManager.beginTransaction()
                                                .replace(R.id.container, ClubNewsFragment.newInstance(paramsFinal))
                                                .commit();
                                    } else {
                                        fragmentManager.beginTransaction()
                                                .replace(R.id.container, ClubNewsSectionsFragment.newInstance(paramsFinal))
                                                .commit();
                                    }
                                }
                                setFragmentListener.isShowHome(false);
                            }
                    );
                }
            }catch (Exception e){}
        }
    }

    /**
     * Always the numeric id as text, for either module type; 66 gives "66".
     */
    public String getIdModuleForAnalytic() {
        return idModuleSelected + "";
    }

    /**
     * INFINITE returns the id as text, for example 12 gives "12"; NORMAL returns "", so the config
     * request carries an empty module parameter.
     */
    public String getIdModuleSelected() {
        return typeModule.equals(TypeNewsAIDModule.INFINITE)? idModuleSelected + "" :"";

    }

    public String getTitle() {
        return title;
    }

    public TypeNewsAIDModule getTypeModule() { return typeModule; }

    /**
     * A NORMAL module looks up its own id; any other type uses the NEWS_MODULE_INFINITE_ID entry.
     * Returns null when the table is missing or has no entry.
     */
    public NewsAction getNewsAction() {
        if (newsActions!=null) {
            return this.typeModule.equals(TypeNewsAIDModule.NORMAL) ? newsActions.get(idModuleSelected) : newsActions.get(NEWS_MODULE_INFINITE_ID);
        }
        return null;
    }

    public List<ClubPublicNews> getPublicNews() {
        return publicListNews;
    }

    public void setPublicNews(List<ClubPublicNews> newsList) {
        this.publicListNews = newsList;
    }

    /**
     * Leaves newsConfig, both news lists and msToken untouched.
     */
    public void cleanDataConfig() {
        showLike = false;
        showComments = false;
        showIconComments = false;
        pathLike = "";
        pathUnlike = "";
        pathComments = "";
        typeImage = "";
        nameSection = "";
    }

    /**
     * String fields are copied only when the config value is non-empty, otherwise they keep the
     * values set by cleanDataConfig; the three booleans are always overwritten by allowAction.
     * NORMAL id 3 and INFINITE read the base fields, id 66 reads the fields ending in 2 and id 81
     * the fields ending in 3. A NORMAL module with any other id only gets typeSection and the icon
     * paths.
     */
    public void setupConfigModule() {
        if (newsConfig != null) {
            if (typeModule.equals(TypeNewsAIDModule.NORMAL)) {
                // Forces the header layout for every NORMAL module, which setFragmentNews relies
                // on to choose ClubNewsFragment.
                newsConfig.typeSection="SeccionHeader";
                if (idModuleSelected == 3) {
                    if (!TextUtils.isEmpty(newsConfig.imageType)) {
                        typeImage = newsConfig.imageType;
                    }
                    if (!TextUtils.isEmpty(newsConfig.myNeWS)) {
                        nameSection = newsConfig.myNeWS;
                    }

                    if (newsConfig.allowAction(newsConfig.allowLikeNews)) {
                        showLike = true;
                    } else {
                        showLike = false;
                    }

                    if (newsConfig.allowAction(newsConfig.allowIconCommentsNews)) {
                        showIconComments = true;
                    } else {
                        showIconComments = false;
                    }
                    if (newsConfig.allowAction(newsConfig.allowCommentsNews)) {
                        showComments = true;
                    } else {
                        showComments = false;
                    }
                }

                if (idModuleSelected == 66) {
                    if (!TextUtils.isEmpty(newsConfig.imageType2)) {
                        typeImage = newsConfig.imageType2;
                    }
                    if (!TextUtils.isEmpty(newsConfig.myNeWS2)) {
                        nameSection = newsConfig.myNeWS2;
                    }

                    if (newsConfig.allowAction(newsConfig.allowLikeNews2)) {
                        showLike = true;
                    } else {
                        showLike = false;
                    }

                    if (newsConfig.allowAction(newsConfig.allowIconCommentsNews2)) {
                        showIconComments = true;
                    } else {
                        showIconComments = false;
                    }
                    if (newsConfig.allowAction(newsConfig.allowCommentsNews2)) {
                        showComments = true;
                    } else {
                        showComments = false;
                    }
                }

                if (idModuleSelected == 81) {
                    if (!TextUtils.isEmpty(newsConfig.imageType3)) {
                        typeImage = newsConfig.imageType3;
                    }
                    if (!TextUtils.isEmpty(newsConfig.myNeWS3)) {
                        nameSection = newsConfig.myNeWS3;
                    }

                    if (newsConfig.allowAction(newsConfig.allowLikeNews3)) {
                        showLike = true;
                    } else {
                        showLike = false;
                    }

                    if (newsConfig.allowAction(newsConfig.allowIconCommentsNews3)) {
                        showIconComments = true;
                    } else {
                        showIconComments = false;
                    }
                    if (newsConfig.allowAction(newsConfig.allowCommentsNews3)) {
                        showComments = true;
                    } else {
                        showComments = false;
                    }
                }
            } else {
                if (!TextUtils.isEmpty(newsConfig.imageType)) {
                    typeImage = newsConfig.imageType;
                }
                if (!TextUtils.isEmpty(newsConfig.myNeWS)) {
                    nameSection = newsConfig.myNeWS;
                }

                if (newsConfig.allowAction(newsConfig.allowLikeNews)) {
                    showLike = true;
                } else {
                    showLike = false;
                }

                if (newsConfig.allowAction(newsConfig.allowIconCommentsNews)) {
                    showIconComments = true;
                } else {
                    showIconComments = false;
                }
                if (newsConfig.allowAction(newsConfig.allowCommentsNews)) {
                    showComments = true;
                } else {
                    showComments = false;
                }
            }

            // Like, unlike and comment icons come from the same config fields for every module
            // type and id.
            if (!TextUtils.isEmpty(newsConfig.likeImage)) {
                pathLike = newsConfig.likeImage;
            }

            if (!TextUtils.isEmpty(newsConfig.unlikeImage)) {
                pathUnlike = newsConfig.unlikeImage;
            }

            if (!TextUtils.isEmpty(newsConfig.commentsImage)) {
                pathComments = newsConfig.commentsImage;
            }
        }
    }

    public String getMsToken() {
        return msToken;
    }

    public void setMsToken(String msToken) {
        this.msToken = msToken;
    }
}
