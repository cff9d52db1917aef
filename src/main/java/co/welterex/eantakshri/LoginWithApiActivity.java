/*
 * Logs a user in with the number field and a password, checked against stored user records.
 * onClickLogin is wired from the layout: it validates the field, asks the sign-up repository for
 * matching users, picks the first record not from Facebook and compares its password, then stores
 * the user and opens the dashboard. updateUser saves a one-time code for a user, gets SMS
 * credentials from local storage or the repository, sends the code with OtpGenrator and opens
 * OtpActivity. onResume forwards to the dashboard once the static isDoneLogin flag is set.
 */
package co.welterex.eantakshri;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.welterex.eantakshri.POJO.FaceBookUser;
import co.welterex.eantakshri.POJO.SmsCredential;
import co.welterex.eantakshri.classes.ApplicationManager;
import co.welterex.eantakshri.classes.Constants;
import co.welterex.eantakshri.firebasedb.SignUpLoginRepoImpl;
import co.welterex.eantakshri.firebasedb.SmsCredentialImpl;
import co.welterex.eantakshri.firebasedb.repo.SignUpLoginRepo;
import co.welterex.eantakshri.utility.CallBack;

import com.google.gson.Gson;

import java.util.ArrayList;

public class LoginWithApiActivity extends BaseActivity {
  @BindView(R.id.edt_mobile_number)
  EditText edtMobileNumber;

  @BindView(R.id.edt_password)
  EditText edt_password;
  SignUpLoginRepo signUpLoginRepo;
  private SmsCredentialImpl smsCredentialRepo;
  /**
   * Static, so another screen can set it; the next onResume of this activity clears it and goes to
   * the dashboard.
   */
  public static Boolean isDoneLogin = false;
  @BindView(R.id.btn_web_login)
  Button btnLogin;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.login_with_api_layout);
    ButterKnife.bind(this);
    signUpLoginRepo = new SignUpLoginRepoImpl();
    smsCredentialRepo = new SmsCredentialImpl();
  }

  public void onClickLogin(View view) {
    if (isValid()) {
      showProgressDialog(LoginWithApiActivity.this);
      // The trimmed text of the number field is the lookup key, while the password field is
      // compared untrimmed.
      signUpLoginRepo.checkUserIsRegisterEmail(edtMobileNumber.getText().toString().trim(), new CallBack() {
        @Override
        public void onSuccess(Object object) {
          stopProgressDialog();
          if (object != null) {
            FaceBookUser facebookUser = null;

            // Only records with isFromFacebook equal to 0 count, and the first one wins. For
            // example, [Facebook record, app record] selects the second.
            ArrayList<FaceBookUser> users = (ArrayList<FaceBookUser>) object;
            for (int i = 0; i < users.size(); i++) {
              if (users.get(i).getIsFromFacebook() == 0) {
                facebookUser = users.get(i);
                break;
              }
            }
            if (facebookUser != null) {
              // equals is called on the entered text, so a record with a null password never
              // matches.
              if (edt_password.getText().toString().equals(facebookUser.getPassword())) {
                storeBooleanInUserDefaults(Constants.USER_IS_LOGIN, true);
                ApplicationManager.faceBookUser = facebookUser;
                storeStringInUserDefaults(Constants.FB_DETAILS, new Gson().toJson(facebookUser));
                Intent intent = new Intent(LoginWithApiActivity.this, DashboardActivity.class);
                // NEW_TASK with CLEAR_TOP, together with finish, keeps this screen off the back
                // stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
              } else {
                Toast.makeText(LoginWithApiActivity.this, "Your Email or password is not wrong", Toast.LENGTH_SHORT).show();
              }
            } else {
              Toast.makeText(LoginWithApiActivity.this, "Your Email is not registered", Toast.LENGTH_SHORT).show();
              return;
            }
          } else {

            Toast.makeText(LoginWithApiActivity.this, "Your Email address is not registered", Toast.LENGTH_SHORT).show();
            // This is a second stop, after the one at the top of onSuccess.
            stopProgressDialog();
            return;
          }
        }

        @Override
        public void onError(Object object) {
          stopProgressDialog();
          Toast.makeText(LoginWithApiActivity.this, "Login failed, please try again", Toast.LENGTH_SHORT).show();
        }
      });
    }

  }

  private void updateUser(FaceBookUser userData, String otp) {
    // The one-time code is saved against the user's fbId before any SMS work starts.
    signUpLoginRepo.updateUser(otp, userData.getFbId(), null);
    //call API to send otp
    if (getSmsCredential(Constant.SMS_CREDENTAL) == null || getSmsCredential(Constant.SMS_CREDENTAL).equalsIgnoreCase("")) {

      // Credentials come from local storage when the stored string is non-empty. Otherwise they
      // are fetched, cached as JSON and then used, so later sends skip the repository.
      smsCredentialRepo.getCredentials(new CallBack() {
        @Override
        public void onSuccess(Object object) {
          if (object != null) {
            SmsCredential smsCredential = (SmsCredential) object;
            storeSmsCredential(Constant.SMS_CREDENTAL, new Gson().toJson(smsCredential));
            OtpGenrator otpGenrator = new OtpGenrator(edtMobileNumber.getText().toString(), otp, smsCredential.getUsername(), smsCredential.getPassword(), smsCredential.getSenderId());
            otpGenrator.execute();
          }

        }

        @Override
        public void onError(Object object) {
          Toast.makeText(LoginWithApiActivity.this, "OTP could not be sent", Toast.LENGTH_SHORT).show();
        }
      });
    } else {
      SmsCredential smsCredential = new Gson().fromJson(getSmsCredential(Constant.SMS_CREDENTAL), SmsCredential.class);
      OtpGenrator otpGenrator = new OtpGenrator(edtMobileNumber.getText().toString(), otp, smsCredential.getUsername(), smsCredential.getPassword(), smsCredential.getSenderId());
      otpGenrator.execute();
    }
    // These steps run right after the send is started, so OtpActivity can open before fetched
    // credentials arrive. It receives the record's fbId and phone, while the SMS goes to the typed
    // number.
    stopProgressDialog();
    Intent intent = new Intent(this, OtpActivity.class);
    intent.putExtra(Constant.USER_ID, userData.getFbId());
    intent.putExtra(Constant.USER_MOBILE_NO, userData.getPhone());
    startActivity(intent);
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (isDoneLogin) {
      isDoneLogin = false;
      Intent intent = new Intent(this, DashboardActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      // NO_HISTORY is added here on top of the flags used in onClickLogin.
      intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
      startActivity(intent);
      finish();

    }
  }

  /**
   * Checks only that the trimmed number field is non-empty; the password field is not validated
   * here.
   */
  private boolean isValid() {
    boolean isValid = true;
    if (TextUtils.isEmpty(edtMobileNumber.getText().toString().trim())) {
      edtMobileNumber.setError("Please enter mobile number");
      isValid = false;
    }
    return isValid;
  }

  public void onSignUp(View view) {
    startActivity(new Intent(LoginWithApiActivity.this, SignUpActivity.class));
  }


}
