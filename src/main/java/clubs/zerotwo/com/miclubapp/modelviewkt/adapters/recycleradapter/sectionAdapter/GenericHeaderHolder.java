/*
 * Binds a GenericHeader into a layout whose views may each be absent. bind stores the header in
 * genericHeader and sets color, texts and arrow. The two setData overloads differ only in what a
 * tap does: one asks to toggle a collapsible section, the other reports the header. The toggle
 * listener receives the holder itself, so it can read genericHeader and change imageCatSelect.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;

/**
 * Shows a GenericHeader: title1 and title2 (each hidden when empty) and, for a collapsible header,
 * the arrow imageCatSelect, pointing down while the section is open.
 */
public class GenericHeaderHolder extends RecyclerView.ViewHolder {

    public interface GenericHeaderHolderListener {
        void toggleSelectMode(GenericHeaderHolder headerHolder, boolean collapsed);
    }

    /**
     * Replaced on each bind, so whoever holds the holder sees the header it now shows.
     */
    public GenericHeader genericHeader;
    public ImageView imageCatSelect;
    private final ViewGroup parentLayout;
    private final TextView title;
    private final TextView subtitle;

    public GenericHeaderHolder(View itemView) {
        super(itemView);
        imageCatSelect = itemView.findViewById(R.id.imageCatSelect);
        parentLayout = itemView.findViewById(R.id.parentLayout);
        title = itemView.findViewById(R.id.title1);
        subtitle = itemView.findViewById(R.id.title2);
    }

    /**
     * A tap on a collapsible header asks the listener to open or close its section.
     */
    public void setData(String colorClub, final GenericHeader header, final GenericHeaderHolderListener listener) {
        bind(colorClub, header);
        itemView.setOnClickListener(v -> {
            if (header.getCollapsible() && listener != null) {
                // expand is read at tap time, so the listener gets the state as it is then, not as
                // it was when bound. Taps on headers that can't collapse do nothing.
                listener.toggleSelectMode(this, header.getExpand());
            }
        });
    }

    /**
     * A tap on the header reports it.
     */
    public void setData(String colorClub, final GenericHeader header, final RecyclerSectionExpandibleAdapter.OnItemListener<GenericHeader> listener) {
        bind(colorClub, header);
        itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemSelected(header);
            }
        });
    }

    private void bind(String colorClub, GenericHeader header) {
        genericHeader = header;
        if (parentLayout != null) {
            Utils.setColor(parentLayout, colorClub);
        }
        setText(title, header.getTitle());
        setText(subtitle, header.getSubtitle());
        if (imageCatSelect != null) {
            imageCatSelect.setVisibility(header.getCollapsible() ? View.VISIBLE : View.GONE);
            // An open section shows the collapse arrow and a closed one the right arrow. For a
            // header that can't collapse, the arrow is still set but hidden.
            imageCatSelect.setImageResource(header.getExpand() ? R.drawable.ic_arrow_collapse : R.drawable.ic_arrow_right);
        }
    }

    /**
     * Package-level, so GenericCellHolder can reuse it. A null view is skipped, and a null or
     * empty text hides the view.
     */
    static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
            view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }
}
