/*
 * Forwards taps on the invited guest rows from ClubRegistersSectionAdapter to a
 * ClubGuestMyRegistersListener. The row goes to onClickCell, the extra button to
 * onClickExtraButton and the cancel image button to onClickImageButton, each with the list
 * position.
 */
package clubs.zerotwo.com.miclubapp.adapters.guest;

import android.content.Context;

import java.util.List;

/**
 * The member's invited guests (module guests v1), under date headers.
 */
public class ClubGuestMyRegistersAdapter extends ClubRegistersSectionAdapter {

    public interface ClubGuestMyRegistersListener {
        void onClickCell(int position);

        void onClickExtraButton(int position);

        void onClickImageButton(int position);
    }

    /**
     * Null until setListener, and every tap is ignored while it stays null.
     */
    private ClubGuestMyRegistersListener listener;

    public ClubGuestMyRegistersAdapter(Context context, List listables, String colorClub, int resourceHeader, int resourceCell) {
        super(context, listables, colorClub, resourceHeader, resourceCell);
    }

    public void setListener(ClubGuestMyRegistersListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onRowParent(int position) {
        if (listener != null) listener.onClickCell(position);
    }

    /**
     * This listener has no second-button method, so taps on button2 are consumed and nothing
     * follows.
     */
    @Override
    protected void onRowButton2(int position) {
    }

    @Override
    protected void onRowExtraButton(int position) {
        if (listener != null) listener.onClickExtraButton(position);
    }

    @Override
    protected void onRowCancel(int position) {
        if (listener != null) listener.onClickImageButton(position);
    }
}
