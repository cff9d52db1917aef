/*
 * Robolectric tests that drive real screens through AppTestBase helpers and inspect what reaches
 * the users collection and storage. They cover sign-up validation order, profile updates with a
 * storage failure, the read-only Facebook profile, photo picking, dashboard navigation and drawer,
 * the microphone permission, logout, the text screens and the email rule. Private helpers at the
 * end open the profile, open the photo menu, feed a picked picture back and read stored files.
 */
package co.welterex.eantakshri;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import co.welterex.eantakshri.POJO.FaceBookUser;
import co.welterex.eantakshri.classes.Constants;
import co.welterex.eantakshri.classes.Validation;

import com.facebook.login.LoginManager;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.FirebaseStorage;

import io.agora.rtc.RtcEngine;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 4-6 and 8-12: sign up, profile, photo, dashboard, the text screens; the email rule. */
public class AccountTest extends AppTestBase {

    @Test
    public void signUpChecksTheFormInOrderThenAddsTheUserWithTheChosenPhoto() throws IOException {
        LoginWithApiActivity login = start(LoginWithApiActivity.class);
        click(login, R.id.dont_have_account);
        SignUpActivity form = (SignUpActivity) follow(login);
        // A new user sees "Submit"; the profile test expects "Update" on the same button.
        assertEquals("Submit", text(form.getWindow().getDecorView(), R.id.btn_sign_up));

        // Each click shows one error and each step fixes only that field. So the order pins the
        // checks: blank fields first, then email format, then the password match, then length.
        // "short12" against "short13" is reported as a mismatch before any length error, and once
        // they match, the 7-char password fails the 8-char rule.
        Object[][] steps = { // the field with the error, the error, what the user then types there
            {R.id.edt_name, "Please enter your name", "Nila"},
            {R.id.edt_phone, "Please enter phone number", "9876512345"},
            {R.id.edt_email, "Please enter Email Address", "nila@mail"},
            {R.id.edt_password, "Please enter password", "short12"},
            {R.id.edt_confirm_password, "Please enter confirm Password", "short13"},
            {R.id.edt_email, "Please enter Valid Email Address", "nila@example.com"},
            {R.id.edt_confirm_password, "Password Doesn't match ...Please try again", "short12"},
            {R.id.edt_password, "Password must be 8 characters", "longer123"},
        };
        for (Object[] step : steps) {
            click(form, R.id.btn_sign_up);
            // getError returns a CharSequence, so String.valueOf makes it comparable. A missing
            // error becomes "null" and fails the assert.
            assertEquals(step[1], String.valueOf(((EditText) form.findViewById((int) step[0])).getError()));
            type(form, (int) step[0], (String) step[2]);
        }
        // No user is written while any check fails.
        assertTrue(storedAll("users", FaceBookUser.class).isEmpty());
        // The last step typed "longer123" only into the password, so the confirmation must be
        // retyped to match.
        type(form, R.id.edt_confirm_password, "longer123");
        pickPhoto(form);
        click(form, R.id.btn_sign_up);

        List<FaceBookUser> users = storedAll("users", FaceBookUser.class);
        assertEquals(1, users.size());
        FaceBookUser user = users.get(0);
        // The four values are joined so one assert reports all of them; 0 marks a form sign-up.
        assertEquals("Nila nila@example.com longer123 0",
                user.getName() + " " + user.getEmail() + " " + user.getPassword() + " " + user.getIsFromFacebook());
        assertNotNull(storedFile("images/user/" + user.getProfileImage()));
        assertTrue(form.isFinishing());
    }

