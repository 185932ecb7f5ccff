/*
 * Shows a horizontally swiped pager of gallery images whose URLs, captions, photo ids, like
 * settings and download settings arrive as intent extras, under a custom action bar drawn in the
 * club color. Selecting a page records its index and, when likes are configured, fetches that
 * photo's like state on one background thread, then writes it into the page model on the UI
 * thread. A like tap posts the toggled state and then re-fetches the detail for the page it was
 * made on. A download saves the image into the cache directory and opens a create-document picker;
 * when the picker returns a destination, the cached file is copied there.
 */
package com.fenritor.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import clubs.zerotwo.com.ecaddy.R;
import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubImage;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubRelativeLayout;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.GalleryViewAdapter;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.holders.GalleryInfoHolder;
import clubs.zerotwo.com.miclubapp.net.galleries.GalleriesServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubGalleryPhoto;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.galleries.GalleryImage;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GalleryPagerActivity extends FragmentActivity {

    /**
     * Keys for the intent extras read in onCreate. Most are reused as Bundle keys in
     * onSaveInstanceState, but TITLE_PARAMETER and TEXTS_PARAMETER are read only from the intent.
     */
    public static final String TITLE_PARAMETER = "TITLE_PARAMETER";
    public static final String IDS_PARAMETER = "IDS_PARAMETER";
    public static final String IMAGES_PARAMETER = "IMAGES_PARAMETER";
    public static final String TEXTS_PARAMETER = "TEXTS_PARAMETER";
    public static final String INDEX_PARAMETER = "INDEX_PARAMETER";
    public static final String ALLOW_LIKE = "ALLOW_LIKE";
    public static final String IMAGE_LIKE = "IMAGE_LIKE";
    public static final String IMAGE_UNLIKE = "IMAGE_UNLIKE";
    public static final String ACTION_DETAIL = "ACTION_DETAIL";
    public static final String ACTION_UPDATE_LIKE = "ACTION_UPDATE_LIKE";
    public static final String DOWNLOAD_ENABLED = "DOWNLOAD_ENABLED";
    public static final String DOWNLOAD_ENABLED_ICON = "DOWNLOAD_ENABLED_ICON";

    String title;
    String colorClub;

    TextViewSFUIDisplayThin mTitle;
    GalleriesServiceClientRetrofit service;

    /**
     * Photo ids parallel to images by index. setInfoAdapter and refreshDescInfoPhoto both index
     * this array with a page position.
     */
    private String[] idsimages;

    private String[] images;

    private String[] texts;

    /**
     * Starts from INDEX_PARAMETER, or 0 when that extra is absent, and is updated by
     * onPageSelected. The no-argument refresh and loading-flag helpers use it as their page.
     */
    private int currentPositionPager;

    boolean allowLike;
    String imageLike;
    String imageUnLike;

    String actionToDetail;
    String actionToUpdateLike;

    boolean downloadEnabled;

    String downloadImageIcon;
    
    /**
     * Set on the UI thread just before the picker launches. The launcher callback reads it and
     * then clears it.
     */
    private ActivityResultLauncher<Intent> saveImageLauncher;
    /**
     * Holds the cache file written by downloadImage until the picker returns a destination.
     */
    private File pendingImageToSave;

    /**
     * A single worker thread, so like posts, detail fetches and downloads run one at a time in the
     * order they were submitted.
     */
    private ExecutorService backgroundExecutor;

    GalleryViewAdapter mAdapter;
    /**
     * Page models kept in the same order as images. Index i in the adapter, imagesHolder and
     * idsimages therefore refers to the same photo.
     */
    ArrayList<GalleryImage> imagesHolder;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.gallery_view_pager_sample);

        title = getIntent().getStringExtra(TITLE_PARAMETER);

        ClubApplication app = (ClubApplication) getApplication();
        colorClub = app.getContext().getColorApp(app);

        //Action Bar
        setupActionBar(true);
        
        service = new GalleriesServiceClientRetrofit(this);

        // Created before the pager gets its adapter, because the page callbacks and the adapter
        // listener submit work to this executor.
        backgroundExecutor = Executors.newSingleThreadExecutor();

        idsimages = getIntent().getStringArrayExtra(IDS_PARAMETER);
        images = getIntent().getStringArrayExtra(IMAGES_PARAMETER);
        texts = getIntent().getStringArrayExtra(TEXTS_PARAMETER);

        currentPositionPager = getIntent().getIntExtra(INDEX_PARAMETER, 0);
        allowLike = getIntent().getBooleanExtra(ALLOW_LIKE, false);
        imageLike = getIntent().getStringExtra(IMAGE_LIKE);
        imageUnLike = getIntent().getStringExtra(IMAGE_UNLIKE);
        actionToDetail = getIntent().getStringExtra(ACTION_DETAIL);
        actionToUpdateLike = getIntent().getStringExtra(ACTION_UPDATE_LIKE);
        downloadEnabled = getIntent().getBooleanExtra(DOWNLOAD_ENABLED, false);
        downloadImageIcon = getIntent().getStringExtra(DOWNLOAD_ENABLED_ICON);

        // With no image URLs the pager gets no adapter and mAdapter stays null. The notify helpers
        // then do nothing.
        if (images!=null && images.length>0) {

            ViewPager2 viewPager2 = findViewById(R.id.viewPager);

            viewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
            viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback(){

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels);

                }

                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // The position is stored before the refresh, so the no-argument refresh
                    // fetches the newly selected page.
                    currentPositionPager = position;
                    refreshDescInfoPhoto();
                }
            });

            // Must run before setAdapter, because this call creates mAdapter.
            setInfoAdapter();
            viewPager2.setAdapter(mAdapter);

            try {
                // The initial index is applied only after the adapter is attached, so that page
                // exists. Any exception thrown here is ignored.
                viewPager2.setCurrentItem(currentPositionPager);
            } catch (Exception ignoredToo) {}
        }

        // Registered in onCreate, before the activity starts, as the Activity Result API requires.
        // The callback clears the current page's loading flag even when the user cancels. It
        // copies the cached file only when a destination URI comes back and a file is pending.
        saveImageLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    notifyLoadingPositionChanged(false);
                    if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                        Uri uri = result.getData().getData();
                        if (uri != null && pendingImageToSave != null) {
                            saveFileToUri(GalleryPagerActivity.this, pendingImageToSave, uri);
                            pendingImageToSave=null;
                        }
                    }
                }
        );
    }

    /**
     * Builds one GalleryImage per image URL. Captions and ids are optional, and an index error is
     * swallowed. For example, with 3 images and 2 texts, texts[2] throws, so page 2 also gets no
     * id, because the text is assigned first.
     */
    private void setInfoAdapter() {
        imagesHolder = new ArrayList<>();

        for(int i=0;i<images.length;i++) {

            GalleryImage galleryImage = new GalleryImage(images[i],allowLike,imageLike,imageUnLike,downloadEnabled,downloadImageIcon);

            try {
                if (texts!=null) {
                    galleryImage.text = texts[i];
                }
                if (idsimages!=null) {
                    galleryImage.id = idsimages[i];
                }
            } catch (Exception ignoredToo) {}

            imagesHolder.add(galleryImage);
        }

        // Like taps go to updateLike. Download taps first turn on the loading indicator for the
        // current page and then start the download.
        mAdapter = new GalleryViewAdapter(imagesHolder, new GalleryInfoHolder.OnItemListener() {
            @Override
            public void onLikeUpdate(GalleryImage info) {
                updateLike(info);
            }

            @Override
            public void onDownloadImage(GalleryImage image) {
                notifyLoadingPositionChanged(true);
                downloadImage(image);
            }
        });
    }

    /**
     * Reached on the UI thread through changePhotoUI. The service's like string is converted by
     * Utils.checkShowServiceField into the model's like field, and only that page is rebound.
     */
    private void notifyAdapterPositionChanged(int position, String likeByMe,String likeCounts) {
        if (mAdapter!=null && imagesHolder!=null) {
            // Uses the page the request was made for, which may no longer be the current page.
            GalleryImage galleryImage= imagesHolder.get(position);
            galleryImage.likeByMe = Utils.checkShowServiceField(likeByMe);
            galleryImage.countLikes = likeCounts;
            mAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Uses the current page. Called when a download starts and when the picker returns.
     */
    private void notifyLoadingPositionChanged(boolean downloading) {
        notifyLoadingPositionChanged(currentPositionPager, downloading);
    }

    /**
     * Sets the model's showLoadingDownload flag and rebinds that single page.
     */
    private void notifyLoadingPositionChanged(int position, boolean downloading) {
        if (mAdapter!=null && imagesHolder!=null) {
            GalleryImage galleryImage= imagesHolder.get(position);
            galleryImage.showLoadingDownload = downloading;
            mAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Runs only when likes are allowed, an update action is set and info is non-null. The page
     * index is captured on the UI thread before the job runs, so a later swipe does not redirect
     * the refresh.
     */
    private void updateLike(GalleryImage info) {

        if (allowLike && !TextUtils.isEmpty(actionToUpdateLike) && info != null) {

            int likedPosition = imagesHolder.indexOf(info);
            backgroundExecutor.execute(() -> {

                try {

                    if (service != null) {
                        Map<String, String> postData = new HashMap<>();
                        postData.put("action", actionToUpdateLike);
                        postData.put("IDFoto", info.id);		// ID obtenido del Array de Ids.
                        // Sends the toggled state: "S" when the photo is not yet liked, "N" when
                        // it is.
                        String like = !info.likeByMe ? "S" : "N";
                        postData.put("MeGusta", like);

                        // On a successful status, the like state is re-fetched from the server
                        // rather than flipped locally. Any failure is only logged.
                        ClubServerResponse r = service.sendPostAction(postData);

                        if (r != null) {
                            if (r.status) {
                                refreshDescInfoPhoto(likedPosition);
                            }
                        }
                    }

                } catch (Exception e2) {
                    Log.d("CLUBES_Galerry", "update like photo info exception");
                }
            });
        }
    }

    private void downloadImage(GalleryImage info) {
        // Returns when downloading is disabled, the model is missing or it has no image URL.
        if (!downloadEnabled || info==null || TextUtils.isEmpty(info.image)) return;

        // The page whose loading flag the caller set, cleared on failure even after a swipe.
        int downloadPosition = currentPositionPager;
        // The network work runs on the background executor, and every UI change is posted back
        // with runOnUiThread.
        backgroundExecutor.execute(() -> {
            InputStream input;
            HttpURLConnection connection = null;

            try {

                URL url = new URL(info.image);
                connection = (HttpURLConnection) url.openConnection();
                // Connecting and reading each time out after 10 seconds.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.connect();

                // Any response other than 200 only clears the loading flag on the page recorded at
                // the start.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {

                    String extension = null;

                    String path = url.getPath();
                    int lastDot = path.lastIndexOf('.');
                    // A dot before the last slash belongs to a directory and is ignored, so
                    // "/v1.2/photo" falls back to the Content-Type, as does a result longer than
                    // five characters.
                    if (lastDot > path.lastIndexOf('/')) {
                        extension = path.substring(lastDot + 1).toLowerCase(Locale.ROOT);
                    }

                    // Worked cases: "/p/cat.JPEG" gives "jpeg", which becomes "jpg" below.
                    // "/p/cat" with Content-Type "image/png" gives "png". A path with no extension
                    // and no image Content-Type gives "jpg".
                    if (extension == null || extension.length() > 5) {

                        String contentType = connection.getContentType();
                        if (contentType != null && contentType.startsWith("image/")) {
                            // Drops the six-character "image/" prefix.
                            extension = contentType.substring(6);
                        } else {
                            extension = "jpg";
                        }
                    }

                    if (extension.equals("jpeg")) {
                        extension = "jpg";
                    }

                    input = new BufferedInputStream(connection.getInputStream());
                    // The file name carries the current time in milliseconds and the chosen
                    // extension.
                    String fileName = "cached_image_" + System.currentTimeMillis() + "." + extension;
                    File cacheFile = new File(getCacheDir(), fileName);

                    // try-with-resources closes both streams whether or not the copy fails. The
                    // copy moves 1 KB at a time until read returns -1.
                    try (InputStream in = input;
                         FileOutputStream output = new FileOutputStream(cacheFile)) {

                        byte[] data = new byte[1024];
                        int count;
                        while ((count = in.read(data)) != -1) {
                            output.write(data, 0, count);
                        }

                        output.flush();
                    }

                    // The MIME type is derived back from the extension: "jpg" gives "image/jpeg",
                    // and "png" gives "image/png".
                    String mimeType = extension.equals("jpg") ? "image/jpeg" : "image/" + extension;
                    // Copies for the lambda, because extension is reassigned and so is not
                    // effectively final.
                    String finalMimeType = mimeType;
                    String finalExtension = extension;

                    // The picker is launched from the UI thread. The pending file is set on that
                    // same thread, where the launcher callback also runs.
                    runOnUiThread(() -> {
                        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType(finalMimeType);
                        // Only suggests a name. The user picks the final name and location in the
                        // picker.
                        intent.putExtra(Intent.EXTRA_TITLE, "image." + finalExtension);

                        pendingImageToSave = cacheFile;
                        saveImageLauncher.launch(intent);
                    });
                } else {
                    runOnUiThread(() -> notifyLoadingPositionChanged(downloadPosition, false));
                }

            } catch (Exception e2) {
                // A malformed URL, an I/O error or any other exception also clears the loading
                // flag on the recorded page.
                e2.printStackTrace();
                runOnUiThread(() -> notifyLoadingPositionChanged(downloadPosition, false));
            } finally {
                // Disconnects on every path, including after a failure.
                if(connection != null) {
                    connection.disconnect();
                }
            }
        });
    }

    /**
     * Copies the cached file into the document the user picked, through the ContentResolver, 4 KB
     * at a time. Errors are printed and go no further.
     */
    private void saveFileToUri(Context context, File sourceFile, Uri destUri) {
        try (InputStream in = new FileInputStream(sourceFile);
             OutputStream out = context.getContentResolver().openOutputStream(destUri)) {

            byte[] buffer = new byte[4096];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }

            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the page the pager currently shows.
     */
    private void refreshDescInfoPhoto() {
        refreshDescInfoPhoto(currentPositionPager);
    }

    /**
     * Requires likes to be allowed, ids to be present, a detail action to be set and a non-empty
     * id at that position. The fetch runs in the background. Any exception, including one caused
     * by a null detail, is logged and leaves the page unchanged.
     */
    private void refreshDescInfoPhoto(int position) {
        if (allowLike && idsimages!=null && !TextUtils.isEmpty(actionToDetail)) {

            String idPhoto = idsimages[position];

            if (!TextUtils.isEmpty(idPhoto)) {

                backgroundExecutor.execute(() -> {

                    try {
                        if (service != null) {

                            ClubGalleryPhoto infoDetail = service.getInfoPhotoDetail(actionToDetail, idPhoto);

                            changePhotoUI(position, infoDetail.likeByMe,infoDetail.likeCounts);
                        }

                    } catch (Exception e2) {
                        Log.d("CLUBES_Galerry", "refresh photo info exception 2");
                    }
                });
            }
        }
    }

    /**
     * Adapter updates are posted to the UI thread because this is called from the background
     * worker.
     */
    private void changePhotoUI(int position, String likeByMe,String likeCounts) {
        try {
            runOnUiThread(() -> notifyAdapterPositionChanged(position, likeByMe,likeCounts));
        } catch (Exception ignoredToo) {}
    }

    /**
     * Replaces the action bar with a custom view: a transparent icon, only the custom view shown,
     * the intent title or else the activity title, and club coloring. setNavigation only hides the
     * back arrow image; the back area still finishes the activity when tapped.
     */
    protected void setupActionBar(boolean setNavigation) {
        ActionBar actionBar = getActionBar();

        if (actionBar != null) {

            Drawable color = new ColorDrawable(getResources().getColor(android.R.color.transparent));
            actionBar.setIcon(color);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

            ClubRelativeLayout mCustomView = (ClubRelativeLayout) LayoutInflater.from(this).inflate(R.layout.action_bar_title,null);
            mCustomView.setClubColor(colorClub);
            mTitle = (TextViewSFUIDisplayThin) mCustomView.findViewById(R.id.title_text);

            if (TextUtils.isEmpty(title)) {
                mTitle.setText(getTitle());
            } else {
                mTitle.setText(title);
            }
            mTitle.setClubColor(colorClub);

            ClubImage backimage = (ClubImage) mCustomView.findViewById(R.id.backImage);
            LinearLayout btnBack = (LinearLayout) mCustomView.findViewById(R.id.back);
            backimage.setClubColor(colorClub);
            backimage.setVisibility(setNavigation?View.VISIBLE:View.GONE);

            btnBack.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            actionBar.setCustomView(mCustomView);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves ids, image URLs, the page index and the like and download settings. Captions and
        // the title are read again from the intent.
        outState.putStringArray(IDS_PARAMETER, idsimages);
        outState.putStringArray(IMAGES_PARAMETER, images);
        outState.putInt(INDEX_PARAMETER, currentPositionPager);
        outState.putBoolean(ALLOW_LIKE, allowLike);
        outState.putString(IMAGE_LIKE, imageLike);
        outState.putString(IMAGE_UNLIKE, imageUnLike);
        outState.putString(ACTION_DETAIL, actionToDetail);
        outState.putString(ACTION_UPDATE_LIKE, actionToUpdateLike);
        outState.putBoolean(DOWNLOAD_ENABLED, downloadEnabled);
        outState.putString(DOWNLOAD_ENABLED_ICON, downloadImageIcon);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onCreate and onStart, so these values replace the fields taken from the
        // intent. The adapter and pager were already built from the intent's data.
        super.onRestoreInstanceState(savedInstanceState);

        idsimages = savedInstanceState.getStringArray(IDS_PARAMETER);
        images = savedInstanceState.getStringArray(IMAGES_PARAMETER);
        currentPositionPager = savedInstanceState.getInt(INDEX_PARAMETER);
        allowLike = savedInstanceState.getBoolean(ALLOW_LIKE, false);
        imageLike = savedInstanceState.getString(IMAGE_LIKE);
        imageUnLike = savedInstanceState.getString(IMAGE_UNLIKE);
        actionToDetail = savedInstanceState.getString(ACTION_DETAIL);
        actionToUpdateLike = savedInstanceState.getString(ACTION_UPDATE_LIKE);
        downloadEnabled = savedInstanceState.getBoolean(DOWNLOAD_ENABLED, false);
        downloadImageIcon = savedInstanceState.getString(DOWNLOAD_ENABLED_ICON);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (backgroundExecutor != null) {
            // shutdownNow drops queued jobs and interrupts the one that is running.
            backgroundExecutor.shutdownNow();
        }
    }
}
