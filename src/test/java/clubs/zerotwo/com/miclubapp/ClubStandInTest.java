package clubs.zerotwo.com.miclubapp;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.AppInitializer;
import androidx.work.WorkManagerInitializer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import clubs.zerotwo.com.miclubapp.activities.ClubListResultActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubLoginActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubSplashActivity;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubHomeFragment;
import clubs.zerotwo.com.miclubapp.wrappers.ClubAppModule;
import stubserver.ClubServer;

/**
 * The app as it joins itself, against the stand-in club server: each test gets a fresh server (its
 * seed data) on a loopback port, and the app's server URL setting points at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ClubStandInTest {

    protected ClubApplication app;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void pointTheAppAtTheStandInServer() throws IOException {
        app = (ClubApplication) RuntimeEnvironment.getApplication();
        // What the app's startup provider does on a device, which Robolectric doesn't run.
        AppInitializer.getInstance(app).initializeComponent(WorkManagerInitializer.class);
        app.getContext().saveUrlTmpPreferences(ClubServer.start());
    }

    @After
    public void stopTheServer() {
        for (ActivityController<?> controller : started) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // an activity that finished itself is already gone
            }
        }
        ClubServer.stop();
    }

    /**
     * Runs the main looper, its clock 100 ms ahead each round (so the app's timers fire), and lets
     * the app's background threads answer, until condition holds.
     */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Starts the activity as the system does, up to resumed and visible. */
    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Waits for the next activity that the app starts, then starts it. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T follow(Class<T> type) {
        Intent[] next = new Intent[1];
        waitFor("the start of " + type.getSimpleName(), () -> {
            Intent intent = shadowOf(app).getNextStartedActivity();
            while (intent != null && (intent.getComponent() == null
                    || !intent.getComponent().getClassName().equals(type.getName()))) {
                intent = shadowOf(app).getNextStartedActivity();
            }
            next[0] = intent;
            return intent != null;
        });
        return launch(type, next[0]);
    }

    /** Starts the app from its launcher and waits through the splash (its timer included) for login. */
    protected ClubLoginActivity startTheApp() {
        launch(ClubSplashActivity.class, new Intent(Intent.ACTION_MAIN));
        return follow(ClubLoginActivity.class);
    }

    /** Types the user and password on the login screen, accepts the terms and signs in. */
    protected static void signIn(ClubLoginActivity login, String user, String password) {
        ((EditText) login.findViewById(R.id.eax)).setText(user);
        ((EditText) login.findViewById(R.id.paz)).setText(password);
        ((CheckBox) login.findViewById(R.id.checkTerms)).setChecked(true);
        login.findViewById(R.id.clubSingIn).performClick();
    }

    /** From the launcher through login as the member (or employee) to the main screen. */
    protected ClubMainNavigationActivity logIn(String user, String password) {
        signIn(startTheApp(), user, password);
        ClubMainNavigationActivity main = follow(ClubMainNavigationActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Opens a module as a user does: taps the drawer's row that shows its name (the member's modules
     * as the server lists them), or its cell on the home grid when the drawer doesn't list it; returns
     * the screen shown.
     */
    protected static Fragment openModule(ClubMainNavigationActivity main, int moduleId) {
        ClubContext context = ((ClubApplication) main.getApplication()).getContext();
        String[] name = new String[1];
        // The member's modules are written after the main screen asks the server for them.
        waitFor("module " + moduleId + " in the drawer or on the home", () ->
                (name[0] = nameOf(context.getAppDrawerModules(), moduleId)) != null
                        || nameOf(context.getAppCenterModules(), moduleId) != null);
        if (name[0] == null) return tapHomeCell(main, moduleId);
        ListView drawer = (ListView) main.getFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
        int[] row = new int[1];
        waitFor("the drawer's row " + name[0], () -> {
            for (row[0] = 1; row[0] < drawer.getAdapter().getCount(); row[0]++) {
                TextView text = drawer.getAdapter().getView(row[0], null, drawer).findViewById(R.id.text);
                if (name[0].equals(text.getText().toString())) return true;
            }
            return false;
        });
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        shadowOf(Looper.getMainLooper()).idle();
        drawer.performItemClick(drawer.getAdapter().getView(row[0], null, drawer), row[0], row[0]);
        shadowOf(Looper.getMainLooper()).idle();
        return main.getFragmentManager().findFragmentById(R.id.container);
    }

    /** Goes back to the home screen (as back does) and taps the module's cell on its grid; returns the screen shown. */
    protected static Fragment tapHomeCell(ClubMainNavigationActivity main, int moduleId) {
        if (!(main.getFragmentManager().findFragmentById(R.id.container) instanceof ClubHomeFragment)) {
            main.getOnBackPressedDispatcher().onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView grid = main.getFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.newsList);
        ClubContext context = ((ClubApplication) main.getApplication()).getContext();
        int[] cell = new int[1];
        // The home asks the server for the modules again and writes them anew: read them each round.
        waitFor("the home grid", () -> {
            List<String> ids = context.getAppCenterModules().stream().map(module -> module.id).collect(Collectors.toList());
            cell[0] = ids.indexOf(String.valueOf(moduleId));
            return cell[0] >= 0 && grid.getAdapter() != null && grid.getAdapter().getItemCount() == ids.size();
        });
        grid.scrollToPosition(cell[0]);
        int at = cell[0];
        waitFor("the home cell of module " + moduleId, () -> grid.findViewHolderForAdapterPosition(at) != null);
        grid.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.card_view_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.getFragmentManager().findFragmentById(R.id.container);
    }

    private static String nameOf(List<ClubAppModule> modules, int moduleId) {
        for (ClubAppModule module : modules) {
            if (String.valueOf(moduleId).equals(module.id)) return module.name;
        }
        return null;
    }

    /** Picks the row at position on the list screen that caller opened, and hands the choice back. */
    protected void pick(Activity caller, int position) {
        ClubListResultActivity choices = follow(ClubListResultActivity.class);
        ListView list = choices.findViewById(R.id.listView);
        waitFor("the choices", () -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(caller).receiveResult(choices.getIntent(), shadowOf(choices).getResultCode(), shadowOf(choices).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Dialog answered;

    /** Waits for the next dialog the app shows (one not answered yet) that passes the check. */
    protected AlertDialog nextDialog(Predicate<AlertDialog> check) {
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog() != answered && ShadowDialog.getLatestDialog().isShowing()
                && check.test((AlertDialog) ShadowDialog.getLatestDialog()));
        answered = ShadowDialog.getLatestDialog();
        return (AlertDialog) answered;
    }

    /** Picks an option of the next choice dialog (the app's SingleChoiceDialogFragment). */
    protected void choose(int option) {
        shadowOf(nextDialog(dialog -> dialog.getListView() != null)).clickOnItem(option);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Accepts the next dialog with its positive button: a question, the server's answer, a date or an hour. */
    protected void accept() {
        nextDialog(dialog -> dialog.getButton(AlertDialog.BUTTON_POSITIVE) != null
                && dialog.getButton(AlertDialog.BUTTON_POSITIVE).isShown()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the result that a screen set back to the screen that started it once it finishes, as the system does. */
    protected static void handBack(Activity host, Activity finished) {
        waitFor("the end of " + finished.getClass().getSimpleName(), finished::isFinishing);
        shadowOf(host).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the view as a finger does: scrolled into sight, a touch down and up at its middle,
     * dispatched from the top of its window, so that the tap reaches whatever the screen shows there.
     */
    protected static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view + " is shown", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        View root = view.getRootView();
        int[] at = new int[2];
        int[] rootAt = new int[2];
        view.getLocationInWindow(at);
        root.getLocationInWindow(rootAt);
        float x = at[0] - rootAt[0] + view.getWidth() / 2f, y = at[1] - rootAt[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
