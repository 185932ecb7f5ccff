package clubs.zerotwo.com.miclubapp.paGo.ui;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import stubserver.ClubServer;

/** M13 IA Pago cards: the member signs in to IA Pago (email, then the code sent) and the cards registered there are listed. */
public class PGCardsListFragmentTest extends ClubStandInTest {

    @Test
    public void signedInTheMembersCardsAreListed() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        PGCardsListFragment cards = (PGCardsListFragment) openModule(main, 116);
        waitFor("the sign-in panel", () -> cards.getView().findViewById(R.id.userLogout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, cards.getView().findViewById(R.id.userLogin).getVisibility());
        cards.getView().findViewById(R.id.sendButton).performClick();

        PGValidateUserFormActivity validate = follow(PGValidateUserFormActivity.class);
        ((EditText) validate.findViewById(R.id.emailText)).setText("ana.rojas@correo.test");
        ((CheckBox) validate.findViewById(R.id.termsCheck)).setChecked(true);
        validate.findViewById(R.id.sendButton).performClick();

        PGAuthActivity auth = follow(PGAuthActivity.class);
        String otp = ClubServer.store().setting("iaPagoOtp");
        int[] digits = {R.id.c1, R.id.c2, R.id.c3, R.id.c4};
        for (int i = 0; i < 4; i++) ((EditText) auth.findViewById(digits[i])).setText(otp.substring(i, i + 1));
        auth.findViewById(R.id.sendButton).performClick();
        waitFor("the IA Pago session", auth::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
        shadowOf(validate).receiveResult(auth.getIntent(), shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());
        assertTrue(validate.isFinishing());
        shadowOf(main).receiveResult(validate.getIntent(), shadowOf(validate).getResultCode(), shadowOf(validate).getResultIntent());

        RecyclerView list = cards.getView().findViewById(R.id.cardList);
        waitFor("the member's cards", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        assertEquals(View.VISIBLE, cards.getView().findViewById(R.id.userLogin).getVisibility());
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.number)).getText().toString().contains("1881"));
    }
}
