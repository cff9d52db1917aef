/*
 * Shows a title-less launch screen for 3 seconds and then routes the user onward. If no SMS
 * credential is saved, it first starts fetching one from the repository and saves it as JSON. The
 * login flag read in onCreate decides the destination. A logged-in user is restored from the JSON
 * under FB_DETAILS into ApplicationManager.faceBookUser and sent to the dashboard. Everyone else
 * goes to the Facebook login screen.
 */
package co.welterex.eantakshri;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import co.welterex.eantakshri.POJO.FaceBookUser;
import co.welterex.eantakshri.POJO.SmsCredential;
import co.welterex.eantakshri.classes.ApplicationManager;
import co.welterex.eantakshri.classes.Constants;
import co.welterex.eantakshri.firebasedb.SmsCredentialImpl;
import co.welterex.eantakshri.firebasedb.repo.SmsCredentialRepo;
import co.welterex.eantakshri.utility.CallBack;

import com.google.gson.Gson;

public class SplashActivity extends BaseActivity {
    private SmsCredentialRepo smsCredentialRepo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        smsCredentialRepo = new SmsCredentialImpl();

        // Read once before the delay, so a change to the flag during the 3 seconds is not seen.
        final Boolean isUserLogin = getBooleanFromUserDefaults(Constants.USER_IS_LOGIN);
        // An empty string means nothing is saved; the fetch runs alongside the delay and is not
        // waited for.
        if (getSmsCredential(Constant.SMS_CREDENTAL).equalsIgnoreCase("")) {

          readCredential();
        }
        new Handler().postDelayed(new Runnable() {


            @Override
            public void run() {
                if(isUserLogin){
                    // Restores the user that SignUpActivity saves under FB_DETAILS, making it
                    // available before the dashboard opens.
                    ApplicationManager.faceBookUser = new Gson().fromJson(getStringFromUserDefaultss(Constants.FB_DETAILS, SplashActivity.this), FaceBookUser.class);
                    startActivity(new Intent(SplashActivity.this, DashboardActivity.class));
                    finish();
                }else{
                    startActivity(new Intent(SplashActivity.this, LoginFacebook.class));
                    finish();
                }
            }
        }, 3000);
    }
    /**
     * Saves only a non-null result; errors are silently ignored, so the next launch tries again.
     */
    private void readCredential(){
        smsCredentialRepo.getCredentials(new CallBack() {
            @Override
            public void onSuccess(Object object) {
                if(object!=null){
                    SmsCredential smsCredential = (SmsCredential) object;
                    storeSmsCredential(Constant.SMS_CREDENTAL,new Gson().toJson(smsCredential));

                }
            }

            @Override
            public void onError(Object object) {

            }
        });
    }
}
