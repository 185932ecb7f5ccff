/*
 * Draws a list in which each element is a ClubListable, either a header or a cell, as decided by
 * comparing getListCellType with the HEADER value. Two view types let the ListView recycle header
 * views only into header rows and cell views only into cell rows, so each convertView already has
 * the right layout. The tap listener is optional and is set after construction with setListener.
 * Without one, taps on cells are ignored.
 */
package clubs.zerotwo.com.miclubapp.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;

import java.util.List;

/**
 * The employee's extra hours grouped by date: header rows (the date) drawn with the header layout
 * in the club colour, and extra hour rows drawn with the cell layout; a tap on a cell reports its
 * position.
 */
public class ClubCheckingLaborExtraHoursAdapter extends BaseAdapter {

    public interface CLubCheckingLaborExtraHoursListener {
        void onClickCell(int position);
    }

    private final LayoutInflater inflater;
    /**
     * Raw list; each element must be a ClubListable, or isHeader and getView fail when they cast
     * it.
     */
    private final List mListables;
    private final String colorClub;
    private final int mResourceHeader;
    private final int mResourceCell;
    /**
     * Optional; stays null until setListener is called.
     */
    private CLubCheckingLaborExtraHoursListener listener;

    public ClubCheckingLaborExtraHoursAdapter(Context context, List listables, String colorClub, int resourceHeader, int resourceCell) {
        this.inflater = LayoutInflater.from(context);
        this.mListables = listables;
        this.colorClub = colorClub;
        this.mResourceHeader = resourceHeader;
        this.mResourceCell = resourceCell;
    }

    public void setListener(CLubCheckingLaborExtraHoursListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return mListables == null ? 0 : mListables.size();
    }

    @Override
    public Object getItem(int position) {
        return mListables.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Headers return type 0 and cells return type 1, which stays inside the range of 0 to
        // count minus 1 that the ListView requires.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? 0 : 1;
    }

    private boolean isHeader(int position) {
        // A row is a header only when its cell type equals the HEADER value; every other type is
        // drawn as a cell.
        return ((ClubListable) mListables.get(position)).getListCellType() == ClubListableType.HEADER.getIntValue();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ClubListable listable = (ClubListable) mListables.get(position);
        boolean header = isHeader(position);
        if (convertView == null) {
            // Reusing convertView is possible because getItemViewType keeps headers and cells
            // apart, so only a null view needs inflating.
            convertView = inflater.inflate(header ? mResourceHeader : mResourceCell, parent, false);
        }
        ViewGroup parentLayout = convertView.findViewById(R.id.parentLayout);
        // Only headers are tinted, and they are tinted on every bind; cells keep their layout's
        // colours.
        if (header && parentLayout != null) {
            Utils.setColor(parentLayout, colorClub);
        }
        setText(convertView.findViewById(R.id.title1), listable.getText1());
        setText(convertView.findViewById(R.id.title2), listable.getText2());
        if (header) {
            // Headers get no tap handler, and any earlier one is removed.
            convertView.setOnClickListener(null);
        } else {
            // The final position is captured, so the listener receives the index of the row that
            // was tapped.
            convertView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClickCell(position);
                }
            });
        }
        return convertView;
    }

    private void setText(View view, String text) {
        // Empty text hides the view. A missing view, or one that is not a TextView, is ignored.
        if (view instanceof TextView) {
            view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            ((TextView) view).setText(text);
        }
    }
}