    @Test
    public void profileUpdateSavesNameAndPasswordAndANewPhoto() throws IOException {
        logIn("u3", "Tara");
        SignUpActivity form = openProfile();
        View root = form.getWindow().getDecorView();
        assertEquals("Update", text(root, R.id.btn_sign_up));
        assertEquals("Tara", text(root, R.id.edt_name));

        type(form, R.id.edt_name, "Tara Rao");
        type(form, R.id.edt_password, "newsecret9");
        type(form, R.id.edt_confirm_password, "newsecret9");
        pickPhoto(form);
        // With storage down, the save must fail with a toast, close the last dialog and keep the
        // screen open. The same click then succeeds once storage is back.
        FirebaseStorage.setUnavailableForTests(true);
        click(form, R.id.btn_sign_up);
        assertEquals("Your photo could not be uploaded", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(form.isFinishing());
        FirebaseStorage.setUnavailableForTests(false);
        click(form, R.id.btn_sign_up);

        assertEquals("Your profile updated successfully", toast());
        assertTrue(form.isFinishing());
        Map<String, Object> doc = stored("users", "u3");
        assertEquals("Tara Rao", doc.get("name"));
        assertNotNull(storedFile("images/user/" + doc.get("profileImage")));
        assertEquals("newsecret9", doc.get("password"));
    }

    @Test
    public void aFacebookUserSeesTheProfileReadOnly() {
        FaceBookUser user = logIn("fb2", "Ravi");
        user.setIsFromFacebook(1);
        switchUser(user);
        SignUpActivity form = openProfile();
        // The name stays on screen but cannot be edited; the fields below are hidden.
        assertFalse(form.findViewById(R.id.edt_name).isFocusable());
        for (int id : new int[] {R.id.edt_phone, R.id.edt_password, R.id.edt_confirm_password, R.id.btn_sign_up}) {
            assertEquals(View.GONE, form.findViewById(id).getVisibility());
        }
        Dialog before = ShadowDialog.getLatestDialog();
        click(form, R.id.img_profile);
        // Tapping the photo opens no new dialog.
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void photoComesFromTheLibraryScaledOrFromTheCameraWhenThereIsOne() throws IOException {
        SignUpActivity form = start(SignUpActivity.class);
        ShadowActivity.IntentForResult chooser = pickPhoto(form);
        assertEquals(100, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent library = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT + " image/*", library.getAction() + " " + library.getType());
        Bitmap shown = ((BitmapDrawable) ((ImageView) form.findViewById(R.id.img_profile)).getDrawable()).getBitmap();
        // The 1024x768 pick is shown at 512x384, half of each side, which keeps the 4:3 ratio.
        assertEquals(512, shown.getWidth());
        assertEquals(384, shown.getHeight());

        // Item 0 is the camera. It gives a toast until the device reports FEATURE_CAMERA_ANY.
        photoMenu(form).clickOnItem(0);
        assertEquals("No camera on this device", toast());

        shadowOf(form.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        photoMenu(form).clickOnItem(0);
        idle();
        Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        // The camera writes to a content URI under the app's provider authority.
        assertEquals("co.welterex.eantakshri.provider", output.getAuthority());
    }

    @Test
    public void dashboardGreetsAndItsDrawerAndTilesOpenTheirScreens() {
        logIn("u8", "Asha");
        DashboardActivity dashboard = start(DashboardActivity.class);
        assertEquals("Hello Asha!", text(dashboard.getWindow().getDecorView(), R.id.txtHelloUser));
        int[] rows = {R.id.cl_nav_about_us, R.id.cl_nav_term_condition, R.id.cl_nav_user_profile,
            R.id.rlCreateTeam, R.id.rlPlay};
        String[] screens = {".AboutUsActivity", ".TermsAndCondition", ".SignUpActivity",
            ".MyTeamActivity", ".HowToPlayActivity"};
        // rows and screens pair by index. nextScreen gives the class name relative to the package,
        // with a leading dot.
        for (int i = 0; i < rows.length; i++) {
            click(dashboard, rows[i]);
            assertEquals(screens[i], nextScreen(dashboard));
        }

        DrawerLayout drawer = dashboard.findViewById(R.id.drawer_layout);
        Toolbar toolbar = dashboard.findViewById(R.id.toolbar);
        // Clicks every ImageButton child of the toolbar.
        for (int i = 0; i < toolbar.getChildCount(); i++) { // the menu button
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        frames(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        click(dashboard, R.id.cl_nav_home);
        frames(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        click(dashboard, R.id.rlJoinTeam);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.edtSearch));
    }

    @Test
    public void theVoiceEngineStartsOnceTheMicrophoneIsAllowed() {
        logIn("u7", "Om");
        ActivityController<DashboardActivity> screen = Robolectric.buildActivity(DashboardActivity.class).setup();
        DashboardActivity dashboard = screen.get();
        // No engine exists before the microphone is allowed.
        assertNull(RtcEngine.current());
        ShadowActivity.PermissionsRequest asked = shadowOf(dashboard).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.RECORD_AUDIO}, asked.requestedPermissions);
        dashboard.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        // The pause and resume stand for the system dialog closing. The last request staying the
        // same proves the screen did not ask again.
        screen.pause().resume(); // the system's dialog closes: the screen does not ask again
        assertSame(asked, shadowOf(dashboard).getLastRequestedPermission());

        shadowOf(dashboard.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        dashboard.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertNotNull(RtcEngine.current());
    }

    @Test
    public void logoutForgetsTheLoginSignsOutAndReturnsToLogin() {
        LoginFacebook login = start(LoginFacebook.class);
        click(login, R.id.btn_login_fb);
        Intent request = shadowOf(login).getNextStartedActivity();
        shadowOf(login).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(LoginManager.EXTRA_ACCESS_TOKEN, "token-9").putExtra(LoginManager.EXTRA_USER_ID, "fb9")
                .putExtra(LoginManager.EXTRA_NAME, "Zoya").putExtra(LoginManager.EXTRA_EMAIL, "zoya@example.com")
                .putExtra(LoginManager.EXTRA_PICTURE_URL, "https://pictures.example/zoya.jpg"));
        // Lets the sign-in started by the Facebook result complete before the next screen is read.
        idle();
        DashboardActivity dashboard = (DashboardActivity) follow(login);
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());

        click(dashboard, R.id.cl_nav_logout);
        // The login key was removed, so reading it falls back to false.
        assertFalse(context().getSharedPreferences("eantakshri_user_defaults", Context.MODE_PRIVATE)
                .getBoolean(Constants.USER_IS_LOGIN, false));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(".LoginFacebook", nextScreen(dashboard));
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void textScreensShowTheirTitleAndTextAndTheProfileItsUser() {
        // Each row gives the screen class, its title and the start of its text.
        Object[][] pages = {{AboutUsActivity.class, "About us", "eAntakshri is the song game"},
            {TermsAndCondition.class, "Terms of use", "Welcome to eantakshari!"},
            {HowToPlayActivity.class, "How to play", "Create a team or join one"}};
        for (Object[] page : pages) {
            View root = start(((Class<?>) page[0]).asSubclass(Activity.class)).getWindow().getDecorView();
            assertEquals(page[1], text(root, R.id.tvToolbarTitle));
            assertTrue(text(root, R.id.txt_about_us).startsWith((String) page[2]));
        }
        FaceBookUser user = logIn("u4", "Leela");
        View profile = start(UserProfileActivity.class).getWindow().getDecorView();
        assertEquals("Leela", text(profile, R.id.edt_name));
        assertEquals("u4@example.com", text(profile, R.id.edt_email));
        assertEquals(user.getPhone(), text(profile, R.id.edt_phone));
    }

    @Test
    public void emailRuleWantsNameAtDomainAndALetterEnding() {
        for (String good : new String[] {"a@b.co", "first.last@mail-server.example.org", "a+b@x.in", "x_y@site.info"}) {
            assertTrue(good, Validation.isValidEmail(good));
        }
        for (String bad : new String[] {"plain", "a@b", "a@b.c", "a@.com", "a b@c.com", "a..b@c.com", "a@b.c0"}) {
            assertFalse(bad, Validation.isValidEmail(bad));
        }
    }

    /** Lets the drawer's slide run: Robolectric draws no frames, so its scroll is stepped here. */
    private static void frames(DrawerLayout drawer) {
        // 50 steps of 20 ms give 1 s of looper time, with a computeScroll after each step.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    /** The Dashboard's drawer row to the profile, as a logged-in user opens it. */
    private static SignUpActivity openProfile() {
        // The user must already be logged in, or the dashboard has no user to show.
        DashboardActivity dashboard = start(DashboardActivity.class);
        click(dashboard, R.id.cl_nav_user_profile);
        return (SignUpActivity) follow(dashboard);
    }

    private static ShadowAlertDialog photoMenu(SignUpActivity form) {
        click(form, R.id.img_profile);
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // Checking the title makes sure the photo menu, not another dialog, is the one clicked.
        assertEquals("Add Photo!", String.valueOf(shadowOf(menu).getTitle()));
        return shadowOf(menu);
    }

    /** Chooses a 1024x768 picture from the library; returns the chooser the screen started. */
    private static ShadowActivity.IntentForResult pickPhoto(SignUpActivity form) throws IOException {
        // Item 1 is the library.
        photoMenu(form).clickOnItem(1);
        ShadowActivity.IntentForResult chooser = shadowOf(form).getNextStartedActivityForResult();
        File picture = new File(form.getCacheDir(), "picked.png");
        // A real PNG is written so the returned URI points to an existing file.
        ImageIO.write(new BufferedImage(1024, 768, BufferedImage.TYPE_INT_RGB), "png", picture);
        Uri picked = Uri.fromFile(picture);
        // Robolectric's MediaStore.getBitmap reads no file: it sizes the bitmap from this hint.
        ShadowBitmapFactory.provideWidthAndHeightHints(picked, 1024, 768);
        // Delivers the picked URI to the screen's result handler; idle then runs the work it
        // posts.
        shadowOf(form).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        idle();
        return chooser;
    }

    /** A file's bytes in storage, null when there is none. */
    private static byte[] storedFile(String path) {
        // 1 << 24 = 16,777,216 bytes is the read limit. A failed read, such as a missing file,
        // gives null.
        Task<byte[]> read = FirebaseStorage.getInstance().getReference().child(path).getBytes(1 << 24);
        idle();
        return read.isSuccessful() ? read.getResult() : null;
    }
}
