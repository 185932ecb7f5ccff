package clubs.zerotwo.com.miclubapp;

import android.app.Application;
import android.content.Context;

import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessContext;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application object. It creates the one ClubContext that every screen reads through
 * getApplication(), keeps the access flow's context between its screens, and gives the Firebase
 * analytics tracker.
 */
public class ClubApplication extends Application {

    /**
     * The application itself, set in onCreate, for code that has no Context of its own.
     */
    public static Context andContext;

    private ClubContext context;

    private ClubAccessContext accessContext;

    private FirebaseAnalytics firebaseTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        andContext = this;
        // Reads the Firebase project from the app's resources; without one it returns null and
        // Firebase stays off.
        FirebaseApp.initializeApp(this);
        context = new ClubContext(this);
        // The screens show their pictures through the one ImageLoader.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static Context getAndContext() {
        return andContext;
    }

    public ClubContext getContext() {
        return context;
    }

    public ClubAccessContext getAccessContext() {
        return accessContext;
    }

    public void setAccessContext(ClubAccessContext accessContext) {
        this.accessContext = accessContext;
    }

    public synchronized FirebaseAnalytics getDefaultFirebaseTracker() {
        if (firebaseTracker == null) {
            firebaseTracker = FirebaseAnalytics.getInstance(this);
        }
        return firebaseTracker;
    }
}
