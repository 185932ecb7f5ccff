package clubs.zerotwo.com.miclubapp.adapters.aknowledge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeVoting;

import java.util.List;

/**
 * Lists acknowledgement votings, numbering each row from 1 and tinting it with the club color.
 */
public class AknowledgeVoteAdapter extends RecyclerView.Adapter<AknowledgeVoteAdapter.VoteHolder> {

    private final String colorClub;
    private final List<ClubAcknowledgeVoting> votings;
    private final Context context;

    public interface OnVoteClickListener {
        void onVoteClick(ClubAcknowledgeVoting voting);
    }

    private final OnVoteClickListener listener;

    /**
     * colorClub must be a string Color.parseColor accepts, or binding throws
     * IllegalArgumentException. votings must not be null.
     */
    public AknowledgeVoteAdapter(Context context, String colorClub, List<ClubAcknowledgeVoting> votings, OnVoteClickListener listener) {
        this.context = context;
        this.colorClub = colorClub;
        this.votings = votings;
        this.listener = listener;
    }

    @Override
    public VoteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.activity_club_aknowledge_item_cell, parent, false);
        return new VoteHolder(view);
    }

    /**
     * @param holder   The ViewHolder which should be updated to represent the contents of the
     *                 item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(VoteHolder holder, int position) {
        holder.setData(votings.get(position), position, colorClub, listener);
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        return votings.size();
    }

    public static class VoteHolder extends RecyclerView.ViewHolder {
        ViewGroup parentText;
        TextView title1;
        TextView titleBtn;
        ImageView arrowImage;

        public VoteHolder(View itemView) {
            super(itemView);

            parentText = itemView.findViewById(R.id.parentLayout);
            title1 = itemView.findViewById(R.id.title1);
            titleBtn = itemView.findViewById(R.id.titleBtn);
            arrowImage = itemView.findViewById(R.id.arrowImage);
        }


        public void setData(ClubAcknowledgeVoting club, int position, String colorClub, OnVoteClickListener listener) {
            Utils.setColor(parentText, colorClub);
            // The same color string is applied to the whole row first, then to the button text.
            titleBtn.setTextColor(Color.parseColor(colorClub));


            SpannableStringBuilder builder = new SpannableStringBuilder();
            String acknowledgeString = itemView.getContext().getString(R.string.acknowledge);
            // Numbering is one-based: position 0 shows "<acknowledge> 1".
            String numero = String.valueOf(position + 1);
            builder.append(acknowledgeString).append(" ").append(numero);

            // Aplicar negrita desde el inicio hasta la longitud actual del string
            int spanEnd = builder.length();
            // EXCLUSIVE_EXCLUSIVE keeps this bold span from growing over the text appended after
            // spanEnd.
            builder.setSpan(new StyleSpan(Typeface.BOLD), 0, spanEnd, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

            if(!TextUtils.isEmpty(club.nameVoting)) {
                // Ahora agregamos otro texto y lo ponemos en negrita
                String byUserString = itemView.getContext().getString(R.string.by_user);
                String vinculoTitle = club.nameVoting;

                // Only the line break, the by-user label and its trailing space fall inside this
                // second bold span.
                int startIndex = builder.length();
                builder.append("\n").append(byUserString).append(" ");
                spanEnd = builder.length();

                builder.setSpan(new StyleSpan(Typeface.BOLD), startIndex, spanEnd, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Agregamos el salto de línea y el texto normal
                builder.append("\n").append(vinculoTitle);
            }

            title1.setText(builder);

            // The listener is replaced on every bind, so a recycled holder reports the voting it
            // currently shows.
            parentText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null) {
                        listener.onVoteClick(club);
                    }
                }
            });
        }
    }
}
