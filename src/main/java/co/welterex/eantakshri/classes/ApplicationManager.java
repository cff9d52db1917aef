/*
 * Sets up app-wide state when the process starts (Firebase, the bundled emoji font and a shared
 * FaceBookUser), all reachable through static fields.
 */
package co.welterex.eantakshri.classes;

import android.app.Application;

import androidx.emoji.bundled.BundledEmojiCompatConfig;
import androidx.emoji.text.EmojiCompat;

import co.welterex.eantakshri.POJO.FaceBookUser;

import com.google.firebase.FirebaseApp;

public class ApplicationManager extends Application {

    /**
     * Stays null until onCreate runs, so getInstance cannot be relied on before then.
     */
    public static ApplicationManager applicationManager;
    public static FaceBookUser faceBookUser;

    public static ApplicationManager getInstance() {
        return applicationManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        applicationManager = this;
        FirebaseApp.initializeApp(this);
        // Each process start replaces the shared user with a new FaceBookUser object.
        faceBookUser = new FaceBookUser();
        EmojiCompat.init(new BundledEmojiCompatConfig(this));
    }
}
