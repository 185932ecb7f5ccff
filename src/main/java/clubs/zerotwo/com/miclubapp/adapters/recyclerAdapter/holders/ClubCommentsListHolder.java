/*
 * Binds one ClubCommentNews into a comment row. It applies the club colour, loads the author's
 * photo through the shared ImageLoader with the base holder's options, then sets name, comment and
 * date through ClubListableHolder.setText, which hides any empty one. Every view is null-checked,
 * so the holder also works with layouts that lack some of them.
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
import clubs.zerotwo.com.miclubapp.wrappers.news.ClubCommentNews;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A comment on a news item: the author's photo and name, the comment and its date. A tap reports
 * the comment.
 */
public class ClubCommentsListHolder extends ClubBaseHolder {

    public interface OnItemListener {
        void onSelectComment(ClubCommentNews comment);
    }

    ViewGroup parentLayout;
    ImageView image;
    ProgressBar progress;
    TextView title1;
    TextView title2;
    TextView title3;

    public ClubCommentsListHolder(View itemView) {
        super(itemView);
        parentLayout = itemView.findViewById(R.id.parentLayout);
        image = itemView.findViewById(R.id.image);
        progress = itemView.findViewById(R.id.progress);
        title1 = itemView.findViewById(R.id.title1);
        title2 = itemView.findViewById(R.id.title2);
        title3 = itemView.findViewById(R.id.title3);
    }

    public void setData(String colorClub, final ClubCommentNews comment, final OnItemListener listener) {
        if (parentLayout != null) {
            Utils.setColor(parentLayout, colorClub);
        }
        if (image != null) {
            // A photo URL starts an asynchronous load, with the progress bar handed to
            // ClubSimpleImageLoadingListener when the layout has one. With no photo, the
            // empty-photo drawable is set at once and the progress bar is hidden, because no load
            // runs.
            if (!TextUtils.isEmpty(comment.photo)) {
                ImageLoader.getInstance().displayImage(comment.photo, image, options,
                        progress != null ? new ClubSimpleImageLoadingListener(progress) : null);
            } else {
                image.setImageResource(R.drawable.thumbail_photo_empty);
                if (progress != null) {
                    progress.setVisibility(View.GONE);
                }
            }
        }
        ClubListableHolder.setText(title1, comment.name);
        ClubListableHolder.setText(title2, comment.comment);
        ClubListableHolder.setText(title3, comment.date);
        // The row reports the comment only when a listener was given; otherwise taps do nothing.
        itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSelectComment(comment);
            }
        });
    }
}
