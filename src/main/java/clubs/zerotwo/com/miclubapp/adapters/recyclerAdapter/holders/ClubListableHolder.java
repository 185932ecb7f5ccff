/*
 * Binds a ClubListable's four texts into title1 to title4 of a row coloured with the club colour,
 * and reports the item to an optional listener on tap. Its static setText is also used by other
 * holders of this package to show a text and hide the view when the text is empty.
 */
package clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

/**
 * A row of up to four texts of a ClubListable (title1 to title4, each hidden when empty); a tap
 * on the row reports the item.
 */
public class ClubListableHolder extends ClubBaseHolder {

    public interface OnItemListener {
        void onItemSelected(ClubListable item);
    }

    ViewGroup parentLayout;
    TextView title1;
    TextView title2;
    TextView title3;
    TextView title4;

    public ClubListableHolder(View itemView) {
        super(itemView);
        parentLayout = itemView.findViewById(R.id.parentLayout);
        title1 = itemView.findViewById(R.id.title1);
        title2 = itemView.findViewById(R.id.title2);
        title3 = itemView.findViewById(R.id.title3);
        title4 = itemView.findViewById(R.id.title4);
    }

    /**
     * The listener may be null, and then taps do nothing.
     */
    public void setData(String colorClub, final ClubListable item, final OnItemListener listener) {
        // A view missing from the layout stays null after the lookups, so each is checked before
        // use.
        if (parentLayout != null) {
            Utils.setColor(parentLayout, colorClub);
        }
        setText(title1, item.getText1());
        setText(title2, item.getText2());
        setText(title3, item.getText3());
        setText(title4, item.getText4());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemSelected(item);
                }
            }
        });
    }

    /**
     * Skips a null view. Visibility is set on every call, so a recycled view hidden for an empty
     * text shows again for a later item. For example, title3 is GONE for a null text3 and VISIBLE
     * again for "x".
     */
    static void setText(TextView view, String text) {
        if (view != null) {
            view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            view.setText(text);
        }
    }
}
