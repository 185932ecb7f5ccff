package clubs.zerotwo.com.miclubapp.fragments.main;

import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.fedegolf.ClubFedeGolfHandicapActivity;

/** M35 handicap (30): look a Fedegolf player up by code and see their data. */
public class ClubHandicapFragmentTest extends ClubStandInTest {

    @Test
    public void aPlayersCodeOpensTheirHandicapData() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        Fragment handicap = openModule(main, ClubMainNavigationActivity.indexFedeGolfHandicap);
        TextView help = handicap.getView().findViewById(R.id.labelhelp);
        waitFor("the Fedegolf labels", () -> help.getText().toString().contains("hándicap"));

        ((EditText) handicap.getView().findViewById(R.id.code)).setText("104578");
        handicap.getView().findViewById(R.id.sendButton).performClick();

        ClubFedeGolfHandicapActivity player = follow(ClubFedeGolfHandicapActivity.class);
        String data = ((TextView) player.findViewById(R.id.userData)).getText().toString();
        assertTrue(data, data.contains("Ana María Rojas") && data.contains("Index 12.4"));
    }
}
