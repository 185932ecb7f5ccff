package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

import android.view.ViewGroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import stubserver.ClubServer;

/** M13 pay forms (FormularioPago): the club's form is shown; its required concept blocks the send. */
public class PayFormFragmentTest extends ClubStandInTest {

    @Test
    public void theFormIsShownAndARequiredFieldLeftEmptyBlocksThePayment() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        PayFormFragment form = (PayFormFragment) openModule(main, 300);
        ViewGroup fields = form.getView().findViewById(R.id.formParent);
        waitFor("the form's fields", () -> fields.getChildCount() >= 3);

        form.getView().findViewById(R.id.payButton).performClick();
        waitFor("nothing", () -> true);
        assertTrue(ClubServer.store().all("payments").isEmpty());
    }
}
