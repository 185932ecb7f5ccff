/*
 * Fills a recycled news cell from a ClubNews and from settings the caller passes for the module:
 * how to scale the picture, whether the like and comment counters show, and the URLs of their
 * icons. Pictures load asynchronously through the shared ImageLoader with the inherited options,
 * and a ClubSimpleImageLoadingListener is handed the progress bar of the main image. A tap on the
 * cell opens the news and a tap on the like area toggles the like, both through OnItemListener.
 * The holder itself never changes the news object.
 */
package clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.news.ClubNews;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A news cell (item_cell_news_collapsed): picture, date, title, introduction and section tag, with
 * the like and comments counters when the module allows them.
 */
public class ClubNewsListHolder extends ClubBaseHolder {

    ViewGroup parentLayout;
    ImageView image;
    ProgressBar progress;
    TextView date;
    TextView title;
    TextView intro;
    TextView tag;
    ViewGroup likeParent;
    ImageView likeImage;
    TextView likeCount;
    ViewGroup commentsParent;
    ImageView commentsImage;
    TextView commentsCount;

    /**
     * onLikeUnlikeNews is only wired when the like area is shown.
     */
    public interface OnItemListener {
        void onSelectNews(ClubNews clubNews);

        void onLikeUnlikeNews(ClubNews clubNews);
    }

    public ClubNewsListHolder(View view) {
        super(view);
        parentLayout = (ViewGroup) view.findViewById(R.id.parentLayout);
        image = (ImageView) view.findViewById(R.id.image);
        progress = (ProgressBar) view.findViewById(R.id.progress);
        date = (TextView) view.findViewById(R.id.date);
        title = (TextView) view.findViewById(R.id.title);
        intro = (TextView) view.findViewById(R.id.intro);
        tag = (TextView) view.findViewById(R.id.tag);
        likeParent = (ViewGroup) view.findViewById(R.id.likeParent);
        likeImage = (ImageView) view.findViewById(R.id.likeImage);
        likeCount = (TextView) view.findViewById(R.id.likeCount);
        commentsParent = (ViewGroup) view.findViewById(R.id.commentsParent);
        commentsImage = (ImageView) view.findViewById(R.id.commentsImage);
        commentsCount = (TextView) view.findViewById(R.id.commentsCount);
    }

    /**
     * typeImage "Ajustada" fits the whole picture, any other value crops it to fill the cell.
     */
    public void setData(String colorClub, final ClubNews news, String typeImage, boolean showLike, boolean showIconComments,
                        String pathLike, String pathUnlike, String pathComments, final OnItemListener listener) {
        date.setText(Utils.getvisualFormatDate(news.date, Utils.FORMAT_DATE));
        title.setText(news.title);
        intro.setText(news.introduction);
        // An empty or null tagName hides the tag, so no blank label takes up space.
        tag.setVisibility(TextUtils.isEmpty(news.tagName) ? View.GONE : View.VISIBLE);
        tag.setText(news.tagName);

        // The constant is the receiver, so a null typeImage gives CENTER_CROP instead of failing.
        image.setScaleType("Ajustada".equalsIgnoreCase(typeImage) ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
        if (!TextUtils.isEmpty(news.getImage())) {
            image.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(news.getImage(), image, options, new ClubSimpleImageLoadingListener(progress));
        } else {
            image.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
        }

        likeParent.setVisibility(showLike ? View.VISIBLE : View.GONE);
        if (showLike) {
            // news.showLike tells whether the member already liked it and picks the filled or the
            // empty icon. An empty icon URL leaves whatever image the recycled view already had.
            boolean liked = Utils.checkShowServiceField(news.showLike);
            String icon = liked ? pathLike : pathUnlike;
            if (!TextUtils.isEmpty(icon)) {
                ImageLoader.getInstance().displayImage(icon, likeImage, options);
            }
            // A null counter shows as 0; for example, likesCount 12 shows "12".
            likeCount.setText(news.likesCount != null ? news.likesCount + "" : "0");
            likeParent.setOnClickListener(v -> listener.onLikeUnlikeNews(news));
        }

        commentsParent.setVisibility(showIconComments ? View.VISIBLE : View.GONE);
        if (showIconComments) {
            if (!TextUtils.isEmpty(pathComments)) {
                ImageLoader.getInstance().displayImage(pathComments, commentsImage, options);
            }
            // The comments counter follows the same rule as likes, but this area gets no click
            // handler of its own.
            commentsCount.setText(news.commentsCount != null ? news.commentsCount + "" : "0");
        }

        parentLayout.setOnClickListener(v -> listener.onSelectNews(news));
    }
}
