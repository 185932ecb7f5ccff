/*
 * Binds a list of earlier guests, one ClubGuestMember per row, showing the full name and document
 * number. Each row routes its check, favorite and history taps to a ClubPreviousGuestListener with
 * the row's position. Views are looked up once per inflated row and kept in a tagged holder for
 * reuse.
 */
package clubs.zerotwo.com.miclubapp.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.wrappers.ClubGuestMember;

import java.util.List;

public class ClubPreviousGuestListAdapter extends ClubListAdapter {

    /**
     * Every callback receives the adapter position of the tapped row, not the guest object. The
     * host looks the guest up again in its own list.
     */
    public interface ClubPreviousGuestListener{
        void onClickCheck(int position);
        void onClickFavorite(int position);
        void onClickHistory(int position);
    }

    ClubPreviousGuestListener listener;

    public ClubPreviousGuestListAdapter(Context context, List listables, String name, int resource, ClubPreviousGuestListener listener) {
        super(context, listables, name, resource);
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        ClubListFavoriteMemberHolder holder = null;
        View mainView = view;

        if(mainView == null){

            // The layout comes from the resource id given to the constructor, so any of the
            // looked-up views may be missing. findViewById then returns null, which is why every
            // holder field is null-checked before use.
            mainView = inflater.inflate(mResource, viewGroup, false);
            holder = new ClubListFavoriteMemberHolder();
            RelativeLayout parentLayout = (RelativeLayout) mainView.findViewById(R.id.parentLayout);
            setColor(parentLayout, colorClub);
            holder.checkImageView = (ImageView) mainView.findViewById(R.id.checkMember);
            holder.nameMember = (TextView) mainView.findViewById(R.id.title1);
            holder.checkImageEvent = (LinearLayout) mainView.findViewById(R.id.checkMemberEvent);
            holder.favoriteEvent = (LinearLayout) mainView.findViewById(R.id.removeGuestEvent);
            holder.documentMember = (TextView) mainView.findViewById(R.id.title2);
            holder.mButton1 = mainView.findViewById(R.id.button1);
            mainView.setTag(holder);
        } else {
            holder = (ClubListFavoriteMemberHolder) mainView.getTag();
        }


        // Every element of the list must be a ClubGuestMember, or this cast throws.
        if(mListables != null){
            final ClubGuestMember item = (ClubGuestMember) mListables.get(position);
            LinearLayout remove = holder.favoriteEvent;
            LinearLayout check = holder.checkImageEvent;

            // A null entry returns the view without rebinding, so a recycled view keeps the text
            // and listeners of its previous row.
            if(item == null){
                return mainView;
            }

            if(remove != null){
                // Listeners are replaced on every bind so a recycled view reports the position it
                // now shows, not the one it was created for.
                remove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener != null){
                            listener.onClickFavorite(position);
                        }
                    }
                });
            }

            if(check != null){
                check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener != null){
                            listener.onClickCheck(position);
                        }
                    }
                });
            }

            if(holder.nameMember != null){
                // Visibility depends only on the first name. The last name is appended after a
                // space only when it is non-empty.
                holder.nameMember.setVisibility(TextUtils.isEmpty(item.name) ? View.GONE : View.VISIBLE);
                String name = item.name;
                if(!TextUtils.isEmpty(item.lastName)){
                    name += " " + item.lastName;
                }
                holder.nameMember.setText(name);
            }

            if(holder.documentMember != null){
                // The document line is hidden when the guest has no document number.
                holder.documentMember.setVisibility(TextUtils.isEmpty(item.docNumber) ? View.GONE : View.VISIBLE);
                holder.documentMember.setText(item.docNumber);
            }

            if(holder.mButton1 != null){
                // button1 opens the guest's history for this row's position.
                holder.mButton1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(listener != null){
                            listener.onClickHistory(position);
                        }
                    }
                });
            }
        }

        return mainView;
    }


}
