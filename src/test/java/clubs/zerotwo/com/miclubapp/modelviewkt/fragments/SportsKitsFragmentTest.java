/*
 * Drives a kit delivery end to end. The kits module (193) lists the race's kits, and a document
 * search narrows the list to one runner's kit, which opens the delivery screen. There the
 * receiver's name, document and a phone field are filled and a signature is drawn on the signature
 * pad, whose result is handed back before delivering. The stub server's sportsKitDeliveries then
 * holds one entry with these values and the signature, and back on the list the summary and the
 * first row show the kit as delivered.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubSignaturePadActivity;
import clubs.zerotwo.com.miclubapp.golf.GolfStandInTest;
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.activities.SportsKitsDeliverActivity;
import stubserver.ClubServer;

/** Sports kits (193): a runner's kit found by document is delivered to the person who signs for it. */
public class SportsKitsFragmentTest extends GolfStandInTest {

    @Test
    public void aKitFoundByDocumentIsDeliveredWithTheReceiversSignature() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        Fragment kits = openModule(main, ClubMainNavigationActivity.indexSportsKits);
        View view = kits.getView();
        RecyclerView list = view.findViewById(R.id.kitsList);
        // Index 2 is the third row, matching the race's three kits.
        row(list, 2);                                                                           // the race's three kits
        ((EditText) view.findViewById(R.id.documentEdit)).setText("52123456");
        view.findViewById(R.id.searchBtn).performClick();
        // The search must narrow the list to exactly one kit before row 0 is opened.
        waitFor("the runner's kit", () -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();

        SportsKitsDeliverActivity deliver = follow(SportsKitsDeliverActivity.class);
        // The wait is on the kit's items text, so the form is filled only once the kit has loaded.
        waitFor("the kit", () -> ((TextView) deliver.findViewById(R.id.itemsText)).getText().toString().contains("Chip de tiempo"));
        ((EditText) deliver.findViewById(R.id.nameEdit)).setText("Julián Rojas");               // her brother takes it
        ((EditText) deliver.findViewById(R.id.documentEdit)).setText("80456789");
        ViewGroup form = deliver.findViewById(R.id.formLayout);
        ((EditText) ((ViewGroup) form.getChildAt(0)).getChildAt(1)).setText("3105550101");
        ((ViewGroup) form.getChildAt(1)).getChildAt(1).performClick();                          // the signature

        ClubSignaturePadActivity pad = follow(ClubSignaturePadActivity.class);
        View signature = pad.findViewById(R.id.signature);
        // Each event's time is 20 ms after the previous one, since the second argument advances t
        // in place.
        long t = SystemClock.uptimeMillis();
        // Each entry is an action, x and y: one down, two moves and one up, making a single
        // stroke.
        int[][] stroke = {{MotionEvent.ACTION_DOWN, 20, 20}, {MotionEvent.ACTION_MOVE, 60, 40}, {MotionEvent.ACTION_MOVE, 100, 30}, {MotionEvent.ACTION_UP, 140, 60}};
        for (int[] p : stroke) signature.dispatchTouchEvent(MotionEvent.obtain(t, t += 20, p[0], p[1], p[2], 0));
        pad.findViewById(R.id.saveSignature).performClick();
        accept();
        // Returns the pad's result to the delivery screen; delivering without it would send no
        // signature.
        handBack(deliver, pad);
        deliver.findViewById(R.id.deliverBtn).performClick();

        // The wait ends once exactly one delivery is stored.
        waitFor("the delivery", () -> ClubServer.store().all("sportsKitDeliveries").size() == 1);
        ObjectNode delivery = ClubServer.store().all("sportsKitDeliveries").get(0);
        // The three stored values are joined into one string, so a single assertion checks all of
        // them.
        assertEquals("1 Julián Rojas 80456789", delivery.get("IDKit").asText() + " " + delivery.get("Nombre").asText() + " " + delivery.get("Documento").asText());
        assertTrue(delivery.get("CamposKits").asText().contains("3105550101"));
        assertTrue(delivery.has("FirmaEntrega"));
        accept();                                                                               // "Kit entregado a Julián Rojas"
        handBack(main, deliver);
        // The list had three kits, so "2 de 3" after this delivery means one was already delivered
        // in the stub data.
        waitFor("the list again", () -> "Entregados 2 de 3 kits".contentEquals(((TextView) view.findViewById(R.id.summaryText)).getText()));
        assertEquals("Entregado", ((TextView) row(list, 0).findViewById(R.id.title3)).getText().toString());
    }
}
