package clubs.zerotwo.com.miclubapp.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Base of the ListView adapters: the inflater, the club colour and the options their images load
 * with. Subclasses supply the rows.
 */
public abstract class ClubAdapter extends BaseAdapter {

    protected LayoutInflater inflater;
    protected String colorClub;
    protected DisplayImageOptions options;

    public ClubAdapter(Context context, String colorClub) {
        this.inflater = LayoutInflater.from(context);
        this.colorClub = colorClub;
        // Empty URIs and failed loads both show thumbail_empty.
        this.options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.thumbail_loading)
                .showImageForEmptyUri(R.drawable.thumbail_empty)
                .showImageOnFail(R.drawable.thumbail_empty)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * Gives the club colour to every ClubViewComponent under view. A view that is not a group, or
     * null, is left as it is.
     */
    protected void setColor(View view, String color) {
        if (view instanceof ViewGroup) {
            Utils.setColor((ViewGroup) view, color);
        }
    }
}
