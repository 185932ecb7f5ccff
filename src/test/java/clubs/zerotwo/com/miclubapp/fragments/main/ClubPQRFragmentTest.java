package clubs.zerotwo.com.miclubapp.fragments.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;

import java.util.Map;

import clubs.zerotwo.com.miclubapp.ContentStandIn;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubCreatePQRActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubPQRDetailActivity;
import stubserver.ClubServer;

/** M11: the member's PQRs, one's detail with its follow-up, and a new PQR filed. */
public class ClubPQRFragmentTest extends ContentStandIn {

    @Test
    public void theMemberReadsAPQRAndFilesANewOne() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        ClubPQRFragment pqrs = openScreen(main, 15, ClubPQRFragment.class);
        ListView list = pqrs.getView().findViewById(R.id.listView);
        waitFor("the PQRs", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertFalse(pqrs.getView().findViewById(R.id.adHeaderImageParent).isShown() || pqrs.getView().findViewById(R.id.adImageParent).isShown());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ClubPQRDetailActivity detail = follow(ClubPQRDetailActivity.class);
        waitFor("the follow-up", () -> shows(detail, "Estamos revisando tu caso"));

        ClubCreatePQRActivity create = newPQR(pqrs);
        type(create.findViewById(R.id.setTitle), "Ruido en la piscina");
        type(create.findViewById(R.id.setComment), "Música muy alta el domingo");
        tap(word(create, "Enviar"));
        assertDialogShows("Tu PQR fue radicada");
        assertEquals(1, ClubServer.store().find("pqrs", Map.of("_IDSocio", "1001", "IDTipoPqr", "2",
                "IDArea", "1", "Comentario", "Música muy alta el domingo")).size());
    }

    @Test
    public void aPQRWithoutCommentIsNotSent() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        ClubCreatePQRActivity create = newPQR(openScreen(main, 15, ClubPQRFragment.class));
        type(create.findViewById(R.id.setTitle), "Ruido en la piscina");
        tap(word(create, "Enviar"));
        assertNotNull(((EditText) create.findViewById(R.id.setComment)).getError());
        assertEquals(1, ClubServer.store().all("pqrs").size());
    }

    /** Opens the form and picks the type Queja and the first area. */
    private ClubCreatePQRActivity newPQR(ClubPQRFragment pqrs) {
        tap(word(pqrs.getActivity(), "Nueva PQR"));
        ClubCreatePQRActivity create = follow(ClubCreatePQRActivity.class);
        tap(create.findViewById(R.id.setType));
        pick(create, 1);
        assertTrue(((EditText) create.findViewById(R.id.setType)).getText().toString().equals("Queja"));
        tap(create.findViewById(R.id.setArea));
        pick(create, 0);
        return create;
    }
}
