/*
 * Binds a ClubListable into a row with an image and four texts. It applies the club colour, loads
 * the image through the shared ImageLoader with the base holder's options, then sets text1 to
 * text4 via ClubListableHolder.setText. A view absent from the layout is skipped. A tap reports
 * the item when a listener is given.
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
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A row with the image and up to four texts of a ClubListable; a tap on the row reports the item.
 */
public class ClubListableImageHolder extends ClubBaseHolder {

    public interface OnItemListener {
        void onItemSelected(ClubListable item);
    }

    ViewGroup parentLayout;
    ImageView image;
    ProgressBar progress;
    TextView title1;
    TextView title2;
    TextView title3;
    TextView title4;

    public ClubListableImageHolder(View itemView) {
        super(itemView);
        parentLayout = itemView.findViewById(R.id.parentLayout);
        image = itemView.findViewById(R.id.image);
        progress = itemView.findViewById(R.id.progress);
        title1 = itemView.findViewById(R.id.title1);
        title2 = itemView.findViewById(R.id.title2);
        title3 = itemView.findViewById(R.id.title3);
        title4 = itemView.findViewById(R.id.title4);
    }

    /**
     * The listener may be null, and then taps do nothing.
     */
    public void setData(String colorClub, final ClubListable item, final OnItemListener listener) {
        if (parentLayout != null) {
            Utils.setColor(parentLayout, colorClub);
        }
        if (image != null) {
            // A non-empty image URL starts an asynchronous load, handing the progress bar to
            // ClubSimpleImageLoadingListener when the layout has one. An empty or null URL sets
            // thumbail_empty at once and hides the progress bar, since no load runs. Setting the
            // image in that branch also replaces any picture left from an earlier bind of the
            // recycled row.
            if (!TextUtils.isEmpty(item.getImage())) {
                ImageLoader.getInstance().displayImage(item.getImage(), image, options,
                        progress != null ? new ClubSimpleImageLoadingListener(progress) : null);
            } else {
                image.setImageResource(R.drawable.thumbail_empty);
                if (progress != null) {
                    progress.setVisibility(View.GONE);
                }
            }
        }
        ClubListableHolder.setText(title1, item.getText1());
        ClubListableHolder.setText(title2, item.getText2());
        ClubListableHolder.setText(title3, item.getText3());
        ClubListableHolder.setText(title4, item.getText4());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemSelected(item);
                }
            }
        });
    }
}
