package clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders;

import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Base of the list holders: the image options their photos load with, and the club colour a
 * holder may keep while it binds.
 */
public class ClubBaseHolder extends RecyclerView.ViewHolder {

    protected DisplayImageOptions options;
    protected String colorClub;

    public ClubBaseHolder(View itemView) {
        super(itemView);
        // Empty URIs and failed loads both show thumbail_empty.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.thumbail_loading)
                .showImageForEmptyUri(R.drawable.thumbail_empty)
                .showImageOnFail(R.drawable.thumbail_empty)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
}
