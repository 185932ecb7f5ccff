package clubs.zerotwo.com.miclubapp.modelviewkt.fragments.recurrentPayments;

import static org.junit.Assert.assertEquals;

import android.app.Fragment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;

/** M13 recurrent payments: the club's shops; a shop shows the member's payment source saved for it. */
public class RecurrentPaymentsFragmentTest extends ClubStandInTest {

    @Test
    public void aShopListsTheSourceSavedForIt() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        openModule(main, 246);
        waitFor("the shops", () -> container(main) instanceof RecurrentPaymentsShopsFragment);
        RecyclerView shops = container(main).getView().findViewById(R.id.shopsRecycler);
        waitFor("the shops' rows", () -> shops.getAdapter().getItemCount() == 2 && shops.getChildCount() == 2);
        assertEquals("Cuotas de sostenimiento", ((TextView) shops.getChildAt(0).findViewById(R.id.name)).getText().toString());
        shops.getChildAt(0).findViewById(R.id.parentLayout).performClick();

        waitFor("the shop's sources", () -> container(main) instanceof RecurrentPaymentsFragment);
        RecyclerView sources = container(main).getView().findViewById(R.id.payments_list);
        waitFor("the saved source", () -> sources.getAdapter() != null && sources.getAdapter().getItemCount() == 1);
    }

    private static Fragment container(ClubMainNavigationActivity main) {
        return main.getFragmentManager().findFragmentById(R.id.container);
    }
}
