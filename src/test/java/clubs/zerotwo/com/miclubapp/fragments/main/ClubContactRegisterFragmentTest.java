package clubs.zerotwo.com.miclubapp.fragments.main;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ContentStandIn;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.contactRegister.ClubHistoryContactRegisterActivity;

/** M31: the contact register form opens, and its history lists the member's registers. */
public class ClubContactRegisterFragmentTest extends ContentStandIn {

    @Test
    public void theHistoryListsTheMembersRegisters() {
        ClubContactRegisterFragment register = openScreen(logIn("arojas", "Club2025*"), 100, ClubContactRegisterFragment.class);
        register.getView().findViewById(R.id.showHistory).performClick();
        ClubHistoryContactRegisterActivity history = follow(ClubHistoryContactRegisterActivity.class);
        waitFor("the registers", () -> shows(history, "Canchas de tenis"));
    }
}
