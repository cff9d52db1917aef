/*
 * Checks a four-digit one-time code for the mobile number passed in the launching intent, and can
 * issue a new code. onCreate binds the views, creates the login and SMS-credential repositories
 * and reads the user id and number from the intent; both click handlers rely on these.
 * Verification joins the four single-digit boxes, asks the login repository for the user record
 * and compares the code stored there. A match saves the login state and closes the screen.
 * Resending writes a fresh code to the user record first, then texts it through OtpGenrator.
 */
package co.welterex.eantakshri;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import co.welterex.eantakshri.firebasedb.repo.SmsCredentialRepo;
import co.welterex.eantakshri.utility.CallBack;
import co.welterex.eantakshri.utility.OtpTextWatcher;

import com.google.gson.Gson;

public class OtpActivity extends BaseActivity {
    @BindView(R.id.edt_1)
    EditText edtOne;
    @BindView(R.id.edt_2)
    EditText edtTwo;
    @BindView(R.id.edt_3)
    EditText edtThree;
    @BindView(R.id.edt_4)
    EditText edtFour;
    @BindView(R.id.btn_web_login)
    Button btnLogin;
    @BindView(R.id.ivToolbarHome)
    ImageView ivToolbarHome;
    SmsCredentialRepo smsCredentialRepo;

    private String userMobileNo;
    private SignUpLoginRepo signUpLoginRepo;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.otp_activity_layout);
        ButterKnife.bind(this);

        smsCredentialRepo = new SmsCredentialImpl();
        signUpLoginRepo = new SignUpLoginRepoImpl();

        edtOne.addTextChangedListener(new OtpTextWatcher(edtOne));
        edtTwo.addTextChangedListener(new OtpTextWatcher(edtTwo));
        edtThree.addTextChangedListener(new OtpTextWatcher(edtThree));
        edtFour.addTextChangedListener(new OtpTextWatcher(edtFour));

        // Either extra may be null; resend does nothing without a user id.
        userId = getIntent().getStringExtra(Constant.USER_ID);
        userMobileNo = getIntent().getStringExtra(Constant.USER_MOBILE_NO);

        ivToolbarHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // A second watcher on each box, which moves focus between the boxes; see
        // GenericTextWatcher.
        edtOne.addTextChangedListener(new GenericTextWatcher(edtOne));
        edtTwo.addTextChangedListener(new GenericTextWatcher(edtTwo));
        edtThree.addTextChangedListener(new GenericTextWatcher(edtThree));
        edtFour.addTextChangedListener(new GenericTextWatcher(edtFour));

    }

    public void onClickVerifyOtp(View view) {
        // Built from the four boxes in order, so entries 4, 7, 1 and 9 give "4719".
        final StringBuffer otp = new StringBuffer();
        otp.append(edtOne.getText().toString().trim());
        otp.append(edtTwo.getText().toString().trim());
        otp.append(edtThree.getText().toString().trim());
        otp.append(edtFour.getText().toString().trim());
        // Trimming drops blanks, so any empty box makes the code too short. For example, "4", "7",
        // "" and "9" give length 3, and the user is asked again without a server call.
        if (otp.length() != 4) {
            Toast.makeText(this, "Please enter valid OTP", Toast.LENGTH_SHORT).show();
            return;
        }
        showProgressDialog(this); // Start progress dialog
        signUpLoginRepo.verifyOtp(userMobileNo, otp.toString(), new CallBack() {
            @Override
            public void onSuccess(Object object) {
                stopProgressDialog();
                if (object != null) {
                    FaceBookUser faceBookUser = (FaceBookUser) object;
                    // Marks the account as a phone login rather than a Facebook one before it is
                    // saved.
                    faceBookUser.setIsFromFacebook(0);
                    // The code is checked again here against the one stored on the returned
                    // record; getOtp must not return null or this throws.
                    if (faceBookUser.getOtp().equalsIgnoreCase(otp.toString())) {
                        // The login flag, the in-memory user and its JSON copy are all written
                        // before the static isDoneLogin flag is set and the screen closes.
                        storeBooleanInUserDefaults(Constants.USER_IS_LOGIN, true);
                        ApplicationManager.faceBookUser = faceBookUser;
                        storeStringInUserDefaults(Constants.FB_DETAILS, new Gson().toJson(faceBookUser));
                        LoginWithApiActivity.isDoneLogin = true;
                        onBackPressed();
                    } else
                        Toast.makeText(OtpActivity.this, "Please enter valid OTP", Toast.LENGTH_SHORT).show();
                } else {
                    // A null result is treated as no account for this number.
                    Toast.makeText(OtpActivity.this, "Your Number might not be registered", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Object object) {
                stopProgressDialog(); // Stop Progress dialog
            }
        });
    }

    public void onClickResendOtp(View view) {
        // Without a user id there is no record to update, so the click does nothing.
        if (userId != null) {
            final String otp = otpGenerator();
            // The new code is saved before it is sent because onClickVerifyOtp compares the entry
            // against the record's code, so the texted code must already be stored.
            signUpLoginRepo.updateUser(otp, userId, null);
            // send the new OTP by SMS, using cached credentials when available
            if (getSmsCredential(Constant.SMS_CREDENTAL) != null && !getSmsCredential(Constant.SMS_CREDENTAL).equalsIgnoreCase("")) {
                // Cached credentials are JSON kept in local storage; using them skips the
                // repository round trip.
                SmsCredential smsCredential = new Gson().fromJson(getSmsCredential(Constant.SMS_CREDENTAL), SmsCredential.class);
                new OtpGenrator(userMobileNo, otp, smsCredential.getUsername(), smsCredential.getPassword(), smsCredential.getSenderId()).execute();
            } else {
                smsCredentialRepo.getCredentials(new CallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        if (object != null) {
                            SmsCredential smsCredential = (SmsCredential) object;
                            // Cached so that the next resend takes the local branch above.
                            storeSmsCredential(Constant.SMS_CREDENTAL, new Gson().toJson(smsCredential));
                            new OtpGenrator(userMobileNo, otp, smsCredential.getUsername(), smsCredential.getPassword(), smsCredential.getSenderId()).execute();
                        }
                    }

                    @Override
                    public void onError(Object object) {
                        // Only a failed credential fetch is shown to the user; a failure inside
                        // OtpGenrator is only logged there.
                        Toast.makeText(OtpActivity.this, "OTP could not be sent", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * Moves focus forward when a box receives one character and back when it is emptied. The first
     * box never moves back and the last never moves forward.
     */
    class GenericTextWatcher implements TextWatcher {
        private View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
        }

        public void afterTextChanged(Editable editable) {
            String text = editable.toString();
            // Example: typing 5 into edt_2 gives length 1 and focus jumps to edt_3; deleting the
            // digit in edt_3 gives length 0 and focus returns to edt_2.
            switch (view.getId()) {

                case R.id.edt_1:
                    if (text.length() == 1)
                        edtTwo.requestFocus();
                    break;
                case R.id.edt_2:
                    if (text.length() == 1)
                        edtThree.requestFocus();
                    else if (text.length() == 0)
                        edtOne.requestFocus();
                    break;
                case R.id.edt_3:
                    if (text.length() == 1)
                        edtFour.requestFocus();
                    else if (text.length() == 0)
                        edtTwo.requestFocus();
                    break;
                case R.id.edt_4:
                    if (text.length() == 0)
                        edtThree.requestFocus();
                    break;
            }
        }
    }
}
