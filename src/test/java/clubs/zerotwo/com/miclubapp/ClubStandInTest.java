package clubs.zerotwo.com.miclubapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.startup.AppInitializer;
import androidx.work.WorkManagerInitializer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import clubs.zerotwo.com.miclubapp.activities.ClubLoginActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubSplashActivity;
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

    /** Opens a module the way the drawer does (its id, as the server lists it); returns its screen. */
    protected static Fragment openModule(ClubMainNavigationActivity main, int moduleId) {
        main.onNavigationDrawerItemSelected(moduleId, new HashMap<>());
        shadowOf(Looper.getMainLooper()).idle();
        return main.getFragmentManager().findFragmentById(R.id.container);
    }
}
