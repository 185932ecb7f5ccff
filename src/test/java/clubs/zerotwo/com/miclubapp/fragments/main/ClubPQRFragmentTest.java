/*
 * Covers the PQR module (index 15) for a member and for an employee. Ana sees her two seeded PQRs,
 * reads one's follow-up, files a new one, and is stopped when the comment is missing. She replies
 * on an open PQR and rates the resolved one, which then offers no form. The employee's screen
 * groups PQRs in an expandable list: group 0 for the members', then group 1 and group 2, labelled
 * "Mis PQR". He files a Queja, which shows in groups 1 and 2, and replies to PQR 1 while picking
 * "Cerrada" as its state. bottom() reads the form row at the end of a follow-up, and newPQR()
 * opens the create form with type and area already picked.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;

import java.util.Map;

import clubs.zerotwo.com.miclubapp.ContentStandIn;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubCreatePQRActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubPQRDetailActivity;
import clubs.zerotwo.com.miclubapp.employees.fragments.ClubPQREmployeeFragment;
import stubserver.ClubServer;

/**
 * The member's PQRs, one's detail with its follow-up, and a new PQR filed; her reply joins the
 * follow-up, and a resolved PQR (state 3, seeded) is rated once; an employee's reply sets the state he
 * picks, and his own PQRs are none of the members'; the one he files is listed among the employees' and
 * his own, with its type and hour.
 */
public class ClubPQRFragmentTest extends ContentStandIn {

    @Test
    public void theMemberReadsAPQRAndFilesANewOne() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        ClubPQRFragment pqrs = openScreen(main, 15, ClubPQRFragment.class);
        ListView list = pqrs.getView().findViewById(R.id.listView);
        // The adapter appears only after the server answers; Ana has exactly the two seeded PQRs.
        waitFor("the PQRs", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Neither ad container is shown on this screen.
        assertFalse(pqrs.getView().findViewById(R.id.adHeaderImageParent).isShown() || pqrs.getView().findViewById(R.id.adImageParent).isShown());
        // A row view is built from the adapter so that the list's item-click listener receives a
        // real view for position 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ClubPQRDetailActivity detail = follow(ClubPQRDetailActivity.class);
        waitFor("the follow-up", () -> shows(detail, "Estamos revisando tu caso"));

        ClubCreatePQRActivity create = newPQR(pqrs);
        type(create.findViewById(R.id.setTitle), "Ruido en la piscina");
        type(create.findViewById(R.id.setComment), "Música muy alta el domingo");
        tap(word(create, "Enviar"));
        assertDialogShows("Tu PQR fue radicada");
        // Picking type index 1 (Queja) and area index 0 is stored as IDTipoPqr "2" and IDArea "1";
        // exactly one record must match both, together with her member ID and the comment.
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
        // The count stays at the 2 seeded PQRs, so the refused PQR reached the server neither in
        // full nor in part.
        assertEquals(2, ClubServer.store().all("pqrs").size());
    }

