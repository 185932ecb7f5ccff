/*
 * Drives the app end to end under Robolectric. It starts at the launcher Activity and follows each
 * Activity it opens: splash, login, the main screen, then the open navigation drawer. Between
 * steps it waits for a condition and lets the main looper run queued work for a fixed time, so
 * replies and animations settle before each screen is saved as a PNG. launch, follow, waitFor,
 * signIn and app come from ClubStandInTest.
 */
package clubs.zerotwo.com.miclubapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import clubs.zerotwo.com.miclubapp.activities.ClubLoginActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubSplashActivity;

/**
 * The start (README: mvn -B -Pstart test): the app from its launcher, ClubSplashActivity, against the
 * stand-in club server: splash, login as the seeded member, the main screen and its drawer. A picture
 * of each screen it reaches goes to the folder screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class AppStart extends ClubStandInTest {

    /**
     * The output folder comes from the screens.dir system property and defaults to "screens" under
     * the working directory.
     */
    private final File screens = new File(System.getProperty("screens.dir", "screens"));

    @Test
    public void startTheAppAndLogIn() throws IOException {
        // mkdirs returns false when the folder already exists, which is why its result is not
        // checked.
        screens.mkdirs();
        ClubSplashActivity splash = launch(ClubSplashActivity.class, new android.content.Intent(android.content.Intent.ACTION_MAIN));
        // The splash counts as done loading once the app context holds a version code.
        waitFor("the splash's site options", () -> app.getContext().getVersionCode() != null);
        // Runs the tasks posted within the next half second so the splash has drawn before it is
        // saved.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        save(splash, "1-splash.png");

        ClubLoginActivity login = follow(ClubLoginActivity.class);
        save(login, "2-login.png");
        // Signs in with the seeded member's credentials; follow then picks up the Activity that
        // the login starts.
        signIn(login, "arojas", "Club2025*");

        ClubMainNavigationActivity main = follow(ClubMainNavigationActivity.class);
        // The home fragment in R.id.container appears only after the main screen finishes its
        // loading.
        waitFor("the home screen", () -> main.getFragmentManager().findFragmentById(R.id.container) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        save(main, "3-main.png");

        ((androidx.drawerlayout.widget.DrawerLayout) main.findViewById(R.id.drawer_layout))
                .openDrawer(main.findViewById(R.id.navigation_drawer));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        save(main, "4-drawer.png");
        System.out.println("The app reached its main screen; pictures in " + screens.getAbsolutePath());
    }

    private void save(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Needs a laid-out window, because a zero width or height makes createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Native graphics mode makes this draw real pixels instead of leaving the bitmap blank.
        root.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream(new File(screens, name))) {
            // PNG is lossless, so the quality value 100 is ignored. try-with-resources closes the
            // file even if compression fails.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
