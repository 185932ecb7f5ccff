package clubs.zerotwo.com.miclubapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import stubserver.ClubServer;

/**
 * The steps that the content area's job tests share: typing into the app's dialogs, tapping what shows
 * a text, filling its fields, and what the server stored.
 */
public abstract class ContentJobTest extends ContentStandIn {

    /** Types the text into the next dialog that asks for one and accepts it. */
    protected void answerWith(String text) {
        AlertDialog asking = nextDialog(d -> field(d.getWindow().getDecorView(), 0) != null);
        field(asking.getWindow().getDecorView(), 0).setText(text);
        asking.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Types the password into the dialog that asks for the second password and accepts it. */
    protected void secondPassword(String password) {
        AlertDialog asking = nextDialog(dialog -> field(dialog.getWindow().getDecorView(), 0) != null);
        type(field(asking.getWindow().getDecorView(), 0), password);
        tap(asking.findViewById(R.id.accept));
    }

    /** Taps what shows the text (or has it as hint) under root: the view, or the row or button holding it. */
    protected static void tap(View root, String text) {
        View[] found = new View[1];
        waitFor("\"" + text + "\" to tap", () -> (found[0] = find(root, text)) != null);
        while (!found[0].isClickable() && found[0].getParent() instanceof View) found[0] = (View) found[0].getParent();
        found[0].performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && (text.contentEquals(((TextView) view).getText()) || text.contentEquals(String.valueOf(((TextView) view).getHint())))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The text field at that position under root (in the order the screen shows them), or null. */
    protected static EditText field(View root, int position) {
        if (root instanceof EditText) return position == 0 ? (EditText) root : null;
        int seen = 0;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View child = ((ViewGroup) root).getChildAt(i);
            EditText found = field(child, position - seen);
            if (found != null) return found;
            seen += count(child);
        }
        return null;
    }

    private static int count(View view) {
        int n = view instanceof EditText ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) n += count(((ViewGroup) view).getChildAt(i));
        return n;
    }

    /** Taps the row of the list once it holds it. */
    protected static void tapRow(AdapterView<?> list, int position) {
        waitFor("row " + position, () -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags the map as a finger does, so the point under its centre moves. */
    protected static void drag(View map) {
        shadowOf(Looper.getMainLooper()).idle();
        long now = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 200, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 260, 240, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 260, 240, 0));
    }

    /** The record the server stored last in the collection, once it holds that many. */
    protected static ObjectNode stored(String collection, int records) {
        waitFor(records + " records of " + collection, () -> ClubServer.store().all(collection).size() >= records);
        List<ObjectNode> all = ClubServer.store().all(collection);
        return all.get(all.size() - 1);
    }
}