    @Test
    public void herReplyJoinsTheFollowUpAndAResolvedPQRIsRated() {
        ClubPQRFragment pqrs = openScreen(logIn("arojas", "Club2025*"), 15, ClubPQRFragment.class);
        ListView list = pqrs.getView().findViewById(R.id.listView);
        waitFor("the PQRs", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ClubPQRDetailActivity open = follow(ClubPQRDetailActivity.class);
        waitFor("the follow-up", () -> shows(open, "Estamos revisando tu caso"));
        // The last row of the follow-up holds the reply form while the PQR is open.
        View form = bottom(open);
        ((EditText) form.findViewById(R.id.comment)).setText("Adjunto el soporte del pago");
        form.findViewById(R.id.button).performClick();
        assertDialogShows("Respuesta enviada");
        accept();
        waitFor("her reply under her name", () -> shows(open, "Ana María Rojas"));
        // The JSON pointer reads the comment of the second follow-up entry, the one just added
        // after the seeded entry.
        assertEquals("Adjunto el soporte del pago", ClubServer.store().first("pqrs", "IDPqr", "1").at("/Seguimiento/1/comment").asText());
        open.finish();

        // Row 1 is the seeded resolved PQR 2, whose last row holds a rating form instead of the
        // reply form.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        ClubPQRDetailActivity resolved = follow(ClubPQRDetailActivity.class);
        waitFor("its follow-up", () -> shows(resolved, "Ya instalamos una red nueva"));
        View rating = bottom(resolved);
        ((RatingBar) rating.findViewById(R.id.ratingBar)).setRating(5);
        rating.findViewById(R.id.button).performClick();
        accept();                                                                         // "rate it 5?"
        // The rating is stored after the confirmation, so the test waits for the record before
        // reading its "Calificacion".
        waitFor("the rating", () -> ClubServer.store().first("pqrRatings", "IDPqr", "2") != null);
        assertEquals("5", ClubServer.store().first("pqrRatings", "IDPqr", "2").get("Calificacion").asText());
        accept();                                                                         // thanks: it closes

        // Opened again, the rated PQR offers neither rating nor comment.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        ClubPQRDetailActivity rated = follow(ClubPQRDetailActivity.class);
        waitFor("its follow-up again", () -> shows(rated, "Ya instalamos una red nueva"));
        // Once rated, the last row's button is GONE, so no second rating or reply can be sent.
        assertEquals(View.GONE, bottom(rated).findViewById(R.id.button).getVisibility());
    }

    @Test
    public void anEmployeesReplySetsTheStateItPicks() {
        ClubPQREmployeeFragment desk = openScreen(logIn("lgomez", "Porteria2025*"), 15, ClubPQREmployeeFragment.class);
        ExpandableListView groups = desk.getView().findViewById(R.id.listView);
        // The members' group must have children before the group counts are read.
        waitFor("the members' PQRs", () -> groups.getExpandableListAdapter() != null && groups.getExpandableListAdapter().getChildrenCount(0) > 0);
        assertEquals(0, groups.getExpandableListAdapter().getChildrenCount(2));          // "Mis PQR": he filed none
        tap(desk.getView().findViewById(R.id.createPQR));
        ClubCreatePQRActivity create = follow(ClubCreatePQRActivity.class);
        tap(create.findViewById(R.id.setType));
        pick(create, 1);                                                                  // Queja
        tap(create.findViewById(R.id.setArea));
        pick(create, 0);
        type(create.findViewById(R.id.setTitle), "Puerta peatonal de la portería no cierra");
        type(create.findViewById(R.id.setComment), "Queda abierta toda la noche");
        tap(word(create, "Enviar"));
        assertDialogShows("PQR radicada");
        accept();
        // After the form closes, the desk's list reloads, and the new PQR is waited for in group
        // 2.
        handBack(desk.getActivity(), create);
        // His PQR is listed among the employees' and his own, not among the members'.
        waitFor("his PQR", () -> groups.getExpandableListAdapter().getChildrenCount(2) == 1);
        // Group 0 keeps 2 members' PQRs and group 1 gains his single PQR; joining the counts lets
        // one assert check both.
        assertEquals("2 1", groups.getExpandableListAdapter().getChildrenCount(0) + " " + groups.getExpandableListAdapter().getChildrenCount(1));
        ObjectNode his = ClubServer.store().first("pqrs", "Asunto", "Puerta peatonal de la portería no cierra");
        assertEquals("2", his.get("IDTipoPqr").asText());
        // The stored "Fecha" carries a time, for example a value of the form 2024-05-01 13:45:00,
        // and not just a date.
        assertTrue(his.get("Fecha").asText().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        // The first child of the members' group is built from the adapter and clicked to open PQR
        // 1.
        groups.getExpandableListAdapter().getChildView(0, 0, false, null, groups).findViewById(R.id.parentLayout).performClick();
        ClubPQRDetailActivity detail = follow(ClubPQRDetailActivity.class);
        waitFor("the follow-up", () -> shows(detail, "Estamos revisando tu caso"));
        // The states arrive after the PQR: the picker opens once they are there.
        waitFor("the states", () -> {
            // The state picker opens only once the states have loaded, so the tap is repeated on
            // each poll until an activity start is queued; peek leaves it in place for pick() to
            // use.
            bottom(detail).findViewById(R.id.setType).performClick();
            return shadowOf(app).peekNextStartedActivity() != null;
        });
        pick(detail, 1);                                                                  // Cerrada
        View form = bottom(detail);
        ((EditText) form.findViewById(R.id.comment)).setText("Anulamos la factura repetida");
        form.findViewById(R.id.button).performClick();
        assertDialogShows("Respuesta enviada");
        accept();
        waitFor("his reply in the follow-up", () -> shows(detail, "Luisa Gómez"));
        // The reply sets PQR 1 to the picked state: ID 2 with the name "Cerrada".
        ObjectNode pqr = ClubServer.store().first("pqrs", "IDPqr", "1");
        assertEquals("2 Cerrada", pqr.get("IDPqrEstado").asText() + " " + pqr.get("Estado").asText());
    }

    /** The form at the end of the PQR's follow-up. */
    private static View bottom(ClubPQRDetailActivity detail) {
        // The last row is built fresh from the adapter with no recycled view; the adapter must be
        // set and hold at least one row.
        ListView thread = detail.findViewById(R.id.listView);
        return thread.getAdapter().getView(thread.getAdapter().getCount() - 1, null, thread);
    }

    /** Opens the form and picks the type Queja and the first area. */
    private ClubCreatePQRActivity newPQR(ClubPQRFragment pqrs) {
        // The "Nueva PQR" entry is found by its text on the fragment's activity.
        tap(word(pqrs.getActivity(), "Nueva PQR"));
        ClubCreatePQRActivity create = follow(ClubCreatePQRActivity.class);
        tap(create.findViewById(R.id.setType));
        pick(create, 1);
        // Type index 1 must show as "Queja" in the field before the area is picked.
        assertTrue(((EditText) create.findViewById(R.id.setType)).getText().toString().equals("Queja"));
        tap(create.findViewById(R.id.setArea));
        pick(create, 0);
        return create;
    }
}
