package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

import static org.junit.Assert.assertEquals;

import android.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;

/** M35 golf tokens: the module lists the member's golf tokens. */
public class TokensGolfMainFragmentTest extends ClubStandInTest {

    @Test
    public void theModuleShowsTheServersData() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        openModule(main, 284);
        waitFor("the module", () -> container(main) instanceof TokensGolfMainFragment);
        TokensGolfMainFragment screen = (TokensGolfMainFragment) container(main);
        RecyclerView list = screen.getView().findViewById(R.id.recyclerTokens);
        waitFor("the tokens", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
    }

    private static Fragment container(ClubMainNavigationActivity main) {
        return main.getFragmentManager().findFragmentById(R.id.container);
    }
}
