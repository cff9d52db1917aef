package co.welterex.eantakshri;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import co.welterex.eantakshri.POJO.FaceBookUser;
import co.welterex.eantakshri.classes.ApplicationManager;
import co.welterex.eantakshri.classes.Constants;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.gson.Gson;

import io.agora.rtc.RtcEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Common ground of the tests: one empty cloud (store, files, sign-in, voice) per test, and the
 * steps every test takes the way the app takes them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void emptyServices() {
        FirebaseFirestore.resetForTests();
        FirebaseStorage.resetForTests();
        FirebaseAuth.resetForTests();
        RtcEngine.destroy();
        LoginWithApiActivity.isDoneLogin = false;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main thread until work on a real background thread shows it is done, for at most ten
     * seconds of real time: Thread.sleep is the JVM's own, not Robolectric's clock.
     */
    static void awaitBackground(BooleanSupplier done) throws InterruptedException {
        for (int waitedMillis = 0; waitedMillis < 10_000 && !done.getAsBoolean(); waitedMillis += 10) {
            idle();
            Thread.sleep(10);
        }
        idle();
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** A user in the users collection, logged in and stored as the login screens store it. */
    static FaceBookUser logIn(String fbId, String name) {
        FaceBookUser user = new FaceBookUser();
        user.setFbId(fbId);
        user.setName(name);
        user.setEmail(fbId + "@example.com");
        user.setPhone("98765" + fbId.hashCode() % 100000);
        user.setPassword("password1");
        Constant.USER_COLLECTION_REF.document(fbId).set(user);
        switchUser(user);
        context().getSharedPreferences("eantakshri_user_defaults", Context.MODE_PRIVATE).edit()
                .putBoolean(Constants.USER_IS_LOGIN, true).commit();
        idle();
        return user;
    }

    /** The user of this device from now on (two screens in a test stand for two phones). */
    static void switchUser(FaceBookUser user) {
        ApplicationManager.faceBookUser = user;
        context().getSharedPreferences("eantakshri_user_defaults", Context.MODE_PRIVATE).edit()
                .putString(Constants.FB_DETAILS, new Gson().toJson(user)).commit();
    }

    static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(context(), screen));
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the screen that the activity asked for last, as the system would. */
    static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static String nextScreen(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getShortClassName();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A document's fields as the store holds them, null when it is missing. */
    static Map<String, Object> stored(String collection, String id) {
        Task<DocumentSnapshot> read = FirebaseFirestore.getInstance().collection(collection).document(id).get();
        idle();
        return read.getResult().getData();
    }

    /** The documents of a collection, read as the given class. */
    static <T> List<T> storedAll(String collection, Class<T> type) {
        Task<QuerySnapshot> read = FirebaseFirestore.getInstance().collection(collection).get();
        idle();
        List<T> all = new ArrayList<>();
        for (QueryDocumentSnapshot document : read.getResult()) {
            all.add(document.toObject(type));
        }
        return all;
    }
}
