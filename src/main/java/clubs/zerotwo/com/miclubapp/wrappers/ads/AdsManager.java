/*
 * Rotates a list of banner ads in one ImageView and opens the shown ad's URL when its container is
 * tapped. setupAds loads the photo of the ad at a given index through the shared ImageLoader. It
 * also starts a CountDownTimer whose onFinish calls setupAds again with the next index, wrapping
 * to 0, so rotation continues until stopAds cancels the timer. advCurrent is the state shared by
 * the rotation and the click handler, so openAd always acts on the ad that setupAds last showed.
 */
package clubs.zerotwo.com.miclubapp.wrappers.ads;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.advertising.ClubAdv;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AdsManager {
    /**
     * time is the refresh interval in seconds as text; position is passed to the banner analytics
     * call on each tap.
     */
    String time, position;

    CountDownTimer currentcountDownTimer;

    public AdsManager(Activity activity, ImageView imageView, ProgressBar progressAdImage, DisplayImageOptions options, List<ClubAdv> adsList, String time, ViewGroup viewGroupAdParent, String position) {
        this.activity = activity;
        this.adImage = imageView;
        this.progressAdImage = progressAdImage;
        this.options = options;
        this.adsList = adsList;
        this.adImageParent = viewGroupAdParent;
        this.time = time;
        this.position = position;

        try {
            // Seconds become milliseconds, so "30" gives 30000. Null or non-numeric text falls
            // back to 30000, while "0" or a negative value gives a non-positive interval and
            // disables rotation in setupAds.
            timeRefresh = Integer.parseInt(time) * 1000;
        } catch (Exception exce) {
            timeRefresh = 30000;
        }

        // The whole parent container is the tap target, not only the image.
        this.adImageParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdsManager.this.openAd();
            }
        });


    }

    Activity activity;
    ClubAdv advCurrent;
    ImageView adImage;
    ProgressBar progressAdImage;
    DisplayImageOptions options;
    List<ClubAdv> adsList;
    ViewGroup adImageParent;

    int timeRefresh = 0;


    private void openAd() {

        if (advCurrent != null && activity != null) {
            Utils.setBannerAnalytics(advCurrent.name, position);

            String urlMain = advCurrent.url;

            if (!TextUtils.isEmpty(urlMain)) {
                String urlParsed;

                // Check if it's an app link or already has a web scheme
                if (urlMain.startsWith(activity.getString(R.string.scheme_app)) || urlMain.startsWith("http://") || urlMain.startsWith("https://")) {
                    // It's ok
                    urlParsed = urlMain;
                } else {
                    // No known scheme -> add "http://" to the begining of the url
                    urlParsed = "http://" + urlMain;
                }

                Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(urlParsed));
                activity.startActivity(in);
                return;

            }
        }


    }


    /**
     * Precondition: finalIndexAd must be a valid index into adsList, because adsList.get uses it
     * directly; the timer only passes indices it has already wrapped into range.
     */
    public void setupAds(int finalIndexAd) {

        if (activity == null) return;

        if (adsList == null || adsList.size() == 0) {
            adImageParent.setVisibility(View.GONE);
            return;
        } else {
            adImageParent.setVisibility(View.VISIBLE);
        }

        // Cancelling any running timer first keeps a single rotation cycle alive; otherwise each
        // call would add another timer and ads would switch at overlapping intervals.
        if (currentcountDownTimer != null) {

            currentcountDownTimer.cancel();
            currentcountDownTimer = null;
        }


        if (timeRefresh > 0) {

            currentcountDownTimer = new CountDownTimer(timeRefresh, 1000) {

                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {

                    // start Banner Again
                    int indexAd = finalIndexAd + 1;

                    // With three ads, index 2 moves to 3, which resets to 0.
                    if (indexAd >= adsList.size()) {
                        indexAd = 0;
                    }

                    AdsManager.this.setupAds(indexAd);
                }
            }.start();


        }

        // The timer is already running here, so the next switch is timed from this call, not from
        // when the image finishes loading.
        advCurrent = adsList.get(finalIndexAd);

        if (advCurrent != null) {

            String urlImage = advCurrent.photo;

            if (!TextUtils.isEmpty(urlImage)) {

                ImageLoader.getInstance().displayImage(urlImage, adImage, options, new ClubSimpleImageLoadingListener(progressAdImage));
            } else {
                // With no photo URL nothing is loaded, so the progress bar is hidden directly.
                progressAdImage.setVisibility(View.GONE);
            }

        }


    }

    /**
     * Cancels the pending switch so setupAds is no longer re-invoked; a later setupAds call
     * restarts rotation.
     */
    public void stopAds() {

        if (currentcountDownTimer != null) {
            currentcountDownTimer.cancel();
            currentcountDownTimer = null;
        }


    }





}
