/*
 * Base class for the app's screens. Each onCreate stores the activity in a static field, and one
 * static progress dialog is replaced on every show and dropped on stop. Settings live in one
 * private SharedPreferences file, read through instance and static getters that return "" or false
 * for absent keys. clearAll removes the login keys, resets the shared user, signs out of Firebase
 * and restarts at the login screen in a fresh task. showYesNoAlertDialog hands its tag to
 * yesNoAlertDialogPositiveResponse, which subclasses override to act on yes.
 */
package co.welterex.eantakshri;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import co.welterex.eantakshri.POJO.FaceBookUser;
import co.welterex.eantakshri.classes.ApplicationManager;
import co.welterex.eantakshri.classes.Constants;

import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.StorageReference;

import java.util.Random;

/**
 * Base of every screen: the stored login and settings, the progress dialog, image loading and the
 * yes/no dialog.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * The name of the preferences file. AccountTest reads this same name directly, so renaming it
     * breaks that test's logout check.
     */
    private static final String USER_DEFAULTS = "eantakshri_user_defaults";
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes. getBytes fails for a larger file, and since only a
     * success listener is attached, the image view then stays unchanged.
     */
    private static final long MAX_IMAGE_BYTES = 10 * 1024 * 1024;

    /**
     * Assigned in every onCreate, so it follows the most recently created screen. That is not
     * always the one in front: going back to an earlier screen does not run its onCreate again.
     */
    private static BaseActivity instance;
    /**
     * Shared by all screens. showProgressDialog dismisses any current one first, so only one
     * dialog is tracked at a time.
     */
    private static ProgressDialog progressDialog;

    /**
     * The screen created last.
     */
    public static BaseActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    public static void showProgressDialog(Context context) {
        // Stopping first means a second show without a stop does not leave the earlier dialog on
        // screen with no field pointing to it.
        stopProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Loading ....");
        progressDialog.setMessage("Please Wait");
        // Back can cancel the dialog but a touch outside cannot. A cancel leaves the field set; a
        // later stopProgressDialog then only nulls it, because isShowing is false.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * Also safe when no dialog is shown.
     */
    public static void stopProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Nulling after the dismiss makes a repeated stop a no-op and drops the reference to the
        // context the dialog was built with.
        progressDialog = null;
    }

    private static SharedPreferences userDefaults(Context context) {
        return context.getSharedPreferences(USER_DEFAULTS, Context.MODE_PRIVATE);
    }

    public void storeStringInUserDefaults(String key, String value) {
        userDefaults(this).edit().putString(key, value).apply();
    }

    /**
     * Returns the literal "" when the key is absent.
     */
    public String getStringFromUserDefaults(String key) {
        // Delegates to the static form, so both read the same file with the same "" default.
        return getStringFromUserDefaultss(key, this);
    }

    public static String getStringFromUserDefaultss(String key, Context context) {
        return userDefaults(context).getString(key, "");
    }

    public void storeBooleanInUserDefaults(String key, boolean value) {
        userDefaults(this).edit().putBoolean(key, value).apply();
    }

    public boolean getBooleanFromUserDefaults(String key) {
        // An absent key reads as false. After clearAll removes USER_IS_LOGIN, this returns false
        // for it.
        return userDefaults(this).getBoolean(key, false);
    }

    public void storeUserLogedInUsingFB(String key, boolean value) {
        storeBooleanInUserDefaults(key, value);
    }

    public void storeSmsCredential(String key, String credentialJson) {
        // The credential is kept as a JSON string under the caller's key. getSmsCredential reads
        // it back and returns "" when nothing is stored.
        storeStringInUserDefaults(key, credentialJson);
    }

    public String getSmsCredential(String key) {
        return getStringFromUserDefaults(key);
    }

    /**
     * A random 4-digit code, one digit for each OTP box.
     */
    public String otpGenerator() {
        // nextInt(9000) yields 0..8999, so the result spans 1000..9999 with no leading zero. For
        // example, 0 gives "1000" and 8999 gives "9999".
        return String.valueOf(1000 + new Random().nextInt(9000));
    }

    public boolean hasPermissions(Context context, String[] permissions) {
        // Returns false at the first permission not granted. An empty array returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void closeKeypad(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The title view must be a direct child of the toolbar.
     */
    public void alignToolBarTitle(Toolbar toolbar, ImageView title) {
        // WRAP_CONTENT with Gravity.CENTER centres the title within the toolbar. updateViewLayout
        // replaces the title's current layout params with these.
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        toolbar.updateViewLayout(title, params);
    }

    public void setImageUsingGlide(String url, ImageView imageView) {
        Glide.with(imageView).load(url).into(imageView);
    }

    /**
     * Reads the storage file's bytes and shows them. A missing file leaves the view as it was.
     */
    public void setImageUsingStorage(Context context, ImageView imageView, StorageReference reference) {
        reference.getBytes(MAX_IMAGE_BYTES).addOnSuccessListener(bytes ->
                imageView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length)));
    }

    /**
     * Logout: forgets the stored login and user, signs out, and starts again at the login screen.
     */
    public void clearAll() {
        // Only these three keys are removed; every other stored key stays in the file.
        userDefaults(this).edit()
                .remove(Constants.USER_IS_LOGIN)
                .remove(Constants.FB_DETAILS)
                .remove(Constants.LOGED_IN_FB)
                .apply();
        // A fresh, empty user, so later reads of ApplicationManager.faceBookUser find null fields
        // instead of the old user's data.
        ApplicationManager.faceBookUser = new FaceBookUser();
        FirebaseAuth.getInstance().signOut();
        Intent intent = new Intent(this, LoginFacebook.class);
        // NEW_TASK with CLEAR_TASK removes every screen of the task, so back from the login screen
        // cannot return to a logged-in screen. finish() also ends this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    public void showYesNoAlertDialog(String title, String message, String yes, String no, int tag) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(yes, (dialog, which) -> yesNoAlertDialogPositiveResponse(tag))
                .setNegativeButton(no, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Called when yes is chosen in showYesNoAlertDialog; screens override it per tag.
     */
    public void yesNoAlertDialogPositiveResponse(int tag) {
    }
}
