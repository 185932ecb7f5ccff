/*
 * Replaces ClubListAdapter's getView with binding specific to ClubReservationAssistant, reusing
 * only the base class's holder creation, setText, image options and listener. Each row shows the
 * assistant's name and photo with a progress bar. The row is dimmed when the assistant is not
 * available. The first button is shown only for an unavailable assistant, and only when waiting
 * lists are allowed.
 */
package clubs.zerotwo.com.miclubapp.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.assistant.ClubReservationAssistant;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The assistants of a service at an hour, with their photo. A busy assistant is dimmed, and when
 * the service has a waiting list for assistants his button registers on it (onClickCell); the
 * photo opens large (onClickCellImageParent).
 */
public class ClubListAssistantsAdapter extends ClubListAdapter {

    /**
     * When false, the first button stays hidden for every assistant.
     */
    private final boolean allowWaitingList;

    public ClubListAssistantsAdapter(Context context, List<ClubReservationAssistant> assistants, String colorClub, int resource, boolean allowWaitingList) {
        super(context, assistants, colorClub, resource);
        this.allowWaitingList = allowWaitingList;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ClubListHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(mResource, parent, false);
            holder = createHolder(convertView);
        } else {
            holder = (ClubListHolder) convertView.getTag();
        }
        // Every element must be a ClubReservationAssistant, or this cast throws.
        final ClubReservationAssistant assistant = (ClubReservationAssistant) mListables.get(position);

        setText(holder.title1, assistant.name);
        if (holder.imageView != null && holder.progressBar != null) {
            if (!TextUtils.isEmpty(assistant.photo)) {
                ImageLoader.getInstance().displayImage(assistant.photo, holder.imageView, options,
                        new ClubSimpleImageLoadingListener(holder.progressBar));
            } else {
                holder.imageView.setImageResource(R.drawable.thumbail_empty);
                holder.progressBar.setVisibility(View.GONE);
            }
        }
        if (holder.parentLayout != null) {
            // Alpha is set both ways because rows are recycled: an available assistant shows at
            // 1.0 and a busy one at 0.5.
            holder.parentLayout.setAlpha(assistant.isAvalaible() ? 1.0f : 0.5f);
        }
        if (holder.button1 != null) {
            // The button is shown only when both hold: waiting lists allowed and the assistant
            // busy. Allowed with an available assistant hides it, and so does not allowed with a
            // busy one.
            holder.button1.setVisibility(allowWaitingList && !assistant.isAvalaible() ? View.VISIBLE : View.GONE);
            // The listener is read when the tap happens, so it may be set or replaced after
            // binding.
            holder.button1.setOnClickListener(v -> {
                if (mListener != null) mListener.onClickCell(position);
            });
        }
        if (holder.parentImage != null) {
            holder.parentImage.setOnClickListener(v -> {
                if (mListener != null) mListener.onClickCellImageParent(position);
            });
        }
        return convertView;
    }
}
