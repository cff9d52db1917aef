package co.welterex.eantakshri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;

import co.welterex.eantakshri.POJO.FaceBookUser;
import co.welterex.eantakshri.POJO.SmsCredential;
import co.welterex.eantakshri.classes.ApplicationManager;
import co.welterex.eantakshri.classes.Constants;
import co.welterex.eantakshri.utility.OtpTextWatcher;

import com.facebook.login.LoginManager;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.UnknownHostException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 to 3 and 7: start, Facebook login, email login, OTP. */
public class SignInTest extends AppTestBase {

    /**
     * The SMS gateway requests the app sends (address, a space, the posted body), caught here
     * instead of leaving the machine; other https addresses can't be reached, as with no network.
     */
    private static final List<String> SMS_REQUESTS = new CopyOnWriteArrayList<>();

    static {
        // A URL handler factory can be installed only once per JVM, so it is set in a static
        // block. Returning null for any protocol other than https keeps the default handlers for
        // those.
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                // Only the gateway path gets an answer. Any other https address fails as an
                // unresolvable host, the same as when there is no network.
                if (!url.getPath().endsWith("/sendmessage.php")) {
                    throw new UnknownHostException(url.getHost());
                }
                // Each connection gets its own buffer, which collects whatever the app writes as
                // the request body.
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                return new URLConnection(url) {
                    // Connecting does nothing, because no socket is opened and the request and
                    // reply live in memory.
                    @Override
                    public void connect() {
                    }

                    // Handing out the buffer makes the app's posted form, such as
                    // user=gw-user&password=..., land in the body.
                    @Override
                    public OutputStream getOutputStream() {
                        return body;
                    }

                    // The request is recorded only when the app reads the reply, so the body is
                    // complete by then. Each record is the full address, a space, and the form.
                    @Override
                    public InputStream getInputStream() {
                        SMS_REQUESTS.add(url + " " + body);
                        return new ByteArrayInputStream("sent".getBytes());
                    }
                };
            }
        });
    }

    /**
     * The gateway credential is seeded first so the splash has something to copy into the
     * preferences.
     */
    @Test
    public void startOpensLoginOnAFreshInstallAndTheDashboardForAStoredLogin() {
        Constant.SMS_CREDENTIAL_COLLECTION_REF.document("metadata").set(Map.of("username", "gw-user"));
        SplashActivity splash = start(SplashActivity.class);
        // The splash keeps the credential as text under "SMS_CREDENTAL", so the seeded username
        // must appear in it.
        assertTrue(prefs().getString("SMS_CREDENTAL", "").contains("gw-user"));
        // No screen may open before the splash delay has passed.
        assertNull(nextScreen(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(".LoginFacebook", nextScreen(splash));

        // The second half repeats the start with a stored login. The in-memory user is cleared
        // first, so the greeting must come from what was stored, not from the earlier session.
        logIn("u1", "Asha");
        ApplicationManager.faceBookUser = null;
        splash = start(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        DashboardActivity dashboard = (DashboardActivity) follow(splash);
        assertEquals("Hello Asha!", text(dashboard.getWindow().getDecorView(), R.id.txtHelloUser));
        // The splash closes itself once it hands over to the dashboard.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void facebookLoginAddsANewUserOnceStoresTheLoginAndGreetsThem() {
        LoginFacebook login = start(LoginFacebook.class);
        answerFacebook(login, Activity.RESULT_OK, "token-1");
        idle();

        List<FaceBookUser> users = storedAll("users", FaceBookUser.class);
        assertEquals(1, users.size());
        FaceBookUser added = users.get(0);
        // The three fields are joined into one string so a single assertion checks id, name and
        // the Facebook flag of 1.
        assertEquals("fb-7 Meera 1", added.getFbId() + " " + added.getName() + " " + added.getIsFromFacebook());
        assertTrue(prefs().getBoolean(Constants.USER_IS_LOGIN, false));
        DashboardActivity dashboard = (DashboardActivity) follow(login);
        assertEquals("Hello Meera!", text(dashboard.getWindow().getDecorView(), R.id.txtHelloUser));

        // Signed in already: the screen goes on by itself and the known email adds nobody.
        LoginFacebook again = start(LoginFacebook.class);
        assertEquals(".DashboardActivity", nextScreen(again));
        // A second sign-in with the same email still leaves exactly one stored user.
        assertEquals(1, storedAll("users", FaceBookUser.class).size());
    }

    @Test
    public void facebookCancelStaysARefusedSignInToastsAndTheEmailLinkOpensEmailLogin() {
        LoginFacebook login = start(LoginFacebook.class);
        // A cancelled answer carries no token. The screen must stay open with nothing started.
        answerFacebook(login, Activity.RESULT_CANCELED, null);
        idle();
        assertNull(nextScreen(login));
        assertFalse(login.isFinishing());

        answerFacebook(login, Activity.RESULT_OK, "token-2");
        FirebaseAuth.resetForTests(); // the sign-in service no longer knows the token
        idle();
        // A rejected token surfaces only as this toast. No user is signed in or stored.
        assertEquals("Authentication failed.", toast());
        assertNull(nextScreen(login));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(storedAll("users", FaceBookUser.class).isEmpty());

        // The email link has no id, so it is found by its text.
        clickText(login, "Login with email");
        assertEquals(".LoginWithApiActivity", nextScreen(login));
    }

    @Test
    public void emailLoginChecksTheFieldTheEmailAndThePassword() {
        signedUp("u9", "Kiran", "9876500009", null);
        LoginWithApiActivity login = start(LoginWithApiActivity.class);
        // Pressing the button with the field empty sets an error on the field rather than showing
        // a toast.
        click(login, R.id.btn_web_login);
        assertEquals("Please enter mobile number",
                ((EditText) login.findViewById(R.id.edt_mobile_number)).getError().toString());

        // An address with no stored user is refused before any password is checked.
        type(login, R.id.edt_mobile_number, "nobody@example.com");
        click(login, R.id.btn_web_login);
        assertEquals("Your Email is not registered", toast());

        type(login, R.id.edt_mobile_number, "u9@example.com");
        type(login, R.id.edt_password, "wrong-one");
        click(login, R.id.btn_web_login);
        // A known email with the wrong password gets this toast, and no screen opens.
        assertEquals("Your Email or password is not wrong", toast());
        assertNull(nextScreen(login));

        // With the email from the earlier step still in the field, only the password is changed,
        // and the login succeeds.
        type(login, R.id.edt_password, "secret123");
        click(login, R.id.btn_web_login);
        assertTrue(prefs().getBoolean(Constants.USER_IS_LOGIN, false));
        DashboardActivity dashboard = (DashboardActivity) follow(login);
        assertEquals("Hello Kiran!", text(dashboard.getWindow().getDecorView(), R.id.txtHelloUser));
    }

    @Test
    public void otpBoxesMoveFocusAWrongCodeIsRefusedAndTheStoredOneLogsIn() {
        // The stored code is 4321. The test later types 4329, then corrects the last digit.
        signedUp("u5", "Dev", "9876500005", "4321");
        OtpActivity otp = openOtp("u5", "9876500005");

        int[] boxes = {R.id.edt_1, R.id.edt_2, R.id.edt_3, R.id.edt_4};
        // The watcher is driven directly on the first box to show that it alone moves focus
        // forward.
        new OtpTextWatcher(otp.findViewById(R.id.edt_1)).afterTextChanged(new SpannableStringBuilder("4"));
        assertTrue(otp.findViewById(R.id.edt_2).isFocused());
        String code = "4329";
        // Typing digits 4, 3, 2 into the first three boxes must move focus one box ahead each
        // time.
        for (int i = 0; i < 3; i++) {
            type(otp, boxes[i], code.substring(i, i + 1));
            assertTrue(otp.findViewById(boxes[i + 1]).isFocused());
        }
        // Clearing the third box moves focus back to the second.
        type(otp, R.id.edt_3, "");
        assertTrue(otp.findViewById(R.id.edt_2).isFocused());
        type(otp, R.id.edt_3, "2");
        type(otp, R.id.edt_4, "9");
        click(otp, R.id.btn_web_login);
        // 4329 differs from the stored 4321, so the login flag stays false.
        assertEquals("Please enter valid OTP", toast());
        assertFalse(LoginWithApiActivity.isDoneLogin);

        // Replacing the last digit with 1 gives 4321, which matches and completes the login.
        type(otp, R.id.edt_4, "1");
        click(otp, R.id.btn_web_login);
        assertTrue(prefs().getBoolean(Constants.USER_IS_LOGIN, false));
        assertEquals("u5", ApplicationManager.faceBookUser.getFbId());
        assertTrue(LoginWithApiActivity.isDoneLogin);
        assertTrue(otp.isFinishing());
    }

    @Test
    public void resendStoresANewOtpAndSendsItWithTheStoredSmsCredential() throws InterruptedException {
        // The seeded code 0000 lets the test see that resending replaced it.
        signedUp("u6", "Ila", "9876500006", "0000");
        Constant.SMS_CREDENTIAL_COLLECTION_REF.document("metadata")
                .set(Map.of("username", "gw-user", "password", "gw-pass", "senderId", "EANTAK"));
        OtpActivity otp = openOtp("u6", "9876500006");

        clickText(otp, "Resend OTP");
        String sent = (String) stored("users", "u6").get("otp");
        // The code is included in the assertion message so a failing value is shown.
        assertTrue(sent, sent.matches("\\d{4}"));
        assertNotEquals("0000", sent);
        SmsCredential kept = new Gson().fromJson(prefs().getString("SMS_CREDENTAL", null), SmsCredential.class);
        assertEquals("gw-user gw-pass EANTAK", kept.getUsername() + " " + kept.getPassword() + " " + kept.getSenderId());
        // The send finishes after the click returns, so the test waits until the handler above has
        // recorded a request.
        awaitBackground(() -> !SMS_REQUESTS.isEmpty());
        String request = SMS_REQUESTS.get(0);
        // The body is form-encoded, with spaces as + and the colon as %3A. A prefix match allows
        // more fields after the mobile number.
        assertTrue(request, request.startsWith("https://login.bulksmsgateway.in/sendmessage.php user=gw-user&password=gw-pass"
                + "&message=Your+Eantakshri+app+verification+code+is%3A+" + sent + "&sender=EANTAK&mobile=9876500006"));
    }

    /** Presses the Facebook button and answers the request as the Facebook app would. */
    private static void answerFacebook(LoginFacebook login, int result, String token) {
        // The click starts Facebook's login request, which is then answered here instead of by the
        // Facebook app.
        click(login, R.id.btn_login_fb);
        Intent request = shadowOf(login).getNextStartedActivity();
        // The start is read again from the for-result record to check that it used the login
        // manager's request code.
        assertEquals(LoginManager.REQUEST_CODE, shadowOf(login).getNextStartedActivityForResult().requestCode);
        Intent answer = new Intent();
        // With no token the answer stays empty, as the Facebook app returns it on cancel.
        if (token != null) {
            answer.putExtra(LoginManager.EXTRA_ACCESS_TOKEN, token).putExtra(LoginManager.EXTRA_USER_ID, "fb-7")
                    .putExtra(LoginManager.EXTRA_NAME, "Meera").putExtra(LoginManager.EXTRA_EMAIL, "meera@example.com")
                    .putExtra(LoginManager.EXTRA_PICTURE_URL, "https://pictures.example/meera.jpg");
        }
        // The result is handed back against the captured request, so the screen receives it in its
        // result callback.
        shadowOf(login).receiveResult(request, result, answer);
    }

    /** A user who signed up with email (isFromFacebook 0), not logged in. */
    private static void signedUp(String id, String name, String phone, String otp) {
        // Email is the id plus @example.com and the password is always secret123. The OTP may be
        // null when the test needs none.
        FaceBookUser user = new FaceBookUser();
        user.setFbId(id);
        user.setName(name);
        user.setEmail(id + "@example.com");
        user.setPhone(phone);
        user.setPassword("secret123");
        user.setOtp(otp);
        // The document id is the user id, so calling this twice with one id overwrites the same
        // user.
        Constant.USER_COLLECTION_REF.document(id).set(user);
    }

    /** The OTP screen as the email login opens it. */
    private static OtpActivity openOtp(String userId, String phone) {
        // These are the two extras the OTP screen reads: the user whose stored code is checked and
        // the number a resend goes to.
        return start(OtpActivity.class, new Intent(context(), OtpActivity.class)
                .putExtra(Constant.USER_ID, userId).putExtra(Constant.USER_MOBILE_NO, phone));
    }

    private static SharedPreferences prefs() {
        // The file name must match the one the app writes, or the login flag and credential checks
        // read an empty store.
        return context().getSharedPreferences("eantakshri_user_defaults", Context.MODE_PRIVATE);
    }

    /** Clicks the view that shows this text (links without an id). */
    private static void clickText(Activity activity, String label) {
        ArrayList<View> found = new ArrayList<>();
        // Matching is by contained text, case-insensitive. If nothing matches, get(0) throws, and
        // the test fails there.
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        // performClick returns true only when a click listener ran, so a label with no action
        // fails the assertion.
        assertTrue(label, found.get(0).performClick());
        idle();
    }
}
