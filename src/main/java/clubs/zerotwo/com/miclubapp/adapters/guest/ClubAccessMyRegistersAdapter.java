/*
 * Turns the taps that ClubRegistersSectionAdapter reports on the rows of an invitation's guests
 * into calls on a ClubAccessMyRegistersListener. Each row hook goes to one listener method. The
 * position passed is the row's index in the whole list, headers included. Until setListener is
 * called, taps are ignored.
 */
package clubs.zerotwo.com.miclubapp.adapters.guest;

import android.content.Context;

import java.util.List;

/**
 * The guests of the member's invitations, under date headers.
 */
public class ClubAccessMyRegistersAdapter extends ClubRegistersSectionAdapter {

    public interface ClubAccessMyRegistersListener {
        void onClickCellParent(int position);

        void onClickCellButton2(int position);

        void onClickExtraButton(int position);

        void onClickCancelImageButton(int position);
    }

    /**
     * Optional, and set after construction. Each tap reads it anew, so replacing it takes effect
     * on the next tap without rebinding the rows.
     */
    private ClubAccessMyRegistersListener listener;

    public ClubAccessMyRegistersAdapter(Context context, List listables, String colorClub, int resourceHeader, int resourceCell) {
        super(context, listables, colorClub, resourceHeader, resourceCell);
    }

    public void setListener(ClubAccessMyRegistersListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onRowParent(int position) {
        if (listener != null) listener.onClickCellParent(position);
    }

    @Override
    protected void onRowButton2(int position) {
        if (listener != null) listener.onClickCellButton2(position);
    }

    @Override
    protected void onRowExtraButton(int position) {
        if (listener != null) listener.onClickExtraButton(position);
    }

    @Override
    protected void onRowCancel(int position) {
        if (listener != null) listener.onClickCancelImageButton(position);
    }
}
