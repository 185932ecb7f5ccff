package clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders;

import android.app.Activity;
import android.view.View;

import clubs.zerotwo.com.miclubapp.databinding.ItemMemberTurnTypeCellBinding;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;

/**
 * A member to reserve for (item_member_turn_type_cell): his name, a favourite mark (faded unless
 * he is a favourite) and an arrow; a tap on the name or the arrow chooses him.
 */
public class ClubMemberFavoriteArrowHolder extends ClubBaseHolder {

    public interface OnItemListener {
        void onClickFavorite(ClubMember member);

        void onClickParent(ClubMember member);
    }

    private final ItemMemberTurnTypeCellBinding binding;

    public ClubMemberFavoriteArrowHolder(View itemView) {
        super(itemView);
        binding = ItemMemberTurnTypeCellBinding.bind(itemView);
    }

    public void setData(Activity activity, String colorClub, final ClubMember member, final OnItemListener listener) {
        Utils.setColor(binding.parentLayout, colorClub);
        binding.title1.setText(member.memberName);
        binding.favoriteEvent.setAlpha(member.isListableAvailable() ? 1f : 0.3f);
        binding.favoriteEvent.setOnClickListener(v -> listener.onClickFavorite(member));
        binding.parentText.setOnClickListener(v -> listener.onClickParent(member));
        binding.checkMemberEvent.setOnClickListener(v -> listener.onClickParent(member));
    }
}
