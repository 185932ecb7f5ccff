/*
 * Binds one LaborModule to a recycler cell that has a titled text card and an image-only card.
 * setData shows the text card when the module name is non-empty and the image card otherwise, and
 * it hides the other card. It loads the module image or a placeholder into the visible card and
 * routes taps on that card to OnItemListener with the bound module.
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
import clubs.zerotwo.com.miclubapp.wrappers.labor.LaborModule;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ClubLaborHolder extends ClubBaseHolder {

    ViewGroup parentText;
    ViewGroup parentImage;

    TextView title1;

    ImageView imageView;
    ImageView imageView2;
    ProgressBar progress;
    ProgressBar progress2;

    public interface OnItemListener {
        void onHomeItemSelected(LaborModule module);
    }

    /**
     * All child views are resolved once here and reused each time the holder is rebound.
     */
    public ClubLaborHolder(View view) {
        super(view);
        parentText = (ViewGroup) view.findViewById(R.id.card_view_text);
        parentImage = (ViewGroup) view.findViewById(R.id.card_view_image);
        title1 = (TextView) view.findViewById(R.id.title1);
        imageView = (ImageView) view.findViewById(R.id.image);
        imageView2 = (ImageView) view.findViewById(R.id.image2);
        progress = (ProgressBar) view.findViewById(R.id.progress);
        progress2 = (ProgressBar) view.findViewById(R.id.progress2);
    }

    public void setData(String colorClub, final LaborModule module, final OnItemListener listener) {

        // The tint goes on the text card before the branch, so it is applied even when the image
        // card is the one shown.
        Utils.setColor(parentText, colorClub);

        // A null or empty name selects the image-only card.
        if (!TextUtils.isEmpty(module.name)) {

            parentText.setVisibility(View.VISIBLE);
            // Both cards get an explicit visibility so a recycled holder drops the variant it
            // showed for its previous item.
            parentImage.setVisibility(View.GONE);

            title1.setText(module.name);

            // An empty image URL shows the placeholder and hides the spinner itself; otherwise the
            // loader receives progress so it can drive the spinner.
            if (!TextUtils.isEmpty(module.getImage())) {
                ImageLoader.getInstance().displayImage(module.getImage(), imageView, options, new ClubSimpleImageLoadingListener(progress));
            } else {
                imageView.setImageResource(R.drawable.thumbail_empty);
                progress.setVisibility(View.GONE);
            }

            // The click reports the module captured at this bind.
            parentText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onHomeItemSelected(module);
                }
            });
        } else {

            parentText.setVisibility(View.GONE);
            parentImage.setVisibility(View.VISIBLE);

            // Same image rule as the text card, using the second image and progress views.
            if (!TextUtils.isEmpty(module.getImage())) {
                ImageLoader.getInstance().displayImage(module.getImage(), imageView2, options, new ClubSimpleImageLoadingListener(progress2));
            } else {
                imageView2.setImageResource(R.drawable.thumbail_empty);
                progress2.setVisibility(View.GONE);
            }

            parentImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onHomeItemSelected(module);
                }
            });
        }
    }

}
