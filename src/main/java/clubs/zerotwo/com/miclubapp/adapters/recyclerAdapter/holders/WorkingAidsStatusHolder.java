/*
 * Binds a WorkingAid into a row with icon, name and description, plus a status icon when the aid
 * was granted. Two flags must both pass Utils.checkShowServiceField for the status to show: the
 * module setting allowShowStatus and the aid's own userGetsAid. An empty status icon URL also
 * hides it. Images load through the shared ImageLoader with the inherited display options, and a
 * tap on the row hands the aid to the listener.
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
import clubs.zerotwo.com.miclubapp.wrappers.workingaid.WorkingAid;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A working aid the member may request: icon, name and description. When the module shows the
 * aid status and the member already received the aid, the configured status icon is shown too.
 */
public class WorkingAidsStatusHolder extends ClubBaseHolder {

    ViewGroup parentLayout;
    ImageView image;
    ProgressBar progress;
    TextView title;
    TextView description;
    ImageView statusImage;

    public interface OnItemListener {
        void onItemSelected(WorkingAid aid);
    }

    public WorkingAidsStatusHolder(View view) {
        super(view);
        parentLayout = view.findViewById(R.id.parentLayout);
        image = view.findViewById(R.id.image);
        progress = view.findViewById(R.id.progress);
        title = view.findViewById(R.id.title);
        description = view.findViewById(R.id.description);
        statusImage = view.findViewById(R.id.statusImage);
    }

    public void setData(String colorClub, String iconStatusApproved, String allowShowStatus,
                        final WorkingAid aid, final OnItemListener listener) {
        this.colorClub = colorClub;
        title.setText(aid.name);
        description.setText(aid.description);
        // An empty description hides its line.
        description.setVisibility(TextUtils.isEmpty(aid.description) ? View.GONE : View.VISIBLE);

        // Without an image URL, a placeholder drawable replaces any picture left over from the
        // row's previous item, and the progress bar is hidden since no load runs.
        if (!TextUtils.isEmpty(aid.image)) {
            ImageLoader.getInstance().displayImage(aid.image, image, options, new ClubSimpleImageLoadingListener(progress));
        } else {
            image.setImageResource(R.drawable.thumbail_empty);
            progress.setVisibility(View.GONE);
        }

        // For example, if allowShowStatus passes but userGetsAid fails, the icon is hidden. It
        // shows only when both pass and iconStatusApproved is non-empty.
        boolean showStatus = Utils.checkShowServiceField(allowShowStatus) && Utils.checkShowServiceField(aid.userGetsAid);
        if (showStatus && !TextUtils.isEmpty(iconStatusApproved)) {
            statusImage.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(iconStatusApproved, statusImage, options);
        } else {
            statusImage.setVisibility(View.GONE);
        }

        parentLayout.setOnClickListener(view -> {
            // With a null listener a tap on the row does nothing.
            if (listener != null) {
                listener.onItemSelected(aid);
            }
        });
    }
}
