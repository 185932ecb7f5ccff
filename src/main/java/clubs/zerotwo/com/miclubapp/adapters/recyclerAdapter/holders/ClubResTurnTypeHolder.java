/*
 * Binds a ClubResTurnType into a grid cell showing its name and an icon loaded from type.icon
 * through the shared ImageLoader, and reports a tap on the cell to the caller's listener. The cell
 * is tinted with the club colour on every bind.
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
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResTurnType;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A reservation type in the grid of types: its icon and name.
 */
public class ClubResTurnTypeHolder extends ClubBaseHolder {

    ViewGroup parentLayout;
    TextView title1;
    ImageView imageView;
    ProgressBar progress;

    public interface OnItemListener {
        void onHomeItemSelected(ClubResTurnType clubResTurnType);
    }

    public ClubResTurnTypeHolder(View view) {
        super(view);
        parentLayout = view.findViewById(R.id.parentLayout);
        title1 = view.findViewById(R.id.title1);
        imageView = view.findViewById(R.id.image);
        progress = view.findViewById(R.id.progress);
    }

    public void setData(String colorClub, final ClubResTurnType type, final OnItemListener listener) {
        Utils.setColor(parentLayout, colorClub);
        title1.setText(type.name);
        // An empty icon hides both the image and the progress bar. Otherwise the bar is handed to
        // the loading listener while the picture downloads.
        if (!TextUtils.isEmpty(type.icon)) {
            imageView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(type.icon, imageView, options, new ClubSimpleImageLoadingListener(progress));
        } else {
            imageView.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
        }
        // The whole item view is the tap target, and its listener is replaced on each bind so a
        // recycled cell reports its current type.
        itemView.setOnClickListener(v -> listener.onHomeItemSelected(type));
    }
}
