/*
 * Shows news items from a shared module context as swipeable ViewPager pages, starting at the
 * index passed in the launching intent. Network work runs on a single-thread executor, so the
 * tasks run one at a time in the order they are submitted. That work covers fetching comments,
 * posting a comment and toggling a like. Each result is applied by changing the shared ClubNews
 * objects and then calling notifyDataSetChanged on the pager. Because getItemPosition returns
 * POSITION_NONE, that call rebuilds every live page from the current data. Selecting a page sends
 * an analytics event and loads its comments.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubCommentsListHolder;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.news.NewsServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.analyticsCustom.ClubAnalyticisManager;
import clubs.zerotwo.com.miclubapp.wrappers.news.ClubCommentNews;
import clubs.zerotwo.com.miclubapp.wrappers.news.ClubNews;
import clubs.zerotwo.com.miclubapp.wrappers.news.ClubNewsConfig;
import clubs.zerotwo.com.miclubapp.wrappers.news.NewModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.news.NewsAction;

import com.fenritor.activities.GalleryPagerActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubNewsDetailActivity extends ClubesActivity {

    /**
     * Issues blocking server calls, so it is only called from tasks running on backgroundExecutor.
     */
    NewsServiceClientRetrofit service;
    CustomPagerAdapter pagerAdapter;
    ProgressBar mServiceProgressView;
    ViewPager viewPager;

    /**
     * Read from the NewModuleContext singleton in init. It stays null when there is no context,
     * and then no pages are ever set up.
     */
    ArrayList<ClubNews> newsList;
    NewModuleContext newsModuleContext;
    ClubMember member = null;
    ClubNewsConfig newsConfig;
    NewsAction actions;
    /**
     * Position of the page being shown. It is set from the intent, updated on every page selection
     * and kept across instance-state saves.
     */
    int indexNews;
    /**
     * Intent extra key for the start index, also used as the saved-state key.
     */
    public final static String NEW_DETAIL_PARAM_INDEX = "NEW_DETAIL_PARAM_INDEX";

    /**
     * A single thread means a comment post, a like and a comment fetch never overlap, and tasks
     * queued by other tasks run after the current one finishes.
     */
    ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_news_detail);

        viewPager = findViewById(R.id.viewPager);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);

        init();
    }

    public void init() {

        // Points the inherited layout and progress fields at this screen's views so the base
        // class's progress handling targets them.
        parentClubLayout = viewPager;
        mProgressView = mServiceProgressView;

        service = new NewsServiceClientRetrofit(this);
        // May yield null. The comment and like actions then return early without contacting the
        // server.
        member = mContext.getMemberInfo(null);
        newsModuleContext = NewModuleContext.getInstance();
        if (newsModuleContext != null) {
            newsList = (ArrayList<ClubNews>) newsModuleContext.getNewsList();
            newsConfig = newsModuleContext.getNewsConfig();
            actions = newsModuleContext.getNewsAction();
            // The title is only set when the module context exists, so without it the activity
            // keeps its default title.
            setTitle(newsModuleContext.getTitle());
        }

        setupClubInfo(true, null);

        Intent myIntent = getIntent();
        // Defaults to the first news item when the caller passed no index.
        indexNews = myIntent.getIntExtra(NEW_DETAIL_PARAM_INDEX, 0);
        if (newsList != null) setupInitialInfo();
    }

    public void setupInitialInfo() {
        // Goes through the executor, so the pager is built only after any task already queued
        // there has finished. setupNewsInfo then moves to the UI thread itself.
        backgroundExecutor.execute(() -> setupNewsInfo());
    }

    /**
     * Loads the next page of comments for a news item, then rebuilds the pages so the new comments
     * appear and the page scrolls down to them.
     */
    public void getCommentNews(final ClubNews currentClubNews) {
        backgroundExecutor.execute(() -> {
            // Comments are skipped entirely when the module has no news config or has comments
            // turned off.
            if (newsConfig == null || !newsModuleContext.showComments) {
                return;
            }

            showProgressDialog(true);

            // Runs synchronously on the executor thread. Errors are handled inside
            // getCommentNewsServer, so the steps below still run after a failed fetch.
            getCommentNewsServer(currentClubNews, true);

            showProgressDialog(false);

            // Set before the rebuild so the recreated page sees the flag and scrolls to the
            // comments list once.
            currentClubNews.scrollToComments = true;

            setCommentsAdapter();
        });
    }

    /**
     * Reports a news view for the module's analytics id. It returns quietly when there is no item,
     * context or analytics id.
     */
    private void sendAnalyticDetail(ClubNews club) {
        if (club == null || newsModuleContext == null || TextUtils.isEmpty(newsModuleContext.getIdModuleForAnalytic())) {
            return;
        }

        try {

            // Any exception from the analytics manager is swallowed so that reporting cannot
            // interrupt page setup.
            ClubAnalyticisManager.getInstance().sendAnalytics(this, newsModuleContext.getIdModuleForAnalytic(), club.idNews);

        } catch (Exception e) {

        }

    }


    /**
     * Posts the user's comment to the server. It only adds the comment locally after the server
     * replies with a positive status, so a failed post leaves the list unchanged.
     */
    public void setActionComments(final ClubNews currentClubNews, final String commentsValue) {
        backgroundExecutor.execute(() -> {
            if (member == null || actions == null || newsModuleContext == null) {
                return;
            }

            showProgressDialog(true);

            try {

                Map<String, String> params = new HashMap<>();
                // The action name comes from the module's NewsAction. The user-id key name comes
                // from mContext, so it can differ per club.
                params.put("action", actions.actionSetCommentsNews);
                params.put(mContext.getKeyParamWSUserId(), member.idMember);
                params.put("IDNoticia", currentClubNews.idNews);
                params.put("Comentario", commentsValue);
                params.put("IDModulo", newsModuleContext.getIdModuleSelected());

                ClubServerResponse response = service.sendPostAction(params);

                if (response != null && response.status) {

                    // On success the server message is shown. setCommentNews then queues a
                    // separate executor task, which runs after this one finishes.
                    showDialogResponse(response.message);
                    setCommentNews(currentClubNews, commentsValue);

                }

            } catch (IOException | NewsServiceClientRetrofit.TimeOutException e) {
                // Network and timeout failures show a generic connection message, while server
                // data errors show the server's own text.
                showDialogResponse(getString(R.string.conection_error));
            } catch (NewsServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            // Reached after success or either handled failure, so the progress indicator shown
            // above is hidden again.
            showProgressDialog(false);
        });
    }

    /**
     * Flips the local like state and adjusts the counter on the UI thread. When runOnUiThread is
     * already called from the UI thread, as in setActionLike, it runs immediately.
     */
    public void setLikeLogic(final ClubNews news) {
        runOnUiThread(() -> {
            try {
                // The new showLike value is the opposite of the current hasMakeLike result.
                news.showLike = news.hasMakeLike() ? "N" : "S";
                if (news.likesCount != null) {

                    // hasMakeLike is evaluated again after showLike changed, so the counter moves
                    // in the new state's direction. For example, 5 likes becomes 6 when the item
                    // now reports liked, or 4 when it now reports not liked.
                    news.likesCount = news.hasMakeLike() ? news.likesCount + 1 : news.likesCount - 1;
                    //also refresh the pages to update the like count.
                    setCommentsAdapter();
                }
            } catch (Exception e) {

            }
        });
    }


    /**
     * Sends a like or unlike request for the current state, and flips the local state only after
     * the server confirms.
     */
    public void setActionLike(final ClubNews currentClubNews) {
        backgroundExecutor.execute(() -> {
            if (member == null || actions == null || newsModuleContext == null) {
                return;
            }

            showProgressDialog(true);

            try {
                Map<String, String> params = new HashMap<>();
                params.put("action", actions.actionSetLikeNews);
                params.put(mContext.getKeyParamWSUserId(), member.idMember);
                params.put("IDNoticia", currentClubNews.idNews);
                // "N" asks the server to remove an existing like and "S" asks it to add one. The
                // value is captured here so the later check compares against what was actually
                // requested.
                final String makeLike = currentClubNews.hasMakeLike() ? "N" : "S";
                params.put("HacerLike", makeLike);
                params.put("IDModulo", newsModuleContext.getIdModuleSelected());

                ClubServerResponse response = service.sendPostAction(params);

                if (response != null && response.status) {
                    runOnUiThread(() -> {
                        // Flip only if an earlier request has not already set this state locally.
                        if (currentClubNews.hasMakeLike() != "S".equals(makeLike)) {
                            setLikeLogic(currentClubNews);
                        }
                    });
                }
            } catch (IOException | NewsServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (NewsServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            showProgressDialog(false);
        });
    }

    /**
     * Appends the just-posted comment locally instead of reloading from the server. The comment
     * has a fixed id string, the poster's name and photo, and the current device time.
     */
    public void setCommentNews(final ClubNews currentClubNews, final String commentsValue) {
        backgroundExecutor.execute(() -> {


            // member is dereferenced here without a check. The only caller, setActionComments,
            // runs it after its own member null check.
            currentClubNews.AddCommentUser(new ClubCommentNews("id_77777", currentClubNews.idNews, commentsValue, member.idMember, member.memberName, member.photoUrl, Utils.getvisualDeviceFormatDate(Utils.FORMAT_DATE_HOUR)));
            // Makes the rebuilt page scroll to the comments so the new entry is visible.
            currentClubNews.scrollToComments = true;
            setCommentsAdapter();
        });
    }


    /**
     * Fetches comments synchronously on the calling thread, using the item's currentPage as a
     * string page number, and hands the result to addCommentsPage on the news item.
     */
    public void getCommentNewsServer(ClubNews currentClubNews, boolean showMessage) {
        if (member == null || actions == null || newsModuleContext == null) {
            return;
        }

        try {
            currentClubNews.addCommentsPage(service.getCommentNews(actions.actionGetCommentNews, member.idMember, currentClubNews.idNews, currentClubNews.currentPage + ""));
        } catch (IllegalStateException e) {
            // Only the stack trace is printed, and the item's comments stay as they were.
            e.printStackTrace();
        } catch (IOException | NewsServiceClientRetrofit.TimeOutException ignored) {

        } catch (NewsServiceClientRetrofit.ServerDataException e) {
            // Server data errors reach the user only when the caller asks for messages. Network
            // and timeout errors are always silent here.
            if (showMessage)
                showDialogResponse(e.getMessage());

        }
    }


    /**
     * With getItemPosition returning POSITION_NONE, this makes the ViewPager destroy and
     * re-instantiate every current page, so instantiateItem redraws likes and comments from the
     * model.
     */
    public void setCommentsAdapter() {
        runOnUiThread(() -> {
            if (pagerAdapter != null)
                pagerAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Builds the pager on the UI thread and handles the first displayed item the same way the page
     * listener handles later ones. Each one gets an analytics event and a comment load.
     */
    public void setupNewsInfo() {

        runOnUiThread(() -> {

            pagerAdapter = new CustomPagerAdapter(ClubNewsDetailActivity.this);
            viewPager.setAdapter(pagerAdapter);
            // No animation, so the pager opens directly on the requested item. indexNews has to be
            // a valid position in newsList for the get just below.
            viewPager.setCurrentItem(indexNews, false);

            ClubNews item = newsList.get(indexNews);
            sendAnalyticDetail(item);
            getCommentNews(item);

            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int position) {

                    // Tracks the visible page so it survives recreation through
                    // onSaveInstanceState.
                    indexNews = position;
                    ClubNews item = newsList.get(position);
                    sendAnalyticDetail(item);
                    // Comments are loaded each time a page is selected, so returning to a page
                    // requests its next comments page again.
                    getCommentNews(item);

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        // Saves the visible page under the same key the intent uses.
        state.putInt(NEW_DETAIL_PARAM_INDEX, indexNews);
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
        // Bundle.getInt returns 0 when the key is absent.
        indexNews = state.getInt(NEW_DETAIL_PARAM_INDEX);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            // shutdown lets already-queued tasks finish but refuses new ones, so calls after this
            // point cannot start new server requests.
            backgroundExecutor.shutdown();
        }
    }

    /**
     * Builds one detail page per news item from the activity's shared fields and wires taps back
     * to the activity's comment, like and gallery methods.
     */
    public class CustomPagerAdapter extends PagerAdapter {

        private Context visualContext;

        public CustomPagerAdapter(Context context) {
            visualContext = context;
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int position) {

            // No page view is created when the list is missing or empty or when the module context
            // is absent.
            if (newsList == null) {
                return null;
            }

            if (newsList.size() == 0) {
                return null;
            }

            if (newsModuleContext == null) return null;

            LayoutInflater inflater = LayoutInflater.from(visualContext);
            ViewGroup element = (ViewGroup) inflater.inflate(R.layout.item_news_detail, viewGroup, false);

            LinearLayout parentContainer = element.findViewById(R.id.parentLayout);
            RecyclerView listComments = element.findViewById(R.id.listView);
            //carousel or gif fields
            CardView gifCardContainer = element.findViewById(R.id.card_view_gif);
            WebView webViewGif = element.findViewById(R.id.webview_gif);

            CardView carouselCardContainer = element.findViewById(R.id.parentCarouselCard);
            ImageView priorityImageCarousel = element.findViewById(R.id.imageCarousel);
            ProgressBar carouselProgress = element.findViewById(R.id.progressCarousel);
            TextView textCaroute =  element.findViewById(R.id.tagCarousel);

            setColor(parentContainer);
            CardView viewCard = element.findViewById(R.id.card_view);
            ViewGroup imageViewContainer = (ViewGroup) element.findViewById(R.id.imageView2);
            TextViewSFUIDisplayThin titleView = element.findViewById(R.id.title1);
            TextViewSFUIDisplayThin dateHourView = element.findViewById(R.id.title2);
            WebView bodyView = element.findViewById(R.id.body);
            ImageView priorityImage = element.findViewById(R.id.image);
            ProgressBar mProgressView = element.findViewById(R.id.progress);
            View sendCommentView = element.findViewById(R.id.sendButton);
            NestedScrollView nestedScrollView = element.findViewById(R.id.scrollView2);
            ViewGroup likeParent = (ViewGroup) element.findViewById(R.id.likeParent);
            ViewGroup commentsParent = (ViewGroup) element.findViewById(R.id.commentsparents);
            EditText eComments = element.findViewById(R.id.eComments);
            View sendButton = element.findViewById(R.id.commentButton);
            ImageView likeImage = element.findViewById(R.id.likeImage);
            TextView titleLikeCounter = element.findViewById(R.id.title4);

            // The comment button, comment section and like area follow the module-wide flags, not
            // per-item values.
            sendCommentView.setVisibility(newsModuleContext.showComments ? View.VISIBLE : View.GONE);
            commentsParent.setVisibility(newsModuleContext.showComments ? View.VISIBLE : View.GONE);
            likeParent.setVisibility(newsModuleContext.showLike ? View.VISIBLE : View.GONE);

            // Gives the main image a square minimum size from the values returned by dpFromPx and
            // getWidthScreenPx.
            int sizeImage = dpFromPx(getWidthScreenPx());
            priorityImage.setMinimumWidth(sizeImage);
            priorityImage.setMinimumHeight(sizeImage);

            final ClubNews mNews = newsList.get(position);
            if (mNews == null) {
                return null;
            }
            //setup actions button.
            sendCommentView.setOnClickListener(view -> getCommentNews(mNews));
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String comments = eComments.getText().toString();
                    // Blank input is ignored and sends no request.
                    if (TextUtils.isEmpty(comments)) return;

                    setActionComments(mNews, comments);
                }
            });

            likeParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setActionLike(mNews);
                }
            });

            // The media block has a fixed priority: a GIF URL wins, then a non-empty photo list
            // (carousel), otherwise the single picture card. Only the chosen card stays visible.
            if (!TextUtils.isEmpty(mNews.gifUrl)) {
                gifCardContainer.setVisibility(View.VISIBLE);
                viewCard.setVisibility(View.GONE);
                carouselCardContainer.setVisibility(View.GONE);

                WebSettings settings = webViewGif.getSettings();
                // JavaScript is turned on in the GIF WebView, whose page is just an image tag.
                settings.setJavaScriptEnabled(true);
                webViewGif.setVerticalScrollBarEnabled(false);
                webViewGif.setHorizontalScrollBarEnabled(false);

                // The URL is HTML-escaped so quotes in it cannot break the src attribute. The
                // image is stretched to fill the view with no margins or scrollbars.
                String html = "<html><head>" +
                        "<style>body { margin: 0; padding: 0; overflow: hidden;}" +
                        "img { width: 100%; height: 100%; object-fit: fill; }" +
                        "</style></head><body>" +
                        "<img src='" + TextUtils.htmlEncode(mNews.gifUrl) + "' />" +
                        "</body></html>";

                webViewGif.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            }else
            if(mNews.photos != null && !mNews.photos.isEmpty()){
                //show carousel values

                viewCard.setVisibility(View.GONE);
                gifCardContainer.setVisibility(View.GONE);

                carouselCardContainer.setVisibility(View.VISIBLE);
                // The carousel shows the first photo as a cover and hides itself if that first
                // entry is missing or has no URL.
                if(mNews.photos.get(0) != null && !TextUtils.isEmpty(mNews.photos.get(0).photo)) {
                    String photoUrl = mNews.photos.get(0).photo;
                    ImageLoader.getInstance().displayImage(photoUrl, priorityImageCarousel, options, new ClubSimpleImageLoadingListener(carouselProgress));

                    String value = "";
                    if(mNews.photos != null) {
                        value = mNews.photos.isEmpty() ? "0 Fotos" : "";
                        // Label example: 1 photo gives "1 Foto" and 3 photos give "3 Fotos". The
                        // empty case cannot occur inside this branch.
                        value = mNews.photos.size() == 1 ? mNews.photos.size() + " Foto" : value;
                        if( mNews.photos.size() > 1) value = mNews.photos.size() + " Fotos";
                    }

                    textCaroute.setText(value);
                }else{
                    carouselCardContainer.setVisibility(View.GONE);
                }

                // Opens the gallery with every photo URL, empty captions and the first photo
                // selected.
                carouselCardContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if(mNews.photos != null && !mNews.photos.isEmpty()) {
                            String[] photos = new String[mNews.photos.size()];
                            String[] texts = new String[mNews.photos.size()];
                            for(int index = 0; index < mNews.photos.size(); ++index){
                                photos[index] = mNews.photos.get(index).photo;
                                texts[index] = "";
                            }

                            Intent newActivityIntent = new Intent(ClubNewsDetailActivity.this, GalleryPagerActivity.class);
                            newActivityIntent.putExtra("IMAGES_PARAMETER", photos);
                            newActivityIntent.putExtra("TEXTS_PARAMETER", texts);
                            newActivityIntent.putExtra("INDEX_PARAMETER", 0);

                            if(newsModuleContext != null) newActivityIntent.putExtra("TITLE_PARAMETER", newsModuleContext.getTitle());

                            startActivity(newActivityIntent);
                        }
                    }
                });
            } else {
                viewCard.setVisibility(View.VISIBLE);
                gifCardContainer.setVisibility(View.GONE);
                carouselCardContainer.setVisibility(View.GONE);

                // With a picture, the image loads with its own spinner and a tap opens it alone in
                // the gallery. Without one, the whole card is hidden.
                if (!TextUtils.isEmpty(mNews.picture1)) {
                    ImageLoader.getInstance().displayImage(mNews.picture1, priorityImage, options, new ClubSimpleImageLoadingListener(mProgressView));

                    imageViewContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String[] photos = {mNews.picture1};
                            String[] texts = {""};

                            Intent newActivityIntent = new Intent(ClubNewsDetailActivity.this, GalleryPagerActivity.class);
                            newActivityIntent.putExtra("IMAGES_PARAMETER", photos);
                            newActivityIntent.putExtra("TEXTS_PARAMETER", texts);
                            newActivityIntent.putExtra("INDEX_PARAMETER", 0);

                            // The gallery title falls back to the activity's own title string when
                            // there is no module context.
                            if(newsModuleContext != null) newActivityIntent.putExtra("TITLE_PARAMETER", newsModuleContext.getTitle());
                            else newActivityIntent.putExtra("TITLE_PARAMETER", getString(R.string.title_activity_club_news_detail));

                            startActivity(newActivityIntent);

                        }
                    });

                } else {
                    viewCard.setVisibility(View.GONE);
                    priorityImage.setImageResource(R.drawable.thumbail_empty);
                    mProgressView.setVisibility(View.GONE);
                }
            }

            String info = "";

            if (!TextUtils.isEmpty(mNews.title)) {
                titleView.setText(mNews.title);
            }

            if (!TextUtils.isEmpty(mNews.date)) {
                // The date and the hour are formatted separately and joined with a space. With
                // only an hour, the text starts with a space.
                info = Utils.getvisualFormatDate(mNews.date, Utils.FORMAT_DATE);
            }

            if (!TextUtils.isEmpty(mNews.hour)) {
                info = info + " " + Utils.getvisualFormatDate(mNews.hour, Utils.FORMAT_HOUR);
            }

            dateHourView.setText(info);

            if (!TextUtils.isEmpty(mNews.body)) {

                WebSettings webSettings = bodyView.getSettings();
                webSettings.setJavaScriptEnabled(true);

                try {
                    // Pinch zoom is enabled while the zoom buttons stay hidden.
                    webSettings.setSupportZoom(true);
                    webSettings.setBuiltInZoomControls(true);
                    webSettings.setDisplayZoomControls(false);

                    bodyView.setOnTouchListener((v, event) -> {
                        // With two or more fingers the parent is asked not to intercept, so the
                        // pinch reaches the WebView instead of scrolling the page. One finger
                        // gives control back for normal scrolling.
                        if (event.getPointerCount() > 1) {
                            //Keep multi-touch gestures (zoom) inside the web view
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                        } else {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                        // Returning false lets the WebView still handle every event itself.
                        return false;
                    });

                } catch (Exception e) {

                }

                // The fixed base URL lets relative links and resources in the body resolve against
                // it.
                bodyView.loadDataWithBaseURL("https://news.example/", mNews.body, "text/html", "UTF-8", "");
            }


            if (newsModuleContext.showLike) {

                // The counter shows an empty string when the server gave no like count.
                titleLikeCounter.setText(mNews.likesCount != null ? "" + mNews.likesCount : "");
                if (!TextUtils.isEmpty(newsModuleContext.pathLike) && !TextUtils.isEmpty(newsModuleContext.pathUnlike)) {

                    // Remote like and unlike icons are used only when both paths are set.
                    // Otherwise the built-in heart drawables show the same state.
                    String imageUrl = (mNews.hasMakeLike() ? newsModuleContext.pathLike : newsModuleContext.pathUnlike);
                    ImageLoader.getInstance().displayImage(imageUrl, likeImage, options, new ClubSimpleImageLoadingListener(mProgressView));

                } else {
                    int resourceFavorite = mNews.hasMakeLike() ? R.drawable.ic_heart_fill : R.drawable.ic_heart;
                    likeImage.setImageResource(resourceFavorite);
                }
            }

            if (newsModuleContext.showComments) {

                commentsParent.setVisibility(View.VISIBLE);
                // The comments list is only populated when the item already has comments, so an
                // empty item shows the section without a list.
                if (mNews.comments != null && mNews.comments.size() > 0) {

                    RecyclerFilterAdapter<ClubCommentNews, ClubCommentsListHolder> recyclerAdapter = new RecyclerFilterAdapter<ClubCommentNews, ClubCommentsListHolder>(mNews.comments, R.layout.item_list_comments_recyclerview, ClubCommentsListHolder.class) {
                        @Override
                        protected void populateViewHolder(final ClubCommentsListHolder viewHolder, ClubCommentNews model, int position) {
                            // The select callback is empty, so tapping a comment does nothing.
                            viewHolder.setData(colorClub, model, new ClubCommentsListHolder.OnItemListener() {
                                @Override
                                public void onSelectComment(ClubCommentNews mCurrentPartnersModel) {
                                }
                            });
                        }
                    };

                    listComments.setAdapter(recyclerAdapter);
                    recyclerAdapter.notifyDataSetChanged();

                    if (mNews.scrollToComments) {
                        // The scroll waits for the body WebView's next layout pass, when the list
                        // position is known. The listener removes itself so it runs once.
                        bodyView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                bodyView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                float location = listComments.getY();
                                // fling(0) stops any fling in progress before the smooth scroll to
                                // the comments list's top.
                                nestedScrollView.fling(0);
                                nestedScrollView.smoothScrollTo(0, (int) location);
                                // The flag is cleared so later rebuilds of this page do not jump
                                // to the comments again.
                                mNews.scrollToComments = false;
                            }
                        });
                    }
                }
            }

            // The page is attached to the pager here. The returned view is also the key that
            // isViewFromObject and destroyItem compare against.
            viewGroup.addView(element);

            return element;
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int i, Object object) {
            // Removes the view that instantiateItem added and returned for this position.
            viewGroup.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Reads the activity's list on each call, so items added to newsList appear after the
            // next notifyDataSetChanged.
            return newsList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Every page gets the same title string.
            return visualContext.getString(R.string.title_section1);
        }

        @Override
        public int getItemPosition(Object object) {
            // Makes every notifyDataSetChanged rebuild all pages rather than reuse them, which is
            // how setCommentsAdapter refreshes likes and comments.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are matched by identity, since the page view itself serves as the key object.
            return view == object;
        }
    }
}
